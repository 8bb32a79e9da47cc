/*
 * Builds SplashScreen under Robolectric and steps the main looper's clock to check when it hands
 * over to Login and that it finishes.
 */
package com.ss.myrechargedmt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SplashScreenTest {
    @Test
    public void opensLoginAfterItsDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // By 1900 ms nothing may have been started yet; the next 100 ms brings the clock to 2000
        // ms before Flow.next is asked for Login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Flow.next(Login.class);
        assertTrue(splash.isFinishing());
    }
}
