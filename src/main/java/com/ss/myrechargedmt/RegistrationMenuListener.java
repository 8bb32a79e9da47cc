/*
 * Sends a home-action broadcast through the Registration activity when one of its views is
 * clicked.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RegistrationMenuListener implements View.OnClickListener {
    final Registration owner;

    RegistrationMenuListener(Registration aRegistration) {
        owner = aRegistration;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers registered for homeActionKey use this extra to pick the home action.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
