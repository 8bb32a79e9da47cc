/*
 * Test runner that starts dmtstub.DmtService in a static block, so the service starts once, when
 * the class loads, before any test run by this runner.
 */
package com.ss.myrechargedmt;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Robolectric, with the DMT service stand-in (stubs/) started once for the whole run. */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        dmtstub.DmtService.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
