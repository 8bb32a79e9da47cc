package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiary extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,ResultListener{
	
	LoginStore session;
	
	EditText nameInput,accountNoInput,confirmAccountInput,ifscInput;
	
	Spinner accountTypeSpinner;
	
	Button submitButton;
	
	/**
	 * Snapshot of the form, taken by readInputs on each submit. onResult forwards these same
	 * fields, so the preview shows what was last submitted.
	 */
	String name,accountNo,confirmAccountNo,ifscCode,accountType;
	
	 
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		accountTypeSpinner.setOnItemSelectedListener(this);
	}
	
	private void sendRequest(JSONObject js,String reqUrl) {
		
		if(NetworkUtils.isNetworkAvailable(this)){
			ProgressApiTask task = new ProgressApiTask(this,reqUrl,this);
			task.execute(js);
			}
		else
			showMessage(AppConstants.noInternetMessage);
	}
	
	private void bindViews() {
		bindHomeButton();
		nameInput = (EditText) findViewById(R.id.add_beneficiaryname);
		accountNoInput = (EditText) findViewById(R.id.add_beneficiaryaccountno);
		confirmAccountInput = (EditText) findViewById(R.id.add_confirmaccountno);
		ifscInput = (EditText) findViewById(R.id.add_ifsccode);
		submitButton = (Button) findViewById(R.id.add_requestotc);
		accountTypeSpinner = (Spinner) findViewById(R.id.spinner_accounttype);
	}
	
	private void bindHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);

		homeBtn.setOnClickListener(new AddBeneficiaryMenuListener(this));
	
	}
	
	/**
	 * Runs first in every click, so validation and the request both use the text currently on
	 * screen.
	 */
	private void readInputs() {
		name = nameInput.getText().toString();
		accountNo = accountNoInput.getText().toString();
		confirmAccountNo = confirmAccountInput.getText().toString();
		ifscCode  = ifscInput.getText().toString();
	}
	
	/**
	 * Stops at the first failed check, so only one message is shown. Emptiness is tested after
	 * trim. The account match compares raw text, so a trailing space makes the two fields differ.
	 * The IFSC check counts untrimmed characters and accepts exactly 11.
	 */
	private boolean validateInput(){
		boolean valid = true;
		// For example, a name of three spaces trims to "" and fails here.
		if (name.trim().equals("")) {
			valid = false;
			showMessage("Please Enter Beneficiary Name");
		} else if (accountNo.trim().equals("")) {
			valid = false;
			showMessage("Please Enter Beneficiary Account No");
		} else if (confirmAccountNo.trim().equals("")) {
			valid = false;
			showMessage("Please Enter Confirm Account No");
		}else if(!accountNo.equals(confirmAccountNo)){
			valid = false;
			showMessage("Beneficiary Account No does not match the Confirm Account No");
		}
		else if (ifscCode.trim().equals("")) {
			valid = false;
			showMessage("Please Enter IFSC Code");
		}
		else if(ifscCode.length() != 11){
			valid = false;
			showMessage("IFSC Code must be 11 digits");
		}
		
		return valid;
	}
	
	@Override
	public void onResult(String result, String reqId) {
		String msg,message;
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			msg = obj.getString("MSG");
			message = obj.getString("MESSAGE");
			// A failure may come without OTCREFID.
			String otcRefId = obj.optString("OTCREFID");
			// The comparison is exact and case-sensitive. The form stays open beneath the preview
			// so that onResume can close it later.
			if(msg.equals("SUCCESS")){
				Intent intent = new Intent(this,AddBeneficiaryPreview.class);
				intent.putExtra("Name",name);
				intent.putExtra("Accno",accountNo);
				intent.putExtra("Confirm",confirmAccountNo);
				intent.putExtra("Ifsccode",ifscCode);
				intent.putExtra("Acctype",accountType);
				intent.putExtra("OTCREFID", otcRefId);
				startActivity(intent);
			}
			else{
				showMessage(message);
				// Closing on failure discards what the user typed.
				finish();
			}   					
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		readInputs();
		JSONObject js = new JSONObject();
		if(validateInput()){
			try {
				
				js.put("IDNO", session.getIdNo());
				js.put("PWD", session.getPwd());
				js.put("CMN", session.getCmnNo());
				js.put("BNAME", name);
				js.put("BACNO", accountNo);
				js.put("IFSC", ifscCode);
				// accountType is null if the spinner never reported a selection, and Android's
				// JSONObject.put with a null value leaves BACTYPE out.
				js.put("BACTYPE", accountType); 
				js.put("REQTHRU", "DMTAPP");

				sendRequest(js, "AddBenificiary");
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
	
		}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbeneficiary);
		
		session = new LoginStore(this);

		bindViews();
		bindListeners();
		registerReceiver( homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) { 
		// Stores the chosen entry's text, which becomes BACTYPE in the request and Acctype in the
		// preview.
		accountType = accountTypeSpinner.getSelectedItem().toString();
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// set once the beneficiary confirmation screen has finished
		if(AppConstants.finishAddBeneficiary){
			AppConstants.finishAddBeneficiary = false;
			finish();
		}
	}

	
	
	
	
}
