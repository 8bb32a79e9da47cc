/*
 * Handles a tap on a radio button in the select-type list: it records that row as selected,
 * redraws the list and broadcasts the chosen product's details.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.model.PinDetails;

class PinClickListener implements View.OnClickListener {
    final SelectTypeAdapter adapter;
    PinClickListener(SelectTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getView tags each radio button with its row
        int position = (Integer) view.getTag();
        // This is set before the redraw, so the rebuilt rows see the new choice; tapping the third
        // row sets 2.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        PinDetails pinDetails = (PinDetails) adapter.items.get(position);
        // Receivers registered for this action get the row's position and its product fields, each
        // as an extra under these keys.
        Intent intent = new Intent("my.action.string");
        intent.putExtra("POSITION", position);
        intent.putExtra("PNAME", pinDetails.getProductName());
        intent.putExtra("PID", pinDetails.getProductId());
        intent.putExtra("PV", pinDetails.getPv());
        intent.putExtra("MRP", pinDetails.getMrp());
        intent.putExtra("CATEGORY", pinDetails.getCategory());
        adapter.context.sendBroadcast(intent);
    }
}
