/*
 * Turns a click on the RegistrationPreview screen into a broadcast that carries the home action
 * under homeActionKey.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RegistrationPreviewMenuListener implements View.OnClickListener {
    final RegistrationPreview owner;

    RegistrationPreviewMenuListener(RegistrationPreview aRegistrationPreview) {
        owner = aRegistrationPreview;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The "selectedMenu" key must match what receivers read, or they will see null.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
