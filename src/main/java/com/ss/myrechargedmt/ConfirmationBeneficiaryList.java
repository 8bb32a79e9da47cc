/*
 * Lists beneficiaries from a JSON array passed in the "Result" extra, keeping only those whose OTC
 * value is exactly "PENDING", and opens ConfirmBeneficiary for the tapped one with its name,
 * account number, type and IFSC as extras. When nothing is pending it shows a message and closes.
 * It also closes on resume when the shared finishConfirmationBeneficiaryList flag is set, which
 * ConfirmBeneficiary sets after a successful confirmation.
 */
package com.ss.myrechargedmt;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.ConfirmBeneficiaryAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.model.TextRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationBeneficiaryList extends BaseActivity implements AdapterView.OnItemClickListener {

    String accountType, ifsc;
    String name, accountNo;
    /**
     * Holds TextRecord objects in array order; the adapter is built from this same list, so a
     * tapped position indexes it directly.
     */
    private ArrayList beneficiaries;
    private String result;
    AlertDialog.Builder dialogBuilder;

    private ListView listView;

    private void readResult() {
        result = getIntent().getStringExtra("Result");
    }

    private void initViews() {
        setupHomeButton();
        listView = (ListView) findViewById(R.id.confirmbeneficiary_listview);
        beneficiaries = new ArrayList();
    }

    private void setupHomeButton() {
        ImageButton b1 = (ImageButton) findViewById(R.id.homeBtn);
        b1.setOnClickListener(new ConfirmationBeneficiaryListMenuListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation_beneficiarylist);
        readResult();
        initViews();
        result = getIntent().getStringExtra("Result");
        try {
            // A JSONException from a missing key or unparsable text ends the loop; records added
            // before it stay in the list.
            JSONArray resultArray = new JSONArray(result);
            for (int i = 0; i < resultArray.length(); i++) {

                JSONObject beneficiaryJson = resultArray.getJSONObject(i);

                TextRecord record = new TextRecord();
                record.setName(beneficiaryJson.getString("NAME"));
                record.setType(beneficiaryJson.getString("TYPE"));
                record.setAccountNo(beneficiaryJson.getString("ACNO"));
                record.setBeneficiaryCode(beneficiaryJson.getString("BENFICODE"));
                record.setBank(beneficiaryJson.getString("BANK"));
                record.setBranch(beneficiaryJson.getString("BRANCH"));
                record.setIfsc(beneficiaryJson.getString("IFSC"));
                record.setOtc(beneficiaryJson.getString("OTC"));

                // only beneficiaries still awaiting confirmation are listed
                if(beneficiaryJson.getString("OTC").equals("PENDING"))
                    beneficiaries.add(record);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // finish() does not end onCreate, so the adapter and receiver below are still set up even
        // when the list is empty.
        if (beneficiaries.size() > 0)
            showMessage("Tap on list item to Confirm");
        else {
            showMessage("No Records Found");
            finish();
        }

        ConfirmBeneficiaryAdapter adapter = new ConfirmBeneficiaryAdapter(this, beneficiaries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The four fields are copied from the record so the intent below can pass them under the
        // keys ConfirmBeneficiary reads.
        TextRecord record=(TextRecord)beneficiaries.get(position);
        String status=record.getOtc();
        name = record.getName();
        accountNo = record.getAccountNo();
        accountType = record.getType();
        ifsc = record.getIfsc();
        // Matched ignoring case, unlike the exact "PENDING" filter used when the list is built.
        if(status.equalsIgnoreCase("APPROVE")){
            dialogBuilder=new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Your OTC Already Approved");
            dialogBuilder.setPositiveButton(android.R.string.yes, new ConfirmationBeneficiaryListDismissListener(this));
            dialogBuilder.show();
        }else {
            Intent i = new Intent(this, ConfirmBeneficiary.class);
            i.putExtra("NAME", name);
            i.putExtra("ACCNO", accountNo);
            i.putExtra("CTYPE", accountType);
            i.putExtra("CIFSC", ifsc);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before finishing so that a list screen opened later does not close at once.
        if(AppConstants.finishConfirmationBeneficiaryList){
            AppConstants.finishConfirmationBeneficiaryList = false;
            finish();
        }
    }
}
