/*
 * Broadcasts the home action when a view on the RemitMoneyBeneficiaryList screen is clicked, with
 * the owning activity sending the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RemitMoneyBeneficiaryListMenuListener implements View.OnClickListener {
    final RemitMoneyBeneficiaryList owner;

    RemitMoneyBeneficiaryListMenuListener(RemitMoneyBeneficiaryList aRemitMoneyBeneficiaryList) {
        owner = aRemitMoneyBeneficiaryList;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // Every click sends the same request, because the clicked view is not inspected.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
