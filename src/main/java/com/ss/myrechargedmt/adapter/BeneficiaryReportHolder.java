/*
 * Holds the views of one beneficiary report row, its texts and its proceed button, together with
 * the adapter given at construction.
 */
package com.ss.myrechargedmt.adapter;

import android.widget.Button;
import android.widget.TextView;

class BeneficiaryReportHolder {
    final BeneficiaryReportAdapter adapter;
    BeneficiaryReportHolder(BeneficiaryReportAdapter adapter){
        this.adapter = adapter;
    }
    TextView sno;
    TextView mobileNo;
    TextView beneficiary;
    TextView accountNo;
    TextView ifsc;
    TextView amount;
    TextView charges;
    TextView total;
    TextView date;
    TextView referenceId;
    Button proceedButton;
}
