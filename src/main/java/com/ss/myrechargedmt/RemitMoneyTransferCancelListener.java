/*
 * Dialog button handler that cancels its own dialog without calling the transfer submit on the
 * owner.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

 class RemitMoneyTransferCancelListener implements DialogInterface.OnClickListener {
    final RemitMoneyTransfer owner;

    RemitMoneyTransferCancelListener(RemitMoneyTransfer aRemitMoneyTransfer) {
        owner = aRemitMoneyTransfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
