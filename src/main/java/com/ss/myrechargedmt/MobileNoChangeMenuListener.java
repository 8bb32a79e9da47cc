/*
 * Broadcasts the home action when a view on the MobileNoChangeDetails screen is clicked, with that
 * activity sending the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class MobileNoChangeMenuListener implements View.OnClickListener {
    final MobileNoChangeDetails owner;

    MobileNoChangeMenuListener(MobileNoChangeDetails aMobileNoChangeDetails) {
        owner = aMobileNoChangeDetails;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers read "selectedMenu" to choose their response, and here it is always the home
        // action.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
