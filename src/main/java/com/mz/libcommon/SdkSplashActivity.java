/*
 * Subclasses choose what happens when the splash ends by implementing onSplashStop; the timer is
 * posted on the main looper, so that callback runs on the UI thread.
 */
package com.mz.libcommon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

//SDK 闪屏页：显示固定时长后回调 onSplashStop
public abstract class SdkSplashActivity extends Activity {
    /**
     * Milliseconds; the launch test expects the next activity only once 1500 ms have passed.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();
}
