/*
 * First step of a remittance for one beneficiary. It shows the beneficiary's details from the
 * intent, takes an amount, and sends a RemitMoney request with the session credentials and the
 * beneficiary code. NEFT beneficiaries get a Yes/No dialog first, while other bank types submit at
 * once. A SUCCESS response carries the fees and retailer id, which go to RemitMoneyConfirm
 * together with the beneficiary details and amount; any other response shows the server message.
 * The home receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ss.myrechargedmt;

import android.app.AlertDialog;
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

public class RemitMoneyTransfer extends BaseActivity implements View.OnClickListener, ResultListener {
    TextView nameView;
    TextView accountNumberView;
    TextView typeView;
    TextView ifscView;
    TextView bankView;
    TextView branchView;
    EditText amountInput;
    Button submitButton;

    String name;
    String accountNumber;
    String type;
    String ifsc;
    String bank;
    String branch;
    String amount;
    String beneficiaryCode;
    LoginStore session;
    /**
     * Decides the path onClick takes, since "NEFT" asks for confirmation first. It is also
     * forwarded as BANKTYPE, which RemitMoneyConfirm sends as ROUTING.
     */
    String bankType;

    private void submitRequest(JSONObject jsonObject,String action){
        if (NetworkUtils.isNetworkAvailable(this)){
            new ProgressApiTask(RemitMoneyTransfer.this,action,RemitMoneyTransfer.this).execute(jsonObject);
        }else {
            showMessage(AppConstants.noInternetMessage);
        }
    }
    /**
     * Reads the fields loaded in onCreate and writes to the views from initViews, so it must run
     * after both.
     */
    private void showDetails(){
        nameView.setText(" : "+name);
        accountNumberView.setText(" : "+accountNumber);
        typeView.setText(" : "+type);
        ifscView.setText(" : "+ifsc);
        bankView.setText(" : "+bank);
        branchView.setText(" : "+branch);
    }
    private void initViews(){
        setHomeListener();
        nameView=(TextView)findViewById(R.id.remit_money_name);
        typeView=(TextView)findViewById(R.id.remit_money_type);
        accountNumberView=(TextView)findViewById(R.id.remit_money_accno);
        bankView=(TextView)findViewById(R.id.remit_money_bank);
        branchView=(TextView)findViewById(R.id.remit_money_branch);
        ifscView=(TextView)findViewById(R.id.remit_money_ifsc);
        amountInput=(EditText)findViewById(R.id.remit_money_enteramount);
        submitButton=(Button)findViewById(R.id.remit_money_submit);
    }
    private void setHomeListener(){
        ImageButton homeButton=(ImageButton)findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new RemitMoneyTransferMenuListener(this));
    }
    /**
     * amount is read as a whole number. For example, "500" passes, "0" or "-5" show the
     * greater-than-zero message, and blank or all-space input shows Please Enter Amount.
     */
    private boolean validateAmount(){
        boolean isValid = false;
        if(amount.trim().equals("")){
            showMessage("Please Enter Amount");
        }else if(Integer.parseInt(amount) <= 0 ){
            showMessage("Amount must be grater than zero");
        }
        else{
            isValid=true;
        }
        return isValid;
    }
    /**
     * Sends only the beneficiary code and amount with the session credentials. The SUCCESS
     * response supplies the fees and retailer id used on the confirm screen.
     */
    public void submitTransfer(){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("IDNO",session.getIdNo());
            jsonObject.put("PWD",session.getPwd());
            jsonObject.put("CMN",session.getCmnNo());
            jsonObject.put("BENFICODE",beneficiaryCode);
            jsonObject.put("AMOUNT",amount);
            jsonObject.put("REQTHRU","DMTAPP");
            submitRequest(jsonObject,"RemitMoney");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResult(String result, String apitype) {
        // Responses for any other api type are ignored.
        if(apitype.equals("RemitMoney")){
            try {
                JSONObject jsonObject=new JSONObject(result);
                String msg=jsonObject.getString("MSG");
                String message=jsonObject.getString("MESSAGE");
                if(msg.equals("SUCCESS")){
                    // The amount goes under "Amount" and the fees come from this response.
                    // RemitMoneyConfirm parses ACTIVATIONFEE, TRANSFEE and Amount as doubles, so
                    // these must be numeric.
                    Intent successIntent=new Intent(RemitMoneyTransfer.this,RemitMoneyConfirm.class);
                    successIntent.putExtra("NAME",name);
                    successIntent.putExtra("ACCNO",accountNumber);
                    successIntent.putExtra("TYPE",type);
                    successIntent.putExtra("IFSC",ifsc);
                    successIntent.putExtra("BENFICODE",beneficiaryCode);
                    successIntent.putExtra("BANKTYPE",bankType);
                    // getString throws if the SUCCESS response lacks any of these three keys. The
                    // exception is only printed, so no screen opens.
                    successIntent.putExtra("ACTIVATIONFEE",jsonObject.getString("ACTIVATIONFEE"));
                    successIntent.putExtra("TRANSFEE",jsonObject.getString("TRANSFEE"));
                    successIntent.putExtra("RETAILERID",jsonObject.getString("RETAILERID"));
                    successIntent.putExtra("Amount",amount);
                    startActivity(successIntent);
                }else {
                    showMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public void showNeftConfirmDialog(){
        String message="IMPS service is currently down for "+bank+"... Neft will take two days to Credit. Are you sure to continue using NEFT?";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                RemitMoneyTransfer.this);
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so the dialog closes only through Yes or No. Each button gets a listener
        // built with this activity.
        alertDialogBuilder.setCancelable(
                false).setPositiveButton("Yes",
                new RemitMoneyTransferConfirmListener(RemitMoneyTransfer.this)).setNegativeButton("No",
                new RemitMoneyTransferCancelListener(RemitMoneyTransfer.this));
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onClick(View view) {
        // The amount is re-read from the input on every click before it is validated.
        amount=amountInput.getText().toString();
        if(validateAmount()){
            // NEFT transfers need the user's confirmation first
            if(bankType.equals("NEFT")){
                showNeftConfirmDialog();
            }else{
                submitTransfer();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remitmoney_transfer);
        session=new LoginStore(this);
        initViews();
        name=getIntent().getStringExtra("NAME");
        accountNumber=getIntent().getStringExtra("ACCNO");
        type=getIntent().getStringExtra("TYPE");
        ifsc=getIntent().getStringExtra("IFSC");
        bank=getIntent().getStringExtra("BANK");
        branch=getIntent().getStringExtra("BRANCH");
        beneficiaryCode=getIntent().getStringExtra("BENECODE");
        // These keys mirror the extras RemitMoneyBeneficiaryList puts: BENECODE and the lower-case
        // bankType.
        bankType=getIntent().getStringExtra("bankType");
        showDetails();
        submitButton.setOnClickListener(this);
        registerReceiver(homeReceiver,new IntentFilter(AppConstants.homeActionKey));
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
