/*
 * Handles a click on the AddBeneficiaryPreview screen by broadcasting the home action under the
 * homeActionKey action, using the owning activity as the sender.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class AddBeneficiaryPreviewMenuListener implements View.OnClickListener {
    final AddBeneficiaryPreview owner;

    AddBeneficiaryPreviewMenuListener(AddBeneficiaryPreview aAddBeneficiaryPreview) {
        owner = aAddBeneficiaryPreview;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The extra key must be "selectedMenu" exactly, because that is the key receivers look up.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
