/*
 * Shows a read-only summary of registration form values received as intent extras and submits them
 * as a registration request. onCreate binds the views, copies the extras into labels, and maps the
 * POSITION extra to code "1" for "Left" or "2" for any other value. Tapping register builds a JSON
 * object from the same extras, the position code, the CHECKPIN number and the session's track id,
 * and sends it with method name "MemRegistration" through ProgressApiTask. onResult parses the
 * reply and, when MSG is "SUCCESS", opens RegistrationConfirmation with the raw reply and the form
 * values; otherwise it shows the MESSAGE text.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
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

public class RegistrationPreview extends BaseActivity
        implements View.OnClickListener, ResultListener {

    /**
     * Code sent as POSITION in the request: "1" for "Left", otherwise "2".
     */
    String positionCode;
    LoginStore session;
    TextView sponsorIdText, sponsorNameText, positionText, cardNoText, activationTypeText,
            fullNameText, genderText, maidenNameText, maritalStatusText, addressText,
            mobileNoText, cityText, districtText, stateText, operatorText, circleText, pinCodeText,
            dobText, emailText, businessTypeText, nomineeNameText, nomineeRelationText;
    Button registerButton, backButton;
    /**
     * The unmapped POSITION text, which is forwarded to the confirmation screen for display.
     */
    String positionSide;

    /**
     * The home button's listener receives this activity as its argument.
     */
    private void setupHomeButton() {
        ImageButton homeButton = (ImageButton) this.findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new RegistrationPreviewMenuListener(this));
    }

    /**
     * With no network the request is not sent and only a message is shown. The method name goes to
     * ProgressApiTask, and onResult acts only when requestURL equals "MemRegistration".
     */
    private void submitRegistration(JSONObject data, String methodName) {
        if (NetworkUtils.isNetworkAvailable(RegistrationPreview.this)) {
            new ProgressApiTask(this, methodName, this).execute(data);
        } else {
            showMessage(AppConstants.noInternetMessage);
        }
    }

    /**
     * Every label comes straight from an extra, and a missing extra shows as " : null". The maiden
     * label joins MAIDEN and MNAME with no separator, so "A" and "B" display as " : AB".
     */
    private void showPreviewDetails() {
        sponsorIdText.setText(" : " + getIntent().getStringExtra("SPRIDNO"));
        sponsorNameText.setText(" : " + getIntent().getStringExtra("SPRNAME"));
        cardNoText.setText(" : " + getIntent().getStringExtra("CARDNO"));
        activationTypeText.setText(" : " + getIntent().getStringExtra("KEYNO"));
        positionText.setText(" : " + getIntent().getStringExtra("POSITION"));
        fullNameText.setText(" : " + getIntent().getStringExtra("FULLNAME"));
        maidenNameText.setText(" : " + getIntent().getStringExtra("MAIDEN") + getIntent().getStringExtra("MNAME"));
        maritalStatusText.setText(" : " + getIntent().getStringExtra("MSTATUS"));
        genderText.setText(" : " + getIntent().getStringExtra("GENDER"));
        addressText.setText(" : " + getIntent().getStringExtra("ADD"));
        mobileNoText.setText(" : " + getIntent().getStringExtra("MOBILE"));
        cityText.setText(" : " + getIntent().getStringExtra("CITY"));
        districtText.setText(" : " + getIntent().getStringExtra("DISTRICT"));
        stateText.setText(" : " + getIntent().getStringExtra("STATE"));
        operatorText.setText(" : " + getIntent().getStringExtra("OPERATOR"));
        circleText.setText(" : " + getIntent().getStringExtra("CIRCLE"));
        pinCodeText.setText(" : " + getIntent().getStringExtra("PINCODE"));
        dobText.setText(" : " + getIntent().getStringExtra("DOB"));
        emailText.setText(" : " + getIntent().getStringExtra("EMAIL"));
        businessTypeText.setText(" : " + getIntent().getStringExtra("BUSINESSTYPE"));
        nomineeNameText.setText(" : " + getIntent().getStringExtra("NOMINEENAME"));
        nomineeRelationText.setText(" : " + getIntent().getStringExtra("NOMRELATION"));
    }

    /**
     * Sets up the home button as well, so it must run after setContentView.
     */
    private void bindViews() {
        setupHomeButton();
        sponsorIdText = (TextView) findViewById(R.id.registrationpreview_sponsor_id);
        sponsorNameText = (TextView) findViewById(R.id.registrationpreview_sponsorname);
        positionText = (TextView) findViewById(R.id.registrationpreview_position);
        cardNoText = (TextView) findViewById(R.id.registrationpreview_cardno);
        activationTypeText = (TextView) findViewById(R.id.registrationpreview_activationtype);
        fullNameText = (TextView) findViewById(R.id.registrationpreview_fullname);
        genderText = (TextView) findViewById(R.id.registrationpreview_gender);
        maidenNameText = (TextView) findViewById(R.id.registrationpreview_maidenname);
        maritalStatusText = (TextView) findViewById(R.id.registrationpreview_marilastatus);
        addressText = (TextView) findViewById(R.id.registrationpreview_address);
        mobileNoText = (TextView) findViewById(R.id.registrationpreview_mobileno);
        cityText = (TextView) findViewById(R.id.registrationpreview_city);
        districtText = (TextView) findViewById(R.id.registrationpreview_district);
        stateText = (TextView) findViewById(R.id.registrationpreview_state);
        operatorText = (TextView) findViewById(R.id.registrationpreview_operator);
        circleText = (TextView) findViewById(R.id.registrationpreview_circle);
        pinCodeText = (TextView) findViewById(R.id.registrationpreview_pincode);
        dobText = (TextView) findViewById(R.id.registrationpreview_dob);
        emailText = (TextView) findViewById(R.id.registrationpreview_email);
        businessTypeText = (TextView) findViewById(R.id.registrationpreview_businesstype);
        nomineeNameText = (TextView) findViewById(R.id.registrationpreview_name);
        nomineeRelationText = (TextView) findViewById(R.id.registrationpreview_relation);
        registerButton = (Button) findViewById(R.id.registrationpreview_register);
        backButton = (Button) findViewById(R.id.registrationpreview_back);
    }

    @Override
    public void onResult(String result, String requestURL) {
        // Replies for any other method name are ignored.
        if (requestURL.equals("MemRegistration")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // MSG and MESSAGE must be present; a failure may come without RESULT.
                String message = jsonObject.getString("MESSAGE");
                // optString gives an empty string when RESULT is absent, so a failure reply
                // without it still reaches the status check.
                String resultId = jsonObject.optString("RESULT");
                String status = jsonObject.getString("MSG");
                // Only an exact, case-sensitive "SUCCESS" moves on to the confirmation screen.
                if (status.equals("SUCCESS")) {
                    Intent intent = new Intent(RegistrationPreview.this, RegistrationConfirmation.class);
                    // The confirmation screen reads its ids from the JSON in the "result" extra
                    // rather than from this USERID extra.
                    intent.putExtra("USERID", resultId);
                    intent.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
                    intent.putExtra("result", result);
                    intent.putExtra("SPRNAME", getIntent().getStringExtra("SPRNAME"));
                    intent.putExtra("SPRIDNO", getIntent().getStringExtra("SPRIDNO"));
                    // Sends the side text rather than positionCode, so the confirmation screen
                    // displays the same word the user saw.
                    intent.putExtra("POSITION", positionSide);
                    intent.putExtra("FULLNAME", getIntent().getStringExtra("FULLNAME"));
                    // Built the same way as the preview label, so both screens show the same
                    // combined maiden text.
                    intent.putExtra("MAIDENNAME", getIntent().getStringExtra("MAIDEN") + getIntent().getStringExtra("MNAME"));
                    intent.putExtra("ADD", getIntent().getStringExtra("ADD"));
                    intent.putExtra("LANDMARK", getIntent().getStringExtra("LANDMARK"));
                    intent.putExtra("CITY", getIntent().getStringExtra("CITY"));
                    intent.putExtra("DISTRICT", getIntent().getStringExtra("DISTRICT"));
                    intent.putExtra("STATE", getIntent().getStringExtra("STATE"));
                    intent.putExtra("PV", getIntent().getStringExtra("PV"));
                    intent.putExtra("EMAIL", getIntent().getStringExtra("EMAIL"));
                    intent.putExtra("BUSINESSTYPE", getIntent().getStringExtra("BUSINESSTYPE"));
                    intent.putExtra("MOBILE", getIntent().getStringExtra("MOBILE"));
                    // This preview is not finished, so it stays on the back stack beneath the
                    // confirmation screen.
                    startActivity(intent);
                } else {
                    showMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.registrationpreview_register) {
            // Request body for MemRegistration. Keys mirror the incoming extras, except POSITION,
            // CHECKPIN and TRACKID.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SPRNAME", getIntent().getStringExtra("SPRNAME"));
                jsonObject.put("SPRIDNO", getIntent().getStringExtra("SPRIDNO"));
                jsonObject.put("CARDNO", getIntent().getStringExtra("CARDNO"));
                jsonObject.put("KEYNO", getIntent().getStringExtra("KEYNO"));
                // Sends the numeric code rather than the side text.
                jsonObject.put("POSITION", positionCode);
                jsonObject.put("FULLNAME", getIntent().getStringExtra("FULLNAME"));
                jsonObject.put("MAIDEN", getIntent().getStringExtra("MAIDEN"));
                jsonObject.put("MNAME", getIntent().getStringExtra("MNAME"));
                jsonObject.put("MSTATUS", getIntent().getStringExtra("MSTATUS"));
                jsonObject.put("GENDER", getIntent().getStringExtra("GENDER"));
                jsonObject.put("ADD", getIntent().getStringExtra("ADD"));
                jsonObject.put("LANDMARK", getIntent().getStringExtra("LANDMARK"));
                jsonObject.put("CITY", getIntent().getStringExtra("CITY"));
                jsonObject.put("DISTRICT", getIntent().getStringExtra("DISTRICT"));
                jsonObject.put("STATE", getIntent().getStringExtra("STATE"));
                jsonObject.put("OPERATOR", getIntent().getStringExtra("OPERATOR"));
                jsonObject.put("CIRCLE", getIntent().getStringExtra("CIRCLE"));
                jsonObject.put("PINCODE", getIntent().getStringExtra("PINCODE"));
                jsonObject.put("DOB", getIntent().getStringExtra("DOB"));
                jsonObject.put("EMAIL", getIntent().getStringExtra("EMAIL"));
                jsonObject.put("BUSINESSTYPE", getIntent().getStringExtra("BUSINESSTYPE"));
                jsonObject.put("MOBILE", getIntent().getStringExtra("MOBILE"));
                jsonObject.put("NOMINEENAME", getIntent().getStringExtra("NOMINEENAME"));
                jsonObject.put("NOMRELATION", getIntent().getStringExtra("NOMRELATION"));
                jsonObject.put("NOMINEENAME", getIntent().getStringExtra("NOMINEENAME"));
                jsonObject.put("PRODID", getIntent().getStringExtra("PRODID"));
                // getIntExtra falls back to 0 when CHECKPIN was not passed.
                jsonObject.put("CHECKPIN", getIntent().getIntExtra("CHECKPIN", 0));
                // Track id from the session; the confirmation screen hands this id to clearTrackId
                // once it opens.
                jsonObject.put("TRACKID", session.getTrackId());
                submitRegistration(jsonObject, "MemRegistration");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.registrationpreview_back) {
            // Closes the preview without sending a request.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registartionpreview);
        session = new LoginStore(this);
        bindViews();
        showPreviewDetails();
        // POSITION must be supplied, because equals is called on it just below.
        positionSide = getIntent().getStringExtra("POSITION");
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Only an exact "Left" yields "1". Any other value, including "Right" or "left", yields
        // "2".
        if (positionSide.equals("Left")) {
            positionCode = "1";
        } else {
            positionCode = "2";
        }
        // Receiver stays registered until onDestroy unregisters it.
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(homeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
