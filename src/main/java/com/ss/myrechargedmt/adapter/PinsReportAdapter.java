/*
 * Feeds a list of pin report records to a list view. The count is the list size, a row's id is its
 * position, and each row is the platform's one-line text view filled with four labelled lines.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.myrechargedmt.model.PinReportItem;

import java.util.ArrayList;

public class PinsReportAdapter extends BaseAdapter {
    /**
     * This is a raw list, and getView casts every element to PinReportItem.
     */
    ArrayList items;
    Context context;
    public PinsReportAdapter(Context context, ArrayList items){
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
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PinReportItem record = (PinReportItem) items.get(i);
        // No row layout of its own: the platform's one-line row shows the pin's values
        if (view == null){
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,viewGroup,false);
        }
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // For example, sno 3 and pv "50" give four lines that start with "SNo. : 3" and end with
        // "PV : 50"; a recycled row only has its text replaced.
        text.setText("SNo. : "+record.getSno()+"\nCard No : "+record.getCardNo()+"\nKey No : "+record.getKeyNo()+"\nPV : "+record.getPv());

        return view;
    }
}
