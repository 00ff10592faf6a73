package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

/**
 * handler and runnable have no initializer, so they are null until set.
 */
public class SplashActivity  extends AppCompatActivity {
    Handler handler;
    Runnable runnable;

    @Override
    protected native void onCreate(Bundle paramBundle);

    static {
        fixHelper.fixfunc(new int[]{1029, 1});
    }
}
