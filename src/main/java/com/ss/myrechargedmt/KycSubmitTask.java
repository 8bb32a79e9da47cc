/*
 * Posts a KYC JSON request on a background thread and shows the server's reply in the activity.
 * doInBackground sends the first JSON object passed to execute, under the method name given at
 * construction. onPostExecute hides the upload progress, then either shows the server's MESSAGE
 * and finishes the activity, or shows a no-reply message when nothing came back.
 */
package com.ss.myrechargedmt;

import android.os.AsyncTask;

import com.ss.myrechargedmt.data.ApiClient;
import com.ss.myrechargedmt.data.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

 class KycSubmitTask extends AsyncTask {
    final KYCREQUESTFORDMT owner;

    private String method;

    public KycSubmitTask(KYCREQUESTFORDMT aKycRequest, String method) {
        owner = aKycRequest;
        this.method = method;
    }

    protected String sendRequest(JSONObject... obj) {
        // Only obj[0] is sent, so any further objects passed to execute are ignored.
        return ApiClient.postJson(obj[0], method);
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        owner.hideUploadProgress();
        if (response != null) {
            try {
                JSONObject msgObj = new JSONObject(response);
                String result = msgObj.getString("MSG");
                String msgStatement = msgObj.getString("MESSAGE");
                // Both branches show MESSAGE and finish the activity, and they differ only in the
                // order of those two calls.
                if (result.equals("SUCCESS")) {
                    owner.showMessage(msgStatement);
                    owner.finish();
                } else {
                    owner.finish();
                    owner.showMessage(msgStatement);
                }
            } catch (JSONException msgObj) {
                msgObj.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null result means the post returned nothing, so the user sees the standard
            // no-reply message and the screen stays open.
            owner.showMessage(AppConstants.noServerReplyMessage);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleResponse((String) response);
    }
}
