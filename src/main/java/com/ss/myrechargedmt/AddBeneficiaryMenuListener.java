/*
 * Turns a click into a broadcast that asks for the home action, sent through the AddBeneficiary
 * activity so that any receiver registered for homeActionKey can react.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class AddBeneficiaryMenuListener implements View.OnClickListener {
    final AddBeneficiary owner;

    AddBeneficiaryMenuListener(AddBeneficiary aAddBeneficiary) {
        owner = aAddBeneficiary;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers read the "selectedMenu" extra to choose what to do, and this listener always
        // sends the home action.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
