/*
 * Lists approved transfer beneficiaries from a JSON array passed in the "Result" extra, and opens
 * RemitMoneyTransfer with a beneficiary's details when it is tapped. onCreate reads the extra and
 * finds the views. It then parses each entry into a TransferRecord, keeps only those whose OTC is
 * APPROVE, and binds the kept list to a RemitBeneficiaryAdapter. The same list backs both the
 * adapter and the tap handler, so list positions map one to one onto records.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.RemitBeneficiaryAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.model.TransferRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemitMoneyBeneficiaryList extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Holds TransferRecord objects. It is filled only in onCreate and indexed by list position in
     * onItemClick.
     */
    private ArrayList beneficiaries;
    private String resultJson;
    String accountName,accountNumber,ifscCode,beneficiaryType;

    private void loadResult(){
        resultJson=getIntent().getStringExtra("Result");
    }
    private void initViews(){
        setHomeListener();
        listView=(ListView)findViewById(R.id.remitmoney_listview);
        // Must exist before parsing adds to it and before the adapter is built from it.
        beneficiaries=new ArrayList();
    }
    private void setHomeListener(){
        ImageButton homeButton=(ImageButton)findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new RemitMoneyBeneficiaryListMenuListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remitmoney_beneficiarylist);
        loadResult();
        initViews();
        // A malformed array, or any entry missing one of the nine keys read below, throws
        // JSONException. The stack trace is printed, and records kept before the bad entry stay in
        // the list.
        try {
            JSONArray jsonArray=new JSONArray(resultJson);
            for(int index=0;index < jsonArray.length(); index++){
                JSONObject jsonObject=jsonArray.getJSONObject(index);
                TransferRecord beneficiary=new TransferRecord();
                beneficiary.setName(jsonObject.getString("NAME"));
                beneficiary.setType(jsonObject.getString("TYPE"));
                beneficiary.setAccountNo(jsonObject.getString("ACNO"));
                beneficiary.setBeneficiaryCode(jsonObject.getString("BENFICODE"));
                beneficiary.setBankType(jsonObject.getString("BANKTYPE"));
                beneficiary.setBank(jsonObject.getString("BANK"));
                beneficiary.setBranch(jsonObject.getString("BRANCH"));
                beneficiary.setIfsc(jsonObject.getString("IFSC"));
                beneficiary.setOtc(jsonObject.getString("OTC"));
                // only approved beneficiaries are listed
                if(jsonObject.getString("OTC").equals("APPROVE")){
                    beneficiaries.add(beneficiary);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result, for example three entries of which none is approved, shows No Records
        // Found and calls finish(). The rest of onCreate still runs, because finish() does not
        // return from this method.
        if (beneficiaries.size()>0){
            showMessage("Tap on list item to Confirm");
        }else {
            showMessage("No Records Found");
            finish();
        }

        RemitBeneficiaryAdapter adapter=new RemitBeneficiaryAdapter(this,beneficiaries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        registerReceiver(homeReceiver,new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // position indexes beneficiaries directly because the adapter was built on this same list.
        TransferRecord beneficiary=(TransferRecord)beneficiaries.get(position);
        accountName=beneficiary.getName();
        accountNumber=beneficiary.getAccountNo();
        beneficiaryType= beneficiary.getType();
        ifscCode=beneficiary.getIfsc();
        String bank=beneficiary.getBank();
        String branch=beneficiary.getBranch();
        // The extra keys here, including BENECODE and the lower-case bankType, must match exactly
        // what RemitMoneyTransfer.onCreate reads.
        Intent intent= new Intent(RemitMoneyBeneficiaryList.this,RemitMoneyTransfer.class);
        intent.putExtra("NAME",accountName);
        intent.putExtra("ACCNO",accountNumber);
        intent.putExtra("TYPE",beneficiaryType);
        intent.putExtra("IFSC",ifscCode);
        intent.putExtra("BENECODE",beneficiary.getBeneficiaryCode());
        intent.putExtra("bankType",beneficiary.getBankType());
        intent.putExtra("BANK",bank);
        intent.putExtra("BRANCH",branch);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
