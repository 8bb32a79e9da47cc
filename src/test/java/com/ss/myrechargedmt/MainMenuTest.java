/*
 * Drives the main menu after a real login: it checks the opening wallet balance and that each tile
 * starts its own screen. It checks that the balance is fetched again when the activity returns to
 * the foreground, that a home-action broadcast starts at most one report, and that the home button
 * finishes the menu. The broadcast helper sends the intent and then drains the main looper, so the
 * menu's receiver has already run when the next assertion looks.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ss.myrechargedmt.data.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class MainMenuTest {
    /**
     * Sends the home action with a selectedMenu extra. Idling the main looper afterwards makes the
     * receiver run before this returns; without it, Flow.next or the null check below would find
     * nothing started yet.
     */
    private static void broadcast(String selectedMenu) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(AppConstants.homeActionKey).putExtra("selectedMenu", selectedMenu));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void balanceTilesRefreshReportAndLogout() {
        Login login = Flow.openLogin();
        Flow.type(login, R.id.login_userid, "DM10001");
        Flow.type(login, R.id.login_pwd, "Pass@1001");
        Flow.click(login, R.id.login_loginbtn);
        ActivityController<MainMenu> controller = Flow.nextController(MainMenu.class);
        MainMenu menu = controller.get();
        // Straight after login this seeded account's wallet reads 50000.00.
        assertEquals("50000.00", Flow.text(menu, R.id.balance));

        Flow.tile(menu, "Money Remittance");
        Flow.next(MoneyRemittance.class);
        Flow.tile(menu, "Change Mobile No");
        Flow.next(MobileNoChangeNote.class);
        Flow.tile(menu, "Money Remit Report");
        Flow.next(MoneyRemitReport.class);

        // back from a screen: the balance is asked for again
        Flow.type(menu, R.id.balance, "");
        // The balance was blanked just before, so the wait below can only pass if this lifecycle
        // cycle wrote the field again.
        controller.pause().stop().restart().start().resume();
        Flow.waitFor(() -> Flow.text(menu, R.id.balance).equals("50000.00"));

        // one report for each broadcast, however often the menu came back
        broadcast(AppConstants.remitMoneyAction);
        Flow.next(MoneyRemitReport.class);
        broadcast(AppConstants.reinitialiseTxnAction);
        Flow.next(MoneyRemitReport.class);
        broadcast(AppConstants.homeAction);
        // The plain home action starts no activity and leaves the menu open, unlike the two
        // actions above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        Flow.click(menu, R.id.homeBtn);
        assertTrue(menu.isFinishing());
    }
}
