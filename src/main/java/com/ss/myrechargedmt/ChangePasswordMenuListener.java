/*
 * Broadcasts the home action when the ChangePassword screen's view is clicked, using that activity
 * as the context that sends the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ChangePasswordMenuListener implements View.OnClickListener {
    final ChangePassword owner;

    ChangePasswordMenuListener(ChangePassword aChangePassword) {
        owner = aChangePassword;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        // The action string decides which registered receivers get the intent, and the extra tells
        // them the requested menu.
        resultIntent.setAction(AppConstants.homeActionKey);
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
