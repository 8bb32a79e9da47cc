/*
 * Broadcast receiver for MainMenu that requests the money-remit report again when the
 * "selectedMenu" extra names either the reinitialise-transaction action or the remit-money action.
 */
package com.ss.myrechargedmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.myrechargedmt.data.AppConstants;

class MainMenuReceiver extends BroadcastReceiver {
    final MainMenu owner;

    MainMenuReceiver(MainMenu aMainMenu) {
        owner = aMainMenu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String selectedMenu = intent.getStringExtra("selectedMenu");
        // A broadcast without this extra, or with any other value, is ignored.
        if (selectedMenu != null) {
            if (selectedMenu.equals(AppConstants.reinitialiseTxnAction)) {
                owner.requestMoneyRemitReport();
            } else if (selectedMenu.equals(AppConstants.remitMoneyAction)) {
                owner.requestMoneyRemitReport();
            }
        }
    }
}
