package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

/**
 * Activity with a native onCreate; fixHelper.fixfunc runs once at class initialization.
 */
public class GameDown extends AppCompatActivity
{
    @Override
    protected native void onCreate(Bundle paramBundle);
    static {fixHelper.fixfunc(new int[]{723, 1});}
}
