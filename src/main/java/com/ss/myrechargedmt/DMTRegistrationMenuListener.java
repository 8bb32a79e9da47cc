/*
 * Handles a click on the DMTRegistration screen by broadcasting the home action under
 * homeActionKey through the owning activity.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class DMTRegistrationMenuListener implements View.OnClickListener {
    final DMTRegistration owner;

    DMTRegistrationMenuListener(DMTRegistration aDMTRegistration) {
        owner = aDMTRegistration;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The action and the extra together form the home request, and a receiver needs both to
        // recognise it.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
