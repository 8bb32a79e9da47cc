/*
 * Runs the login screen. On creation it binds the views, starts a chain of permission requests and
 * registers with GCM. A login click validates the two fields, reads device identifiers and sends a
 * MemberLogin request through ProgressApiTask, whose answer comes back to onResult. The permission
 * chain goes camera, then phone state, then storage, and each step starts the next only once its
 * own permission is granted, either at once or in onRequestPermissionsResult; a refusal at any
 * step opens a dialog. userId and password stay in fields between attemptLogin and onResult, where
 * a successful answer saves them to LoginStore and picks the next screen from ISKYC.
 */
package com.ss.myrechargedmt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class Login extends BaseActivity implements ResultListener,
		View.OnClickListener {

	Button loginButton, cancelButton;
	EditText userIdField, passwordField;
	TextView registerLink;

	private String userId;
	private String password;
	private String gcmId;
	String androidId, macAddress, imei, versionName;
	LoginStore session;
	int loginAttempts = 0;
	/**
	 * These three codes must stay distinct so onRequestPermissionsResult can tell which step of
	 * the chain is answering.
	 */
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 200;
	private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 300;
	private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 500;

	/**
	 * Passes the request to ProgressApiTask with this activity as listener, so the answer arrives
	 * in onResult tagged with requestThru; without a network only a message is shown and nothing
	 * is sent.
	 */
	private void sendRequest(JSONObject jsonRequest, String requestThru) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new ProgressApiTask(this, requestThru, this)
					.execute(jsonRequest);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	/**
	 * Copies both fields into userId and password first, because validateInput, buildLoginRequest
	 * and onResult all read those fields, not the views.
	 */
	final void attemptLogin() {
		userId = userIdField.getText().toString();
		password = passwordField.getText().toString();
		if (validateInput()) {
			readDeviceIds();
			// if not loaded
			if ((macAddress == null || macAddress.length() < 4) && (imei == null || imei.length() < 4)
					&& (androidId == null || androidId.length() < 4)) {
				// Login is refused only when all three identifiers are null or shorter than 4
				// characters; one usable identifier is enough, e.g. a null MAC and IMEI with a
				// 16-character Android ID still goes on to the request.
				showMessage("Device Error! Your Devide is not supported to our App");
			} else if (NetworkUtils.isNetworkAvailable(this)) {
				try {
					buildLoginRequest();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				showMessage(AppConstants.noInternetMessage);
			}
		}
	}

	/**
	 * versionName is read before getMobileInfo runs because that string embeds it; if the package
	 * lookup fails, versionName keeps its earlier value, null on first use. A null identifier
	 * drops its key from the body, since JSONObject.put with a null value removes the mapping.
	 */
	private void buildLoginRequest() throws JSONException {
		gcmId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Packagename", "Package name not found", e);
		}
		JSONObject data = new JSONObject();
		data.put("IDNO", userId);
		data.put("PWD", password);
		data.put("MOBINFO", getMobileInfo());
		data.put("IMEI", imei);
		data.put("WLANMAC", macAddress);
		data.put("ANDROIDID", androidId);
		data.put("VERSION", versionName);
		data.put("GCMID", gcmId);
		data.put("REQTHRU", "DMTAPP");
		sendRequest(data, "MemberLogin");
	}

	/**
	 * Builds a semicolon-separated list of NAME:value pairs; StringBuilder writes a null value as
	 * the text "null", e.g. "MOBILENO:null;SIMSERIAL:..." when the SIM reports no line number.
	 */
	private String getMobileInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String MOBILENO = telephonyManager.getLine1Number();
		String SIMSERIAL = telephonyManager.getSimSerialNumber();
		String SUBID = telephonyManager.getSubscriberId();

		return new StringBuilder().append("MOBILENO:")
				.append(MOBILENO).append(";SIMSERIAL:").append(SIMSERIAL)
				.append(";IMEI:").append(imei).append(";SUBID:")
				.append(SUBID).append(";WLANMAC:").append(macAddress)
				.append(";ANDROIDID:").append(androidId).append(";VERSION:")
				.append(versionName).toString();
	}

	/**
	 * Each identifier is read in its own try block, so a failure on one leaves that field at its
	 * previous value while the others are still read.
	 */
	private void readDeviceIds() {
		try {
			WifiManager wInfo = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);

			macAddress = wInfo.getConnectionInfo().getMacAddress();
			// With no MAC in the connection info, Wi-Fi is switched on and the address is read
			// once more; that second read may still give null.
			if (macAddress == null) {
				wInfo.setWifiEnabled(true);
				macAddress = wInfo.getConnectionInfo().getMacAddress();
			}

		} catch (Exception e4) {
			e4.printStackTrace();
		}

		try {
			TelephonyManager tm = (TelephonyManager) Login.this
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		try {
			androidId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Checks the user id before the password and stops at the first blank one, so only one message
	 * appears; input of only spaces counts as blank.
	 */
	private boolean validateInput() {
		boolean isValidated = true;

		if (userId.trim().equals("")) {
			showMessage("Please enter User ID");
			isValidated = false;
		} else if (password.trim().equals("")) {
			showMessage("Please enter Password");
			isValidated = false;
		}

		return isValidated;
	}

	// asks for camera, then phone state, then storage permission
	final void checkPermissions() {
		requestCameraPermission();

	}

	/**
	 * Second link of the chain: below API 23 the permission comes with installation, so it moves
	 * straight to storage; otherwise it asks, and onRequestPermissionsResult continues once the
	 * answer arrives.
	 */
	private void requestPhoneStatePermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[] { Manifest.permission.READ_PHONE_STATE },
						MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
				Log.d("zzz", "zzz=marshmallow and permission not given");

			} else {
				Log.d("zzz", "zzz=Not a Marshmallow/Marshmallow with given permission");
				requestStoragePermission();
			}
		} else {

				Log.d("zzz", "zzz=Not a Marshmallow/Marshmallow with given permission");
				requestStoragePermission();

		}

	}
	/**
	 * Last link: asks only on API 23 and above when not yet granted, and starts nothing further.
	 */
	private void requestStoragePermission() {

		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						MY_PERMISSIONS_REQUEST_READ_STORAGE);

			}
		}

	}

	/**
	 * First link: when the permission is already granted, or the API level is below 23, it calls
	 * requestPhoneStatePermission directly instead of waiting for a callback.
	 */
	private void requestCameraPermission() {

		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[] { Manifest.permission.CAMERA },
						MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
				Log.d("zzz", "zzz=marshmallow and permission not given");

			} else {
				Log.d("zzz", "zzz=Not a Marshmallow/Marshmallow with given permission");
				requestPhoneStatePermission();
			}
		} else {

				Log.d("zzz", "zzz=Not a Marshmallow/Marshmallow with given permission");
				requestPhoneStatePermission();

		}

	}

	/**
	 * The Yes and No buttons are handled by LoginRetryDialogListener and LoginExitDialogListener,
	 * each given this activity.
	 */
	public void showPermissionDialog() {
		new AlertDialog.Builder(this)
				.setTitle("My Recharge")
				.setMessage("You can login only if you Allow Permissions.")
				.setPositiveButton(android.R.string.yes,
						new LoginRetryDialogListener(this))
				.setNegativeButton(android.R.string.no,
						new LoginExitDialogListener(this))
				.setIcon(R.drawable.ic_launcher_icon).show();
	}

	/**
	 * MSG decides success and MESSAGE is shown otherwise. getString throws when a key is missing,
	 * and parseDouble throws on a non-numeric WALBAL; both are only printed, and the screen stays
	 * as it is.
	 */
	@Override
	public void onResult(String jsonResult, String requestThru) {

		try {
			JSONObject json = new JSONObject(jsonResult);
			String STATUS = json.getString("MSG");
			String MESSAGE = json.getString("MESSAGE");
			if (STATUS.equalsIgnoreCase("SUCCESS")) {
				// The storage directory is created, if missing, on every successful login before
				// any next screen opens.
				File outputDir = new File(AppConstants.storageDirectory);
				if (!outputDir.exists()) {
					outputDir.mkdirs();
				}
				// Credentials are saved before the next screen starts, since the later screens
				// build their requests from LoginStore getIdNo and getPwd.
				Map<String, String> postLoginData = new HashMap<String, String>();
				postLoginData.put("IDNO", userId);
				postLoginData.put("PWD", password);
				postLoginData.put("ftpHost", json.getString("CD1"));
				postLoginData.put("ftpUser", json.getString("CD2"));
				postLoginData.put("ftpPwd", json.getString("CD3"));
				session.saveLoginDetails(postLoginData);
				 String ISKYC=json.getString("ISKYC");
				 String WALBAL=json.getString("WALBAL");

				// ISKYC "0" opens KYCREQUESTFORDMT only when WALBAL parses to at least 100, e.g.
				// "150.00" opens it and "99.5" shows the balance message; "1" opens MainMenu with
				// the balance, "2" shows the approval message, and any other value does nothing.
				if(ISKYC.trim().equals("0"))
				{
					double walletbalance = Double.parseDouble(WALBAL);
					if(walletbalance>=100)
					{
						Intent intent = new Intent(Login.this,KYCREQUESTFORDMT.class);
						intent.putExtra("Result", jsonResult);
						// Both next screens are started for a result with code 1, so
						// onActivityResult clears the fields when they return.
						startActivityForResult(intent, 1);
					}
					else
					{
						showMessage("Insufficient Balance in your e-Wallet");
					}
				}else if(ISKYC.trim().equals("1")){
					Intent intent = new Intent(Login.this, MainMenu.class);
					intent.putExtra("WALBAL", json.getString("WALBAL"));
					startActivityForResult(intent, 1);
				}else if(ISKYC.trim().equals("2")){
					showMessage("Waiting For Admin Approval.");
				}

			} else {
				showMessage(MESSAGE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Runs for any returning activity whatever its code or result, clearing both fields so the
	 * next login starts blank, and makes the password field focusable in touch mode again.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		userIdField.setText("");
		userIdField.requestFocus();
		passwordField.setFocusableInTouchMode(true);
		passwordField.setText("");

	}

	/**
	 * Any view other than the login button and the register link, here the cancel button, finishes
	 * the activity.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_loginbtn) {
			attemptLogin();
		} else if (v.getId() == R.id.login_registerautolink) {
			startActivity(new Intent(this, RegisterSponsorDetails.class));
		} else {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		loginButton = (Button) findViewById(R.id.login_loginbtn);
		userIdField = (EditText) findViewById(R.id.login_userid);
		passwordField = (EditText) findViewById(R.id.login_pwd);
		cancelButton = (Button) findViewById(R.id.login_cancelbtn);
		registerLink = (TextView) findViewById(R.id.login_registerautolink);

		session = new LoginStore(this);
		checkPermissions();

		loginButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		
		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));

		com.google.android.gcm.GCMRegistrar.checkDevice(this);
		com.google.android.gcm.GCMRegistrar.checkManifest(this);
		gcmId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		// An empty registration id means the device is not registered yet, so registration is
		// started here; buildLoginRequest reads the id again at login, so a registration that
		// completes later is still sent.
		if (gcmId.equals("")) {
			com.google.android.gcm.GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}

	}

	/**
	 * Each granted result moves the chain to the next step: camera leads to phone state, phone
	 * state to storage, and storage ends it. A refusal at any step, or an empty result array,
	 * opens showPermissionDialog.
	 */
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_CAMERA) {
			Log.d("zzz", "zzz=onRequestPermissinResult");
			// an interrupted request answers with no results, which counts as not granted
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("zzz", "zzz=permission granted");

				requestPhoneStatePermission();
			} else {
				Log.d("zzz", "zzz=permission not granted");
				showPermissionDialog();
			}
		}
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
			Log.d("zzz", "zzz=onRequestPermissinResult");
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("zzz", "zzz=permission granted");

				requestStoragePermission();
			} else {
				Log.d("zzz", "zzz=permission not granted");
				showPermissionDialog();
			}
		}
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_STORAGE) {
			Log.d("zzz", "zzz=onRequestPermissinResult");
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("zzz", "zzz=permission granted");

			} else {
				Log.d("zzz", "zzz=permission not granted");
				showPermissionDialog();
			}
		}
	}
	
}
