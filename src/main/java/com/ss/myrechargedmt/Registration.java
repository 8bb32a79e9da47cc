/*
 * Collects a new member's personal, address, contact and nominee details, then hands them to
 * RegistrationPreview. onCreate reads sponsor, card and product values from the launching intent
 * and shows them. It also parses the RESULT JSON into the state, operator, circle and occupation
 * spinner lists, each headed by a "Select ..." placeholder. Tapping preview runs validateForm,
 * then resolvePosition, then requires the terms box before openPreview forwards every value. The
 * placement radios feed selectedSideId, and the date of birth comes from a date dialog built
 * around dobEdit.
 */
package com.ss.myrechargedmt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.DatePickerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Read-only views filled by showSponsorDetails from the intent extras, each value prefixed
	 * with ": ".
	 */
	TextView sponsorIdView, sponsorNameView, cardNoView, activationTypeView,
			fullNameView, mobileView;

	RadioButton leftRadio, rightRadio;

	Spinner maidenNameSpinner, maritalStatusSpinner, genderSpinner,
			stateSpinner, businessTypeSpinner, relationSpinner,
			operatorSpinner, circleSpinner;

	EditText maidenNameEdit, addressEdit, landmarkEdit, cityEdit,
			districtEdit, pincodeEdit, dobEdit, nomineeNameEdit, emailEdit;

	ImageView dobImage;

	String sponsorId, sponsorName, productName, pv, productId,
			fullName, mobile, position, cardNo, keyNo, mrp;

	/**
	 * selectedSideId holds the view id of the checked placement radio and starts as R.id.left in
	 * onCreate. checkPinFlag is 1 when the e-wallet box is checked and 0 otherwise, and is
	 * forwarded as CHECKPIN.
	 */
	int selectedSideId, checkPinFlag;

	String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	JSONObject responseJson;
	/**
	 * Raw lists that back the four server-driven spinners. Index 0 is always the placeholder added
	 * in onCreate, which validateForm compares against.
	 */
	ArrayList states, operators, circles, businessTypes;

	CheckBox termsCheckBox, eWalletCheckBox;

	DatePickerListener dobPickerListener;

	Button previewButton;

	TextView termsText;

	// True when the MM/dd/yyyy date lies more than 18 years before today
	public static boolean isAdult(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		try {
			Date mDate = sdf.parse(date);
			Calendar lDate = Calendar.getInstance();
			// The cutoff keeps the current time of day, while the parsed birth date is midnight.
			// On the 18th birthday itself, midnight is already before the cutoff, so the check
			// passes.
			lDate.add(Calendar.YEAR, -18);
			if (mDate.before(lDate.getTime()))
				return true;
		} catch (ParseException e) {
			// Text that does not parse falls through to false, so validateForm reports it as the
			// under-age error.
			e.printStackTrace();
		}
		return false;
	}

	private void showSponsorDetails() {

		// String concatenation turns a missing extra into ": null" rather than failing.
		sponsorIdView.setText(": " + sponsorId);
		sponsorNameView.setText(": " + sponsorName);
		cardNoView.setText(": " + cardNo);
		// For example, productName "Gold" and pv "100" display as ": Gold 100PV".
		activationTypeView.setText(": " + productName + " " + pv + "PV");
		fullNameView.setText(": " + fullName);
		mobileView.setText(": " + mobile);

	}

	/**
	 * Must run before showSponsorDetails and openPreview, which both read these fields. The
	 * confirmed mobile arrives as CONFIRMMOBILE and is forwarded as MOBILE.
	 */
	private void readIntentExtras() {

		sponsorName = getIntent().getStringExtra("SPRNAME");
		sponsorId = getIntent().getStringExtra("SPRIDNO");
		cardNo = getIntent().getStringExtra("CARDNO");
		keyNo = getIntent().getStringExtra("KEYNO");
		fullName = getIntent().getStringExtra("FULLNAME");
		mobile = getIntent().getStringExtra("CONFIRMMOBILE");
		productName = getIntent().getStringExtra("PNAME");
		productId = getIntent().getStringExtra("PID");
		pv = getIntent().getStringExtra("PV");
		mrp = getIntent().getStringExtra("MRP");

	}

	private void setupHomeButton() {
		ImageButton homeBtn = (ImageButton) this.findViewById(R.id.homeBtn);

		View.OnClickListener clickListener = new RegistrationMenuListener(this);
		homeBtn.setOnClickListener(clickListener);
	}

	/**
	 * Must run after onCreate has filled the lists. The placeholder at position 0 then becomes
	 * each spinner's initial selection.
	 */
	private void setupSpinnerAdapters() {

		ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, states);
		statesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(statesAdapter);

		ArrayAdapter<String> operatorsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, operators);
		operatorsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		operatorSpinner.setAdapter(operatorsAdapter);

		ArrayAdapter<String> circlesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, circles);
		circlesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		circleSpinner.setAdapter(circlesAdapter);

		ArrayAdapter<String> businessTypesAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, businessTypes);
		businessTypesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(businessTypesAdapter);

	}

	/**
	 * Must run after setContentView, since every lookup resolves against the inflated
	 * activity_activationoptions layout.
	 */
	private void bindViews() {

		// top panel
		setupHomeButton();

		sponsorIdView = (TextView) findViewById(R.id.activationoptions_sponsor_id);
		sponsorNameView = (TextView) findViewById(R.id.activationoptions_sponsorname);
		cardNoView = (TextView) findViewById(R.id.activationoptions_cardno);
		activationTypeView = (TextView) findViewById(R.id.activationoptions_activationtype);

		leftRadio = (RadioButton) findViewById(R.id.left);
		rightRadio = (RadioButton) findViewById(R.id.right);

		fullNameView = (TextView) findViewById(R.id.activationoptions_fullname);

		mobileView = (TextView) findViewById(R.id.activationoptions_mobileno);

		maidenNameSpinner = (Spinner) findViewById(R.id.activationoptions_maidennamespinner);
		maidenNameEdit = (EditText) findViewById(R.id.activationoptions_maidenname);

		maritalStatusSpinner = (Spinner) findViewById(R.id.activationoptions_marialstatus);

		addressEdit = (EditText) findViewById(R.id.activationoptions_address);
		landmarkEdit = (EditText) findViewById(R.id.activationoptions_landmark);

		genderSpinner = (Spinner) findViewById(R.id.activationoptions_gender);
		cityEdit = (EditText) findViewById(R.id.activationoptions_city);
		districtEdit = (EditText) findViewById(R.id.activationoptions_district);
		stateSpinner = (Spinner) findViewById(R.id.activationoptions_state);
		operatorSpinner = (Spinner) findViewById(R.id.activationoptions_operator);
		circleSpinner = (Spinner) findViewById(R.id.activationoptions_circle);

		pincodeEdit = (EditText) findViewById(R.id.activationoptions_pincode);
		dobEdit = (EditText) findViewById(R.id.activationoptions_edit_dob);
		dobImage = (ImageView) findViewById(R.id.activationoptions_dob_image);
		emailEdit = (EditText) findViewById(R.id.activationoptions_email);

		businessTypeSpinner = (Spinner) findViewById(R.id.activationoptions_businesstype);

		nomineeNameEdit = (EditText) findViewById(R.id.activationoptions_name);
		relationSpinner = (Spinner) findViewById(R.id.activationoptions_relation);

		termsCheckBox = (CheckBox) findViewById(R.id.activationoptions_conditions);
		termsText = (TextView) findViewById(R.id.activationoptions_agreetermsandconditions);

		eWalletCheckBox = (CheckBox) findViewById(R.id.activationoptions_ewalletconditions);

		previewButton = (Button) findViewById(R.id.activationoptions_preview);

	}

	private void resolvePosition() {

		// Any id other than R.id.left yields "Right".
		if (selectedSideId == R.id.left) {
			position = "Left";
		} else {
			position = "Right";
		}

	}

	/**
	 * Spinner choices are forwarded as their displayed text, not their positions. Most keys match
	 * those readIntentExtras read, so the preview receives the same naming.
	 */
	private void openPreview() {
		Intent openUI = new Intent(this, RegistrationPreview.class);

		openUI.putExtra("SPRNAME", sponsorName);
		openUI.putExtra("SPRIDNO", sponsorId);
		openUI.putExtra("CARDNO", cardNo);

		openUI.putExtra("KEYNO", keyNo);
		openUI.putExtra("POSITION", position);

		openUI.putExtra("FULLNAME", fullName);
		openUI.putExtra("MAIDEN", maidenNameSpinner
				.getSelectedItem().toString());
		openUI.putExtra("MNAME", maidenNameEdit.getText()
				.toString());

		openUI.putExtra("MSTATUS", maritalStatusSpinner
				.getSelectedItem().toString());
		openUI.putExtra("GENDER", genderSpinner
				.getSelectedItem().toString());

		openUI.putExtra("ADD", addressEdit.getText()
				.toString());
		openUI.putExtra("LANDMARK", landmarkEdit.getText()
				.toString());

		openUI.putExtra("CITY", cityEdit.getText().toString());
		openUI.putExtra("DISTRICT", districtEdit.getText()
				.toString());

		openUI.putExtra("STATE", stateSpinner.getSelectedItem()
				.toString());
		openUI.putExtra("OPERATOR", operatorSpinner
				.getSelectedItem().toString());
		openUI.putExtra("CIRCLE", circleSpinner.getSelectedItem()
				.toString());
		openUI.putExtra("PINCODE", pincodeEdit.getText()
				.toString());

		openUI.putExtra("DOB", dobEdit.getText().toString());
		openUI.putExtra("EMAIL", emailEdit.getText().toString());
		openUI.putExtra("BUSINESSTYPE", businessTypeSpinner
				.getSelectedItem().toString());

		openUI.putExtra("MOBILE", mobile);

		openUI.putExtra("NOMINEENAME", nomineeNameEdit.getText()
				.toString());
		openUI.putExtra("NOMRELATION", relationSpinner
				.getSelectedItem().toString());

		openUI.putExtra("NOMINEENAME", nomineeNameEdit.getText()
				.toString());

		// CATEGORY and PV are copied straight from the incoming intent rather than from the stored
		// fields.
		openUI.putExtra("CATEGORY",
				getIntent().getStringExtra("CATEGORY"));
		openUI.putExtra("PV",
				getIntent().getStringExtra("PV"));

		openUI.putExtra("PRODID", productId);
		openUI.putExtra("CHECKPIN", checkPinFlag);

		startActivity(openUI);

	}

	/**
	 * Checks run in on-screen order, and the first failure shows its message and leaves flag
	 * false, so the user sees one error per tap. Only the typed maiden name is checked here, not
	 * its spinner.
	 */
	private boolean validateForm() {
		boolean flag = false;
		if (maidenNameEdit.getText().toString().equals("")) {
			showError("Please Enter Maiden Name");
		} else if (maritalStatusSpinner.getSelectedItem().toString()
				.equals("Select Marital Status")) {
			showError("Please Marital Status");
		} else if (addressEdit.getText().toString().equals("")) {
			showError("Please Enter Address");
		} else if (genderSpinner.getSelectedItem().toString()
				.equals("Select Gender")) {
			showError("Please Select Gender");
		} else if (landmarkEdit.getText().toString().equals("")) {
			showError("Please Enter Land Mark");
		} else if (cityEdit.getText().toString().equals("")) {
			showError("Please Enter City");
		} else if (districtEdit.getText().toString().equals("")) {
			showError("Please Enter District");
		} else if (stateSpinner.getSelectedItem().toString()
				.equals("Select State")) {
			showError("Please Select State");
		} else if (operatorSpinner.getSelectedItem().toString()
				.equals("Select Operator")) {
			showError("Please Select Operator");
		} else if (circleSpinner.getSelectedItem().toString()
				.equals("Select Circle")) {
			showError("Please Select Circle");
		} else if (pincodeEdit.getText().toString().equals("")) {
			showError("Please Enter Pincode");
		} else if (pincodeEdit.getText().toString().length() != 6) {
			showError("Pincode Length Must be 6 Numbers");
		} else if (dobEdit.getText().toString().equals("")) {
			showError("Please Select Date Of Birth");
		} else if (!isAdult(dobEdit.getText().toString())) {
			showError("Date Of Birth must be greater than or equal to 18 years from current date.");
		}
		else if (validateEmail()) {
			if (businessTypeSpinner.getSelectedItem().toString()
					.equals("Select Occupation")) {
				showError("Please Select Occupation");
			} else if (nomineeNameEdit.getText().toString().equals("")) {
				showError("Please Enter Nominee Name");
			} else if (relationSpinner.getSelectedItem().toString()
					.equals("Select Relation")) {
				showError("Please Select Relation");
			}

			else
				flag = true;
		}
		return flag;
	}

	public Boolean validateEmail() {
		boolean validemail = true;
		// Email is optional: an empty field is accepted without matching the pattern.
		if (!emailEdit.getText().toString().equals("")) {
			if (!emailEdit.getText().toString().matches(emailPattern)) {
				showError("Please Enter Correct Email Id");
				validemail = false;
			}
		}

		return validemail;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecking is ignored. A check records the side and clears the other radio by hand, so
		// at most one side stays selected.
		if (isChecked) {
			if (buttonView.getId() == R.id.left) {
				selectedSideId = R.id.left;
				rightRadio.setChecked(false);
			}
			if (buttonView.getId() == R.id.right) {
				selectedSideId = R.id.right;
				leftRadio.setChecked(false);
			}
		}

	}

	@Override
	public void onClick(View arg) {

		switch (arg.getId()) {
		case R.id.activationoptions_dob_image:
			// Id 1 matches the only case in onCreateDialog. Managed dialogs are created once and
			// then reused by the activity.
			showDialog(1);
			break;

		case R.id.activationoptions_agreetermsandconditions:
			Intent openUI = new Intent(this, TermsandConditions.class);
			startActivity(openUI);
			break;
		case R.id.activationoptions_preview:
			// Position is resolved only after validation passes. The terms box gates the preview,
			// while the e-wallet box only sets the flag sent along.
			if (validateForm()) {
				resolvePosition();

				if (termsCheckBox.isChecked()) {
					if (eWalletCheckBox.isChecked()) {
						checkPinFlag = 1;
						openPreview();
					} else {
						checkPinFlag = 0;
						openPreview();
					}
				} else {
					showError("Please Check Terms and Conditions");
				}

			}
			break;

		default:
			break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activationoptions);

		// JSON string whose BUSINESSTYPES, STATES, OPERATORS and CIRCLES arrays supply the spinner
		// entries.
		String result = getIntent().getStringExtra("RESULT");

		bindViews();

		readIntentExtras();

		showSponsorDetails();

		previewButton.setOnClickListener(this);
		leftRadio.setOnCheckedChangeListener(this);
		rightRadio.setOnCheckedChangeListener(this);
		termsText.setOnClickListener(this);
		dobImage.setOnClickListener(this);

		// Left is the default side until a radio reports a check.
		selectedSideId = R.id.left;

		states = new ArrayList();
		operators = new ArrayList();
		circles = new ArrayList();
		businessTypes = new ArrayList();
		// Placeholders go in first so they sit at position 0 and equal the strings validateForm
		// rejects.
		states.add("Select State");
		operators.add("Select Operator");
		circles.add("Select Circle");
		businessTypes.add("Select Occupation");

		// A single try covers all four arrays, so a missing key or bad entry stops parsing there.
		// For example, without "OPERATORS", the operator and circle spinners keep only their
		// placeholders.
		try {
			responseJson = new JSONObject(result);

			JSONArray businessTypesArray = responseJson
					.getJSONArray("BUSINESSTYPES");

			for (int i = 0; i < businessTypesArray.length(); i++) {

				JSONObject businessType = businessTypesArray.getJSONObject(i);
				businessTypes.add(businessType
						.getString("BUSINESSTYPE"));

			}

			JSONArray statesArray = responseJson
					.getJSONArray("STATES");

			for (int i = 0; i < statesArray.length(); i++) {

				JSONObject stateType = statesArray.getJSONObject(i);
				states.add(stateType.getString("NAME"));

			}

			JSONArray operatorsArray = responseJson
					.getJSONArray("OPERATORS");

			for (int i = 0; i < operatorsArray.length(); i++) {

				JSONObject operatorType = operatorsArray.getJSONObject(i);
				operators.add(operatorType.getString("NAME"));

			}

			JSONArray circlesArray = responseJson
					.getJSONArray("CIRCLES");

			for (int i = 0; i < circlesArray.length(); i++) {

				JSONObject circleType = circlesArray.getJSONObject(i);
				circles.add(circleType.getString("NAME"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The adapters are attached only after the lists are complete. homeReceiver is registered
		// here and released in onDestroy.
		setupSpinnerAdapters();
		registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on today's month and day 18 years back, the most recent birth date that
		// passes isAdult. Because the dialog is cached, this start date is fixed when the dialog
		// is first created.
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = null;

		switch (id) {
		case 1:
			dobPickerListener = new DatePickerListener(dobEdit);
			dialog = new DatePickerDialog(this, dobPickerListener, year - 18,
					month, day);

			break;
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call at the end of onCreate, so the receiver lives
		// exactly as long as the activity.
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
