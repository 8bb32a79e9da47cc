/*
 * Shows the registration details passed from DMTRegistration and, when submit is tapped, sends
 * them with the LoginStore credentials as a DMTRegistration request. onResult reads MSG and
 * MESSAGE from the reply, shows the message and closes this screen in both cases. On SUCCESS it
 * also sets finishDmtRegistration so the form behind it closes on resume. On any other result the
 * user lands back on the form, which still holds the entered values.
 */
package com.ss.myrechargedmt;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DMTRegistrationPreview extends BaseActivity implements View.OnClickListener, ResultListener {
    TextView mobileView;
    TextView firstNameView;
    TextView lastNameView;
    TextView motherMaidenView;
    TextView genderView;
    TextView addressView;
    TextView stateView;
    TextView cityView;
    TextView pincodeView;
    TextView dobView;
    Button submitButton;
    LoginStore session;

    /**
     * Each extra is shown after a " : " separator; a missing extra appears as "null" through
     * string concatenation.
     */
    private void showDetails() {
        mobileView.setText(" : " + getIntent().getStringExtra("MOBILENO"));
        firstNameView.setText(" : " + getIntent().getStringExtra("FNAME"));
        lastNameView.setText(" : " + getIntent().getStringExtra("LNAME"));
        motherMaidenView.setText(" : " + getIntent().getStringExtra("MOTHERSMEDIAN"));
        genderView.setText(" : " + getIntent().getStringExtra("GENDER"));
        addressView.setText(" : " + getIntent().getStringExtra("ADD"));
        cityView.setText(" : " + getIntent().getStringExtra("CITY"));
        stateView.setText(" : " + getIntent().getStringExtra("STATE"));
        pincodeView.setText(" : " + getIntent().getStringExtra("PINCODE"));
        dobView.setText(" : " + getIntent().getStringExtra("DOB"));
    }

    /**
     * actionName is also the name onResult checks; without a network only a message appears and
     * nothing is sent.
     */
    private void postRequest(JSONObject o, String actionName) {
        if (NetworkUtils.isNetworkAvailable(this))
            new ProgressApiTask(this, actionName, this).execute(o);
        else
            showMessage(AppConstants.noInternetMessage);
    }

    private void setupSubmit() {
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        setupHomeButton();
        mobileView = (TextView) findViewById(R.id.dmt_registrationpreview_mobileno);
        firstNameView = (TextView) findViewById(R.id.reg_preview_fname);
        lastNameView = (TextView) findViewById(R.id.reg_preview_lname);
        genderView = (TextView) findViewById(R.id.reg_preview_gender);
        motherMaidenView = (TextView) findViewById(R.id.reg_preview_mothersmname);
        addressView = (TextView) findViewById(R.id.reg_preview_address);
        stateView = (TextView) findViewById(R.id.reg_preview_state);
        cityView = (TextView) findViewById(R.id.reg_preview_city);
        pincodeView = (TextView) findViewById(R.id.reg_preview_pincode);
        dobView = (TextView) findViewById(R.id.reg_preview_dob);
        submitButton = (Button) findViewById(R.id.reg_preview_submit);
    }

    private void setupHomeButton() {
        ImageButton b1 = (ImageButton) findViewById(R.id.homeBtn);
        b1.setOnClickListener(new DMTRegistrationPreviewMenuListener(this));
    }

    @Override
    public void onResult(String result, String callSource) {
        if (callSource.equals("DMTRegistration")) {
            try {
                JSONObject reply = new JSONObject(result);
                String msgResult, msgMessage;
                msgResult = reply.getString("MSG");
                msgMessage = reply.getString("MESSAGE");
                // Exact, case-sensitive match; the flag is set before finish so DMTRegistration
                // sees it when it resumes.
                if (msgResult.equals("SUCCESS")) {
                    showMessage(msgMessage);
                    AppConstants.finishDmtRegistration = true;
                    finish();
                } else {
                    showMessage(msgMessage);
                    // Closing on failure returns to DMTRegistration, whose fields still hold the
                    // entered values, so the user can correct them and resubmit.
                    finish();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button has this listener, so every click sends the request without
        // checking the view id.
        JSONObject request = new JSONObject();
        try {
            request.put("IDNO", session.getIdNo());
            request.put("PWD", session.getPwd());
            request.put("MOBILENO", getIntent().getStringExtra("MOBILENO"));
            request.put("GENDER", getIntent().getStringExtra("GENDER"));
            request.put("FNAME", getIntent().getStringExtra("FNAME"));
            // MNAME is always sent empty and COUNTRY always "INDIA"; the form has no field for
            // either.
            request.put("MNAME", "");
            request.put("LNAME", getIntent().getStringExtra("LNAME"));
            request.put("MOTHERSMEDIAN", getIntent().getStringExtra("MOTHERSMEDIAN"));
            request.put("ADD", getIntent().getStringExtra("ADD"));
            request.put("CITY", getIntent().getStringExtra("CITY"));
            request.put("STATE", getIntent().getStringExtra("STATE"));
            request.put("COUNTRY", "INDIA");
            request.put("PINCODE", getIntent().getStringExtra("PINCODE"));
            // IDPROOF and IDPROOFNO arrive as empty strings from DMTRegistration.
            request.put("IDPROOF", getIntent().getStringExtra("IDPROOF"));
            request.put("IDPROOFNO", getIntent().getStringExtra("IDPROOFNO"));
            request.put("DOB", getIntent().getStringExtra("DOB"));
            request.put("REQTHRU", "DMTAPP");
            postRequest(request, "DMTRegistration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_registrationpreview);
        session = new LoginStore(this);
        initViews();
        showDetails();
        setupSubmit();
        // Unregistered in onDestroy.
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
