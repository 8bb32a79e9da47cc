/*
 * Turns a click on an ActiveBeneficiaries screen into a broadcast through that activity, with
 * action homeActionKey and the selectedMenu extra set to homeAction.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class ActiveBeneficiariesClickListener implements View.OnClickListener {
    final ActiveBeneficiaries beneficiaries;

    ActiveBeneficiariesClickListener(final ActiveBeneficiaries beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.homeActionKey);
        intent.putExtra("selectedMenu", AppConstants.homeAction);
        // Any receiver registered for homeActionKey gets this broadcast, including the
        // homeReceiver that the screens here register.
        beneficiaries.sendBroadcast(intent);
    }
}
