/*
 * Walks the customer registration that MoneyRemittance opens for an unknown mobile. The form's
 * state and city spinners fill from service replies, and the birth date comes from a date picker
 * dialog. Submitting the form opens a preview, and the preview's submit sends the registration.
 * After success the preview finishes and the form finishes on its next resume. After a refusal the
 * form stays for another try. Each test uses its own unregistered mobile. The first test registers
 * MOBILE, which is known afterwards.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DmtRegistrationTest {
    /**
     * Unregistered before unknownMobileRegistersTheCustomer runs, and registered by it.
     */
    private static final String MOBILE = "9700000051";

    /**
     * Opens the picker from the calendar button, sets the date and presses OK. Idling the main
     * looper lets the picker's listener write the date into dobirth before the caller reads or
     * submits it. The month is zero-based, so month 4 shows as the fifth month.
     */
    private static void pickBirthDate(DMTRegistration form, int year, int month, int day) {
        Flow.click(form, R.id.image_datepicker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An unknown mobile makes MoneyRemittance start DMTRegistration. The controller is returned so
     * a test can pause and resume the form later.
     */
    private static ActivityController<DMTRegistration> openForm(MainMenu menu, String unknownMobile) {
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        Flow.type(remittance, R.id.dashboard_mobileno, unknownMobile);
        Flow.click(remittance, R.id.dashboard_submit);
        return Flow.nextController(DMTRegistration.class);
    }

    /**
     * Fills every field except state and city, which come from the spinners. The birth date is set
     * last, through the picker.
     */
    private static void fill(DMTRegistration form, String mobile) {
        Flow.type(form, R.id.mobile_no, mobile);
        Flow.type(form, R.id.fname, "Ravi");
        Flow.type(form, R.id.lname, "Kumar");
        Flow.type(form, R.id.mothersmedian, "Sita");
        Flow.type(form, R.id.address, "12 MG Road");
        Flow.type(form, R.id.pincode, "570001");
        pickBirthDate(form, 1990, 4, 9);
    }

    @Test
    public void unknownMobileRegistersTheCustomer() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        ActivityController<DMTRegistration> controller = openForm(menu, MOBILE);
        DMTRegistration form = controller.get();

        Spinner state = (Spinner) form.findViewById(R.id.stateSP);
        Spinner city = (Spinner) form.findViewById(R.id.city);
        // Waits until the first city lookup has filled the city spinner before the state is
        // changed.
        Flow.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // Selects the state by its label, so the test does not depend on the order of the state
        // list.
        for (int i = 0; i < state.getCount(); i++) {
            if (state.getItemAtPosition(i).equals("Karnataka")) {
                state.setSelection(i);
            }
        }
        // (Robolectric's setSelection reports the choice twice: wait for the second lookup too)
        Flow.waitFor(() -> city.getAdapter().getItem(0).equals("Bengaluru")
                && !ShadowDialog.getLatestDialog().isShowing());
        // After the second lookup, item 0 is the first city of the chosen state. Position 1 is the
        // city the preview later shows.
        city.setSelection(1);

        fill(form, MOBILE);
        // Month 4 of the picker shows as the fifth month, with the day first.
        assertEquals("05/09/1990", Flow.text(form, R.id.dobirth));
        // Nine digits fail the mobile check before any other check is reached.
        Flow.type(form, R.id.mobile_no, "970000005");
        Flow.click(form, R.id.dmt_submit);
        Flow.toast("Invalid  Mobile Number");
        Flow.type(form, R.id.mobile_no, MOBILE);
        // A five-digit pincode is refused. The six-digit one is restored before the next check.
        Flow.type(form, R.id.pincode, "57000");
        Flow.click(form, R.id.dmt_submit);
        Flow.toast("Invalid  Pincode");
        Flow.type(form, R.id.pincode, "570001");
        // The current year minus 17, on the first day of January, gives a customer at most 17
        // years and some months old, which is under the 18-year rule.
        Calendar seventeen = Calendar.getInstance();
        seventeen.add(Calendar.YEAR, -17);
        pickBirthDate(form, seventeen.get(Calendar.YEAR), 0, 1);
        Flow.click(form, R.id.dmt_submit);
        Flow.toast("Date Of Birth must be greater than or equal to 18 years from current date.");
        // Restores a valid birth date so this submit passes all checks and opens the preview.
        pickBirthDate(form, 1990, 4, 9);
        Flow.click(form, R.id.dmt_submit);

        DMTRegistrationPreview preview = Flow.next(DMTRegistrationPreview.class);
        assertEquals(" : Mysuru", Flow.text(preview, R.id.reg_preview_city));
        assertEquals(" : Karnataka", Flow.text(preview, R.id.reg_preview_state));
        assertEquals(" : 05/09/1990", Flow.text(preview, R.id.reg_preview_dob));
        Flow.click(preview, R.id.reg_preview_submit);
        // The preview finishes itself once the service accepts the registration, while the form
        // stays open until it resumes.
        Flow.waitFor(preview::isFinishing);
        assertFalse(form.isFinishing());
        // Taking the form through pause and resume, as coming back to it does, makes it finish
        // after a successful registration.
        controller.pause().resume();
        assertTrue(form.isFinishing());

        // The same mobile now opens a dashboard, showing the registered name rather than the form.
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        Flow.type(remittance, R.id.dashboard_mobileno, MOBILE);
        Flow.click(remittance, R.id.dashboard_submit);
        ActiveBeneficiaries dashboard = Flow.next(ActiveBeneficiaries.class);
        assertEquals(" : Ravi Kumar", Flow.text(dashboard, R.id.main_menu_name));
    }

    @Test
    public void registeredMobileIsRefusedAndTheFormStays() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        ActivityController<DMTRegistration> controller = openForm(menu, "9700000053");
        DMTRegistration form = controller.get();
        // Only the adapter is waited for: this test submits without choosing a state or city.
        Flow.waitFor(() -> ((Spinner) form.findViewById(R.id.city)).getAdapter() != null);
        fill(form, "9800000001");
        Flow.click(form, R.id.dmt_submit);
        DMTRegistrationPreview preview = Flow.next(DMTRegistrationPreview.class);
        Flow.click(preview, R.id.reg_preview_submit);
        Flow.toast("The mobile number 9800000001 is already registered");
        assertTrue(preview.isFinishing());
        controller.pause().resume();
        // Unlike after success, resuming after a refusal keeps the form open for corrections.
        assertFalse(form.isFinishing());

        // the preview's home button closes the whole flow
        Flow.click(form, R.id.dmt_submit);
        preview = Flow.next(DMTRegistrationPreview.class);
        Flow.click(preview, R.id.homeBtn);
        // Idles the looper so the finishing work that the home button posts runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        assertTrue(form.isFinishing());
        assertFalse(menu.isFinishing());
        // tornDown is true only when destroying the form reached Activity's own teardown, which
        // tells the application.
        assertTrue(Flow.tornDown(form));
    }

    @Test
    public void withoutTheCityListTheFormAsksForACity() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        Flow.type(remittance, R.id.dashboard_mobileno, "9700000055");
        Flow.click(remittance, R.id.dashboard_submit);
        // the network goes before the form looks up the state's cities
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        DMTRegistration form = Flow.next(DMTRegistration.class);
        fill(form, "9700000055");
        Flow.click(form, R.id.dmt_submit);
        // fill's values pass the mobile, pincode and birth date checks, so the empty city is what
        // gets reported.
        Flow.toast("Please Select City");
    }
}
