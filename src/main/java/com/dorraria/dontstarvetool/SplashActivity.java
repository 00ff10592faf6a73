/*
 * Shows the splash layout, then after a delay hands control to SplashActivity$1, which opens
 * MainActivity and finishes the splash.
 */
package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

public class SplashActivity  extends AppCompatActivity {
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // new Handler() binds to the thread running onCreate, the main thread, so the Runnable
        // later runs there.
        handler = new Handler();
        runnable = new SplashActivity$1(this);
        handler.postDelayed(runnable, 2000); //两秒后进入主界面
    }

    static {
        fixHelper.fixfunc(new int[]{1029, 1});
    }
}
