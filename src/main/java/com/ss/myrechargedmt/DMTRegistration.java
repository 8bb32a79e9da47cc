/*
 * Collects a new customer's details, checks them, and hands them to DMTRegistrationPreview as
 * intent extras; the registration itself is not sent from here. The state list arrives as a string
 * list extra. Each state selection posts a StateToCity request, and onResult fills the city
 * spinner from the CNAME values in the reply. The date of birth comes from a picker dialog that
 * opens 18 years before today, and validateForm requires an age of at least 18. When the preview
 * reports success through the shared finishDmtRegistration flag, this screen closes on resume.
 */
package com.ss.myrechargedmt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.DatePickerListener;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMTRegistration extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResultListener {
    EditText mobileField;
    EditText firstNameField;
    EditText lastNameField;
    EditText motherMaidenField;
    EditText addressField;
    EditText pincodeField;
    EditText dobField;
    ImageButton datePickerButton;
    Spinner genderSpinner;
    Spinner stateSpinner;
    Spinner citySpinner;
    Button submitButton;
    /**
     * Created in onCreateDialog and given dobField, into which it writes the picked date.
     */
    DatePickerListener dobListener;
    /**
     * Refreshed from the gender spinner on every selection event from any of the three spinners,
     * and read when submit builds the preview intent.
     */
    String gender;
    /**
     * State names from the "statesResult" extra, shown as the state spinner's items in the order
     * given.
     */
    ArrayList states;
    LoginStore session;

    private void initViews() {
        setupHomeButton();
        mobileField = (EditText) findViewById(R.id.mobile_no);
        firstNameField = (EditText) findViewById(R.id.fname);
        lastNameField = (EditText) findViewById(R.id.lname);
        motherMaidenField = (EditText) findViewById(R.id.mothersmedian);
        addressField = (EditText) findViewById(R.id.address);
        pincodeField = (EditText) findViewById(R.id.pincode);
        dobField = (EditText) findViewById(R.id.dobirth);
        datePickerButton = (ImageButton) findViewById(R.id.image_datepicker);
        genderSpinner = (Spinner) findViewById(R.id.gender);
        stateSpinner = (Spinner) findViewById(R.id.stateSP);
        citySpinner = (Spinner) findViewById(R.id.city);
        submitButton = (Button) findViewById(R.id.dmt_submit);
    }

    private void postRequest(JSONObject o, String actionName) {
        if (NetworkUtils.isNetworkAvailable(this))
            new ProgressApiTask(this, actionName, this).execute(o);
        else
            showMessage(AppConstants.noInternetMessage);
    }

    /**
     * Parses the text as MM/dd/yyyy and compares it with the current moment moved back 18 years.
     * The parsed date falls at midnight, so a birth date exactly 18 years before today is before
     * the cutoff, which keeps the current time of day, and counts as adult. Text that does not
     * parse, such as an empty field, prints the stack trace and returns false.
     */
    public static boolean isAdult(String date) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date birthdate = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -18);
            if (birthdate.before(c.getTime())) {
                return true;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void setupHomeButton() {
        ImageButton b1 = (ImageButton) findViewById(R.id.homeBtn);
        b1.setOnClickListener(new DMTRegistrationMenuListener(this));
    }

    private void setupListeners() {
        genderSpinner.setOnItemSelectedListener(this);
        stateSpinner.setOnItemSelectedListener(this);
        citySpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        datePickerButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows at most one message.
     */
    private boolean validateForm() {
        boolean flag = true;
        if (!(isAdult(dobField.getText().toString()))) {
            showMessage("Date Of Birth must be greater than or equal to 18 years from current date.");
            flag = false;
        } else if (mobileField.getText().toString().equals("")) {
            showMessage("Please Enter Mobile Number");
            flag = false;
        } else if (mobileField.getText().length() <= 9) {
            showMessage("Invalid  Mobile Number");
            flag = false;
        } else if (firstNameField.getText().toString().trim().equals("")) {
            showMessage("Please Enter First Name");
            flag = false;
        } else if (lastNameField.getText().toString().trim().equals("")) {
            showMessage("Please Enter last Name");
            flag = false;
        } else if (motherMaidenField.getText().toString().trim().equals("")) {
            showMessage("Please Enter Mother's Maiden Name");
            flag = false;
        } else if (addressField.getText().toString().trim().equals("")) {
            showMessage("Please Enter Address");
            flag = false;
        } else if (pincodeField.getText().toString().trim().equals("")) {
            showMessage("Please Enter Pincode");
            flag = false;
        } else if (pincodeField.getText().toString().length() <= 5) {
            showMessage("Invalid  Pincode");
            flag = false;
        } else if (dobField.getText().toString().trim().equals("")) {
            showMessage("Please Select Date Of Birth");
            flag = false;
        } else if (citySpinner.getSelectedItem() == null) {
            // the city list is empty when the lookup for the state failed
            showMessage("Please Select City");
            flag = false;
        }
        return flag;
    }

    @Override
    public void onResult(String result, String callSource) {
        if (callSource.equals("StateToCity")) {
            // A fresh list for each reply, so cities from a previously chosen state are dropped.
            ArrayList cities = new ArrayList();
            JSONArray resultsArray = null;
            try {
                resultsArray = new JSONArray(result);
                for (int i = 0; i < resultsArray.length(); i++) {
                    JSONObject city = resultsArray.getJSONObject(i);
                    cities.add(city.getString("CNAME"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The adapter is set even when parsing failed, leaving the city spinner with whatever
            // was read before the failure, possibly nothing; validateForm then rejects a null
            // selection.
            ArrayAdapter<String> SpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cities);
            SpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(SpinnerArrayAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_datepicker:
                // Id 1 is the only id for which onCreateDialog builds a dialog; the platform
                // creates it once and shows the same instance on later taps.
                showDialog(1);
                break;
            case R.id.dmt_submit:
                if (validateForm()) {
                    Intent i = new Intent(this, DMTRegistrationPreview.class);
                    i.putExtra("MOBILENO", mobileField.getText().toString());
                    i.putExtra("GENDER", gender);
                    i.putExtra("FNAME", firstNameField.getText().toString());
                    i.putExtra("LNAME", lastNameField.getText().toString());
                    i.putExtra("MOTHERSMEDIAN", motherMaidenField.getText().toString());
                    i.putExtra("ADD", addressField.getText().toString());
                    // validateForm has already rejected a null city selection, so
                    // getSelectedItem() returns an item on this line.
                    i.putExtra("CITY", citySpinner.getSelectedItem().toString());
                    i.putExtra("STATE", stateSpinner.getSelectedItem().toString());
                    // COUNTRY, IDPROOF and IDPROOFNO are fixed values here; the preview forwards
                    // the last two to the server as received.
                    i.putExtra("COUNTRY", "INDIA");
                    i.putExtra("PINCODE", pincodeField.getText().toString());
                    i.putExtra("IDPROOF", "");
                    i.putExtra("IDPROOFNO", "");
                    i.putExtra("DOB", dobField.getText().toString());
                    startActivity(i);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_registration);
        session = new LoginStore(this);
        initViews();
        setupListeners();
        states = getIntent().getStringArrayListExtra("statesResult");
        ArrayAdapter<String> SpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, states);
        SpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(SpinnerArrayAdapter);
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker opens on the date 18 years before today, which is the latest birth date
        // isAdult accepts.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = null;
        switch (id) {
            case 1:
                dobListener = new DatePickerListener(dobField);
                dialog = new DatePickerDialog(this, dobListener, year, month, day);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        gender = genderSpinner.getSelectedItem().toString();
        String state = (String) stateSpinner.getSelectedItem();
        switch (adapterView.getId()) {
            // Only a state selection triggers a network call; gender and city selections fall
            // through without one.
            case R.id.stateSP:
                try {
                    JSONObject request = new JSONObject();
                    request.put("STATE", state);
                    request.put("REQTHRU", "DMTAPP");
                    postRequest(request, "StateToCity");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by DMTRegistrationPreview after a successful registration; cleared before finishing
        // so that a registration screen opened later is not closed at once.
        if (AppConstants.finishDmtRegistration) {
            AppConstants.finishDmtRegistration = false;
            finish();
        }
    }
}
