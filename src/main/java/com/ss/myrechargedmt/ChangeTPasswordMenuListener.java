/*
 * Sends a broadcast that requests the home action when a view on the ChangeTPassword screen is
 * clicked, using the activity to send it.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ChangeTPasswordMenuListener implements View.OnClickListener {
    final ChangeTPassword owner;

    ChangeTPasswordMenuListener(ChangeTPassword aChangeTPassword) {
        owner = aChangeTPassword;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        // The intent has no target component, so only receivers that match homeActionKey get it.
        resultIntent.setAction(AppConstants.homeActionKey);
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
