/*
 * Ok handler of the status alert. It sends a MoneyRemitRpt request with the stored login id and
 * password and REQTHRU DMTAPP, and onResult opens the reply in MoneyRemitReport.
 */
package com.ss.myrechargedmt.adapter;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class MoneyRemitReportDialogListener implements DialogInterface.OnClickListener {
    final MoneyRemitReportAdapter adapter;
    MoneyRemitReportDialogListener(MoneyRemitReportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            JSONObject object = new JSONObject();
            // putOpt skips the key when the value is null, so a missing stored id or password
            // leaves that key out instead of throwing.
            object.putOpt("IDNO", adapter.credentials.getIdNo());
            object.putOpt("PWD", adapter.credentials.getPwd());
            object.put("REQTHRU","DMTAPP");
            adapter.sendRequest(object,"MoneyRemitRpt");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
