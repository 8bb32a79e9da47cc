/*
 * Runs the whole sign-up path twice, once with every checked mistake and once straight through.
 * toForm goes from the login screen's register link through the sponsor check, the sponsor's pin
 * list, the product choice and the new joiner's details, ending on the Registration form. preview
 * fills that form and opens its preview, and choose selects a spinner entry by its text. Each test
 * then registers, reads the new retailer ID from the confirmation screen and logs in with the
 * password sent by SMS to the new number. That login either reaches KYC or is refused for an empty
 * wallet.
 */
package com.ss.myrechargedmt;

import static com.ss.myrechargedmt.Flow.click;
import static com.ss.myrechargedmt.Flow.text;
import static com.ss.myrechargedmt.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h800dp")   // a phone's height: the product list shows both rows
public class SignUpTest {

    /**
     * Compares each adapter item's toString with the wanted text, and if several match, the last
     * one stays selected.
     */
    static void choose(Registration form, int spinner, String item) {
        Spinner s = (Spinner) form.findViewById(spinner);
        Adapter a = s.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i).toString().equals(item)) s.setSelection(i);
        }
        // Fails at once when no entry had that text, because the selection then stays on whatever
        // was chosen before.
        assertEquals(item, s.getSelectedItem().toString());
    }

    /**
     * Login's register link → sponsor DM10010 → its pins → the row of that card → the product in that
     * row → the new joiner → the Registration form; with the mistakes each screen checks for.
     */
    static Registration toForm(String card, int product, String name, String mobile, boolean mistakes) {
        Login login = Flow.openLogin();
        click(login, R.id.login_registerautolink);
        RegisterSponsorDetails sponsor = Flow.next(RegisterSponsorDetails.class);
        EditText sponsorId = (EditText) sponsor.findViewById(R.id.sponsordetails_sponsorid);
        shadowOf(sponsor).setCurrentFocus(sponsorId);   // Robolectric's activity tells no focus by itself
        if (mistakes) {   // an unknown sponsor, checked on leaving the field
            sponsorId.requestFocus();
            sponsorId.setText("DM99999");
            // Moving focus to the card field is what sets off the sponsor check, and the error
            // appears on the ID field once the reply is in.
            sponsor.findViewById(R.id.sponsordetails_cardno).requestFocus();
            Flow.waitFor(() -> "Invalid Sponsor ID".equals(String.valueOf(sponsorId.getError())));
        }
        sponsorId.setText("DM10010");
        click(sponsor, R.id.sponsordetails_showpins);
        // The pin dialog is recognised by waiting until the latest dialog holds its user-id field,
        // since another dialog can be the latest before it.
        Flow.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sponsordetails_userid) != null);
        Dialog pins = ShadowDialog.getLatestDialog();
        assertEquals("DM10010", ((TextView) pins.findViewById(R.id.sponsordetails_userid)).getText().toString());
        if (mistakes) {
            // Submitting with both password fields empty is refused with a toast.
            pins.findViewById(R.id.sponsordetails_dialogsubmit).performClick();
            Flow.toast("Please Enter Password");
        }
        ((TextView) pins.findViewById(R.id.sponsordetails_password)).setText("Pass@1010");
        ((TextView) pins.findViewById(R.id.sponsordetails_transactionpassword)).setText("Tpin@1010");
        pins.findViewById(R.id.sponsordetails_dialogsubmit).performClick();
        ShowPins list = Flow.next(ShowPins.class);
        ListView pinList = (ListView) list.findViewById(R.id.showpins_listview);
        // Each row is built through the adapter instead of read from the list's children, so rows
        // off screen are checked too. The matching row is clicked with its position also passed as
        // its id.
        for (int i = 0; i < pinList.getAdapter().getCount(); i++) {
            View row = pinList.getAdapter().getView(i, null, pinList);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().contains("Card No : " + card)) {
                pinList.performItemClick(row, i, i);
            }
        }
        // Choosing a card finishes ShowPins with a result.
        assertTrue(list.isFinishing());
        // The result is handed to the sponsor screen here, together with the intent that started
        // ShowPins. Only after that does the card number appear on the sponsor screen.
        shadowOf(sponsor).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Flow.tornDown(list));
        assertEquals(card, text(sponsor, R.id.sponsordetails_cardno));

        ListView products = (ListView) sponsor.findViewById(R.id.activity_selecttypelistview);
        // The product list appears once the card is known, and at this screen height it holds
        // exactly two rows.
        Flow.waitFor(() -> products.getVisibility() == View.VISIBLE && products.getChildCount() == 2);
        // each row's own picture from the stand-in, resized as the adapter asks, in place of the 48 px ic_loading;
        // Picasso hands them over after its batch delay, so the clock moves on
        Flow.waitFor(() -> {
            // Each poll moves the main looper's clock on by 200 ms so that delayed work runs.
            // Without this the wait would repeat while no time passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (int i = 0; i < 2; i++) {
                ImageView image = (ImageView) products.getChildAt(i).findViewById(R.id.selecttype_imageview);
                // A width of 450 means the row's own picture has replaced the loading image, and
                // any other width means it has not arrived yet.
                if (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 450) return false;
            }
            return true;
        });
        // getChildAt counts only visible rows, and here both rows are visible.
        View row = products.getChildAt(product);
        // The radio is clicked only for a row other than 0, which the test treats as already
        // chosen, and the wait confirms that selectedIndex followed.
        if (product != 0) {
            row.findViewById(R.id.selecttype_radio).performClick();
            Flow.waitFor(() -> sponsor.selectedIndex == product);
        }
        String pname = ((TextView) row.findViewById(R.id.selecttype_pname)).getText().toString();
        click(sponsor, R.id.activity_selecttypelistview_button);

        NewJoiningPersonDetails joiner = Flow.next(NewJoiningPersonDetails.class);
        // The chosen product's name heads the activation type text, after ": ".
        assertTrue(text(joiner, R.id.newjoining_activationtype).startsWith(": " + pname));
        type(joiner, R.id.newjoining_fullname, name);
        if (mistakes) {
            type(joiner, R.id.newjoining_mobileno, mobile);
            // A confirm number that differs is refused first, and then a number that is already
            // registered.
            type(joiner, R.id.newjoining_confirm_mobileno, "9600000000");
            click(joiner, R.id.newjoining_submit_button);
            Flow.toast("Plese Enter Correct Mobile Number");
            type(joiner, R.id.newjoining_mobileno, "9876500010");
            type(joiner, R.id.newjoining_confirm_mobileno, "9876500010");
            click(joiner, R.id.newjoining_submit_button);
            Flow.toast("The mobile number 9876500010 is already registered");
        }
        type(joiner, R.id.newjoining_mobileno, mobile);
        type(joiner, R.id.newjoining_confirm_mobileno, mobile);
        click(joiner, R.id.newjoining_submit_button);
        Registration form = Flow.next(Registration.class);
        // The sponsor name here comes from the sponsor ID accepted earlier.
        assertEquals(": Prakash Rao", text(form, R.id.activationoptions_sponsorname));
        assertEquals(": " + mobile, text(form, R.id.activationoptions_mobileno));
        return form;
    }

    /** Fills the form (date through its picker) and opens the preview. */
    static RegistrationPreview preview(Registration form, boolean mistakes) {
        type(form, R.id.activationoptions_maidenname, "Rao");
        choose(form, R.id.activationoptions_marialstatus, "Married");
        type(form, R.id.activationoptions_address, "12 Car Street");
        choose(form, R.id.activationoptions_gender, "Female");
        type(form, R.id.activationoptions_landmark, "Near Temple");
        type(form, R.id.activationoptions_city, "Mangaluru");
        type(form, R.id.activationoptions_district, "Dakshina Kannada");
        choose(form, R.id.activationoptions_state, "Karnataka");
        choose(form, R.id.activationoptions_operator, "Jio");
        choose(form, R.id.activationoptions_circle, "Karnataka");
        type(form, R.id.activationoptions_pincode, "575001");
        if (mistakes) {
            // A birth date that makes the joiner younger than 18 is typed straight in as
            // MM/dd/yyyy and refused on preview.
            type(form, R.id.activationoptions_edit_dob, "05/15/2015");
            click(form, R.id.activationoptions_preview);
            Flow.toast("Date Of Birth must be greater than or equal to 18 years from current date.");
        }
        click(form, R.id.activationoptions_dob_image);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the field reads 05/15/1990.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.waitFor(() -> text(form, R.id.activationoptions_edit_dob).equals("05/15/1990"));
        choose(form, R.id.activationoptions_businesstype, "Mobile Shop");
        type(form, R.id.activationoptions_name, "Ravi Rao");
        choose(form, R.id.activationoptions_relation, "Spouse");
        if (mistakes) {
            // A malformed address is refused, and once it is corrected the unticked terms are
            // refused next.
            type(form, R.id.activationoptions_email, "asha@mail");
            click(form, R.id.activationoptions_preview);
            Flow.toast("Please Enter Correct Email Id");
            type(form, R.id.activationoptions_email, "asha.rao@mail.example");
            click(form, R.id.activationoptions_preview);
            Flow.toast("Please Check Terms and Conditions");
        }
        // Ticking the terms box is the last step before the preview opens.
        click(form, R.id.activationoptions_conditions);
        click(form, R.id.activationoptions_preview);
        return Flow.next(RegistrationPreview.class);
    }

    @Test
    public void sponsorSignsUpARetailerWithAnInvoiceAndTheRetailerLogsIn() throws Exception {
        // Card 1000201, the second product, and every mistake path.
        Registration form = toForm("1000201", 1, "Asha Rao", "9600000071", true);
        // Right placement is chosen by hand, while the other test keeps the default, which its
        // preview shows as Left.
        click(form, R.id.right);
        // Only this test ticks the e-wallet box, and that decides whether the new retailer's login
        // gets past the wallet check below.
        click(form, R.id.activationoptions_ewalletconditions);
        RegistrationPreview preview = preview(form, true);
        assertEquals(" : Right", text(preview, R.id.registrationpreview_position));
        assertEquals(" : 05/15/1990", text(preview, R.id.registrationpreview_dob));
        click(preview, R.id.registrationpreview_register);

        RegistrationConfirmation done = Flow.next(RegistrationConfirmation.class);
        // The retailer ID text carries a two-character prefix, which substring(2) drops.
        String id = text(done, R.id.conformation_retailerid).substring(2);
        assertEquals(": Right of DM10010", text(done, R.id.conformation_sponsorplacement));
        // The invoice stays hidden until its button is pressed.
        assertEquals(View.GONE, done.findViewById(R.id.productinvoice).getVisibility());
        click(done, R.id.conformation_invoice);
        assertEquals(View.VISIBLE, done.findViewById(R.id.productinvoice).getVisibility());
        assertEquals(": Home Care Combo", text(done, R.id.conformation_productname));
        assertEquals(": 200.00", text(done, R.id.conformation_recharge_productamount));

        // the e-wallet box gave the new retailer the product's recharge value: KYC comes next
        Login login = Flow.openLogin();
        type(login, R.id.login_userid, id);
        // The new retailer's password is the one sent by SMS to the registered mobile number.
        type(login, R.id.login_pwd, Flow.sms("9600000071"));
        click(login, R.id.login_loginbtn);
        Flow.next(KYCREQUESTFORDMT.class);
    }

    @Test
    public void aRechargeProductShowsTheRegistrationDetailsInsteadOfTheInvoice() throws Exception {
        // Card 5000101, the first product, no mistakes, and the e-wallet box left unticked.
        Registration form = toForm("5000101", 0, "Kiran Shet", "9600000072", false);
        RegistrationPreview preview = preview(form, false);
        assertEquals(" : Left", text(preview, R.id.registrationpreview_position));
        click(preview, R.id.registrationpreview_register);

        RegistrationConfirmation done = Flow.next(RegistrationConfirmation.class);
        // For this product the confirmation has no invoice button and shows the security PV
        // instead.
        assertEquals(View.GONE, done.findViewById(R.id.conformation_invoice).getVisibility());
        assertEquals(": Left", text(done, R.id.conformation_sponsorplacement));
        assertEquals(": 50", text(done, R.id.conformation_seciurity_pv));

        Login login = Flow.openLogin();
        type(login, R.id.login_userid, text(done, R.id.conformation_retailerid).substring(2));
        type(login, R.id.login_pwd, Flow.sms("9600000072"));
        click(login, R.id.login_loginbtn);
        // Without the e-wallet box ticked, this retailer's login is refused for lack of wallet
        // balance.
        Flow.toast("Insufficient Balance in your e-Wallet");
    }
}
