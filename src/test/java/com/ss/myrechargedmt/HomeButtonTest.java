/*
 * Checks that the home button on each screen reached from the main menu finishes that screen and
 * every screen between it and the menu. This is checked through three remittance outcomes and the
 * mobile, password and transaction password change flows. Each round starts again from the same
 * MainMenu, which must stay open at the end.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class HomeButtonTest {
    /** Taps the screen's home button: every screen of the flow closes. */
    private static void home(Activity screen, Activity... flow) {
        // The click posts finishing work, so the main looper is idled before each screen's
        // isFinishing is checked.
        Flow.click(screen, R.id.homeBtn);
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity open : flow) {
            assertTrue(open.getClass().getSimpleName(), open.isFinishing());
        }
    }

    /**
     * Leaves the next screen, if there is one, in the started-activity queue for the caller to
     * take.
     */
    private static MoneyRemittance remittance(MainMenu menu, String mobile) {
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        Flow.type(remittance, R.id.dashboard_mobileno, mobile);
        Flow.click(remittance, R.id.dashboard_submit);
        return remittance;
    }

    @Test
    public void homeButtonClosesTheFlowBackToTheMainMenu() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        // An unregistered mobile leads to the registration form, and home closes both the form and
        // MoneyRemittance.
        MoneyRemittance remittance = remittance(menu, "9700000052");
        DMTRegistration form = Flow.next(DMTRegistration.class);
        home(form, form, remittance);
        // A registered mobile leads to the customer's dashboard instead.
        remittance = remittance(menu, "9800000001");
        ActiveBeneficiaries dashboard = Flow.next(ActiveBeneficiaries.class);
        home(dashboard, dashboard, remittance);
        // An empty mobile starts no screen, so home closes only MoneyRemittance.
        remittance = remittance(menu, "");
        home(remittance, remittance);

        Flow.tile(menu, "Change Mobile No");
        MobileNoChangeNote note = Flow.next(MobileNoChangeNote.class);
        Flow.click(note, R.id.changereq_btn);
        MobileNoChangeDetails details = Flow.next(MobileNoChangeDetails.class);
        // The details screen and the note screen that opened it both finish.
        home(details, details, note);
        Flow.tile(menu, "Change Mobile No");
        note = Flow.next(MobileNoChangeNote.class);
        home(note, note);

        Flow.tile(menu, "Change Password");
        ChangePassword password = Flow.next(ChangePassword.class);
        home(password, password);
        Flow.tile(menu, "Change TransPassword");
        ChangeTPassword transactionPassword = Flow.next(ChangeTPassword.class);
        home(transactionPassword, transactionPassword);
        // Each round finished only its own screens, leaving the main menu open.
        assertFalse(menu.isFinishing());
    }
}
