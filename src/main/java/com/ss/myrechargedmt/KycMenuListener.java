/*
 * Broadcasts the home action when a view on the KYC request screen is clicked, using that activity
 * to send the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class KycMenuListener implements View.OnClickListener {
    final KYCREQUESTFORDMT owner;

     KycMenuListener(KYCREQUESTFORDMT aKycRequest) {
        owner = aKycRequest;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers registered for homeActionKey read this "selectedMenu" value to decide what to
        // show.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
