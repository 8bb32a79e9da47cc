/*
 * Two remittances from seeded accounts. The first picks an active beneficiary and checks that an
 * amount of zero is refused. It declines, then accepts, the question asked before sending, checks
 * the confirm screen's fee arithmetic, and gets past the narration and password checks. It ends on
 * the report, with the chain of screens closed and the menu balance lowered by the total. The
 * second sends to a beneficiary whose bank is down: the failure toast appears and the confirm
 * screen stays open, the dashboard balance still drops by the total, and the transfer is listed
 * among the failed ones.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Remits money from DM10008 to customer 9800000002's beneficiaries; a bank that is down (DM10009). */
@RunWith(AppTestRunner.class)
public class RemitMoneyTest {
    /**
     * List id used for every beneficiary lookup in this class.
     */
    static final int LIST = R.id.remitmoney_listview;

    @Test
    public void remitsToNeftBeneficiaryThenTheReportOpensAndTheWalletDrops() {
        MainMenu menu = Flow.login("DM10008", "Pass@1008");
        // The menu shows the balance as a bare number, so it parses directly, while the
        // dashboard's balance carries a prefix.
        double before = Double.parseDouble(Flow.text(menu, R.id.balance));
        ActiveBeneficiaries dashboard = Flow.dashboard(menu, "9800000002");
        Flow.tile(dashboard, "Remit Money");
        RemitMoneyBeneficiaryList list = Flow.next(RemitMoneyBeneficiaryList.class);
        // A beneficiary still awaiting confirmation is not offered here, and find returns -1 when
        // no row matches.
        assertEquals(-1, Flow.find(list, LIST, R.id.remitmoney_rpt_benecode, "Benef Code : B2002"));   // pending
        assertTrue(Flow.find(list, LIST, R.id.remitmoney_rpt_benecode, "Benef Code : B2001") >= 0);
        Flow.tap(list, LIST, Flow.find(list, LIST, R.id.remitmoney_rpt_benecode, "Benef Code : B2003"));

        RemitMoneyTransfer transfer = Flow.next(RemitMoneyTransfer.class);
        assertEquals(" : Karnataka Bank", Flow.text(transfer, R.id.remit_money_bank));
        Flow.type(transfer, R.id.remit_money_enteramount, "0");
        Flow.click(transfer, R.id.remit_money_submit);
        Flow.toast("Amount must be grater than zero");
        Flow.type(transfer, R.id.remit_money_enteramount, "1000");
        Flow.click(transfer, R.id.remit_money_submit);
        // For this beneficiary the transfer asks a yes/no question before anything is sent.
        AlertDialog neft = ShadowAlertDialog.getLatestAlertDialog();
        neft.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertSame(neft, ShadowDialog.getLatestDialog());   // No: no request, no progress dialog
        Flow.click(transfer, R.id.remit_money_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RemitMoneyConfirm confirm = Flow.next(RemitMoneyConfirm.class);
        // The transfer fee on 1000 is 10.00.
        assertEquals(" : 10.00", Flow.text(confirm, R.id.remit_money_comfirm_transfee));
        // The activation fee is read from the screen rather than fixed in the test, and
        // substring(3) drops the " : " prefix.
        double activation = Double.parseDouble(Flow.text(confirm, R.id.remit_money_comfirm_activationfee).substring(3));
        // The total is amount plus transfer fee plus activation fee, written with Java's default
        // double text. With an activation fee of 0.0 the expected text is " : 1010.0".
        assertEquals(" : " + (1010 + activation), Flow.text(confirm, R.id.remit_money_comfirm_totalamount));
        Flow.click(confirm, R.id.remit_money_confirm_submit);
        Flow.toast("Please Enter Narration");
        Flow.type(confirm, R.id.remit_money_confirm_narration, "School fees");
        // A transaction password belonging to another account is refused first.
        Flow.type(confirm, R.id.remit_money_confirm_transactionpassword, "Tpin@1001");
        Flow.click(confirm, R.id.remit_money_confirm_submit);
        Flow.toast("Invalid transaction password");
        Flow.type(confirm, R.id.remit_money_confirm_transactionpassword, "Tpin@1008");
        Flow.click(confirm, R.id.remit_money_confirm_submit);

        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Transaction successful"));
        MoneyRemitReport report = Flow.next(MoneyRemitReport.class);
        // Success finishes every screen from the dashboard to the confirm screen, leaving only the
        // menu beneath the report.
        assertTrue(confirm.isFinishing() && transfer.isFinishing() && list.isFinishing() && dashboard.isFinishing());
        assertFalse(menu.isFinishing());
        assertTrue(Flow.tornDown(confirm) && Flow.tornDown(transfer));
        // The newest transfer appears as the report's first row.
        assertEquals("Beneficiary : Sanjay Patil",
                Flow.text(Flow.row(report, R.id.listView, 0), R.id.benificiary));
        menu.onRestart();   // back on the main menu, the balance is read again
        // Formatted with Locale.US and two decimals to match the menu text. For example, a balance
        // of 50000.00 before and an activation fee of 0 give 48990.00.
        String after = String.format(Locale.US, "%.2f", before - 1010 - activation);
        Flow.waitFor(() -> after.equals(Flow.text(menu, R.id.balance)));
    }

    @Test
    public void transferToTheBankThatIsDownIsKeptAsFailed() {
        MainMenu menu = Flow.login("DM10009", "Pass@1009");
        ActiveBeneficiaries dashboard = Flow.dashboard(menu, "9800000003");
        // The dashboard balance begins with " : ", which substring(3) removes before parsing.
        double before = Double.parseDouble(Flow.text(dashboard, R.id.balance).substring(3));
        Flow.tile(dashboard, "Remit Money");
        RemitMoneyBeneficiaryList list = Flow.next(RemitMoneyBeneficiaryList.class);
        Flow.tap(list, LIST, Flow.find(list, LIST, R.id.remitmoney_rpt_benecode, "Benef Code : B3001"));
        RemitMoneyTransfer transfer = Flow.next(RemitMoneyTransfer.class);
        Flow.type(transfer, R.id.remit_money_enteramount, "700");
        Flow.click(transfer, R.id.remit_money_submit);   // IMPS: no question
        RemitMoneyConfirm confirm = Flow.next(RemitMoneyConfirm.class);
        Flow.type(confirm, R.id.remit_money_confirm_narration, "Rent");
        Flow.type(confirm, R.id.remit_money_confirm_transactionpassword, "Tpin@1009");
        Flow.click(confirm, R.id.remit_money_confirm_submit);
        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("Transaction failed: Allahabad Bank is not responding"));
        // When the bank fails, the confirm screen stays open, unlike after a success.
        assertFalse(confirm.isFinishing());
        // back on the customer's dashboard, the balance is read again: the wallet paid for the transfer
        double total = Double.parseDouble(Flow.text(confirm, R.id.remit_money_comfirm_totalamount).substring(3));
        dashboard.onRestart();
        // Uses the same " : " prefix and two decimals as the dashboard. For example, 5000.00
        // before and a total of 710.00 give " : 4290.00".
        String after = String.format(Locale.US, " : %.2f", before - total);
        Flow.waitFor(() -> after.equals(Flow.text(dashboard, R.id.balance)));

        Flow.tile(menu, "Re Initialise Txn");
        ReInitialiseTxn password = Flow.next(ReInitialiseTxn.class);
        Flow.type(password, R.id.enter_t_password, "Tpin@1009");
        Flow.click(password, R.id.reinitiatefail_submit);
        ReInitialiseTxnReport failed = Flow.next(ReInitialiseTxnReport.class);
        // The failed row is found by its amount text, which has two spaces after Amount, because
        // the test never learns this transfer's reference.
        int row = Flow.find(failed, R.id.reinitialisetxnreport_listview, R.id.reinitialisetxn_amount, "Amount  : 700.00");
        assertEquals("Beneficiary : Vijay Nair",
                Flow.text(Flow.row(failed, R.id.reinitialisetxnreport_listview, row), R.id.reinitialisetxn_beneficiary));
    }
}
