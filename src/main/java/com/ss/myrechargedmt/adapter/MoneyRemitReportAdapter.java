/*
 * Lists remittance transactions, one card per TransactionRecord, each with a status button, and
 * handles two server replies. The status button runs RemitStatusListener, which sends a
 * "RemitTranStatus" request. That JSON reply is shown in a non-cancelable alert, and its Ok button
 * runs MoneyRemitReportDialogListener, which sends "MoneyRemitRpt". That second reply is handed
 * unparsed to a new MoneyRemitReport activity. Both requests go through sendRequest, and onResult
 * tells them apart by the tag each was sent with.
 */
package com.ss.myrechargedmt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.myrechargedmt.MoneyRemitReport;
import com.ss.myrechargedmt.R;
import com.ss.myrechargedmt.model.TransactionRecord;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRemitReportAdapter extends BaseAdapter implements ResultListener {

    /**
     * Elements must be TransactionRecord, because getView casts them.
     */
    ArrayList items;
    Context context;
    /**
     * Shared with RemitStatusListener and MoneyRemitReportDialogListener, which read the id and
     * password from it for every request.
     */
    LoginStore credentials;

    public MoneyRemitReportAdapter(Context context, ArrayList items){
        this.items = items;
        this.context = context;
        credentials = new LoginStore(context);
    }

    /**
     * The service string becomes the task tag and is passed back to onResult. Without a network
     * the request is dropped and only a toast is shown.
     */
    void sendRequest(JSONObject jsonObject, String service){
        if (NetworkUtils.isNetworkAvailable(context)){
            new ProgressApiTask(context,service,this).execute(jsonObject);
        }else {
            showToast(AppConstants.noInternetMessage);
        }
    }
    public void showToast(String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("RemitTranStatus")){
            try {
                // The reply must be a JSON object containing both MSG and MESSAGE. getString
                // throws when either key is missing, the catch only prints the stack trace, and no
                // alert appears.
                JSONObject object = new JSONObject(result);
                object.getString("MSG");
                String message = object.getString("MESSAGE");
                // optString yields an empty string when BANKTRANSID is absent, so that key is not
                // required.
                showAlert(object.optString("BANKTRANSID"), message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (tag.equals("MoneyRemitRpt")){
            // Every MoneyRemitRpt reply opens the report screen. Its content is not checked here.
            Intent moneyIntent = new Intent(context,MoneyRemitReport.class);
            moneyIntent.putExtra("Result", result);
            context.startActivity(moneyIntent);
        }
    }

    /**
     * Because the dialog is not cancelable, back presses and outside taps do not close it. The
     * user leaves through Ok, whose listener requests the report.
     */
    public void showAlert(String transId, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new MoneyRemitReportDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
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
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TransactionRecord record = (TransactionRecord) items.get(i);
        MoneyRemitReportHolder holder;
        // A new row is inflated and its views are looked up only once. A recycled row gets its
        // holder back from the tag.
        if (view == null){
            holder = new MoneyRemitReportHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_moneyremitreport,viewGroup,false);
            holder.sno = (TextView) view.findViewById(R.id.sno);
            holder.custMobile = (TextView) view.findViewById(R.id.custMoNo);
            holder.refId = (TextView) view.findViewById(R.id.refid);
            holder.beneficiary = (TextView) view.findViewById(R.id.benificiary);
            holder.accountNo = (TextView) view.findViewById(R.id.acno);
            holder.ifsc = (TextView) view.findViewById(R.id.ifsc);
            holder.amount = (TextView) view.findViewById(R.id.amt);
            holder.charges = (TextView) view.findViewById(R.id.chrge);
            holder.total = (TextView) view.findViewById(R.id.total);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.bankTxnId = (TextView) view.findViewById(R.id.banktransid);
            holder.statusButton = (Button) view.findViewById(R.id.status_btn);
            view.setBackgroundResource(R.drawable.rounded_corners);
            view.setTag(holder);

        }else {
            holder = (MoneyRemitReportHolder) view.getTag();
        }
        // Every field is rebound on each call, so a recycled card shows only the current record.
        holder.sno.setText("SNo. : "+record.getSequenceNo());
        holder.custMobile.setText("Cust Mobile : "+record.getCustomerMobile());
        holder.refId.setText("Reference ID : "+record.getReferenceId());
        holder.beneficiary.setText("Beneficiary : "+record.getBeneficiary());
        holder.accountNo.setText("Account No : "+record.getAccountNo());
        holder.ifsc.setText("IFSC Code : "+record.getIfsc());
        holder.amount.setText("Amount : "+record.getAmount());
        holder.charges.setText("Charges : "+record.getCharges());
        holder.total.setText("Total : "+record.getTotal());
        holder.date.setText("Date : "+record.getDate());
        holder.bankTxnId.setText("Bank TxnID : "+record.getBankTransId());
        // A fresh listener on each bind captures this row's record, so a recycled button asks
        // about the right transaction.
        holder.statusButton.setOnClickListener(new RemitStatusListener(this,record));

        return view;
    }
}
