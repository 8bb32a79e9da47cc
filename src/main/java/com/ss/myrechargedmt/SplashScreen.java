/*
 * Shows the splash layout and, 2000 ms later, runs a SplashLoginRunnable built with this activity.
 * The Handler is created in onCreate, so the runnable runs on the main thread.
 */
package com.ss.myrechargedmt;

import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends BaseActivity {

    private void scheduleNavigation(){
        Handler handler=new Handler();
        handler.postDelayed(new SplashLoginRunnable(this), 2000);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        scheduleNavigation();
    }

}
