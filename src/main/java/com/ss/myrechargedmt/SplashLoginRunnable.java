/*
 * Starts the Login activity, then finishes the splash screen so that pressing back from Login does
 * not return to it.
 */
package com.ss.myrechargedmt;

import android.content.Intent;

 class SplashLoginRunnable implements Runnable {
    final SplashScreen owner;

    SplashLoginRunnable(SplashScreen aSplashScreen) {
        owner = aSplashScreen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner, Login.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
