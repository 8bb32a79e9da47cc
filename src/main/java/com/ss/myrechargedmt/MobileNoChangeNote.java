/*
 * Handles the first step of the mobile number change. It is a note screen whose change request
 * button is handled by MobileNoChangeSubmitListener. When the DmtMemberDetails answer has MSG
 * SUCCESS, it opens MobileNoChangeDetails with the full answer and the current MOBILE as extras.
 * sendRequest is package-visible rather than private, so a listener in the same package can call
 * it.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNoChangeNote extends BaseActivity implements
		ResultListener {
	LoginStore session;
	Button changeRequestButton;

	private void setupHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(new MobileNoChangeNoteMenuListener(this));
	}

	void sendRequest(JSONObject jsonRequest, String requestThru) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new ProgressApiTask(this, requestThru, this)
					.execute(jsonRequest);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	@Override
	public void onResult(String result, String requestThru) {
		// On failure MESSAGE is shown and this screen closes; on success this screen stays beneath
		// the details screen.
		if (requestThru.equals("DmtMemberDetails")) {
			try {
				JSONObject json = new JSONObject(result);
				String STATUS = json.getString("MSG");
				String MESSAGE = json.getString("MESSAGE");
				if (STATUS.equals("SUCCESS")) {

					Intent intent = new Intent(getApplicationContext(),
							MobileNoChangeDetails.class);
					intent.putExtra("postResult", result);
					intent.putExtra("oldMobile", json.getString("MOBILE"));
					startActivity(intent);

				} else {
					showMessage(MESSAGE);
					finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilenochange_note);
		session = new LoginStore(this);
		setupHomeButton();
		changeRequestButton = (Button) findViewById(R.id.changereq_btn);
		changeRequestButton
				.setOnClickListener(new MobileNoChangeSubmitListener(this));
		// Paired with unregisterReceiver in onDestroy so the receiver lives only as long as this
		// screen.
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
