/*
 * Re-routes a seeded failed transfer. The transaction-password screen refuses another member's
 * password and accepts the right one. The failed-transfer report leads to a spinner screen for
 * that transfer. Picking the beneficiary whose bank is still down is refused; picking another
 * succeeds. Afterwards the remit report shows the new beneficiary's details, and all three earlier
 * screens have finished. pick selects a spinner entry by its label and waits for the screen's
 * selectedBeneficiary to match before tapping Proceed.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** DM10009 re-routes its failed transfer DMT90200056 (to B3001, bank down) to B3002. */
@RunWith(AppTestRunner.class)
public class ReInitialiseTxnTest {
    /**
     * List id used for every lookup in the failed-transfer report.
     */
    static final int LIST = R.id.reinitialisetxnreport_listview;

    @Test
    public void reinitialisesFailedTransferToAnotherBeneficiary() {
        MainMenu menu = Flow.login("DM10009", "Pass@1009");
        Flow.tile(menu, "Re Initialise Txn");
        ReInitialiseTxn password = Flow.next(ReInitialiseTxn.class);
        // This transaction password belongs to a different member, so it is refused.
        Flow.type(password, R.id.enter_t_password, "Tpin@1008");
        Flow.click(password, R.id.reinitiatefail_submit);
        Flow.toast("Invalid transaction password");
        Flow.type(password, R.id.enter_t_password, "Tpin@1009");
        Flow.click(password, R.id.reinitiatefail_submit);

        ReInitialiseTxnReport failed = Flow.next(ReInitialiseTxnReport.class);
        int i = Flow.find(failed, LIST, R.id.reinitialisetxn_txnno, "Reference ID : DMT90200056");
        View row = Flow.row(failed, LIST, i);
        assertEquals("Beneficiary : Vijay Nair", Flow.text(row, R.id.reinitialisetxn_beneficiary));
        row.findViewById(R.id.reinitialisetxn_proceed).performClick();

        ReInitialiseTXnSpinner spinner = Flow.next(ReInitialiseTXnSpinner.class);
        // On this screen the field values follow a leading " : ".
        assertEquals(" : DMT90200056", Flow.text(spinner, R.id.bank_txnid));
        assertEquals(" : 2000.00", Flow.text(spinner, R.id.spinner_amount));
        pick(spinner, "Vijay Nair-B3001");   // the bank that is still down
        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("Re-initialisation failed: Allahabad Bank is not responding"));
        pick(spinner, "Pooja Shah-Mehta-B3002");   // a name with a hyphen in it
        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("Transaction DMT90200056 re-initialised to Pooja Shah-Mehta"));

        // Success opens the remit report in place of the password, report and spinner screens.
        MoneyRemitReport report = Flow.next(MoneyRemitReport.class);
        assertTrue(spinner.isFinishing() && failed.isFinishing() && password.isFinishing());
        row = Flow.row(report, R.id.listView, Flow.find(report, R.id.listView, R.id.refid, "Reference ID : DMT90200056"));
        assertEquals("Beneficiary : Pooja Shah-Mehta", Flow.text(row, R.id.benificiary));
        assertEquals("Account No : 42023456789", Flow.text(row, R.id.acno));
        assertEquals("IFSC Code : HDFC0000123", Flow.text(row, R.id.ifsc));
    }

    /** Picks the beneficiary labelled NAME-BENFICODE and taps Proceed. */
    static void pick(ReInitialiseTXnSpinner screen, String label) {
        // Every entry is compared with the whole label, and if several match, the last one stays
        // selected.
        Spinner names = screen.findViewById(R.id.spinner_spinnernames);
        for (int i = 0; i < names.getCount(); i++) {
            if (label.equals(names.getItemAtPosition(i))) {
                names.setSelection(i);
            }
        }
        // The selection reaches selectedBeneficiary only after the spinner dispatches it, hence
        // the wait. Name and code are joined with one hyphen, so a name holding its own hyphen
        // still matches whole: name X-Y with code B1 gives X-Y-B1.
        Flow.waitFor(() -> label.equals(screen.selectedBeneficiary.getName() + "-" + screen.selectedBeneficiary.getBeneficiaryCode()));
        // Proceed is tapped only after the wait, so it acts on the beneficiary just picked.
        Flow.click(screen, R.id.spinner_resend);
    }
}
