/*
 * Opens a seeded member's remit report and finds one row by its reference ID. It checks every
 * labelled column of that row, then taps the row's status button and waits for the progress dialog
 * to give way to the answer. Pressing OK must open a new report that still holds the row.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** DM10001's money remit report (its seeded transfer DMT90100034), Status and OK. */
@RunWith(AppTestRunner.class)
public class MoneyRemitReportTest {
    @Test
    public void showsEachColumnAndTheBankTransactionIdOfARow() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remit Report");
        MoneyRemitReport report = Flow.next(MoneyRemitReport.class);
        // The row is located by its reference text, not by position, so other transfers in the
        // report cannot shift it.
        int i = Flow.find(report, R.id.listView, R.id.refid, "Reference ID : DMT90100034");
        View row = Flow.row(report, R.id.listView, i);
        assertEquals("Beneficiary : Anita Rao", Flow.text(row, R.id.benificiary));
        assertEquals("Account No : 30012345678", Flow.text(row, R.id.acno));
        assertEquals("IFSC Code : SBIN0000691", Flow.text(row, R.id.ifsc));
        assertEquals("Amount : 1500.00", Flow.text(row, R.id.amt));
        // Total is amount plus charges: 1500.00 + 40.00 = 1540.00.
        assertEquals("Charges : 40.00", Flow.text(row, R.id.chrge));
        assertEquals("Total : 1540.00", Flow.text(row, R.id.total));
        assertEquals("Bank TxnID : 600512345678", Flow.text(row, R.id.banktransid));

        row.findViewById(R.id.status_btn).performClick();
        // The status request shows a progress dialog first. The alert with the answer is read only
        // once the latest dialog is no longer that progress dialog.
        Flow.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ref No DMT90100034: SUCCESS. Bank TxnID 600512345678", shadowOf(status).getMessage().toString());
        status.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK starts a new report activity; the test does not return to the old one.
        MoneyRemitReport refreshed = Flow.next(MoneyRemitReport.class);
        assertTrue(Flow.find(refreshed, R.id.listView, R.id.refid, "Reference ID : DMT90100034") >= 0);
    }
}
