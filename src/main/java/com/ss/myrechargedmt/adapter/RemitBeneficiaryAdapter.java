/*
 * Read-only list adapter that shows one card per TransferRecord: name, type, account number,
 * beneficiary code, bank, branch, IFSC and OTC, each with a label in front. A new row is inflated
 * from the remit-money layout once, and its TextViews are cached in a RemitBeneficiaryHolder kept
 * as the view's tag. Every getView call refills the eight fields from the record at that position.
 * The adapter itself handles no clicks and no network requests.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.myrechargedmt.R;
import com.ss.myrechargedmt.model.TransferRecord;

import java.util.ArrayList;

public class RemitBeneficiaryAdapter extends BaseAdapter {
    /**
     * getView casts every element to TransferRecord, so the list must hold only that type.
     */
    ArrayList items;
    Context context;
    public RemitBeneficiaryAdapter(Context context, ArrayList items){
        this.items = items;
        this.context = context;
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransferRecord record = (TransferRecord) items.get(i);
        RemitBeneficiaryHolder holder;
        // Inflation and view lookup run only for a row that is not being reused. A reused row
        // supplies its holder through the tag.
        if (view == null){
            holder = new RemitBeneficiaryHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_remitmoneybeneficiarylist,viewGroup,false);
            holder.name = (TextView) view.findViewById(R.id.remitmoney_rpt_name);
            holder.type = (TextView) view.findViewById(R.id.remitmoney_rpt_type);
            holder.accountNo = (TextView) view.findViewById(R.id.remitmoney_rpt_acno);
            holder.bank = (TextView) view.findViewById(R.id.remitmoney_rpt_bank);
            holder.beneficiaryCode = (TextView) view.findViewById(R.id.remitmoney_rpt_benecode);
            holder.branch = (TextView) view.findViewById(R.id.remitmoney_rpt_branch);
            holder.ifsc = (TextView) view.findViewById(R.id.remitmoney_rpt_ifsc);
            holder.otc = (TextView) view.findViewById(R.id.remitmoney_rpt_otc);
            view.setBackgroundResource(R.drawable.rounded_corners);
            view.setTag(holder);

        }else {
            holder = (RemitBeneficiaryHolder) view.getTag();
        }
        // All eight fields are written on every bind, because a recycled row still carries the
        // text of the last record it showed.
        holder.name.setText("Name : "+record.getName());
        holder.type.setText("Type : "+record.getType());
        holder.accountNo.setText("ACC NO : "+record.getAccountNo());
        holder.beneficiaryCode.setText("Benef Code : "+record.getBeneficiaryCode());
        holder.bank.setText("Bank : "+record.getBank());
        holder.branch.setText("Branch : "+record.getBranch());
        holder.ifsc.setText("IFSC Code: "+record.getIfsc());
        holder.otc.setText("OTC : "+record.getOtc());

        return view;
    }
}
