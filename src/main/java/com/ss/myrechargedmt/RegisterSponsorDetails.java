/*
 * An Android screen that collects a sponsor ID, card number and key number, lets the user pick a
 * product, and forwards everything to NewJoiningPersonDetails. Every server call goes through
 * sendRequest, which passes a method name to ProgressApiTask; the reply returns to onResult, which
 * branches on that same name. The "show pins" button runs CheckSpID, then the pin dialog, then
 * GetPins, then ShowPins for a result, and onActivityResult copies the chosen card and key back
 * into the inputs. A successful "SprCardChk" reply fills the shared products list, and the
 * select-type button sends ValidateKey before moving to the next screen.
 */
package com.ss.myrechargedmt;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.SelectTypeAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;
import com.ss.myrechargedmt.model.PinDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSponsorDetails extends BaseActivity implements
		View.OnClickListener, ResultListener {

	EditText sponsorIdEdit;
	EditText cardNoEdit;
	/**
	 * Created in the field initializer, before onCreate runs, and attached to the key number field
	 * in onCreate.
	 */
	private final TextWatcher keyNoWatcher = new SponsorCardCheckWatcher(this);
	EditText keyNoEdit;
	Button selectTypeButton;
	Button showPinsButton;
	/**
	 * Holds PinDetails objects and is shared by parseProducts, the list adapter and onResult; the
	 * adapter wraps this same list, so clearing it also empties what the list view shows.
	 */
	ArrayList products;
	ListView productListView;
	LoginStore trackIdHelper;
	IntentFilter filter;
	/**
	 * Only the value 0 is acted on in onClick, where it picks the first parsed product.
	 */
	int selectedIndex;
	BroadcastReceiver receiver;
	String responseJson;
	SelectTypeAdapter productAdapter;
	EditText dialogUserIdEdit;
	EditText dialogPasswordEdit;
	EditText dialogTransactionPasswordEdit;
	/**
	 * Set to "BUTTON" before a sponsor check started from the button; the CheckSpID reply opens
	 * the pin dialog only when it holds that value.
	 */
	String sponsorCheckSource;
	/**
	 * Product fields captured in onClick and later sent as extras when ValidateKey succeeds.
	 */
	String productName;
	String productPv;
	String productId;
	String productMrp;
	String productCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor_details);
		// Stores the track ID from a successful SprCardChk reply, which ValidateKey sends back as
		// TRACKID.
		trackIdHelper = new LoginStore(this);
		initViews();
		selectTypeButton.setOnClickListener(this);
		showPinsButton.setOnClickListener(this);
		products = new ArrayList();

		keyNoEdit.addTextChangedListener(keyNoWatcher);
		sponsorIdEdit.setOnFocusChangeListener(new SponsorFocusListener(this));
		cardNoEdit.addTextChangedListener(new SponsorIdWatcher(this));
		// The receivers are registered once, here.
		filter = new IntentFilter("my.action.string");
		// homeReceiver is not declared here, so it comes from BaseActivity.
		receiver = new ProductSelectReceiver(this);
		registerReceiver(receiver, filter);
		registerReceiver(homeReceiver, new IntentFilter(
				AppConstants.homeActionKey));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the product receiver registered in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.activity_selecttypelistview_button) {
			if (validateSponsorFields()) {
				// For any other index the product fields keep whatever values they were last
				// given.
				if (selectedIndex == 0) {
					PinDetails product = (PinDetails) products.get(0);
					productName = product.getProductName();
					productPv = product.getPv();
					productId = product.getProductId();
					productMrp = product.getMrp();
					productCategory = product.getCategory();
				}
				// The ValidateKey payload pairs the three inputs with the stored track ID.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("SPRIDNO", sponsorIdEdit.getText()
							.toString());
					jsonObject.put("CARDNO", cardNoEdit.getText().toString());
					jsonObject
							.put("KEYNO", keyNoEdit.getText().toString());
					jsonObject.put("TRACKID", trackIdHelper.getTrackId());
					sendRequest(jsonObject, "ValidateKey");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (view.getId() == R.id.sponsordetails_showpins) {
			// The else-if condition is the negation of the first test, so any non-empty sponsor ID
			// reaches checkSponsorId.
			if (sponsorIdEdit.getText().toString().equals("")) {
				sponsorIdEdit.setError("Please Enter Sponsor ID");
			} else if (!sponsorIdEdit.getText().toString().equals("")) {
				sponsorCheckSource = "BUTTON";
				cardNoEdit.setError(null);
				checkSponsorId();
			}
		}

	}

	/**
	 * Sends only the sponsor ID; the reply is handled by the CheckSpID branch of onResult.
	 */
	final void checkSponsorId() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SPRIDNO", sponsorIdEdit.getText().toString());
			sendRequest(jsonObject, "CheckSpID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the raw reply and parses it into the shared products list, which then backs a new
	 * adapter.
	 */
	private void showProducts(String json) {
		productListView.setVisibility(View.VISIBLE);
		selectTypeButton.setVisibility(View.VISIBLE);
		responseJson = json;
		productAdapter = new SelectTypeAdapter(this,
				parseProducts(json));
		productListView.setAdapter(productAdapter);
	}

	/**
	 * Builds the GetPins payload from the dialog fields set in showPinsDialog, so it must run
	 * after that dialog has been shown.
	 */
	final void requestPins(String idno, String password,
			String transactionPassword) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject
					.put("IDNO", dialogUserIdEdit.getText().toString());
			jsonObject.put("PASSWORD", dialogPasswordEdit.getText()
					.toString());
			jsonObject.put("TRANPASSWORD",
					dialogTransactionPasswordEdit.getText().toString());
			sendRequest(jsonObject, "GetPins");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ProgressApiTask gets the method name and this listener, so onResult receives the same
	 * string. When offline, only a message is shown, nothing is sent and onResult is never called.
	 */
	void sendRequest(JSONObject jsonObject, String method) {
		if (NetworkUtils.isNetworkAvailable(RegisterSponsorDetails.this)) {
			ProgressApiTask httpTask = new ProgressApiTask(
					RegisterSponsorDetails.this, method, this);
			httpTask.execute(jsonObject);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	/**
	 * Appends to the shared products list instead of building a new one, and positions start at 1,
	 * so three entries get positions 1, 2 and 3. A missing key stops the loop, but the entries
	 * added before it stay and the list is still returned.
	 */
	private ArrayList parseProducts(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("PRDINFO");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);
				PinDetails product = new PinDetails();
				product.setPosition(i + 1);
				product.setProductName(jsonObj.getString("PNAME"));
				product.setProductId(jsonObj.getString("PID"));
				product.setMrp(jsonObj.getString("MRP"));
				product.setPv(jsonObj.getString("PV"));
				product.setCategory(jsonObj.getString("CATEGORY"));
				product.setSelected(false);
				product.setDescription(jsonObj.getString("DESC"));
				product.setImagePath(jsonObj.getString("IMGPATH"));
				products.add(product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return products;
	}

	private void initViews() {
		initHomeButton();
		sponsorIdEdit = (EditText) findViewById(R.id.sponsordetails_sponsorid);
		cardNoEdit = (EditText) findViewById(R.id.sponsordetails_cardno);
		keyNoEdit = (EditText) findViewById(R.id.sponsordetails_keyno);
		productListView = (ListView) findViewById(R.id.activity_selecttypelistview);
		showPinsButton = (Button) findViewById(R.id.sponsordetails_showpins);
		selectTypeButton = (Button) findViewById(R.id.activity_selecttypelistview_button);
	}

	private void initHomeButton() {
		ImageButton homeButton = (ImageButton) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(new RegisterSponsorDetailsMenuListener(this));

	}

	/**
	 * The dialog's input fields are stored on the activity so validatePinFields and requestPins
	 * can read them. The user ID starts as a copy of the sponsor ID.
	 */
	private void showPinsDialog() {
		Dialog pinPopup = new Dialog(RegisterSponsorDetails.this,
				android.R.style.Theme_Translucent);
		pinPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pinPopup.setCancelable(true);
		pinPopup.setContentView(R.layout.activity_showpins);
		pinPopup.show();
		dialogUserIdEdit = (EditText) pinPopup
				.findViewById(R.id.sponsordetails_userid);
		dialogUserIdEdit.setText(sponsorIdEdit.getText().toString());
		dialogPasswordEdit = (EditText) pinPopup
				.findViewById(R.id.sponsordetails_password);
		dialogTransactionPasswordEdit = (EditText) pinPopup
				.findViewById(R.id.sponsordetails_transactionpassword);
		Button submitButton = (Button) pinPopup
				.findViewById(R.id.sponsordetails_dialogsubmit);
		submitButton.setOnClickListener(new RegisterSponsorConfirmListener(this, pinPopup));
	}

	/**
	 * Checks the fields in order and reports only the first empty one.
	 */
	final boolean validatePinFields() {
		boolean validate = false;
		if (dialogUserIdEdit.getText().toString().equals("")) {
			showMessage("Please Enter User ID");
		} else if (dialogPasswordEdit.getText().toString().equals("")) {
			showMessage("Please Enter Password");
		} else if (dialogTransactionPasswordEdit.getText().toString()
				.equals("")) {
			showMessage("Please Enter Transaction Password");
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * Same pattern as validatePinFields: the first empty input produces the only message shown.
	 */
	private boolean validateSponsorFields() {
		boolean validate = false;
		if (sponsorIdEdit.getText().toString().equals("")) {
			showMessage("Please Enter Spronsor ID");
		} else if (cardNoEdit.getText().toString().equals("")) {
			showMessage("Please Enter Card No");
		} else if (keyNoEdit.getText().toString().equals("")) {
			showMessage("Please Enter Key No");
		} else {
			validate = true;
		}
		return validate;
	}

	@Override
	public void onResult(String result, String method) {
		// The keyboard is hidden before every reply, whichever method it belongs to.
		hideKeyboard();
		if (method.equals("SprCardChk")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String msg = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				String trackId = jsonObject.optString("TRACKID");
				if (msg.equals("SUCCESS")) {
					trackIdHelper.setTrackId(trackId);
					// Products are shown only while the list is empty, so a repeated success does
					// not append the same entries a second time.
					if (products.size() == 0) {
						products.clear();
						showProducts(result);
					}
				} else if (msg.equals("FAILED")) {
					// On failure with products on screen, the shared list is emptied, a new
					// adapter is set over it and the select button is hidden.
					if (products.size() != 0) {
						products.clear();
						productAdapter = new SelectTypeAdapter(
								this, products);
						productAdapter.notifyDataSetChanged();
						productListView.setAdapter(productAdapter);
						selectTypeButton.setVisibility(View.GONE);
						showMessage(message);
					} else {
						products.clear();
						showMessage(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (method.equals("ValidateKey")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String msg = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				String sprName = jsonObject.optString("RESULT");
				// The next screen receives the sponsor name from RESULT, the captured product
				// fields and the current text of the three inputs.
				if (msg.equals("SUCCESS")) {
					Intent newIntent = new Intent(RegisterSponsorDetails.this,
							NewJoiningPersonDetails.class);
					newIntent.putExtra("SPRNAME", sprName);
					newIntent.putExtra("PNAME", productName);
					newIntent.putExtra("PID", productId);
					newIntent.putExtra("PV", productPv);
					newIntent.putExtra("MRP", productMrp);
					newIntent.putExtra("SPRIDNO", sponsorIdEdit
							.getText().toString());
					newIntent.putExtra("CARDNO", cardNoEdit.getText()
							.toString());
					newIntent.putExtra("KEYNO", keyNoEdit.getText()
							.toString());
					newIntent.putExtra("CATEGORY", productCategory);
					startActivity(newIntent);
				} else {
					// Clears the shared list the adapter shows and hides the select button, so a
					// new product list is needed before trying again.
					selectTypeButton.setVisibility(View.GONE);
					products.clear();
					showMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (method.equals("CheckSpID")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String msg = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					// A successful check opens the pin dialog only for a button-started check; a
					// failed check puts the server message on the sponsor field.
					if (sponsorCheckSource.equals("BUTTON")) {
						cardNoEdit.setError(null);
						showPinsDialog();
					}
				} else {
					sponsorIdEdit.setError(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (method.equals("GetPins")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String msg = jsonObject.getString("MSG");
				String message = jsonObject.getString("MESSAGE");
				if (msg.equals("SUCCESS")) {
					JSONArray array = jsonObject.getJSONArray("KEYS");
					// An empty KEYS array gives "No Records Found"; otherwise the whole reply goes
					// to ShowPins with request code 1.
					if (array.length() > 0) {
						Intent intent = new Intent(RegisterSponsorDetails.this,
								ShowPins.class);
						intent.putExtra("RESULT", result);
						startActivityForResult(intent, 1);
					} else {
						showMessage("No Records Found");
					}
				} else {
					showMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The test is on resultCode, not requestCode. Calling setText on the card and key fields
		// also fires the TextWatchers attached in onCreate.
		if (resultCode == 1) {
			if (data != null) {
				cardNoEdit.setError(null);
				keyNoEdit.setError(null);
				Bundle bundle = data.getExtras();
				String cardNo = bundle.getString("CARDNO");
				String keyNo = bundle.getString("KEYNO");
				cardNoEdit.setText(cardNo);
				keyNoEdit.setText(keyNo);
			}
		}
	}

	private void hideKeyboard() {
		// Uses the window token of the view that currently has focus to dismiss the soft keyboard.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(), 0);
	}

}
