/*
 * Walks from Login's register link to the sponsor details screen and drives its pin dialog and
 * card checks mostly by setting field text and waiting for the toast, field error or button change
 * that each edit brings. Sponsor DM10010 is used throughout: a wrong password pair is refused,
 * incomplete, foreign and used pins are refused as the fields change, a valid pair shows the
 * product list and a wrong key drops it, and changing the sponsor after the check makes the select
 * button refuse.
 */
package com.ss.myrechargedmt;

import static com.ss.myrechargedmt.Flow.click;
import static com.ss.myrechargedmt.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SponsorCardCheckTest {
    @Test
    public void wrongPinsAreRefusedAndAFailedCheckDropsTheProducts() {
        Login login = Flow.openLogin();
        click(login, R.id.login_registerautolink);
        RegisterSponsorDetails sponsor = Flow.next(RegisterSponsorDetails.class);
        shadowOf(sponsor).setCurrentFocus(sponsor.findViewById(R.id.sponsordetails_sponsorid));
        type(sponsor, R.id.sponsordetails_sponsorid, "DM10010");
        click(sponsor, R.id.sponsordetails_showpins);
        // Waits until the latest dialog holds the user id field, so the fields below are looked up
        // in the pin dialog.
        Flow.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sponsordetails_userid) != null);
        Dialog pins = ShadowDialog.getLatestDialog();
        ((TextView) pins.findViewById(R.id.sponsordetails_password)).setText("Pass@1001");
        ((TextView) pins.findViewById(R.id.sponsordetails_transactionpassword)).setText("Tpin@1010");
        pins.findViewById(R.id.sponsordetails_dialogsubmit).performClick();
        Flow.toast("Invalid User ID, Password or Transaction Password");

        EditText card = (EditText) sponsor.findViewById(R.id.sponsordetails_cardno);
        EditText key = (EditText) sponsor.findViewById(R.id.sponsordetails_keyno);
        key.setText("835003010");
        // Typing a key while the card number is still empty puts the error on the card field.
        assertEquals("Please Enter Card No", String.valueOf(card.getError()));
        card.setText("5000301");
        key.setText("83500301");
        assertEquals("Please Enter Key No", String.valueOf(key.getError()));
        key.setText("8350030101");   // another sponsor's pin
        Flow.toast("Invalid Card No or Key No for this sponsor");
        key.setText("8350010100");
        card.setText("5000100");     // a used pin, checked from the card side
        Flow.toast("This card has already been used");

        View select = sponsor.findViewById(R.id.activity_selecttypelistview_button);
        ListView products = (ListView) sponsor.findViewById(R.id.activity_selecttypelistview);
        card.setText("5000102");
        key.setText("8350010102");
        Flow.waitFor(() -> select.getVisibility() == View.VISIBLE);
        key.setText("8350010103");   // not this card's key: the list shown is dropped
        Flow.waitFor(() -> select.getVisibility() == View.GONE);
        // A count of 0 shows the products were cleared from the list, not only hidden behind the
        // button.
        assertEquals(0, products.getAdapter().getCount());

        key.setText("8350010102");
        Flow.waitFor(() -> select.getVisibility() == View.VISIBLE);
        type(sponsor, R.id.sponsordetails_sponsorid, "DM10001");   // no longer the checked sponsor
        click(sponsor, R.id.activity_selecttypelistview_button);
        // The check is refused because the field now names DM10001 while the card was checked for
        // DM10010, and the button is hidden again.
        Flow.toast("Invalid key. Please check the card again.");
        assertEquals(View.GONE, select.getVisibility());
    }
}
