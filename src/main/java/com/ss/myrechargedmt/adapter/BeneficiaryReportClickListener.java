/*
 * Handles the proceed button of one BeneficiaryReportAdapter row. It builds a request from the
 * stored login id and password, the record's mobile number and REQTHRU DMTAPP, and sends it as
 * "BenificiaryRpt". It then copies the record's fields onto the adapter so that onResult can use
 * them.
 */
package com.ss.myrechargedmt.adapter;

import android.view.View;

import com.ss.myrechargedmt.model.RemitRecord;

import org.json.JSONException;
import org.json.JSONObject;

class BeneficiaryReportClickListener implements View.OnClickListener {
    final BeneficiaryReportAdapter adapter;
    private final RemitRecord item;
    BeneficiaryReportClickListener(BeneficiaryReportAdapter adapter, RemitRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        JSONObject object = new JSONObject();
        try {
            // If any put throws, the catch skips both the send and the field copies below.
            object.put("IDNO", adapter.credentials.getIdNo());
            object.put("PWD", adapter.credentials.getPwd());
            object.put("CMN", item.getMobileNo());
            object.put("REQTHRU", "DMTAPP");
            // This tag must match the one onResult checks.
            adapter.sendRequest(object,"BenificiaryRpt");
            // Kept on the adapter for the intent started once the beneficiary list arrives
            adapter.mobile = item.getMobileNo();
            adapter.beneficiaryName = item.getBeneficiaryName();
            adapter.accountNo = item.getAccountNo();
            adapter.ifsc = item.getIfsc();
            adapter.total = item.getTotal();
            adapter.amount = item.getAmount();
            adapter.charge = item.getCharges();
            adapter.date = item.getDate();
            adapter.transId = item.getTransId();
            adapter.mid = item.getMid();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
