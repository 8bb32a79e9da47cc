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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a customer by mobile number through DMTDashboard, then opens ActiveBeneficiaries for a
 * known customer or DMTRegistration for an unknown one.
 */
public class MoneyRemittance extends BaseActivity implements View.OnClickListener, ResultListener {
	
	// Instance Variables
	LoginStore userSession;
	EditText mobileInput;
	Button submitButton;
	String mobileNumber;
	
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
		view.setOnClickListener(new MoneyRemittanceClickListener(this));
	}
	
	/**
	 * Custom Method
	 * Validate Mobile Number
	 */
	private boolean validateMobile() {
		boolean status = true;
		// A blank or whitespace-only entry is rejected first.
		if(mobileNumber.trim().equals("")) {
			showMessage("Please Enter Customer Mobile Number");
			status = false;
		} else if(mobileNumber.length() <= 9) {
			showMessage("Invalid Customer Mobile Number");
			status = false;
		}
		
		return status;
	}
	
	/**
	 * Custom Method
	 * Check For Network & Post Json Request to Webservice
	 * @param params
	 */
	private void postJsonRequest(JSONObject params, String action) {
		// Without a network only the error message is shown and no request is made.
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
		setContentView(R.layout.moneyremittance);
		
		// initialising Variables & Views
		userSession = new LoginStore(this);
		initHeader();
		mobileInput = (EditText) findViewById(R.id.dashboard_mobileno);
		submitButton = (Button) findViewById(R.id.dashboard_submit);
		
		// Adding Listeners
		submitButton.setOnClickListener(this);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		registerReceiver(homeReceiver,filter);
	}
	
	/**
	 * Custom Method
	 * Response From Web Service due to Async Task Completion
	 * @param result
	 * @param action
	 */
	@Override
	public void onResult(String result, String action) {
		try {
			// A failure may come with MSG and MESSAGE alone, so the other four are optional here.
			JSONObject jsonObject = new JSONObject(result);
			String msg = jsonObject.getString("MSG");
			String message = jsonObject.getString("MESSAGE");
			String accno =  jsonObject.optString("ACNO");
			String custType = jsonObject.optString("CTYPE");
			String mobNo = jsonObject.optString("MOBILENO");
			String name = jsonObject.optString("NAME");
			
			// equalsIgnoreCase makes "success" and "Success" match as well.
			if(msg.equalsIgnoreCase("SUCCESS")) {
				// Storing customer mobile number
				userSession.setCmnNo(mobileNumber);
				
				// mobileNumber holds the value captured at the last click, not the current input
				// text.
				Intent intent = new Intent(this, ActiveBeneficiaries.class);
				intent.putExtra("accNo", accno);
				// WALBAL is read only on this path; if it is absent, no screen opens.
				intent.putExtra("WALBAL",jsonObject.getString("WALBAL"));
				intent.putExtra("customerType",custType);
				intent.putExtra("mobNo",mobNo);
				intent.putExtra("name",name);
				startActivity(intent);

			} else if(msg.equalsIgnoreCase("NOTEXISTS")) {
				// Getting States Json Array
				JSONArray statesArray = new JSONArray(jsonObject.getString("StatesRpt"));
							
				// An ArrayList is passed to putExtra as a Serializable, so DMTRegistration must
				// read "statesResult" as a serializable list.
				ArrayList statesList = new ArrayList();
				// Adding States Name to Intent
				if(statesArray.length() > 0) {
					for(int i=0; i<statesArray.length(); i++) {
						JSONObject eachState = statesArray.getJSONObject(i);
						statesList.add(eachState.getString("SNAME"));
					}
					
					Intent intent = new Intent(this, DMTRegistration.class);
					intent.putExtra("statesResult", statesList);
					startActivity(intent);
				} else {
					showMessage("No Records Found");
				}

			} else {
				showMessage(message);
			}
		} catch (JSONException je) {
			je.printStackTrace();
		}  catch (Exception e) {
			// Any other failure is only logged; the user gets no feedback.
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Get Mobile Number
		mobileNumber = mobileInput.getText().toString();
		
		// Validate Mobile Number
		if(validateMobile()) {
			
			try {
				JSONObject params = new JSONObject();
				// putOpt skips null values, so a missing stored id or password leaves that key out
				// of the request instead of throwing.
				params.putOpt("IDNO", userSession.getIdNo());
				params.putOpt("PWD",userSession.getPwd());
				params.putOpt("CMN",mobileNumber);
				params.put("REQTHRU", "DMTAPP");
				
				// Post Json Request to Webservice
				postJsonRequest(params,"DMTDashboard");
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
