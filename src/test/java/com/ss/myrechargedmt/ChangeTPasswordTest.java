/*
 * Changes the transaction password with the same order of errors as the login password: too short,
 * mismatch, then wrong old value. The Re Initialise Txn screen then shows the old password refused
 * and the new one accepted.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChangeTPasswordTest {
    private static void submit(ChangeTPassword screen, String old, String neu, String confirm) {
        Flow.type(screen, R.id.dmt_change_t_password_oldpass, old);
        Flow.type(screen, R.id.dmt_change_t_password_newpass, neu);
        Flow.type(screen, R.id.dmt_change_t_password_conformpass, confirm);
        Flow.click(screen, R.id.dmt_tpasssubmit);
    }

    /**
     * Types a transaction password, submits it and expects the given toast.
     */
    private static void reInitialise(ReInitialiseTxn screen, String transactionPassword, String message) {
        Flow.type(screen, R.id.enter_t_password, transactionPassword);
        Flow.click(screen, R.id.reinitiatefail_submit);
        Flow.toast(message);
    }

    @Test
    public void changesTheTransactionPassword() {
        MainMenu menu = Flow.login("DM10006", "Pass@1006");
        Flow.tile(menu, "Change TransPassword");
        ChangeTPassword screen = Flow.next(ChangeTPassword.class);
        // Seven characters against the eight required.
        submit(screen, "Tpin@1006", "Tpin@16", "Tpin@16");
        Flow.toast("Please Enter Atleast 8 Characters");
        submit(screen, "Tpin@1006", "NewTpin@1006", "NewTpin@1060");
        Flow.toast("New Trans Password and Confirm Trans Password didn't match");
        // The old value has two digits swapped, so only the old-password check fails.
        submit(screen, "Tpin@1060", "NewTpin@1006", "NewTpin@1006");
        Flow.toast("Old transaction password is incorrect");
        submit(screen, "Tpin@1006", "NewTpin@1006", "NewTpin@1006");
        Flow.toast("Transaction password changed successfully");
        Flow.waitFor(screen::isFinishing);
        // The menu underneath stays open.
        assertFalse(menu.isFinishing());

        // the failed-transfer list asks for the transaction password: the old one is refused now
        Flow.tile(menu, "Re Initialise Txn");
        ReInitialiseTxn reInitialise = Flow.next(ReInitialiseTxn.class);
        reInitialise(reInitialise, "Tpin@1006", "Invalid transaction password");
        // The new password passes, and with no failed transfers for this user the list reports
        // none.
        reInitialise(reInitialise, "NewTpin@1006", "No Records Found");
    }
}
