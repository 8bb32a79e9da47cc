/*
 * Dialog button handler that finishes the Login activity, whatever button index it receives.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

class LoginExitDialogListener implements DialogInterface.OnClickListener {
    final Login owner;

    LoginExitDialogListener(Login aLogin) {
        owner = aLogin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
