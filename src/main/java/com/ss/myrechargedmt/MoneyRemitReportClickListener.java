/*
 * Sends a broadcast through the MoneyRemitReport activity on any click. The broadcast has action
 * homeActionKey and its selectedMenu extra is set to homeAction, for receivers listening on that
 * action.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class MoneyRemitReportClickListener implements View.OnClickListener {
    final MoneyRemitReport report;

    MoneyRemitReportClickListener(final MoneyRemitReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.homeActionKey);
        intent.putExtra("selectedMenu", AppConstants.homeAction);
        report.sendBroadcast(intent);
    }
}
