/*
 * Checks the old, new and confirm password fields, then posts IDNO, OLDPWD and NEWPWD as a
 * DmtChangePassword request. On a SUCCESS reply it shows the message and broadcasts
 * AppConstants.homeActionKey with selectedMenu set to homeAction. Every activity in these files
 * registers homeReceiver for that action. Any other reply shows the message and leaves the screen
 * open.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends BaseActivity implements View.OnClickListener,ResultListener{
	
	LoginStore session;
	
	EditText oldPasswordInput,newPasswordInput,confirmPasswordInput;
	
	Button submitButton;
	
	private void bindViews(){
		oldPasswordInput = (EditText)findViewById(R.id.dmt_changepassword_oldpass);
		newPasswordInput = (EditText)findViewById(R.id.dmt_changepassword_newpass);
		confirmPasswordInput = (EditText)findViewById(R.id.dmt_changepassword_conformpass);
		submitButton = (Button)findViewById(R.id.dmt_passsubmit);
		
		submitButton.setOnClickListener(this);
	}
	
	private void sendRequest(JSONObject js,String reqUrl) {
		if(NetworkUtils.isNetworkAvailable(this)){
			ProgressApiTask task = new ProgressApiTask(this,reqUrl,this);
			task.execute(js);
		}
		else
			showMessage(AppConstants.noInternetMessage);
	}
	
	private void bindHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);

		homeBtn.setOnClickListener(new ChangePasswordMenuListener(this));
	
	}
	
	/**
	 * Stops at the first failed check. Emptiness is tested on untrimmed text, so a single space
	 * counts as entered. Length also counts raw characters, while the match compares trimmed text,
	 * so "abcdefgh" and "abcdefgh " are treated as equal.
	 */
	private boolean validateInput(){
		boolean valid = true;
		 if(oldPasswordInput.getText().toString().equals("")){
			valid = false;
			showMessage("Please Enter Old Password");
		} else if (newPasswordInput.getText().toString().equals("")) {
			valid = false;
			showMessage("Please Enter New Password");
				  }else if (newPasswordInput.getText().toString().length() < 8) { 
			valid = false;
			showMessage("Please Enter Atleast 8 Characters");
		} else if (confirmPasswordInput.getText().toString().equals("")) {
			valid = false;
			showMessage("Please Enter Confirm Password");
		} else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
			valid = false;
			showMessage("New Password and Confirm Password didn't match");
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
			if(msg.equals("SUCCESS")){
					showMessage(message);
					// The intent names only an action, so it reaches every registered receiver for
					// homeActionKey, including this activity's own homeReceiver.
					Intent intent = new Intent();
	    			intent.setAction(AppConstants.homeActionKey);
	    			intent.putExtra("selectedMenu", AppConstants.homeAction);
	    			sendBroadcast(intent);
				}
			else
				showMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		if(validateInput()){
			JSONObject js = new JSONObject();
			try{
				js.put("IDNO", session.getIdNo());
				// Raw, untrimmed text is sent. Unlike the beneficiary requests, this one carries
				// no CMN or REQTHRU.
				js.put("OLDPWD", oldPasswordInput.getText().toString());
				js.put("NEWPWD", newPasswordInput.getText().toString());
				sendRequest(js, "DmtChangePassword");
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		session = new LoginStore(this);
		
		bindHomeButton();
		bindViews();
		// Registered once here and unregistered in onDestroy.
		registerReceiver( homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
