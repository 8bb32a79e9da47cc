package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginTest {
    @Test
    public void memberWithKycDoneReachesMainMenuWithBalance() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        assertEquals("50000.00", Flow.text(menu, R.id.balance));
    }
}
