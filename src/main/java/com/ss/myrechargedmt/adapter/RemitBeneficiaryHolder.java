/*
 * Caches the eight TextViews of one RemitBeneficiaryAdapter row, so getView can refill a recycled
 * row without searching its views again.
 */
package com.ss.myrechargedmt.adapter;

import android.widget.TextView;

class RemitBeneficiaryHolder {
    final RemitBeneficiaryAdapter adapter;
    RemitBeneficiaryHolder(RemitBeneficiaryAdapter adapter){
        this.adapter = adapter;
    }
    TextView name;
    TextView type;
    TextView accountNo;
    TextView beneficiaryCode;
    TextView bank;
    TextView branch;
    TextView ifsc;
    TextView otc;
}
