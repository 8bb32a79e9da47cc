/*
 * Collects a new member's full name and a mobile number entered twice, checks the number with the
 * "ChkMobile" web service, and on success opens Registration. Sponsor and product details arrive
 * as intent extras; readIntentExtras stores them once, and they are passed on unchanged. In
 * onCreate, bindViews must run before the activation label is written, and readIntentExtras must
 * run before that label uses productName and pointValue. onClick validates the input and posts the
 * request, and ProgressApiTask later calls onResult with the same action string. homeReceiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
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

public class NewJoiningPersonDetails extends BaseActivity implements View.OnClickListener, ResultListener {

	/** Instance Varaibles **/
	EditText fullNameInput, mobileInput, confirmMobileInput;
	/**
	 * Shows the product name and its PV, filled once in onCreate.
	 */
	TextView activationTypeView;
	Button submitButton;
	/**
	 * Values from the launching intent, passed on to Registration under the same keys.
	 */
	String sponsorName, productName, productId, pointValue, maxRetailPrice, sponsorIdNo, cardNumber, keyNumber;
	/**
	 * Supplies the track id sent with the mobile check.
	 */
	LoginStore userSession;
	
	/**
	 * Custom Method
	 * Read Sponsor & Product Details
	 */
	private void readIntentExtras() {
		// A missing extra leaves its field null, and string concatenation then shows "null" in the
		// activation label.
		Intent intent = getIntent();
		sponsorName = intent.getStringExtra("SPRNAME");
		productName = intent.getStringExtra("PNAME");
		productId = intent.getStringExtra("PID");
		pointValue = intent.getStringExtra("PV");
		maxRetailPrice = intent.getStringExtra("MRP");
		sponsorIdNo = intent.getStringExtra("SPRIDNO");
		cardNumber = intent.getStringExtra("CARDNO");
		keyNumber = intent.getStringExtra("KEYNO");
		
		
	}
	
	/**
	 * Custom Method
	 * Check For Network & Post Json Request to Webservice
	 * @param params
	 */
	private void postJsonRequest(JSONObject params,String action) {
		// Without a network no task is created, so onResult is never called for this click.
		if(NetworkUtils.isNetworkAvailable(this)) {
			// The action string goes with the task and comes back to onResult, which branches on
			// it.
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
		// setting home button listener
		setHomeButtonListener();
		
		// intialising Views
		fullNameInput = (EditText) findViewById(R.id.newjoining_fullname);
		mobileInput = (EditText) findViewById(R.id.newjoining_mobileno);
		confirmMobileInput = (EditText) findViewById(R.id.newjoining_confirm_mobileno);
		activationTypeView = (TextView) findViewById(R.id.newjoining_activationtype);
		submitButton = (Button) findViewById(R.id.newjoining_submit_button);
	}
	
	/**
	 * Custom Method
	 * Set listener to Home Button
	 */
	private void setHomeButtonListener() {
		ImageButton view = (ImageButton) findViewById(R.id.homeBtn);
		view.setOnClickListener(new NewJoiningPersonDetailsClickListener(this));
	}
	
	/**
	 * Custom Method
	 * Validate Inputs
	 */
	private boolean validateInputs() {
		boolean status = true;
		// The fields are checked in order, and only the first empty one is reported.
		if(fullNameInput.getText().toString().equals("")) {
			showMessage("Please Enter Full Name");
			status = false;
		} else if(mobileInput.getText().toString().equals("")) {
			showMessage("Please Enter Mobile Number");
			status = false;
		} else if(confirmMobileInput.getText().toString().equals("")) {
			showMessage("Please Enter Confirm Mobile Number");
			status = false;
		}
		return status;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, because findViewById searches it.
		setContentView(R.layout.activity_joiningpersondetails);
		
		// initialising variables
		userSession = new LoginStore(this);
		
		// initialsing Views
		bindViews();
		
		// Checking For Intent Extras
		readIntentExtras();
		
		// Filling Details
		activationTypeView.setText(": "+productName+" "+pointValue+" PV");
		
		// adding Click Listener
		submitButton.setOnClickListener(this);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		registerReceiver(homeReceiver,filter);
	}

	/**
	 * Custom Method
	 * Response From Webservice
	 */
	@Override
	public void onResult(String result, String action) {
		// Results for any other action are ignored.
		if(action.equals("ChkMobile")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				// The status must exactly match "SUCCESS", including case; any other value shows
				// the server's MESSAGE.
				if(status.equals("SUCCESS")) {
					Intent intent = new Intent(this,Registration.class);
					// The whole raw response is passed on as RESULT for Registration to use.
					intent.putExtra("RESULT", result);
					intent.putExtra("SPRNAME", sponsorName);
					intent.putExtra("SPRIDNO", sponsorIdNo);
					intent.putExtra("CARDNO", cardNumber);
					intent.putExtra("KEYNO", keyNumber);
					intent.putExtra("FULLNAME", fullNameInput.getText().toString());
					intent.putExtra("MOBILE", mobileInput.getText().toString());
					intent.putExtra("CONFIRMMOBILE", confirmMobileInput.getText().toString());
					// CATEGORY is read from this screen's own intent at send time, not stored in a
					// field.
					intent.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
					intent.putExtra("PNAME", productName);
					intent.putExtra("PID", productId);
					intent.putExtra("PV", pointValue);
					intent.putExtra("MRP", maxRetailPrice);
					startActivity(intent);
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
	 * Click Listeners in this context 
	 */
	@Override
	public void onClick(View v) {
		// Both texts are read before validation so that the equality check below compares exactly
		// what was typed.
		String confirmMobno = confirmMobileInput.getText().toString();
		String mobno = mobileInput.getText().toString();
		if(validateInputs()) {
			// This is an exact string comparison, so "9876543210" and "9876543210 " count as
			// different.
			if(confirmMobno.equals(mobno)) {
				JSONObject params = new JSONObject();
				try {
					// The confirm field is sent; at this point it equals the mobile field.
					params.put("MOBILE",confirmMobileInput.getText().toString());
					params.put("TRACKID",userSession.getTrackId());
					postJsonRequest(params,"ChkMobile");
				} catch(JSONException je) {
					je.printStackTrace();
				}
			} else {
				showMessage("Plese Enter Correct Mobile Number");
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
		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(homeReceiver);
	}

}
