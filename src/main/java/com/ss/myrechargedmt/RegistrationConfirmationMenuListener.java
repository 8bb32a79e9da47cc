/*
 * Handles a click on the RegistrationConfirmation screen by broadcasting the home action through
 * the owning activity.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RegistrationConfirmationMenuListener implements View.OnClickListener {
    final RegistrationConfirmation owner;

    RegistrationConfirmationMenuListener(RegistrationConfirmation aRegistrationConfirmation) {
        owner = aRegistrationConfirmation;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The value is always the home action, so receivers cannot tell which view on this screen
        // was clicked.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
