/*
 * Broadcasts the home action when a view on the RemitMoneyTransfer screen is clicked, using that
 * activity to send the intent.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class RemitMoneyTransferMenuListener implements View.OnClickListener {
    final RemitMoneyTransfer owner;

      RemitMoneyTransferMenuListener(RemitMoneyTransfer aRemitMoneyTransfer) {
        owner = aRemitMoneyTransfer;
    }

   @Override
   public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The extra is always the home action, so receivers react in the same way to any view.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
