/*
 * Finishes the activity it was built with on every broadcast it receives. The intent's action and
 * extras are never read, so the filter used at registration alone decides what closes the screen.
 */
package com.ss.myrechargedmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    FinishActivityReceiver(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
