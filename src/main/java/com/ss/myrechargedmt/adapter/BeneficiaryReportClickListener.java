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
            object.put("IDNO", adapter.credentials.getIdNo());
            object.put("PWD", adapter.credentials.getPwd());
            object.put("CMN", item.getRemitterName());
            object.put("REQTHRU", "DMTAPP");
            adapter.sendRequest(object,"BenificiaryRpt");
            // Kept on the adapter for the intent started once the beneficiary list arrives
            adapter.mobile = item.getRemitterName();
            adapter.beneficiaryName = item.getRemitterMobile();
            adapter.accountNo = item.getBeneficiaryName();
            adapter.ifsc = item.getBeneficiaryAccount();
            adapter.total = item.getStatus();
            adapter.amount = item.getIfsc();
            adapter.charge = item.getAmount();
            adapter.date = item.getTxnId();
            adapter.transId = item.getDate();
            adapter.mid = item.getBankName();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
