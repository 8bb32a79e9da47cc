/*
 * Status button handler for one MoneyRemitReportAdapter row. It sends a RemitTranStatus request
 * with the login id and password, the row's reference id and customer mobile, and REQTHRU DMTAPP.
 */
package com.ss.myrechargedmt.adapter;

import android.view.View;

import com.ss.myrechargedmt.model.TransactionRecord;

import org.json.JSONException;
import org.json.JSONObject;

class RemitStatusListener implements View.OnClickListener {
    final MoneyRemitReportAdapter adapter;
    /**
     * Captured when the row is bound, so each new listener carries the record its row currently
     * shows.
     */
    private final TransactionRecord remitItem;
    RemitStatusListener(MoneyRemitReportAdapter adapter, TransactionRecord remitItem) {
        this.adapter = adapter;
        this.remitItem = remitItem;
    }

    @Override
    public void onClick(View view) {
        try {
            JSONObject object1 = new JSONObject();
            // putOpt leaves out any key whose value is null instead of adding it.
            object1.putOpt("IDNO",adapter.credentials.getIdNo());
            object1.putOpt("PWD",adapter.credentials.getPwd());
            object1.putOpt("REFNO",remitItem.getReferenceId());
            object1.putOpt("CMN",remitItem.getCustomerMobile());
            object1.put("REQTHRU","DMTAPP");
            adapter.sendRequest(object1,"RemitTranStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
