/*
 * Changes the transaction password by the same flow as the login-password screen, with its own
 * layout and the DmtChangeTranPassword endpoint. Input is validated in a fixed order, and IDNO,
 * OLDPWD and NEWPWD are posted. On SUCCESS it broadcasts homeActionKey with selectedMenu set to
 * homeAction, which every activity here listens for through homeReceiver. Any other reply only
 * shows the server message.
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

public class ChangeTPassword extends BaseActivity implements View.OnClickListener,ResultListener{
	
	LoginStore session;
	
	EditText oldTPasswordInput,newTPasswordInput,confirmTPasswordInput;
	
	Button submitButton; 
	
	private void bindViews(){
		oldTPasswordInput = (EditText)findViewById(R.id.dmt_change_t_password_oldpass);
		newTPasswordInput = (EditText)findViewById(R.id.dmt_change_t_password_newpass);
		confirmTPasswordInput = (EditText)findViewById(R.id.dmt_change_t_password_conformpass);
		submitButton = (Button)findViewById(R.id.dmt_tpasssubmit);
		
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

		homeBtn.setOnClickListener(new ChangeTPasswordMenuListener(this));
	
	}
	
	/**
	 * Stops at the first failed check, showing one message. Emptiness and the 8-character minimum
	 * use raw text, while the match compares trimmed text, so "12345678" and " 12345678" are
	 * treated as equal.
	 */
	private boolean validateInput(){
		boolean valid = true;
		 if(oldTPasswordInput.getText().toString().equals("")){
			valid = false;
			showMessage("Please Enter Old Trans Password");
		} else if (newTPasswordInput.getText().toString().equals("")) {
			valid = false;
			showMessage("Please Enter New Trans Password");
		}else if (newTPasswordInput.getText().toString().length() < 8) {
			valid = false;
			showMessage("Please Enter Atleast 8 Characters");
		} else if (confirmTPasswordInput.getText().toString().equals("")) {
			valid = false;
			showMessage("Please Enter Confirm Trans Password");
		} else if (!newTPasswordInput.getText().toString().trim().equals(confirmTPasswordInput.getText().toString().trim())) {
			valid = false;
			showMessage("New Trans Password and Confirm Trans Password didn't match");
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
					// The broadcast has no target class, so every receiver registered for
					// homeActionKey gets it, including this activity's own.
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
				// OLDPWD and NEWPWD reuse the login-password field names; only the endpoint name
				// selects the transaction password.
				js.put("OLDPWD", oldTPasswordInput.getText().toString());
				js.put("NEWPWD", newTPasswordInput.getText().toString());
				sendRequest(js, "DmtChangeTranPassword");
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_t_password);
		session = new LoginStore(this);
		
		bindHomeButton();
		bindViews();
		// Registered once here and unregistered in onDestroy.
		registerReceiver( homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate. A second unregister would throw
		// IllegalArgumentException.
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
