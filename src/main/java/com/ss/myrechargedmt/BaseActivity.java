/*
 * Base class for the screens, giving each one two toast helpers and its own home receiver bound to
 * it.
 */
package com.ss.myrechargedmt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.widget.Toast;

/**
 * Common base of the screens: short messages, and the receiver each screen registers for the
 * home broadcast, which closes the screen.
 */
public class BaseActivity extends Activity {
    /**
     * A new receiver is made for every instance and is handed this screen.
     */
    BroadcastReceiver homeReceiver = new FinishActivityReceiver(this);

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the long duration, so errors stay on screen longer than showMessage's texts.
     */
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
