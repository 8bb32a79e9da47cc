/*
 * Reaches the registration form through SignUpTest.toForm and taps its terms text. It then checks
 * the terms screen's heading, that its WebView loaded a page ending in /terms.html, and that
 * fetching that URL gives text/html. Last, it checks that the close image finishes only the terms
 * screen.
 */
package com.ss.myrechargedmt;

import static com.ss.myrechargedmt.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h800dp")
public class TermsTest {
    @Test
    public void theTermsTextOfTheRegistrationFormOpensTheTermsWhichItsImageCloses() throws Exception {
        Registration form = SignUpTest.toForm("1000203", 0, "Neha Pai", "9600000073", false);
        click(form, R.id.activationoptions_agreetermsandconditions);
        TermsandConditions terms = Flow.next(TermsandConditions.class);
        assertEquals("Terms and Conditions", Flow.text(terms, R.id.helptext_heading));
        String url = shadowOf((WebView) terms.findViewById(R.id.activity_webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("/terms.html"));
        assertEquals("text/html", Flow.fetch(url));
        click(terms, R.id.closeimage);
        assertTrue(terms.isFinishing());
        // The form stays open, so closing the terms returns to it.
        assertFalse(form.isFinishing());
    }
}
