package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MoneyRemitChargesTest {
    @Test
    public void tileOpensTheChargesPage() {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remit Charges");
        MoneyRemitCharges charges = Flow.next(MoneyRemitCharges.class);
        assertEquals("https://storage.example/charges/surcharge%20amount.jpg",
                shadowOf((WebView) charges.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
