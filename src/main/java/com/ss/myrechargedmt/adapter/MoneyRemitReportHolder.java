/*
 * Holds the views of one money remit report row, its texts and its status button, together with
 * the adapter given at construction.
 */
package com.ss.myrechargedmt.adapter;

import android.widget.Button;
import android.widget.TextView;

class MoneyRemitReportHolder {
    final MoneyRemitReportAdapter adapter;
    MoneyRemitReportHolder(MoneyRemitReportAdapter adapter){
        this.adapter = adapter;
    }
    TextView sno;
    TextView custMobile;
    TextView refId;
    TextView beneficiary;
    TextView accountNo;
    TextView ifsc;
    TextView amount;
    TextView charges;
    TextView total;
    TextView date;
    TextView bankTxnId;
    Button statusButton;
}
