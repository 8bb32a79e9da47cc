/*
 * Dialog button handler that submits the money transfer through the owning RemitMoneyTransfer
 * screen, whatever button index it receives.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

 class RemitMoneyTransferConfirmListener implements DialogInterface.OnClickListener {
     final RemitMoneyTransfer owner;

     RemitMoneyTransferConfirmListener(RemitMoneyTransfer aRemitMoneyTransfer) {
         owner = aRemitMoneyTransfer;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
         owner.submitTransfer();
     }
}
