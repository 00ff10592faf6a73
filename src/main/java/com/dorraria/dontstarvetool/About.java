package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

/**
 * Screen with the app's name, version and purpose; fixHelper.fixfunc runs once when the class is
 * initialized.
 */
public class About extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
    static {fixHelper.fixfunc(new int[]{405, 1});}
}
