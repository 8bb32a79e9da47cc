/*
 * Gives the tests static steps that drive the app's activities under Robolectric the way a user
 * taps and types. Screens are chained through the shadow application's queue of started intents:
 * each next or nextController call takes one intent off it, checks its class and builds that
 * activity. Calls must therefore follow the order in which the app starts screens. waitFor polls
 * while idling the main looper, because the service's replies arrive from other threads. List
 * helpers read rows through the adapter rather than on-screen children. sms reads codes from an
 * outbox file written under target.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens under Robolectric, as a user does, against the DMT stand-in. */
final class Flow {
    private Flow() {
    }

    /** Runs the main looper until the condition holds; the service's replies come from real threads. */
    static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 seconds: each pass idles the looper and then sleeps 20 ms, so about a
        // thousand passes at most.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume until visible. A null intent
        // is allowed, as Login uses.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next screen the app starts, checks it is the expected one and opens it. */
    static <T extends Activity> T next(Class<T> screen) {
        return nextController(screen).get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        // performClick runs the view's click listener at once, on the calling thread.
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the message the screen shows as a toast. */
    static void toast(String message) {
        // Only the latest toast is compared. If the same text was already toasted earlier, this
        // returns at once, which is why KycTest resets ShadowToast before repeating a failure.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens Login with the permissions it asks for allowed, as a user allows them. */
    static Login openLogin() {
        // Granting the three permissions before Login opens keeps it from asking for them.
        // LoginTest opens Login without them to test the asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(Login.class, null);
    }

    static MainMenu login(String user, String password) {
        Login login = openLogin();
        type(login, R.id.login_userid, user);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_loginbtn);
        // A failed login starts no MainMenu, so next either times out or fails the class check.
        return next(MainMenu.class);
    }

    /** Fetches an address the app loads, which is on this machine and answers 200; returns its content type. */
    static String fetch(String url) throws IOException {
        // The assertion message is the URL itself, so a failure shows which address the app tried
        // to load.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Reading the response code sends the request.
        assertEquals(200, connection.getResponseCode());
        return connection.getContentType();
    }

    /** The last code the service sent to the mobile, from its SMS outbox. */
    static String sms(String mobile) throws Exception {
        // Lines are scanned from the end, so the latest message to the mobile wins.
        List<String> lines = Files.readAllLines(Paths.get("target/sms-outbox.txt"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            // The trailing space keeps a longer number that starts with these digits from
            // matching.
            if (lines.get(i).startsWith(mobile + " ")) {
                // The third space-separated field of the line is returned as the code.
                return lines.get(i).split(" ")[2];
            }
        }
        throw new AssertionError("no message to " + mobile);
    }

    /** The view of row i of a list or grid, as its adapter draws it. */
    static View row(Activity screen, int listId, int i) {
        AdapterView<?> list = screen.findViewById(listId);
        // Asks the adapter for the row with no view to recycle, so rows past the visible ones can
        // be read too.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose view textId shows text, or -1. */
    static int find(Activity screen, int listId, int textId, String text) {
        AdapterView<?> list = screen.findViewById(listId);
        // Every row is drawn again through row() for each comparison, so the cost is linear in the
        // adapter's count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(text(row(screen, listId, i), textId))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps row i of a list or grid. */
    static void tap(Activity screen, int listId, int i) {
        AdapterView<?> list = screen.findViewById(listId);
        // Passes the position as both position and id, so the screen's item click listener sees id
        // equal to position.
        list.performItemClick(row(screen, listId, i), i, i);
    }

    /** Taps the dashboard tile with that title (MainMenu, ActiveBeneficiaries). */
    static void tile(Activity screen, String title) {
        // Tiles are found by their grid_text label, so a renamed tile fails with "no tile".
        int i = find(screen, R.id.dashboard_grid, R.id.grid_text, title);
        if (i < 0) {
            fail("no tile " + title);
        }
        tap(screen, R.id.dashboard_grid, i);
    }

    /** The main menu's "Money Remittance" tile and the customer's mobile: the customer's dashboard. */
    static ActiveBeneficiaries dashboard(MainMenu menu, String mobile) {
        tile(menu, "Money Remittance");
        MoneyRemittance remittance = next(MoneyRemittance.class);
        type(remittance, R.id.dashboard_mobileno, mobile);
        click(remittance, R.id.dashboard_submit);
        return next(ActiveBeneficiaries.class);
    }

    /** Destroys the screen as the system does; true when Activity's own teardown ran (it tells the application). */
    static boolean tornDown(Activity screen) {
        // A one-element array, so the anonymous callback can set the flag that is returned.
        boolean[] told = {false};
        screen.getApplication().registerActivityLifecycleCallbacks(new Lifecycle() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Set only for this screen, and it stays true once set.
                told[0] |= activity == screen;
            }
        });
        // callActivityOnDestroy calls onDestroy. The lifecycle callback fires only if the
        // subclass's onDestroy reached Activity's, which is what the result reports.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        return told[0];
    }

    /** Lifecycle callbacks that hear nothing but what a subclass overrides. */
    private static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        public void onActivityDestroyed(Activity activity) { }
    }

    /** Like next, but gives the controller, to take the screen through pause, stop and return. */
    static <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
        // Peeks first so that waiting does not consume the intent. getNextStartedActivity then
        // removes it from the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app started a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
