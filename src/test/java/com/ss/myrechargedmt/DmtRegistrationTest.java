package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DmtRegistrationTest {
    private static final String MOBILE = "9700000051";

    private static void pickBirthDate(DMTRegistration form, int year, int month, int day) {
        Flow.click(form, R.id.image_datepicker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownMobileRegistersTheCustomer() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        Flow.type(remittance, R.id.dashboard_mobileno, MOBILE);
        Flow.click(remittance, R.id.dashboard_submit);
        ActivityController<DMTRegistration> controller = Flow.nextController(DMTRegistration.class);
        DMTRegistration form = controller.get();

        Spinner state = (Spinner) form.findViewById(R.id.stateSP);
        Spinner city = (Spinner) form.findViewById(R.id.city);
        Flow.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        for (int i = 0; i < state.getCount(); i++) {
            if (state.getItemAtPosition(i).equals("Karnataka")) {
                state.setSelection(i);
            }
        }
        Flow.waitFor(() -> city.getAdapter().getItem(0).equals("Bengaluru"));
        city.setSelection(1);

        Flow.type(form, R.id.mobile_no, MOBILE);
        Flow.type(form, R.id.fname, "Ravi");
        Flow.type(form, R.id.lname, "Kumar");
        Flow.type(form, R.id.mothersmedian, "Sita");
        Flow.type(form, R.id.address, "12 MG Road");
        Flow.type(form, R.id.pincode, "57000");
        Calendar seventeen = Calendar.getInstance();
        seventeen.add(Calendar.YEAR, -17);
        pickBirthDate(form, seventeen.get(Calendar.YEAR), 0, 1);
        Flow.click(form, R.id.dmt_submit);
        Flow.toast("Date Of Birth must be greater than or equal to 18 years from current date.");
        pickBirthDate(form, 1990, 4, 9);
        assertEquals("05/09/1990", Flow.text(form, R.id.dobirth));
        Flow.click(form, R.id.dmt_submit);
        Flow.toast("Invalid  Pincode");
        Flow.type(form, R.id.pincode, "570001");
        Flow.click(form, R.id.dmt_submit);

        DMTRegistrationPreview preview = Flow.next(DMTRegistrationPreview.class);
        assertEquals(" : Mysuru", Flow.text(preview, R.id.reg_preview_city));
        assertEquals(" : Karnataka", Flow.text(preview, R.id.reg_preview_state));
        assertEquals(" : 05/09/1990", Flow.text(preview, R.id.reg_preview_dob));
        Flow.click(preview, R.id.reg_preview_submit);
        Flow.waitFor(preview::isFinishing);
        assertFalse(form.isFinishing());
        controller.pause().resume();
        assertTrue(form.isFinishing());

        Flow.click(remittance, R.id.dashboard_submit);
        ActiveBeneficiaries dashboard = Flow.next(ActiveBeneficiaries.class);
        assertEquals(" : Ravi Kumar", Flow.text(dashboard, R.id.main_menu_name));
    }
}
