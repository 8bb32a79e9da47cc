/*
 * Turns a click on the DeleteBeneficiary screen into a broadcast that carries the home action,
 * sent through the owning activity.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class DeleteBeneficiaryMenuListener implements View.OnClickListener {
    final DeleteBeneficiary owner;

    DeleteBeneficiaryMenuListener(DeleteBeneficiary aDeleteBeneficiary) {
        owner = aDeleteBeneficiary;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Receivers match on homeActionKey and then read this extra to learn that home was
        // requested.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
