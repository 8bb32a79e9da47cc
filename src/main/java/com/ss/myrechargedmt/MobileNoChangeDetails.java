/*
 * Handles the second step of changing the member's mobile number. It shows the member details
 * passed from MobileNoChangeNote, requests an OTP, then submits the old number, the new number and
 * the OTP. The OTP field and the record button are made visible after a successful RequestOTPToken
 * answer, so the submit step follows the token step. newMobile is captured at the get click and
 * reused at the record click, while oldMobile comes from the starting intent. After the change
 * answer, a broadcast on AppConstants.homeActionKey goes out, and this screen's homeReceiver is
 * registered for that action.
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

public class MobileNoChangeDetails extends BaseActivity implements
		ResultListener, View.OnClickListener {
	TextView userIdText, nameText, cityText, stateText, mobileText,
			providerCircleText, serviceProviderText;
	EditText newMobileField, otpField;
	Button recordButton, getButton;
	String newMobile, otpToken, oldMobile;
	LoginStore session;

	private void initViews() {
		setupHomeButton();
		userIdText = (TextView) findViewById(R.id.userId);
		nameText = (TextView) findViewById(R.id.name);
		cityText = (TextView) findViewById(R.id.city);
		stateText = (TextView) findViewById(R.id.state);
		mobileText = (TextView) findViewById(R.id.mobile);
		providerCircleText = (TextView) findViewById(R.id.provider_circle);
		serviceProviderText = (TextView) findViewById(R.id.service_provider);
		newMobileField = (EditText) findViewById(R.id.newmobileET);
		otpField = (EditText) findViewById(R.id.otpET);
		getButton = (Button) findViewById(R.id.getBtn);
		recordButton = (Button) findViewById(R.id.record_btn);

	}

	/**
	 * The user id comes from the session and the rest from the DmtMemberDetails answer; a missing
	 * key stops at that field and leaves the later views unset.
	 */
	private void populateDetails(String jsonResult) {
		try {
			JSONObject json = new JSONObject(jsonResult);
			userIdText.setText(session.getIdNo());
			nameText.setText(json.getString("NAME"));
			cityText.setText(json.getString("CITY"));
			stateText.setText(json.getString("STATE"));
			mobileText.setText(json.getString("MOBILE"));
			providerCircleText.setText(json.getString("PROVIDERSTATE"));
			serviceProviderText.setText(json.getString("PROVIDER"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void sendRequest(JSONObject jsonRequest, String requestThru) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new ProgressApiTask(this, requestThru, this)
					.execute(jsonRequest);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	private void setupHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(new MobileNoChangeMenuListener(this));
	}

	@Override
	public void onResult(String result, String requestThru) {
		// A failed token request shows the MSG value itself and closes this screen.
		if (requestThru.equals("RequestOTPToken")) {
			try {
				JSONObject json = new JSONObject(result);
				String STATUS = json.getString("MSG");
				if (STATUS.equals("SUCCESS")) {

					otpField.setVisibility(View.VISIBLE);
					recordButton.setVisibility(View.VISIBLE);

				} else {
					showMessage(STATUS);
					finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestThru.equals("ChangeMobileRqt")) {
			try {
				JSONObject json = new JSONObject(result);
				String STATUS = json.getString("MSG");
				String MESSAGE = json.getString("MESSAGE");
				showMessage(MESSAGE);
				Intent intent = new Intent();
				intent.setAction(AppConstants.homeActionKey);
				intent.putExtra("selectedMenu", AppConstants.homeAction);
				sendBroadcast(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The new number is only checked for being non-blank here; the token request carries just
		// the credentials, not the new number.
		case R.id.getBtn: {
			newMobile = newMobileField.getText().toString();
			if (newMobile.trim().equals("")) {
				showMessage("Please enter mobile no.");

			} else {
				try {
					JSONObject json = new JSONObject();
					json.put("IDNO", session.getIdNo());
					json.put("PWD", session.getPwd());
					json.put("REQTHRU", "DMTAPP");
					sendRequest(json, "RequestOTPToken");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case R.id.record_btn: {
			// the service checks the token the member got on the mobile
			otpToken = otpField.getText().toString();
			// A blank OTP is rejected on the device; any other text is sent as typed, along with
			// the newMobile captured at the earlier get click.
			if (!otpToken.trim().equals("")) {
				try {
					JSONObject json = new JSONObject();
					json.put("IDNO", session.getIdNo());
					json.put("PWD", session.getPwd());
					json.put("OLDMOBILENO", oldMobile);
					json.put("NEWMOBILENO", newMobile);
					json.put("OTP", otpToken);
					json.put("REQTHRU", "DMTAPP");
					sendRequest(json, "ChangeMobileRqt");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showMessage("Please enter correct otp.");
			}
			break;
		}

		}

	}

	/**
	 * initViews must run before populateDetails and the listener setup, because both use the views
	 * it looks up; the receiver registered here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilenochange_details);
		session = new LoginStore(this);
		Intent intent = getIntent();
		String jsonResult = intent.getStringExtra("postResult");
		oldMobile = intent.getStringExtra("oldMobile");
		initViews();
		populateDetails(jsonResult);
		recordButton.setOnClickListener(this);
		getButton.setOnClickListener(this);
		registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));

	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
