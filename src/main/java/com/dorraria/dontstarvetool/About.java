package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

/**
 * Activity with a native onCreate; fixHelper.fixfunc runs once when the class is initialized.
 */
public class About extends AppCompatActivity
{
    @Override
    protected native void onCreate(Bundle paramBundle);
    static {fixHelper.fixfunc(new int[]{405, 1});}
}
