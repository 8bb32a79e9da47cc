/*
 * Copies the chosen product's name, ID, PV, MRP, category and list position from a broadcast into
 * fields of RegisterSponsorDetails.
 */
package com.ss.myrechargedmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductSelectReceiver extends BroadcastReceiver {
    final RegisterSponsorDetails owner;

    ProductSelectReceiver(RegisterSponsorDetails aRegisterSponsorDetails) {
        owner = aRegisterSponsorDetails;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "POSITION" extra defaults to 0, the first row, and missing string extras leave
        // their fields null.
        Integer pos = intent.getIntExtra("POSITION", 0);
        owner.productName = intent.getStringExtra("PNAME");
        owner.productId = intent.getStringExtra("PID");
        owner.productPv = intent.getStringExtra("PV");
        owner.productMrp = intent.getStringExtra("MRP");
        owner.productCategory = intent.getStringExtra("CATEGORY");
        owner.selectedIndex = pos;
    }
}
