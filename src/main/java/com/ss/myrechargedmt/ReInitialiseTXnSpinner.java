/*
 * Shows one failed transaction's details from intent extras and lets the user pick a beneficiary
 * to resend it to. The "Result" extra is a JSON array of beneficiaries. Each one becomes an
 * AccountRecord stored in beneficiariesByCode under its BENFICODE, plus a spinner label.
 * onItemSelected maps the chosen label back to a record in selectedBeneficiary. onClick combines
 * that record with the transaction extras and posts "ReInFailTrans". onResult shows the server
 * message and, on success, broadcasts the home action with reinitialiseTxnAction as the selected
 * menu.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;
import com.ss.myrechargedmt.model.AccountRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReInitialiseTXnSpinner extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResultListener {
	
	// Instance Variables
	TextView mobileView, beneficiaryNameView, accountNoView, ifscView, amountView, chargesView, totalView, dateView, txnIdView;
	/**
	 * Lists the beneficiary labels in the same order as the JSON array.
	 */
	Spinner beneficiarySpinner;
	/**
	 * Triggers the resend request in onClick.
	 */
	Button resendButton;
	/**
	 * Created fresh in each onClick to supply the id number and password.
	 */
	LoginStore userSession;
	// Variable to hold the json Result
	String resultJson;
	// Instance Variable to hold the beneficiaries by code
	Map beneficiariesByCode;
	/**
	 * Written by onItemSelected and read by onClick for the name, code, IFSC, account number and
	 * bank type it sends.
	 */
	AccountRecord selectedBeneficiary;
	
	/**
	 * Custom Method
	 * Set listener to Home Button
	 */
	private void setHomeButtonListener() {
		ImageButton view = (ImageButton) findViewById(R.id.homeBtn);
		view.setOnClickListener(new ReInitialiseTXnSpinnerClickListener(this));
	}
	
	/**
	 * Custom Method
	 * Check For Network & Post Json Request to Webservice
	 * @param params
	 */
	private void postJsonRequest(JSONObject params,String action) {
		// Without a network no task runs, so onResult is not called.
		if(NetworkUtils.isNetworkAvailable(this)) {
			// The action string comes back to onResult, which acts only on "ReInFailTrans".
			ProgressApiTask task = new ProgressApiTask(this,action,this);
			task.execute(params);
	 	} else {
	 		showMessage(AppConstants.noInternetMessage);
	 	}
	}

	/**
	 * Custom Method
	 * Bind Views
	 */
	private void bindViews() {
		// The home button listener is set as part of view binding, so it also needs the layout to
		// be set first.
		setHomeButtonListener();
		
		// Initialising Views
		mobileView = (TextView) findViewById(R.id.spinner_mobileno);
		beneficiaryNameView = (TextView) findViewById(R.id.spinner_beneficiaryname);
		accountNoView = (TextView) findViewById(R.id.spinner_accountno);
		ifscView = (TextView) findViewById(R.id.spinner_ifsccode);
		amountView = (TextView) findViewById(R.id.spinner_amount);
		chargesView = (TextView) findViewById(R.id.spinner_charges);
		totalView = (TextView) findViewById(R.id.spinner_total);
		dateView = (TextView) findViewById(R.id.spinner_date);
		beneficiarySpinner = (Spinner) findViewById(R.id.spinner_spinnernames);
		txnIdView = (TextView) findViewById(R.id.bank_txnid);
		resendButton = (Button) findViewById(R.id.spinner_resend);
	}
	
	/**
	 * Custom Method
	 * Filling Details
	 */
	private void fillDetails() {
		Intent intent = getIntent();
		
		// Each value is prefixed with " : ", and a missing extra shows as " : null".
		mobileView.setText(" : "+intent.getStringExtra("MOBILE"));
		beneficiaryNameView.setText(" : "+intent.getStringExtra("BENEFICIARYNAME"));
		accountNoView.setText(" : "+intent.getStringExtra("ACCNO"));
		ifscView.setText(" : "+intent.getStringExtra("IFSC"));
		amountView.setText(" : "+intent.getStringExtra("AMT"));
		chargesView.setText(" : "+intent.getStringExtra("CHARGE"));
		totalView.setText(" : "+intent.getStringExtra("TOTAL"));
		dateView.setText(" : "+intent.getStringExtra("DATE"));
		txnIdView.setText(" : "+intent.getStringExtra("TRANSID"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinitialisespinner);
		
		// Getting Data From Intent
		Intent intent = getIntent();
		// JSON array text of beneficiaries, used only to build the spinner and the map below.
		resultJson = intent.getStringExtra("Result");
		
		// Initialising Variables & Views
		bindViews();
		// fillDetails writes into the views, so it must come after bindViews.
		fillDetails();
		// If two entries share a BENFICODE, the later record replaces the earlier one in the map,
		// yet both labels stay in the spinner and both resolve to the later record.
		beneficiariesByCode = new HashMap();
		ArrayList beneficiaries = new ArrayList();
		// A parse failure ends the loop; beneficiaries added before it stay available.
		try {
			JSONArray jsonArray = new JSONArray(resultJson);
			for(int i=0; i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AccountRecord ar = new AccountRecord();
				ar.setBeneficiaryCode(jsonObject.getString("BENFICODE"));
				ar.setIfsc(jsonObject.getString("IFSC"));
				ar.setAccountNo(jsonObject.getString("ACNO"));
				ar.setName(jsonObject.getString("NAME"));
				ar.setBankType(jsonObject.getString("BANKTYPE"));
				// The label must keep the form NAME-BENFICODE: onItemSelected splits on '-' and
				// uses the last piece as the map key. For example, "A-BC-B12" gives key "B12".
				beneficiaries.add(jsonObject.getString("NAME")+"-"+jsonObject.getString("BENFICODE"));
				beneficiariesByCode.put(jsonObject.getString("BENFICODE"), ar);
			}
		} catch(JSONException je) {
			je.printStackTrace();
		}
		
		// Adapter over the label strings, kept in array order.
		ArrayAdapter<String> beneficiaryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, beneficiaries);
		beneficiaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		beneficiarySpinner.setAdapter(beneficiaryAdapter);
		
		// Adding Listeners
		resendButton.setOnClickListener(this);
		// Android normally reports the initial selection of a non-empty spinner through this
		// listener, which sets selectedBeneficiary before any click.
		beneficiarySpinner.setOnItemSelectedListener(this);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		// Pairs with unregisterReceiver in onDestroy.
		registerReceiver(homeReceiver,filter);
	}

	/**
	 * Custom Method
	 * Web Service Request
	 */
	@Override
	public void onResult(String result, String action) {
		// Responses for any other action are ignored.
		if(action.equals("ReInFailTrans")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				// The status must exactly match "SUCCESS", including case; the message is shown in
				// both branches.
				if(status.equals("SUCCESS")) {
					showMessage(message);
					// Broadcasting selected menu change
					Intent refreshIntentAction = new Intent();
					// Sends the same action every screen registers homeReceiver for in onCreate.
					refreshIntentAction.setAction(AppConstants.homeActionKey);
					// The selectedMenu extra carries reinitialiseTxnAction to whatever receives
					// the home action.
					refreshIntentAction.putExtra("selectedMenu",AppConstants.reinitialiseTxnAction);
					sendBroadcast(refreshIntentAction);
				} else {
					showMessage(message);
				}
			} catch(JSONException je) {
				je.printStackTrace();
			}
		}		
	}

	@Override
	public void onClick(View v) {
		userSession = new LoginStore(this);
		// getSelectedItem is null when the spinner has no entries, for example when the JSON array
		// was empty.
		if (beneficiarySpinner.getSelectedItem() == null) {
			showMessage("No Beneficiaries Available. Add Benificiary's by using Add Benificiary button.");
			return;
		}
		
		try {
			JSONObject params = new JSONObject();
			params.put("IDNO", userSession.getIdNo());
			params.put("PWD", userSession.getPwd());
			params.put("BENIFNAME", selectedBeneficiary.getName());
			params.put("BENIFCODE", selectedBeneficiary.getBeneficiaryCode());
			params.put("IFSC", selectedBeneficiary.getIfsc());
			params.put("BENIFACNO", selectedBeneficiary.getAccountNo());
			// TRANSID, MID and MOBILE come from the intent that opened this screen, not from the
			// chosen beneficiary.
			params.put("TRANSID", getIntent().getStringExtra("TRANSID"));
			params.put("MID", getIntent().getStringExtra("MID"));
			params.put("MOBILENO",getIntent().getStringExtra("MOBILE"));
			params.put("REQTHRU","DMTAPP");
			params.put("BANKTYPE", selectedBeneficiary.getBankType());
			postJsonRequest(params,"ReInFailTrans");
		}catch(JSONException je) {
			je.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The label is read from the spinner's current item, not looked up by position.
		String label = beneficiarySpinner.getSelectedItem().toString();
		String[] splitString = label.split("-");
		// If no record is stored under that last piece, get returns null and selectedBeneficiary
		// becomes null.
		selectedBeneficiary = (AccountRecord) beneficiariesByCode.get(splitString[splitString.length - 1]);
	}

	/**
	 * Leaves selectedBeneficiary unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
