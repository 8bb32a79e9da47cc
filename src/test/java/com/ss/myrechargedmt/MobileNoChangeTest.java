/*
 * Walks a member through changing the mobile number. The note screen leads to a details screen
 * that shows the member's stored data. A token is requested for the new number and read back from
 * the SMS sent to the old number. A wrong token closes both screens; on a second pass the right
 * token changes the number, and the details screen shows the new number on the next visit.
 * requestToken serves both passes and returns only once the record button is visible.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MobileNoChangeTest {
    @Test
    public void changesTheMembersMobileWithTheToken() throws Exception {
        MainMenu menu = Flow.login("DM10007", "Pass@1007");
        Flow.tile(menu, "Change Mobile No");
        MobileNoChangeNote note = Flow.next(MobileNoChangeNote.class);
        Flow.click(note, R.id.changereq_btn);
        MobileNoChangeDetails details = Flow.next(MobileNoChangeDetails.class);
        assertEquals("DM10007", Flow.text(details, R.id.userId));
        assertEquals("Rahul Gupta", Flow.text(details, R.id.name));
        assertEquals("Coimbatore", Flow.text(details, R.id.city));
        assertEquals("9876500007", Flow.text(details, R.id.mobile));
        assertEquals("Vi", Flow.text(details, R.id.service_provider));

        // Get with the new-number field still empty is refused with a toast before any request is
        // made.
        Flow.click(details, R.id.getBtn);
        Flow.toast("Please enter mobile no.");
        requestToken(details);
        String token = Flow.sms("9876500007");
        // the service checks the token; it refuses a wrong one, and the flow closes
        Flow.type(details, R.id.otpET, token.equals("000000") ? "111111" : "000000");
        Flow.click(details, R.id.record_btn);
        Flow.toast("Invalid token. Please request a new one.");
        // Both the details screen and the note screen beneath it finish, and tornDown confirms
        // both were destroyed, so the next tile tap starts a fresh pair.
        assertTrue(details.isFinishing() && note.isFinishing());
        assertTrue(Flow.tornDown(details));
        assertTrue(Flow.tornDown(note));

        Flow.tile(menu, "Change Mobile No");
        Flow.click(Flow.next(MobileNoChangeNote.class), R.id.changereq_btn);
        MobileNoChangeDetails again = Flow.next(MobileNoChangeDetails.class);
        requestToken(again);
        // Recording with the token field empty is refused with a toast, and the same screen then
        // takes the token and is submitted again.
        Flow.click(again, R.id.record_btn);
        Flow.toast("Please enter correct otp.");
        Flow.type(again, R.id.otpET, Flow.sms("9876500007"));
        Flow.click(again, R.id.record_btn);
        Flow.toast("Your mobile number has been changed to 9700000071");
        assertTrue(again.isFinishing());
        assertFalse(menu.isFinishing());

        Flow.tile(menu, "Change Mobile No");
        Flow.click(Flow.next(MobileNoChangeNote.class), R.id.changereq_btn);
        // Opening the details a third time shows the new number, which proves the service stored
        // the change and did not only report it in a toast.
        assertEquals("9700000071", Flow.text(Flow.next(MobileNoChangeDetails.class), R.id.mobile));
    }

    private static void requestToken(MobileNoChangeDetails details) {
        Flow.type(details, R.id.newmobileET, "9700000071");
        Flow.click(details, R.id.getBtn);
        // The record button becomes visible only after the token request has been answered.
        // Waiting for it keeps the request and the typing that follows in order.
        Flow.waitFor(() -> details.findViewById(R.id.record_btn).getVisibility() == View.VISIBLE);
    }
}
