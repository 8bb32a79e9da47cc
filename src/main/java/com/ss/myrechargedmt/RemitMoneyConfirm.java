/*
 * Second step of a remittance. It shows the beneficiary, amount and fees passed from
 * RemitMoneyTransfer, totals them, and on submit sends a ConfirmRemitMoney request with the user's
 * narration and transaction password. onCreate copies the extras into fields and computes the
 * total before the views are filled. onClick validates the input and builds the request, and
 * onResult shows the server's message; on SUCCESS it also broadcasts homeActionKey with
 * selectedMenu set to remitMoneyAction. The home receiver is registered in onCreate and
 * unregistered in onDestroy.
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

public class RemitMoneyConfirm extends BaseActivity implements View.OnClickListener, ResultListener {

    TextView nameView;
    TextView accountNumberView;
    TextView typeView;
    TextView ifscView;
    TextView transferAmountView;
    TextView totalView;
    TextView transferFeeView;
    TextView activationFeeView;
    EditText passwordInput;
    EditText narrationInput;
    Button submitButton;
    String transferAmount;
    String transferFee;
    String activationFee;
    /**
     * Sum of the activation fee, the transfer fee and the amount, computed once in onCreate.
     */
    Double totalAmount=0.00;
    String narration;
    String retailerId;
    String transactionPassword;
    String routingType;
    LoginStore session;

    /**
     * The beneficiary lines come straight from the intent, while the fees and total come from
     * fields that onCreate sets, so this must run after those assignments.
     */
    private void showDetails(){
        nameView.setText(" : "+getIntent().getStringExtra("NAME"));
        typeView.setText(" : "+getIntent().getStringExtra("TYPE"));
        accountNumberView.setText(" : "+getIntent().getStringExtra("ACCNO"));
        ifscView.setText(" : "+getIntent().getStringExtra("IFSC"));
        transferFeeView.setText(" : "+transferFee);
        activationFeeView.setText(" : "+activationFee);
        transferAmountView.setText(" : "+transferAmount);
        // Concatenating a Double prints Java's default form, so a total of 1010 shows as 1010.0
        // rather than 1010.00.
        totalView.setText(" : "+totalAmount);
    }

    private void submitRequest(JSONObject jsonObject,String action){
        // Without a network, only noInternetMessage is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(this)){
            // This activity is passed as the ResultListener, and onResult matches on the same
            // action string given here.
            new ProgressApiTask(RemitMoneyConfirm.this,action,RemitMoneyConfirm.this).execute(jsonObject);
        }else {
            showMessage(AppConstants.noInternetMessage);
        }
    }
    private void initViews(){
        setHomeListener();
        nameView=(TextView)findViewById(R.id.remit_money_confirm_name);
        typeView=(TextView)findViewById(R.id.remit_money_confirm_type);
        accountNumberView=(TextView)findViewById(R.id.remit_money_confirm_accno);
        ifscView=(TextView)findViewById(R.id.remit_money_confirm_ifsc);
        totalView=(TextView)findViewById(R.id.remit_money_comfirm_totalamount);
        transferAmountView=(TextView)findViewById(R.id.remit_money_comfirm_transamount);
        transferFeeView=(TextView)findViewById(R.id.remit_money_comfirm_transfee);
        activationFeeView=(TextView)findViewById(R.id.remit_money_comfirm_activationfee);
        passwordInput=(EditText)findViewById(R.id.remit_money_confirm_transactionpassword);
        narrationInput=(EditText)findViewById(R.id.remit_money_confirm_narration);
        submitButton=(Button)findViewById(R.id.remit_money_confirm_submit);
    }
    private void setHomeListener(){
        ImageButton homeButton=(ImageButton)findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new RemitMoneyConfirmMenuListener(this));
    }
    /**
     * Checks the narration first, then the password, so only the first problem is shown.
     * Whitespace-only input counts as empty; for example "  " fails the narration check.
     */
    private boolean validateInput(){
        boolean isValid = false;
        if(narration.trim().equals("")){
            showMessage("Please Enter Narration");
        }else if(transactionPassword.trim().equals("")){
            showMessage("Please Enter Correct Transaction Password");
        }
        else{
            isValid=true;
        }
        return isValid;
    }
    @Override
    public void onResult(String result, String apitype) {
        // Responses for any other api type are ignored.
        if(apitype.equals("ConfirmRemitMoney")){
            try {
                JSONObject jsonObject=new JSONObject(result);
                String msg=jsonObject.getString("MSG");
                String message=jsonObject.getString("MESSAGE");
                // MSG must equal SUCCESS exactly; any other value only shows MESSAGE. If the
                // response lacks MSG or MESSAGE, a JSONException is thrown and nothing is shown.
                if(msg.equals("SUCCESS")){
                    showMessage(message);
                    // Uses the same action as the home buttons, but sets selectedMenu to
                    // remitMoneyAction rather than homeAction.
                    Intent refreshIntent=new Intent();
                    refreshIntent.setAction(AppConstants.homeActionKey);
                    refreshIntent.putExtra("selectedMenu",AppConstants.remitMoneyAction);
                    sendBroadcast(refreshIntent);
                }else {
                    showMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields are refreshed from the inputs on every click before validateInput reads
        // them.
        narration=narrationInput.getText().toString();
        transactionPassword=passwordInput.getText().toString();
        if(validateInput()){
            JSONObject jsonObject=new JSONObject();
            try {
                // Session credentials are sent with the request. The fee and retailer id echo the
                // RemitMoney response forwarded by the previous screen, and ROUTING is the
                // BANKTYPE extra.
                jsonObject.put("IDNO",session.getIdNo());
                jsonObject.put("PWD",session.getPwd());
                jsonObject.put("CMN",session.getCmnNo());
                jsonObject.put("ACCNO",getIntent().getStringExtra("ACCNO"));
                jsonObject.put("IFSC",getIntent().getStringExtra("IFSC"));
                jsonObject.put("AMOUNT",transferAmount);
                // BENFICODE is the key RemitMoneyTransfer uses when it starts this screen.
                jsonObject.put("BENFICODE",getIntent().getStringExtra("BENFICODE"));
                jsonObject.put("ROUTING",routingType);
                jsonObject.put("BNAME",getIntent().getStringExtra("NAME"));
                jsonObject.put("RETAILERID",retailerId);
                jsonObject.put("TRANSFEE",transferFee);
                jsonObject.put("TRANSPWD",transactionPassword);
                jsonObject.put("NARRATION",narration);
                jsonObject.put("REQTHRU","DMTAPP");
                submitRequest(jsonObject,"ConfirmRemitMoney");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remitmoney_confirm);
        session=new LoginStore(this);
        transferAmount=getIntent().getStringExtra("Amount");
        activationFee=getIntent().getStringExtra("ACTIVATIONFEE");
        transferFee=getIntent().getStringExtra("TRANSFEE");
        retailerId=getIntent().getStringExtra("RETAILERID");
        routingType=getIntent().getStringExtra("BANKTYPE");
        // All three extras must be numeric strings. For example, an activation fee of 0, a fee of
        // 10 and an amount of 1000 give 1010.0. This runs before initViews and showDetails, which
        // display the total.
        totalAmount=Double.parseDouble(activationFee)+Double.parseDouble(transferFee)+Double.parseDouble(transferAmount);
        initViews();
        showDetails();
        submitButton.setOnClickListener(this);
        registerReceiver(homeReceiver,new IntentFilter(AppConstants.homeActionKey));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(homeReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
