/*
 * Lists past remittance records, one card per RemitRecord, each with a proceed button. Pressing
 * the button runs BeneficiaryReportClickListener, which posts a beneficiary report request for
 * that record's mobile number and copies the record's fields into this adapter's fields.
 * ProgressApiTask then calls onResult with the tag "BenificiaryRpt". A non-empty JSON array opens
 * ReInitialiseTXnSpinner with the raw response plus those saved fields, and an empty array shows a
 * toast instead. The shared fields therefore always describe the last record whose button was
 * pressed.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.myrechargedmt.R;
import com.ss.myrechargedmt.ReInitialiseTXnSpinner;
import com.ss.myrechargedmt.model.RemitRecord;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryReportAdapter extends BaseAdapter implements ResultListener {
    /**
     * Raw list whose elements getView casts to RemitRecord, so an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    ArrayList items;
    Context context;
    /**
     * Read by BeneficiaryReportClickListener for the IDNO and PWD request fields.
     */
    LoginStore credentials;
    /**
     * This field and the ones below are written by BeneficiaryReportClickListener from the clicked
     * record and read back in onResult as intent extras. A second click before the reply arrives
     * overwrites them.
     */
    String mobile;
    String beneficiaryName;
    String accountNo;
    String ifsc;
    String total;
    String amount;
    String charge;
    String date;
    String transId;
    String mid;

    public BeneficiaryReportAdapter(Context context, ArrayList items){
        this.items = items;
        this.context = context;
        credentials = new LoginStore(context);
    }

    /**
     * The type string becomes the task tag and comes back as the tag argument of onResult, which
     * is how replies are routed. With no network no task is created, so only the toast appears.
     */
    void sendRequest(JSONObject jsonObject, String type) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            new ProgressApiTask(context, type, this).execute(jsonObject);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public void showToast(String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(String result, String tag) {
        // Replies carrying any other tag are ignored.
        if (tag.equals("BenificiaryRpt")){
            try {
                // The response must parse as a JSON array. Otherwise the JSONException is only
                // printed and the user sees nothing.
                JSONArray array = new JSONArray(result);
                if (array.length() > 0){
                    Intent reInitialseIntent = new Intent(context, ReInitialiseTXnSpinner.class);
                    // The whole response string is forwarded unparsed as the Result extra, next to
                    // the fields saved from the clicked record.
                    reInitialseIntent.putExtra("Result", result);
                    reInitialseIntent.putExtra("MOBILE",mobile);
                    reInitialseIntent.putExtra("BENEFICIARYNAME",beneficiaryName);
                    reInitialseIntent.putExtra("ACCNO",accountNo);
                    reInitialseIntent.putExtra("IFSC",ifsc);
                    reInitialseIntent.putExtra("TOTAL",total);
                    reInitialseIntent.putExtra("AMT",amount);
                    reInitialseIntent.putExtra("CHARGE",charge);
                    reInitialseIntent.putExtra("DATE",date);
                    reInitialseIntent.putExtra("TRANSID",transId);
                    reInitialseIntent.putExtra("MID",mid);
                    context.startActivity(reInitialseIntent);
                }else {
                    showToast("No Beneficiaries Available. Add Benificiary's by using Add Benificiary button.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than records.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RemitRecord record = (RemitRecord) items.get(i);
        BeneficiaryReportHolder holder;

        // Only a new row inflates the layout and looks up its child views. A recycled row reuses
        // the holder stored in its tag.
        if (view == null){
            holder = new BeneficiaryReportHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_reinitialisetxn,viewGroup,false);
            holder.sno = (TextView) view.findViewById(R.id.reinitialisetxn_sno);
            holder.mobileNo = (TextView) view.findViewById(R.id.reinitialisetxn_mobileno);
            holder.beneficiary = (TextView) view.findViewById(R.id.reinitialisetxn_beneficiary);
            holder.accountNo = (TextView) view.findViewById(R.id.reinitialisetxn_accno);
            holder.ifsc = (TextView) view.findViewById(R.id.reinitialisetxn_ifsc);
            holder.amount = (TextView) view.findViewById(R.id.reinitialisetxn_amount);
            holder.charges = (TextView) view.findViewById(R.id.reinitialisetxn_charges);
            holder.total = (TextView) view.findViewById(R.id.reinitialisetxn_total);
            holder.date = (TextView) view.findViewById(R.id.reinitialisetxn_date);
            holder.referenceId = (TextView) view.findViewById(R.id.reinitialisetxn_txnno);
            holder.proceedButton = (Button)view.findViewById(R.id.reinitialisetxn_proceed);
            view.setBackgroundResource(R.drawable.rounded_corners);
            view.setTag(holder);
        }else {
            holder = (BeneficiaryReportHolder) view.getTag();
        }
        // Every field is rewritten on each call, because a recycled view still shows the text of
        // the row it last displayed.
        holder.sno.setText("SNO : "+record.getSno());
        holder.mobileNo.setText("Mobile NO : "+record.getMobileNo());
        holder.beneficiary.setText("Beneficiary : "+record.getBeneficiaryName());
        holder.accountNo.setText("ACC NO : "+record.getAccountNo());
        holder.amount.setText("Amount  : "+record.getAmount());
        holder.charges.setText("Charges : "+record.getCharges());
        holder.ifsc.setText("IFSC Code: "+record.getIfsc());
        holder.total.setText("Total : "+record.getTotal());
        holder.date.setText("Date : "+record.getDate());
        holder.referenceId.setText("Reference ID : "+record.getTransId());

        // A new listener on each bind ties the button to this row's record. Otherwise a recycled
        // view would act on the record it showed before.
        holder.proceedButton.setOnClickListener(new BeneficiaryReportClickListener(this, record));

        return view;
    }
}
