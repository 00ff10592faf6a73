package com.dorraria.dontstarvetool;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ali.fixHelper;
import com.dorraria.dontstarvetool.Tool.DownFile;

/**
 * Screen with a button that downloads the game's package into DontStarveTool and hands it to the
 * installer; fixHelper.fixfunc runs once at class initialization.
 */
public class GameDown extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_down);
        findViewById(R.id.down_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DownFile.down(GameDown.this, getString(R.string.game_url), Environment.getExternalStorageDirectory() + "/DontStarveTool/DontStarve.apk", 1);
            }
        });
    }
    static {fixHelper.fixfunc(new int[]{723, 1});}
}
