/*
 * Changes a login password through the menu, checking the length, match and old-password errors in
 * turn. It then shows the old password rejected at login and the new one accepted.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChangePasswordTest {
    /**
     * Fills the old, new and confirm fields, then taps submit.
     */
    private static void submit(ChangePassword screen, String old, String neu, String confirm) {
        Flow.type(screen, R.id.dmt_changepassword_oldpass, old);
        Flow.type(screen, R.id.dmt_changepassword_newpass, neu);
        Flow.type(screen, R.id.dmt_changepassword_conformpass, confirm);
        Flow.click(screen, R.id.dmt_passsubmit);
    }

    @Test
    public void changesTheLoginPassword() {
        MainMenu menu = Flow.login("DM10005", "Pass@1005");
        Flow.tile(menu, "Change Password");
        ChangePassword screen = Flow.next(ChangePassword.class);
        // Seven characters, below the eight the message asks for.
        submit(screen, "Pass@1005", "New@105", "New@105");
        Flow.toast("Please Enter Atleast 8 Characters");
        submit(screen, "Pass@1005", "NewPass@1005", "NewPass@1050");
        Flow.toast("New Password and Confirm Password didn't match");
        // The old password has two digits swapped, so only the old-password check fails.
        submit(screen, "Pass@1050", "NewPass@1005", "NewPass@1005");
        Flow.toast("Old password is incorrect");
        submit(screen, "Pass@1005", "NewPass@1005", "NewPass@1005");
        Flow.toast("Password changed successfully");
        Flow.waitFor(screen::isFinishing);
        // Only the password screen closes; the menu stays open.
        assertFalse(menu.isFinishing());

        Login login = Flow.openLogin();
        Flow.type(login, R.id.login_userid, "DM10005");
        Flow.type(login, R.id.login_pwd, "Pass@1005");
        Flow.click(login, R.id.login_loginbtn);
        Flow.toast("Invalid User ID or Password");
        Flow.login("DM10005", "NewPass@1005");
    }
}
