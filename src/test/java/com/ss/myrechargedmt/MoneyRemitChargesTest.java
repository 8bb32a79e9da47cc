/*
 * Opens the charges tile and checks that its web view loads a JPEG picture: the URL it last loaded
 * is fetched, and the value Flow.fetch returns must be image/jpeg.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MoneyRemitChargesTest {
    @Test
    public void tileOpensTheChargesPictureFromThisMachine() throws Exception {
        MainMenu menu = Flow.login("DM10001", "Pass@1001");
        Flow.tile(menu, "Money Remit Charges");
        MoneyRemitCharges charges = Flow.next(MoneyRemitCharges.class);
        String url = shadowOf((WebView) charges.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The space in the file name is carried in the URL encoded as %20.
        assertTrue(url.endsWith("/charges/surcharge%20amount.jpg"));
        assertEquals("image/jpeg", Flow.fetch(url));
    }
}
