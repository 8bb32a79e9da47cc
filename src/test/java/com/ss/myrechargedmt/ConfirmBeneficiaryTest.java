/*
 * Confirms a pending beneficiary from the confirmation list. A wrong code is refused and leaves
 * the screen open, and a resend replaces the seeded code, which is then refused too. The resent
 * code approves the beneficiary, after which it drops out of the pending list.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Confirms pending B1003 of customer 9800000001 (DM10001): wrong OTC, resend, right OTC. */
@RunWith(AppTestRunner.class)
public class ConfirmBeneficiaryTest {
    /**
     * The pending list view, used by both the test and open.
     */
    static final int LIST = R.id.confirmbeneficiary_listview;

    @Test
    public void confirmsPendingBeneficiaryWithResentOtc() throws Exception {
        ActiveBeneficiaries dashboard = Flow.dashboard(Flow.login("DM10001", "Pass@1001"), "9800000001");
        ConfirmBeneficiary confirm = open(dashboard);
        // The screen shows the tapped entry's name and IFSC after a " :" prefix.
        assertEquals(" :Meena Iyer", Flow.text(confirm, R.id.confirm_beneficiary_name));
        assertEquals(" :HDFC0000123", Flow.text(confirm, R.id.confirm_beneficiary_ifsccode));
        Flow.type(confirm, R.id.enter_otc, "111111");
        Flow.click(confirm, R.id.confrm_bene_confirm_otc);
        Flow.toast("Invalid OTC");
        assertFalse(confirm.isFinishing());

        Flow.click(confirm, R.id.confrm_bene_resend_otc);
        // Only the last four digits of the mobile appear; the rest are masked.
        Flow.toast("A new OTC has been sent to the customer's mobile XXXX0001");
        assertFalse(confirm.isFinishing());   // the resent code is entered here
        String otc = Flow.sms("9800000001");
        // The resend must yield a code other than the seeded one.
        assertNotEquals("246810", otc);

        Flow.type(confirm, R.id.enter_otc, "246810");   // the seeded code, replaced by the resend
        Flow.click(confirm, R.id.confrm_bene_confirm_otc);
        Flow.toast("Invalid OTC");
        Flow.type(confirm, R.id.enter_otc, otc);
        Flow.click(confirm, R.id.confrm_bene_confirm_otc);
        Flow.toast("Beneficiary Meena Iyer approved successfully");
        assertTrue(confirm.isFinishing());
        // Checked with Flow.tornDown as well as isFinishing.
        assertTrue(Flow.tornDown(confirm));

        Flow.tile(dashboard, "Confirmation Beneficiary OTC");
        ConfirmationBeneficiaryList list = Flow.next(ConfirmationBeneficiaryList.class);
        // A result of -1 from find means no row has that code: once approved, B1003 is no longer
        // pending.
        assertEquals(-1, Flow.find(list, LIST, R.id.confirmbene_rpt_benecode, "Benef Code : B1003"));
    }

    /** The tile, the list of pending ones only (B1001 is approved), and a tap on B1003. */
    static ConfirmBeneficiary open(ActiveBeneficiaries dashboard) {
        Flow.tile(dashboard, "Confirmation Beneficiary OTC");
        ConfirmationBeneficiaryList list = Flow.next(ConfirmationBeneficiaryList.class);
        assertEquals(-1, Flow.find(list, LIST, R.id.confirmbene_rpt_benecode, "Benef Code : B1001"));
        int row = Flow.find(list, LIST, R.id.confirmbene_rpt_benecode, "Benef Code : B1003");
        Flow.tap(list, LIST, row);
        return Flow.next(ConfirmBeneficiary.class);
    }
}
