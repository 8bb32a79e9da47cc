/*
 * Dialog button handler for ConfirmationBeneficiaryList whose onClick body is empty, so pressing
 * the button adds no work beyond what the dialog itself does.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

 class ConfirmationBeneficiaryListDismissListener implements DialogInterface.OnClickListener {
     final ConfirmationBeneficiaryList owner;

     ConfirmationBeneficiaryListDismissListener(ConfirmationBeneficiaryList aConfirmationBeneficiaryList) {
         owner = aConfirmationBeneficiaryList;
     }

     @Override
     public void onClick(DialogInterface dialog, int whichButton) {
     }
}
