/*
 * Wraps RequestTask with a wait dialog that shows before the request and closes after it, before
 * the listener sees the reply.
 */
package com.ss.myrechargedmt.data;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A RequestTask that shows a progress dialog while the request runs.
 */
public class ProgressApiTask extends RequestTask {
    private ProgressDialog dialog;

    public ProgressApiTask(Context context, String method, ResultListener listener) {
        super(context, method, listener);
    }

    @Override
    protected void onPreExecute() {
        // Shows an indeterminate spinner with no title; this runs on the UI thread before
        // doInBackground.
        dialog = ProgressDialog.show(context, "", "Please wait...", true);
    }

    @Override
    protected void onPostExecute(String reply) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(reply);
    }
}
