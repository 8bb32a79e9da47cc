/*
 * Runs the login screen's attemptLogin when the keyboard on the password field reports its done
 * action.
 */
package com.ss.myrechargedmt;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done action on the password field logs in.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final Login owner;

    PasswordEditorActionListener(Login aLogin) {
        owner = aLogin;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.attemptLogin();
            // True marks the action as handled; any other action returns false, so the platform's
            // default handling still runs.
            return true;
        }
        return false;
    }
}
