/*
 * Turns a click on the ShowPins screen into a home-action broadcast that receivers matching
 * homeActionKey can handle.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ShowPinsMenuListener implements View.OnClickListener {
    final ShowPins owner;

    ShowPinsMenuListener(ShowPins aShowPins) {
        owner = aShowPins;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers read "selectedMenu" to choose their response, and it is fixed to home here.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
