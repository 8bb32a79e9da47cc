/*
 * Checks two ways the service can be out of reach. With no active network nothing is sent, and the
 * no-internet message shows both on the remittance screen and at login. With a port where nothing
 * listens, login shows the no-reply message, closes its progress dialog and starts nothing. logIn
 * types seeded credentials and taps login, and noNetwork clears the active network info.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.myrechargedmt.data.AppConstants;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ServiceErrorTest {
    private static void logIn(Login login) {
        Flow.type(login, R.id.login_userid, "DM10001");
        Flow.type(login, R.id.login_pwd, "Pass@1001");
        Flow.click(login, R.id.login_loginbtn);
    }

    private static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info set to null, a connectivity check finds no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        noNetwork();
        Flow.type(remittance, R.id.dashboard_mobileno, "9800000001");
        Flow.click(remittance, R.id.dashboard_submit);
        Flow.toast(AppConstants.noInternetMessage);
        logIn(Flow.openLogin());
        Flow.toast(AppConstants.noInternetMessage);
        // Neither attempt started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutReplyTheMessageShows() throws Exception {
        String url = AppConstants.dmtServiceUrl;
        // Port 0 lets the system pick a free loopback port. The socket closes at the end of this
        // try, so nothing listens on that port and a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConstants.dmtServiceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/DMTService/";
        }
        // dmtServiceUrl is a static field that every test shares, so it is restored in finally
        // even if an assertion fails.
        try {
            logIn(Flow.openLogin());
            Flow.toast(AppConstants.noServerReplyMessage);
            // The progress dialog shown during the request must be dismissed once the failure is
            // reported.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            AppConstants.dmtServiceUrl = url;
        }
    }
}
