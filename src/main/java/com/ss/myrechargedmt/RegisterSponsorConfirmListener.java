/*
 * Confirm button of a PIN dialog: after the owner's field validation passes, it cancels the dialog
 * and requests pins with the entered user ID, password and transaction password.
 */
package com.ss.myrechargedmt;

import android.app.Dialog;
import android.view.View;

class RegisterSponsorConfirmListener implements View.OnClickListener {
    final RegisterSponsorDetails owner;
    private final Dialog dialog;

    RegisterSponsorConfirmListener(RegisterSponsorDetails aRegisterSponsorDetails, Dialog d) {
        owner = aRegisterSponsorDetails;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // If validation fails, the dialog stays open with the entries intact so they can be
        // corrected.
        if(owner.validatePinFields()) {
            dialog.cancel();
            owner.requestPins(
                    owner.dialogUserIdEdit.getText().toString(),
                    owner.dialogPasswordEdit.getText().toString(),
                    owner.dialogTransactionPasswordEdit.getText().toString());
        }
    }
}
