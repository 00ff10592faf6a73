/*
 * Start-up fills the static GameData.obbpath that the feature screens read, so it must finish
 * before any card is clicked. The card list is built from two parallel resource arrays, and a
 * click is routed by its adapter position. The restore card hands this activity to ReductionObb as
 * its BackupsCallback. Restore progress and outcome therefore come back here from a worker thread,
 * are moved to the UI thread and share Character's static progress dialog.
 */
package com.dorraria.dontstarvetool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dorraria.dontstarvetool.Tool.Backups;
import com.dorraria.dontstarvetool.Tool.CheckInstall;
import com.dorraria.dontstarvetool.Tool.ReductionObb;
import com.dorraria.dontstarvetool.Tool.UpdataMain;
import com.dorraria.dontstarvetool.View.adapter.MainAdapter;
import com.dorraria.dontstarvetool.View.adapter.OnClick;
import com.dorraria.dontstarvetool.interfaces.BackupsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: a card for each feature. On start it finds the game's archive, makes the
 * DontStarveTool folder, checks that the game is installed and makes the one-time backup, which
 * the restore card puts back.
 */
public class MainActivity extends AppCompatActivity implements BackupsCallback {
    /**
     * Parallel to imgs: index i is card position i, and the switch in the click listener maps that
     * position to a feature, so reordering either array means reordering the switch cases too.
     */
    private static final int[] names = {R.string.card_character, R.string.card_properties, R.string.card_restore, R.string.card_download, R.string.card_update, R.string.card_about};
    private static final int[] imgs = {R.drawable.card_character, R.drawable.card_properties, R.drawable.card_restore, R.drawable.card_download, R.drawable.card_update, R.drawable.card_about};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset first because the field is static and outlives the activity. Without this, a
        // restart after the archive was removed would keep the old path, while StartTest expects
        // null when no archive exists.
        GameData.obbpath = null; //游戏数据包：Android/obb/游戏包名/ 下的 obb 文件
        // listFiles gives null when the folder is missing or cannot be listed, hence the check
        // below.
        File[] obbs = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.kleientertainment.doNotStarvePocket").listFiles();
        if (obbs != null) {
            for (File obb : obbs) {
                // Every name ending in .obb is taken in turn, so when there are several the last
                // one listed wins, and listFiles promises no order.
                if (obb.getName().endsWith(".obb")) {
                    GameData.obbpath = obb.getPath();
                }
            }
        }
        new File(Environment.getExternalStorageDirectory(), "DontStarveTool").mkdirs(); //unzip 提取到这里
        // A missing game only brings a toast; start-up goes on and the cards are still built.
        if (!CheckInstall.isapkinstall(this)) {
            Toast.makeText(this, R.string.not_installed, Toast.LENGTH_LONG).show();
        }
        Backups.checkBackups(this);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("Name", getString(names[i]));
            map.put("img", String.valueOf(imgs[i])); //图片的资源id
            data.add(map);
        }
        MainAdapter adapter = new MainAdapter(this, data);
        adapter.setonClickListener(new OnClick() {
            @Override
            public void OnClicks(View view, int position) {
                // Positions follow the order of names and imgs; a position outside 0 to 5 does
                // nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, Character.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, GamepProperties.class));
                        break;
                    case 2:
                        // This activity is passed both as the context and as the callback, so the
                        // restore reports through backupssetpoint, backupssuccess and backupserror
                        // below.
                        ReductionObb.start(MainActivity.this, MainActivity.this);
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, GameDown.class));
                        break;
                    case 4:
                        UpdataMain.checkupdata(MainActivity.this);
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, About.class));
                        break;
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.main_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * BackupsToZip calls these from its worker thread. The progress dialog is Character's: it
     * counts the archive's entries.
     */
    @Override
    public void backupssetpoint(final int p) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called on every progress step; setProgress on the next line relies on
                // showProgressDialog having set Character.mdialog.
                Character.showProgressDialog("正在还原", MainActivity.this);
                Character.mdialog.setProgress(p);
            }
        });
    }

    @Override
    public void backupssuccess() {
        done("还原成功");
    }

    @Override
    public void backupserror() {
        done("还原失败");
    }

    private void done(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked because a failure can be reported before any progress step has created
                // the dialog.
                if (Character.mdialog != null) {
                    Character.mdialog.dismiss();
                }
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
