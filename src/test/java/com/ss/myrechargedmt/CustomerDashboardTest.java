/*
 * Logs a member in, opens Money Remittance and checks the mobile check there. A nine-digit number
 * is refused with a toast and the screen stays open. A known ten-digit number opens that
 * customer's dashboard, which shows each detail after a " : " prefix.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CustomerDashboardTest {
    @Test
    public void knownMobileOpensTheCustomersDashboard() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remittance");
        MoneyRemittance remittance = Flow.next(MoneyRemittance.class);
        // Nine digits are refused, so the same MoneyRemittance screen takes the corrected
        // ten-digit number on the next lines.
        Flow.type(remittance, R.id.dashboard_mobileno, "980000000");
        Flow.click(remittance, R.id.dashboard_submit);
        Flow.toast("Invalid Customer Mobile Number");
        Flow.type(remittance, R.id.dashboard_mobileno, "9800000001");
        Flow.click(remittance, R.id.dashboard_submit);
        ActiveBeneficiaries dashboard = Flow.next(ActiveBeneficiaries.class);
        // Every dashboard field is checked with its " : " prefix, so a change to the label format
        // breaks all five asserts.
        assertEquals(" : Suresh Babu", Flow.text(dashboard, R.id.main_menu_name));
        assertEquals(" : 9800000001", Flow.text(dashboard, R.id.main_menu_mobileno));
        assertEquals(" : RA00000101", Flow.text(dashboard, R.id.main_menu_acno));
        assertEquals(" : NON-KYC", Flow.text(dashboard, R.id.main_menu_ctype));
        assertEquals(" : 50000.00", Flow.text(dashboard, R.id.balance));
    }
}
