/*
 * Turns a click on the ConfirmBeneficiary screen into a home-action broadcast that any receiver
 * matching homeActionKey can act on.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ConfirmBeneficiaryMenuListener implements View.OnClickListener {
    final ConfirmBeneficiary owner;

    ConfirmBeneficiaryMenuListener(ConfirmBeneficiary aConfirmBeneficiary) {
        owner = aConfirmBeneficiary;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The value under "selectedMenu" is fixed to the home action, whichever view was clicked.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
