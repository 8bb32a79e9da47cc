/*
 * Shows the beneficiary details from AddBeneficiary read-only, takes an OTP, and posts a
 * ConfirmBenificiary request with TYPE ADD, the account number and type, and the OTCREFID received
 * with the intent. Whatever MSG the reply carries, it shows MESSAGE, raises
 * AppConstants.finishAddBeneficiary and closes. AddBeneficiary then closes itself on resume as
 * well. The intent extra keys are the only link between the two screens and must match on both
 * sides.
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

public class AddBeneficiaryPreview extends BaseActivity implements View.OnClickListener,ResultListener{
	
	LoginStore session;
	
	EditText otpInput;
	
	Button submitButton;
	
	TextView nameView,accountNoView,confirmAccountView,ifscView,accountTypeView;
	
	/**
	 * otpRefId is fixed in onCreate from the OTCREFID extra, while otp is re-read on every click.
	 */
	String otpRefId,otp;
	
	private void showDetails(){
		// Every value comes straight from an extra, and a missing one is shown as "null".
		nameView.setText(" : "+getIntent().getStringExtra("Name"));
		accountNoView.setText(" : "+getIntent().getStringExtra("Accno"));
		confirmAccountView.setText(" : "+getIntent().getStringExtra("Confirm"));
		accountTypeView.setText(" : "+getIntent().getStringExtra("Acctype"));
		ifscView.setText(" : "+getIntent().getStringExtra("Ifsccode"));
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
		nameView = (TextView) findViewById(R.id.add_beneficiarypreviewname);
		confirmAccountView = (TextView) findViewById(R.id.add_confirmpreviewaccountno);
		accountNoView = (TextView) findViewById(R.id.add_beneficiarypreviewaccountno);
		accountTypeView = (TextView) findViewById(R.id.add_beneficiarypreviewaccounttype);
		ifscView = (TextView) findViewById(R.id.add_beneficiarypreviewifsccode);
		otpInput = (EditText) findViewById(R.id.add_beneficiarypreview_otp);
		submitButton = (Button) findViewById(R.id.add_beneficiarypreview_submit);
	}
	
	private void bindHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);

		homeBtn.setOnClickListener(new AddBeneficiaryPreviewMenuListener(this));
	
	}
	
	
	private boolean validateOtp(){
		boolean valid = true;
		 
			
		 // Only emptiness after trim is checked. No length or digit rule applies, and the
		 // untrimmed text is what gets sent.
		 if (otp.trim().equals("")) {
			valid = false;
			showMessage("Please Enter OTP");
		}
		
		return valid;
	}
	
	@Override
	public void onResult(String result, String reqId) {
		String msg,message; 
		JSONObject obj;
		try{
			obj = new JSONObject(result);
			msg = obj.getString("MSG");
			message = obj.getString("MESSAGE");  			
			// Both outcomes behave the same way. A reply lacking MSG or MESSAGE throws before
			// either branch, is logged, and leaves this screen open without raising the flag.
			if(msg.equals("SUCCESS"))
			{
				showMessage(message);
				AppConstants.finishAddBeneficiary = true;
				finish();
			}
			else{
				showMessage(message);
				AppConstants.finishAddBeneficiary = true;
				finish();
			}
		}
		catch( JSONException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		otp = otpInput.getText().toString();
		JSONObject js = new JSONObject();
		
		if(validateOtp()){
			try{
				js.put("IDNO", session.getIdNo());
				js.put("PWD", session.getPwd());
				js.put("CMN", session.getCmnNo());
				// The account number and type are re-read from the launching intent, not from the
				// displayed views.
				js.put("BACNO", getIntent().getStringExtra("Accno"));
				js.put("OTP", otp);
				// If the intent had no OTCREFID, otpRefId is null and put leaves the key out.
				js.put("OTCREFID", otpRefId);
				js.put("BACTYPE", getIntent().getStringExtra("Acctype")); 
				js.put("TYPE", "ADD"); 
				js.put("REQTHRU", "DMTAPP");

				sendRequest(js, "ConfirmBenificiary");
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbeneficiarypreview);
		
		session = new LoginStore(this);
		otpRefId = getIntent().getStringExtra("OTCREFID");
		bindViews();
		showDetails();
		submitButton.setOnClickListener(this);
		registerReceiver( homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
