/*
 * Sends a broadcast through the ReInitialiseTXnSpinner activity it wraps whenever the view is
 * clicked. The broadcast has action homeActionKey and selectedMenu set to homeAction, for any
 * receiver registered on that action.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ReInitialiseTXnSpinnerClickListener implements View.OnClickListener {
    final ReInitialiseTXnSpinner spinner;

    ReInitialiseTXnSpinnerClickListener(final ReInitialiseTXnSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.homeActionKey);
        intent.putExtra("selectedMenu", AppConstants.homeAction);
        spinner.sendBroadcast(intent);
    }
}
