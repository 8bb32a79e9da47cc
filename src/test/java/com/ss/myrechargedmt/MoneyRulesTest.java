/*
 * Two flows against seeded accounts. The first uses the add helper twice: a bad IFSC code closes
 * the form, and a good one reaches the preview. There a wrong OTC closes both preview and form,
 * yet the beneficiary stays on the confirmation list as pending. The second asks to send more than
 * the wallet holds, then searches for failed transfers on an account that has none.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The refusals that adding a beneficiary, remitting money and re-initialising rest on: the
 * service's answer closes or keeps the screen.
 */
@RunWith(AppTestRunner.class)
public class MoneyRulesTest {
    @Test
    public void refusedAddClosesTheFormAndAWrongOtcLeavesItPending() {
        ActiveBeneficiaries dashboard = Flow.dashboard(Flow.login("DM10001", "Pass@1001"), "9800000001");
        // The service refuses this IFSC code, so the toast quotes the code back and the form
        // finishes.
        AddBeneficiary form = add(dashboard, "ABCD0123456");
        Flow.toast("Invalid IFSC code ABCD0123456");
        assertTrue(form.isFinishing());

        // A fresh form is opened, because the first one has already finished.
        form = add(dashboard, "ICIC0000011");
        AddBeneficiaryPreview preview = Flow.next(AddBeneficiaryPreview.class);
        Flow.type(preview, R.id.add_beneficiarypreview_otp, "12345");
        Flow.click(preview, R.id.add_beneficiarypreview_submit);
        Flow.toast("Invalid OTC");
        assertTrue(preview.isFinishing());
        // The form is resumed by hand, as happens when the preview closes over it, and on resume
        // it finishes as well.
        form.onResume();
        assertTrue(form.isFinishing());
        Flow.tile(dashboard, "Confirmation Beneficiary OTC");
        ConfirmationBeneficiaryList list = Flow.next(ConfirmationBeneficiaryList.class);
        int row = Flow.find(list, R.id.confirmbeneficiary_listview, R.id.confirmbene_rpt_acno, "ACC NO : 80078901234");
        // The refused OTC still left the beneficiary on the confirmation list, with its OTC marked
        // pending.
        assertEquals("OTC : PENDING", Flow.text(Flow.row(list, R.id.confirmbeneficiary_listview, row), R.id.confirmbene_rpt_otc));
    }

    /**
     * Opens Add Beneficiary from the dashboard and fills the same name and matching account
     * numbers with the given IFSC code. It then requests the OTC and returns the form without
     * waiting for the answer, so each caller checks the outcome itself.
     */
    static AddBeneficiary add(ActiveBeneficiaries dashboard, String ifsc) {
        Flow.tile(dashboard, "Add Beneficiary");
        AddBeneficiary form = Flow.next(AddBeneficiary.class);
        Flow.type(form, R.id.add_beneficiaryname, "Lata Menon");
        Flow.type(form, R.id.add_beneficiaryaccountno, "80078901234");
        Flow.type(form, R.id.add_confirmaccountno, "80078901234");
        Flow.type(form, R.id.add_ifsccode, ifsc);
        Flow.click(form, R.id.add_requestotc);
        return form;
    }

    @Test
    public void remittanceBeyondTheWalletIsRefusedAndNoFailedTransferShowsNoRecords() {
        MainMenu menu = Flow.login("DM10008", "Pass@1008");
        ActiveBeneficiaries dashboard = Flow.dashboard(menu, "9800000002");
        Flow.tile(dashboard, "Remit Money");
        RemitMoneyBeneficiaryList list = Flow.next(RemitMoneyBeneficiaryList.class);
        Flow.tap(list, R.id.remitmoney_listview,
                Flow.find(list, R.id.remitmoney_listview, R.id.remitmoney_rpt_benecode, "Benef Code : B2001"));
        RemitMoneyTransfer transfer = Flow.next(RemitMoneyTransfer.class);
        Flow.click(transfer, R.id.remit_money_submit);
        // An empty amount is refused on the screen itself.
        Flow.toast("Please Enter Amount");
        Flow.type(transfer, R.id.remit_money_enteramount, "900000");
        Flow.click(transfer, R.id.remit_money_submit);
        // Only the start of the toast is compared, so whatever follows it does not affect the
        // test.
        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Insufficient balance in your e-wallet"));
        // A refusal for lack of balance keeps the transfer screen open.
        assertFalse(transfer.isFinishing());

        Flow.tile(menu, "Re Initialise Txn");
        ReInitialiseTxn password = Flow.next(ReInitialiseTxn.class);
        Flow.type(password, R.id.enter_t_password, "Tpin@1008");
        Flow.click(password, R.id.reinitiatefail_submit);
        // The refused remittance left no failed transfer behind, so the failed-transfer search
        // finds nothing.
        Flow.toast("No Records Found");
    }
}
