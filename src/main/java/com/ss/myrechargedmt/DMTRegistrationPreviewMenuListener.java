/*
 * Sends the home-action broadcast through the DMTRegistrationPreview activity when one of its
 * views is clicked, so registered receivers can respond.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class DMTRegistrationPreviewMenuListener implements View.OnClickListener {
    final DMTRegistrationPreview owner;

    DMTRegistrationPreviewMenuListener(DMTRegistrationPreview aDMTRegistrationPreview) {
        owner = aDMTRegistrationPreview;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The "selectedMenu" extra carries the home action, and the clicked view is not used.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
