/*
 * Handles a click on the RemitMoneyConfirm screen by broadcasting the home action, sent through
 * that activity.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RemitMoneyConfirmMenuListener implements View.OnClickListener {
       final RemitMoneyConfirm owner;

    RemitMoneyConfirmMenuListener(RemitMoneyConfirm aRemitMoneyConfirm) {
        owner = aRemitMoneyConfirm;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers registered for homeActionKey read this value to decide that home was
        // requested.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
