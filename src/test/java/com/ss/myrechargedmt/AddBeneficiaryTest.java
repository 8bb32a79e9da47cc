/*
 * Drives the add-beneficiary screens as a user would. Bad input is refused with a message, and a
 * valid form opens the preview. The request then shows as pending in the confirmation list, and
 * the code sent to the customer approves it and closes both the preview and the form.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Adds a beneficiary (customer 9800000001 of DM10001): form checks, OTC, preview, confirm. */
@RunWith(AppTestRunner.class)
public class AddBeneficiaryTest {
    @Test
    public void addsBeneficiaryWithTheOtcSentToTheCustomer() throws Exception {
        ActiveBeneficiaries dashboard = Flow.dashboard(Flow.login("DM10001", "Pass@1001"), "9800000001");
        Flow.tile(dashboard, "Add Beneficiary");
        // The form is the next activity started after the tile tap.
        AddBeneficiary form = Flow.next(AddBeneficiary.class);
        Flow.type(form, R.id.add_beneficiaryname, "Ravi Kumar");
        // The confirm number has two digits swapped, so the first request is refused as a
        // mismatch.
        Flow.type(form, R.id.add_beneficiaryaccountno, "80067890123");
        Flow.type(form, R.id.add_confirmaccountno, "80067890132");
        Flow.type(form, R.id.add_ifsccode, "HDFC0000123");
        Flow.click(form, R.id.add_requestotc);
        Flow.toast("Beneficiary Account No does not match the Confirm Account No");
        Flow.type(form, R.id.add_confirmaccountno, "80067890123");
        // This IFSC has ten characters, so the length check fires once the account numbers match.
        Flow.type(form, R.id.add_ifsccode, "HDFC000012");
        Flow.click(form, R.id.add_requestotc);
        Flow.toast("IFSC Code must be 11 digits");
        Flow.type(form, R.id.add_ifsccode, "HDFC0000123");
        ((Spinner) form.findViewById(R.id.spinner_accounttype)).setSelection(1);
        Flow.click(form, R.id.add_requestotc);

        AddBeneficiaryPreview preview = Flow.next(AddBeneficiaryPreview.class);
        // Each preview value comes with a " : " prefix.
        assertEquals(" : Ravi Kumar", Flow.text(preview, R.id.add_beneficiarypreviewname));
        assertEquals(" : 80067890123", Flow.text(preview, R.id.add_beneficiarypreviewaccountno));
        assertEquals(" : Current", Flow.text(preview, R.id.add_beneficiarypreviewaccounttype));
        assertEquals(" : HDFC0000123", Flow.text(preview, R.id.add_beneficiarypreviewifsccode));

        // requested, not yet confirmed: the confirmation list shows it pending
        Flow.tile(dashboard, "Confirmation Beneficiary OTC");
        ConfirmationBeneficiaryList pending = Flow.next(ConfirmationBeneficiaryList.class);
        int row = Flow.find(pending, R.id.confirmbeneficiary_listview, R.id.confirmbene_rpt_acno, "ACC NO : 80067890123");
        assertEquals("OTC : PENDING", Flow.text(Flow.row(pending, R.id.confirmbeneficiary_listview, row), R.id.confirmbene_rpt_otc));
        // The list is closed before the test returns to the preview.
        pending.finish();

        // The code is the one read with Flow.sms for the customer's number, not a fixed value.
        Flow.type(preview, R.id.add_beneficiarypreview_otp, Flow.sms("9800000001"));
        Flow.click(preview, R.id.add_beneficiarypreview_submit);
        Flow.toast("Beneficiary Ravi Kumar approved successfully");
        assertTrue(preview.isFinishing());
        form.onResume();   // back on the form, it closes too
        assertTrue(form.isFinishing());
    }
}
