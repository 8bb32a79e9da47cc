/*
 * Reaches a customer's dashboard, opens the Delete Beneficiary list and reads a row's fields
 * through the list adapter. It then taps the row and confirms the deletion on the next screen. The
 * confirm button is tried three times: with an empty OTC, then with a wrong one, then with the
 * code read from the SMS outbox. Only the last attempt finishes the delete screen. The list then
 * finishes when it resumes, and a fresh list from the same dashboard no longer holds the row.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Deletes B1005 of customer 9800000001 (DM10001) with its OTC; each value under its own label. */
@RunWith(AppTestRunner.class)
public class DeleteBeneficiaryTest {
    /**
     * The one list view id that every find, row and tap call below reads.
     */
    static final int LIST = R.id.deletebeneficiary_listview;

    @Test
    public void deletesBeneficiaryWithItsOtc() throws Exception {
        ActiveBeneficiaries dashboard = Flow.dashboard(Flow.login("DM10001", "Pass@1001"), "9800000001");
        Flow.tile(dashboard, "Delete Beneficiary");
        DeleteBeneficiaryList list = Flow.next(DeleteBeneficiaryList.class);
        // -1 from find means no adapter row shows that code text, so the list starts without it.
        assertEquals(-1, Flow.find(list, LIST, R.id.deletebene_rpt_benecode, "Benef Code : B1006"));   // deleted already
        // find returns -1 when B1005 is missing, and Flow.row would then fail on position -1.
        int row = Flow.find(list, LIST, R.id.deletebene_rpt_benecode, "Benef Code : B1005");
        View shown = Flow.row(list, LIST, row);
        assertEquals("Name : Deepak Joshi", Flow.text(shown, R.id.deletebene_rpt_name));
        assertEquals("Type : Savings", Flow.text(shown, R.id.deletebene_rpt_type));
        assertEquals("ACC NO : 70056789012", Flow.text(shown, R.id.deletebene_rpt_acno));
        assertEquals("Bank : ICICI Bank", Flow.text(shown, R.id.deletebene_rpt_bank));
        assertEquals("Branch : Chennai Mount Road", Flow.text(shown, R.id.deletebene_rpt_branch));
        assertEquals("IFSC Code: ICIC0000011", Flow.text(shown, R.id.deletebene_rpt_ifsc));
        assertEquals("OTC : APPROVE", Flow.text(shown, R.id.deletebene_rpt_otc));
        Flow.tap(list, LIST, row);

        DeleteBeneficiary delete = Flow.next(DeleteBeneficiary.class);
        assertEquals(" : Deepak Joshi", Flow.text(delete, R.id.delete_beneficiary_name));
        // With the OTC field still empty, the button only shows a toast.
        Flow.click(delete, R.id.delete_bene_confirm_otc);
        Flow.toast("Please Enter OTC");
        // Read after the delete screen opened, so the outbox's last line for this mobile is the
        // code sent for this deletion.
        String otc = Flow.sms("9800000001");
        // Picks a code that cannot match: when the real code is "000000" it types "111111",
        // otherwise "000000".
        Flow.type(delete, R.id.delete_enter_otc, otc.equals("000000") ? "111111" : "000000");
        Flow.click(delete, R.id.delete_bene_confirm_otc);
        Flow.toast("Invalid OTC");
        // A wrong OTC leaves the screen open, so the correct code is typed into the same field.
        assertFalse(delete.isFinishing());
        Flow.type(delete, R.id.delete_enter_otc, otc);
        Flow.click(delete, R.id.delete_bene_confirm_otc);
        Flow.toast("Beneficiary Deepak Joshi deleted successfully");
        assertTrue(delete.isFinishing());
        list.onResume();   // back on the list, it closes too
        assertTrue(list.isFinishing());

        // The dashboard activity is still open, so its tile starts a new list screen, which loads
        // the beneficiaries again.
        Flow.tile(dashboard, "Delete Beneficiary");
        list = Flow.next(DeleteBeneficiaryList.class);
        assertEquals(-1, Flow.find(list, LIST, R.id.deletebene_rpt_benecode, "Benef Code : B1005"));
    }
}
