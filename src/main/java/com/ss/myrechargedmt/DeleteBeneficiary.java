/*
 * Confirms deletion of one beneficiary: it shows the account details passed in its Intent, takes
 * the one-time code the user typed, and posts a delete-confirm request carrying that code and the
 * OTCREFID reference received at start. The reply arrives in onResult under the same tag. On
 * SUCCESS it raises AppConstants.finishDeleteBeneficiaryList and closes, which makes
 * DeleteBeneficiaryList close itself on its next resume. The home receiver is registered in
 * onCreate and released in onDestroy, so the two calls must stay paired.
 */
package com.ss.myrechargedmt;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteBeneficiary extends BaseActivity implements
		View.OnClickListener, ResultListener {

	EditText enterOTC;
	Button confirm;
	TextView customerName;
	TextView bankAccountType;
	TextView bankAccountNo;
	TextView bankIfscCode;
	
	LoginStore session;
	/**
	 * otcRefId is read once in onCreate and sent back unchanged with the confirmation; otc holds
	 * the last text read from the code field.
	 */
	String otcRefId, otc;

	private void initViews() {
		setupHomeButton();
		customerName = (TextView) findViewById(R.id.delete_beneficiary_name);
		bankAccountType = (TextView) findViewById(R.id.delete_beneficiary_acctype);
		bankAccountNo = (TextView) findViewById(R.id.delete_beneficiary_accno);
		bankIfscCode = (TextView) findViewById(R.id.delete_beneficiary_ifsccode);
		enterOTC = (EditText) findViewById(R.id.delete_enter_otc);
		confirm = (Button) findViewById(R.id.delete_bene_confirm_otc);
	}
	
	/**
	 * When offline it only shows the no-internet message; otherwise the tag passed here is the one
	 * onResult checks when the task reports back.
	 */
	private void sendRequest(JSONObject jo,String tag){
		if (NetworkUtils.isNetworkAvailable(this)) {
			ProgressApiTask task = new ProgressApiTask(this, tag, this);
			task.execute(jo);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	private void setupHomeButton() {
		ImageButton b = (ImageButton) findViewById(R.id.homeBtn);

		b.setOnClickListener(new DeleteBeneficiaryMenuListener(
				DeleteBeneficiary.this));

	}

	/**
	 * Each value gets a " : " prefix so it reads after its label; a missing extra is concatenated
	 * as the text "null".
	 */
	private void showDetails() {

		customerName.setText(" : " +
				getIntent().getStringExtra("NAME"));
		bankAccountNo.setText(" : " +
				getIntent().getStringExtra("ACCNO"));
		bankAccountType.setText(" : " +
				getIntent().getStringExtra("CTYPE"));
		bankIfscCode.setText(" : " +
				getIntent().getStringExtra("CIFSC"));
	}

	private void setupListeners() {
		confirm.setOnClickListener(this);
	}

	/**
	 * Only checks that the code is not blank after trimming, so "   " is refused; its length and
	 * digits are left to the service.
	 */
	private boolean validateOtp() {
		boolean valid = true;

		if (otc.trim().equalsIgnoreCase("")) {
			valid = false;
			showMessage("Please Enter OTC");
		}
		return valid;

	}

	@Override
	public void onResult(String result, String tag) {
		if (tag.equals("DeleteConfirmBenificiary")) {
			try {
				JSONObject mainObject = new JSONObject(result);
				String code = mainObject.getString("MSG");
				String message = mainObject.getString("MESSAGE");
				// On any other code the screen stays open with the service message, so the user
				// can enter the code again.
				if (code.equals("SUCCESS")) {
					showMessage(message);
					AppConstants.finishDeleteBeneficiaryList = true;
					finish();
				} else {
					showMessage(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_bene_confirm_otc:
			otc = enterOTC.getText().toString();
			if (validateOtp()) {
				try {
					JSONObject jo = new JSONObject();
					jo.put("IDNO", session.getIdNo());
					jo.put("PWD", session.getPwd());
					jo.put("CMN", session.getCmnNo());
					// The account number and type come from the launching Intent, not from the
					// views, so they match what the list screen sent.
					jo.put("BACNO", getIntent().getStringExtra("ACCNO"));
					jo.put("ACCTYPE", getIntent().getStringExtra("CTYPE"));
					jo.put("TYPE","DEL");
					jo.put("OTCREFID", otcRefId);
					jo.put("OTP", otc);
					jo.put("REQTHRU","DMTAPP");
					sendRequest(jo,"DeleteConfirmBenificiary");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletebeneficiaries);
		session = new LoginStore(DeleteBeneficiary.this);
		// Must be read before any click, since onClick sends it with the confirmation.
		otcRefId = getIntent().getStringExtra("OTCREFID");
		initViews();
		showDetails();
		setupListeners();
		registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }
}
