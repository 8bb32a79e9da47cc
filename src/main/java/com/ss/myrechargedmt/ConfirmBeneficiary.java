/*
 * Shows a beneficiary's name, account number, account type and IFSC from the launching intent, and
 * lets the user confirm that beneficiary with a one-time code or ask for the code again. Both
 * buttons build a JSON request from the LoginStore credentials and the intent extras and send it
 * through postRequest, and onResult tells the two replies apart by the call name. A successful
 * resend stores the returned reference in otcRefId, which the next confirm sends. A successful
 * confirm sets a shared flag so that the beneficiary list closes as well, then finishes this
 * screen.
 */
package com.ss.myrechargedmt;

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

public class ConfirmBeneficiary extends BaseActivity implements View.OnClickListener, ResultListener {
    TextView nameView;
    TextView accNoView;
    TextView accTypeView;
    TextView ifscView;
    EditText otpField;
    Button confirmButton;
    Button resendButton;
    /**
     * Holds the code text read when confirm is tapped; validateOtp reads this field, so it must be
     * assigned before validation runs.
     */
    String otp;
    LoginStore session;
    /**
     * Starts as "0" and is replaced only by the OTCREFID of a successful resend response. A confirm
     * sent before any resend therefore carries "0".
     */
    String otcRefId = "0";

    /**
     * Each value gets a leading " :" separator; a missing extra shows as " :null" because string
     * concatenation turns null into "null".
     */
    private void fillDetails() {
        nameView.setText(" :" + getIntent().getStringExtra("NAME"));
        accNoView.setText(" :" + getIntent().getStringExtra("ACCNO"));
        accTypeView.setText(" :" + getIntent().getStringExtra("CTYPE"));
        ifscView.setText(" :" + getIntent().getStringExtra("CIFSC"));
    }

    /**
     * The endpoint name is also the string onResult matches as callSource; with no network only a
     * message is shown and nothing is sent.
     */
    private void postRequest(JSONObject object, String endpoint) {
        if (NetworkUtils.isNetworkAvailable(this))
            new ProgressApiTask(this, endpoint, this).execute(object);
        else
            showMessage(AppConstants.noInternetMessage);
    }

    private void initViews() {
        setupHomeButton();
        nameView = (TextView) findViewById(R.id.confirm_beneficiary_name);
        accTypeView = (TextView) findViewById(R.id.confirm_beneficiary_acctype);
        accNoView = (TextView) findViewById(R.id.confirm_beneficiary_accno);
        ifscView = (TextView) findViewById(R.id.confirm_beneficiary_ifsccode);
        otpField = (EditText) findViewById(R.id.enter_otc);
        confirmButton = (Button) findViewById(R.id.confrm_bene_confirm_otc);
        resendButton = (Button) findViewById(R.id.confrm_bene_resend_otc);
    }

    private void setupHomeButton() {
        ImageButton b1 = (ImageButton) findViewById(R.id.homeBtn);
        b1.setOnClickListener(new ConfirmBeneficiaryMenuListener(this));
    }

    private void setClickListeners() {
        confirmButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    /**
     * Trims before comparing, so a code made only of spaces is rejected with the same message as
     * an empty one.
     */
    private boolean validateOtp() {
        boolean flag = true;
        if (otp.trim().equals("")) {
            flag = false;
            showMessage("Please Enter OTC");
        }
        return flag;
    }

    @Override
    public void onResult(String result, String callSource) {
        // A reply without MSG or MESSAGE makes getString throw JSONException, which is only
        // printed, so the user sees no message.
        if (callSource.equals("ConfirmBenResendOTC")) {
            try {
                JSONObject reply = new JSONObject(result);
                String msgResult, msgMessage;
                msgResult = reply.getString("MSG");
                msgMessage = reply.getString("MESSAGE");

                // The comparison is exact and case-sensitive; any other MSG value only shows the
                // server's message and leaves otcRefId unchanged.
                if (msgResult.equals("SUCCESS")) {
                    // The screen stays for the resent code, which goes with this new reference.
                    otcRefId = reply.getString("OTCREFID");
                    showMessage(msgMessage);
                } else {
                    showMessage(msgMessage);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        } else if (callSource.equals("ConfirmBenificiary")) {
            try {
                JSONObject reply = new JSONObject(result);
                String msgResult, msgMessage;
                msgResult = reply.getString("MSG");
                msgMessage = reply.getString("MESSAGE");
                if (msgResult.equals("SUCCESS")) {
                    // Set before finishing so that ConfirmationBeneficiaryList, resuming under
                    // this screen, sees the flag in its onResume, clears it and closes too.
                    AppConstants.finishConfirmationBeneficiaryList = true;
                    finish();
                    showMessage(msgMessage);
                } else {
                    showMessage(msgMessage);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.confrm_bene_confirm_otc:
                    // Copied into the field before validateOtp, which checks otp rather than the
                    // EditText.
                    otp = otpField.getText().toString();
                    if (validateOtp()) {
                        JSONObject request = new JSONObject();
                        request.put("IDNO", session.getIdNo());
                        request.put("PWD", session.getPwd());
                        request.put("CMN", session.getCmnNo());
                        // Account number and type come from the same extras that fillDetails
                        // displays, so the request matches what the user sees.
                        request.put("BACNO", getIntent().getStringExtra("ACCNO"));
                        request.put("BACTYPE", getIntent().getStringExtra("CTYPE"));
                        // Carries "0" until a resend succeeds, then the reference from that reply.
                        request.put("OTCREFID", otcRefId);
                        request.put("OTP", otp);
                        request.put("TYPE", "ADD");
                        request.put("REQTHRU", "DMTAPP");
                        postRequest(request, "ConfirmBenificiary");
                    }
                    break;
                case R.id.confrm_bene_resend_otc:
                    JSONObject resendRequest = new JSONObject();
                    resendRequest.put("IDNO", session.getIdNo());
                    resendRequest.put("PWD", session.getPwd());
                    resendRequest.put("CMN", session.getCmnNo());
                    // The resend request sends "0" as its reference whatever otcRefId currently
                    // holds.
                    resendRequest.put("OTCREFID", "0");
                    resendRequest.put("BENFIACNO", getIntent().getStringExtra("ACCNO"));
                    resendRequest.put("REQTHRU", "DMTAPP");
                    postRequest(resendRequest, "ConfirmBenResendOTC");
                    break;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmationbeneficiary_otc);
        // Created before the listeners are attached, since both button paths read credentials from
        // it.
        session = new LoginStore(this);
        initViews();
        fillDetails();
        setClickListeners();
        // Listens for the broadcast named by AppConstants.homeActionKey until the screen is destroyed.
        registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(homeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
