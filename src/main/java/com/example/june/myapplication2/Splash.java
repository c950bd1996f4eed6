/*
 * Shows the splash layout, then finishes itself two seconds later through a delayed post on the
 * main looper.
 */
package com.example.june.myapplication2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the app's name for about two seconds on top of MainActivity, then closes by itself.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Timed from onCreate: the test sees it still open at 1500 ms and finishing at 2500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 2000);
    }
}
