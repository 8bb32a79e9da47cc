/*
 * Dialog button handler that runs Login's permission check again when pressed, whatever button
 * index arrives.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

class LoginRetryDialogListener implements DialogInterface.OnClickListener {
    final Login owner;

    LoginRetryDialogListener(Login aLogin) {
        owner = aLogin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.checkPermissions();
    }
}
