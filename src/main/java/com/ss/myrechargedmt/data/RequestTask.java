/*
 * Runs one service call off the UI thread. execute is given a JSON body, doInBackground posts it
 * under the method name, and onPostExecute, back on the UI thread, passes the reply on.
 */
package com.ss.myrechargedmt.data;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Posts a request to the service in the background and hands the reply to the listener,
 * reply first. With no reply it shows noServerReplyMessage instead.
 */
public class RequestTask extends AsyncTask<JSONObject, Void, String> {
    protected final Context context;
    private final String method;
    private final ResultListener listener;

    public RequestTask(Context context, String method, ResultListener listener) {
        this.context = context;
        this.method = method;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        // Only the first argument is posted; any extra ones are ignored.
        return ApiClient.postJson(params[0], method);
    }

    @Override
    protected void onPostExecute(String reply) {
        if (reply != null) {
            // The method name goes along with the reply, so one listener can serve several calls.
            listener.onResult(reply, method);
        } else {
            Toast.makeText(context, AppConstants.noServerReplyMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
