package com.ss.myrechargedmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the product picked elsewhere so the sponsor screen can use it.
 */
class ProductSelectReceiver extends BroadcastReceiver {
    final RegisterSponsorDetails owner;

    ProductSelectReceiver(RegisterSponsorDetails aRegisterSponsorDetails) {
        owner = aRegisterSponsorDetails;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // Falls back to 0 when POSITION is missing. Missing string extras become null.
        Integer pos = arg1.getIntExtra("POSITION", 0);
        owner.productName = arg1.getStringExtra("PNAME");
        owner.productId = arg1.getStringExtra("PID");
        owner.productPv = arg1.getStringExtra("PV");
        owner.productMrp = arg1.getStringExtra("MRP");
        owner.productCategory = arg1.getStringExtra("CATEGORY");
        owner.selectedIndex = pos;
    }
}
