/*
 * Broadcasts the home action when a view on the ConfirmationBeneficiaryList screen is clicked,
 * with the owning activity sending the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ConfirmationBeneficiaryListMenuListener implements View.OnClickListener {
    final ConfirmationBeneficiaryList owner;

    ConfirmationBeneficiaryListMenuListener(ConfirmationBeneficiaryList aConfirmationBeneficiaryList) {
        owner = aConfirmationBeneficiaryList;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers choose their response from this "selectedMenu" value, and it is always the
        // home action here, whatever view fired the click.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
