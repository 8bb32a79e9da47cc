/*
 * Exercises Login under Robolectric. A successful login reaches MainMenu with the balance,
 * including on a device without a WiFi MAC address and through the keyboard's Done key. Other
 * member states, wrong credentials and empty fields each give their own toast or screen. The
 * permission requests are answered one by one through the activity's result path, checking their
 * order and the denial dialog. The last test checks that opening Login starts the GCM service once
 * and that a second Login does not.
 */
package com.ss.myrechargedmt;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(AppTestRunner.class)
public class LoginTest {
    @Test
    public void memberWithKycDoneReachesMainMenuWithBalance() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        // The main menu shows the bare balance, without the dashboard's " : " prefix.
        assertEquals("50000.00", Flow.text(menu, R.id.balance));
    }

    @Test
    public void deviceWithoutWifiAddressLogsInByItsAndroidId() {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo noAddress = ShadowWifiInfo.newInstance();
        // A null MAC address with ANDROID_ID set: login must still succeed.
        shadowOf(noAddress).setMacAddress(null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noAddress);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("50000.00", Flow.text(Flow.login("DM10001", "Pass@1001"), R.id.balance));
    }

    private static void attempt(Login login, String user, String password) {
        Flow.type(login, R.id.login_userid, user);
        Flow.type(login, R.id.login_pwd, password);
        Flow.click(login, R.id.login_loginbtn);
    }

    @Test
    public void kycStatesWrongPasswordAndEmptyFields() {
        Login login = Flow.openLogin();
        // This member's KYC is pending, so the KYC screen starts. Login stays open and takes the
        // next attempts.
        attempt(login, "DM10002", "Pass@1002");
        Flow.next(KYCREQUESTFORDMT.class);
        attempt(login, "DM10003", "Pass@1003");
        Flow.toast("Insufficient Balance in your e-Wallet");
        attempt(login, "DM10004", "Pass@1004");
        Flow.toast("Waiting For Admin Approval.");
        attempt(login, "DM10001", "Pass@1002");
        Flow.toast("Invalid User ID or Password");
        // A single space counts as no user ID.
        attempt(login, " ", "Pass@1001");
        Flow.toast("Please enter User ID");
        attempt(login, "DM10001", "");
        Flow.toast("Please enter Password");
        // The KYC intent was taken at the first attempt, and none of the failed attempts started
        // another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void keyboardDoneKeyLogsIn() {
        Login login = Flow.openLogin();
        Flow.type(login, R.id.login_userid, "DM10001");
        EditText password = (EditText) login.findViewById(R.id.login_pwd);
        password.setText("Pass@1001");
        // The Done key on the password field logs in without the button.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("50000.00", Flow.text(Flow.next(MainMenu.class), R.id.balance));
    }

    private static PermissionsRequest expect(Login login, PermissionsRequest before, String permission) {
        // assertNotSame shows a new request was made since the previous one. Only its first
        // permission is checked.
        PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertNotSame(before, asked);
        assertEquals(permission, asked.requestedPermissions[0]);
        return asked;
    }

    private static void answer(Login login, PermissionsRequest asked, boolean allow) {
        if (allow) {
            // Granting first lets a later permission check agree with the result reported below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // as the system answers: through the activity's result, which also ends the pending request
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // This prefix routes the result to the activity's permission result handler and ends the
        // pending request.
        shadowOf(login).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** The request is dismissed or cut short: the system answers with no results. */
    private static void interrupt(Login login, PermissionsRequest asked) {
        // RESULT_CANCELED with no data delivers empty results, as when the request is dismissed.
        shadowOf(login).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_CANCELED, null);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the looper so the dialog button's work, such as asking again or finishing, runs
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionsAskedInOrderAndDenialDialog() {
        Login login = Flow.open(Login.class, null);
        PermissionsRequest asked = expect(login, null, CAMERA);
        answer(login, asked, false);
        press(BUTTON_POSITIVE);
        asked = expect(login, asked, CAMERA);
        interrupt(login, asked);
        press(BUTTON_POSITIVE);
        asked = expect(login, asked, CAMERA);
        answer(login, asked, true);
        asked = expect(login, asked, READ_PHONE_STATE);
        answer(login, asked, true);
        asked = expect(login, asked, WRITE_EXTERNAL_STORAGE);
        answer(login, asked, false);
        assertFalse(login.isFinishing());
        press(BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registersWithGcmOnceAtStart() {
        Login login = Flow.openLogin();
        // Read before the service runs, to compare with the id passed to it and the id after the
        // second Login.
        String id = GCMRegistrar.getRegistrationId(login);
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        assertEquals(id, registration.getStringExtra("registration_id"));
        // Running the service's command logs under the tag "Messageid", which shows it handled the
        // registration.
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        Flow.waitFor(() -> !ShadowLog.getLogsForTag("Messageid").isEmpty());
        Flow.openLogin();
        // The second Login starts no service, and the registration id is unchanged.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(id, GCMRegistrar.getRegistrationId(login));
    }
}
