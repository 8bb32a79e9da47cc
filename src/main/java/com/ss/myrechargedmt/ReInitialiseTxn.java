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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the transaction password, fetches reinitiable failed transactions through Transpwd, and
 * opens ReInitialiseTxnReport with them.
 */
public class ReInitialiseTxn extends BaseActivity implements View.OnClickListener, ResultListener {
	
	// Instance Variables
	EditText passwordInput;
	Button submitButton;
	String transactionPassword;
	LoginStore userSession;
	
	/**
	 * Custom Method
	 * set Header View
	 */
	private void initHeader() {
		setHomeButtonListener();
	}
	
	/**
	 * Custom Method
	 * Set listener to Home Button
	 */
	private void setHomeButtonListener() {
		ImageButton view = (ImageButton) findViewById(R.id.homeBtn);
		view.setOnClickListener(new ReInitialiseTxnClickListener(this));
	}
	
	/**
	 * Custom Method
	 * Validate Password
	 * @return boolean
	 */
	private boolean validatePassword() {
		boolean status = true;
		
		// Whitespace-only input is rejected, but a non-blank password is sent untrimmed.
		if(transactionPassword.trim().equals("")) {
			status = false;
			showMessage("Please Enter Transaction Password");
		}
		
		return status;
	}
	
	/**
	 * Custom Method
	 * Check For Network & Post Json Request to Webservice
	 * @param params
	 * @param action
	 */
	private void postJsonRequest(JSONObject params,String action) {
		if(NetworkUtils.isNetworkAvailable(this)) {
			ProgressApiTask task = new ProgressApiTask(this, action, this);
			task.execute(params);
	 	} else {
	 		showMessage(AppConstants.noInternetMessage);
	 	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinitialisetxn);
		
		// initialising variables
		userSession = new LoginStore(this);
		
		// initialsing Header
		initHeader();
		
		// Initialising Views
		passwordInput = (EditText) findViewById(R.id.enter_t_password);
		submitButton = (Button) findViewById(R.id.reinitiatefail_submit);
		
		// Adding Listeners to the views
		submitButton.setOnClickListener(this);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		registerReceiver(homeReceiver,filter);
	}

	/**
	 * Custom Method
	 * Response From Server
	 * @param result
	 * @param action
	 */
	@Override
	public void onResult(String result, String action) {
		if(action.equals("Transpwd")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.getString("MESSAGE");
				String msg = jsonObject.getString("MSG");
				// A failure may come without REINTRANSRPT.
				String jsonRptString = jsonObject.optString("REINTRANSRPT");
				
				// This comparison is case-sensitive.
				if(msg.equals("SUCCESS")) {
					JSONArray jsonArray = new JSONArray(jsonRptString);
					// An empty array shows "No Records Found" and the report is not opened.
					if(jsonArray.length() > 0) {
						Intent intent = new Intent(this,ReInitialiseTxnReport.class);
						// The key is lowercase "result", which ReInitialiseTxnReport reads;
						// MoneyRemitReport uses "Result" instead.
						intent.putExtra("result",jsonRptString);
						startActivity(intent);
					} else {
						showMessage("No Records Found");
					}
				} else {
					showMessage(message);
				}
			} catch(JSONException je) {
				je.printStackTrace();
			}
		}
		
	}

	/**
	 * Custom Method
	 * Identifying Click Listener
	 */
	@Override
	public void onClick(View v) {
		// Getting Transaction Password
		transactionPassword = passwordInput.getText().toString();
		if(validatePassword()) {
			// Transaction password entered
			JSONObject params = new JSONObject();
			try {
				// IDNO and PWD come from the stored login session, and TRAPWD comes from the
				// input.
				params.put("IDNO", userSession.getIdNo());
				params.put("PWD",userSession.getPwd());
				params.put("TRAPWD",transactionPassword);
				params.put("REQTHRU", "DMTAPP");
				
				postJsonRequest(params,"Transpwd");
			} catch(JSONException je) {
				je.printStackTrace();
			}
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
	
}
