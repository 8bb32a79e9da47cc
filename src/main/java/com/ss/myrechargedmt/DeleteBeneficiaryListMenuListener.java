/*
 * Broadcasts a home-action request when a view on the DeleteBeneficiaryList screen is clicked,
 * using that activity as the sender of the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class DeleteBeneficiaryListMenuListener implements View.OnClickListener {
    final DeleteBeneficiaryList owner;

    DeleteBeneficiaryListMenuListener(DeleteBeneficiaryList aDeleteBeneficiaryList) {
        owner = aDeleteBeneficiaryList;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Whichever view is clicked, receivers always see the home action under "selectedMenu".
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
