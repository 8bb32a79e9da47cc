/*
 * Broadcasts the home action when a view on the RegisterSponsorDetails screen is clicked, using
 * that activity as the sender.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RegisterSponsorDetailsMenuListener implements View.OnClickListener {
    final RegisterSponsorDetails owner;

    RegisterSponsorDetailsMenuListener(RegisterSponsorDetails aRegisterSponsorDetails) {
        owner = aRegisterSponsorDetails;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers matching homeActionKey get this intent and read "selectedMenu" to learn that
        // home was requested.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
