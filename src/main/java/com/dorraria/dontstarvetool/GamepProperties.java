package com.dorraria.dontstarvetool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.ali.fixHelper;
import com.dorraria.dontstarvetool.Tool.unzip;
import com.dorraria.dontstarvetool.Tool.unzips;
import com.dorraria.dontstarvetool.interfaces.unzipCallBack;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Screen with stack, lamp, wall, food and defense fields and four switches. Like Character, it
 * implements unzipCallBack.
 */
public class GamepProperties
  extends AppCompatActivity
  implements unzipCallBack
{
  /**
   * These statics are separate from Character's, although the paths and dialog code are the same.
   */
  private static File file1;
  private static File file2;
  private static Context mContext;
  public static ProgressDialog mdialog;
  private static unzipCallBack unzipcallback;
  private EditText def_edittext;
  private Switch delhp_switch;
  private EditText diejia_edittext;
  private Switch equipment_switch;
  private EditText food_edittext;
  private EditText lamp_edittext;
  private Button serve_button;
  private Switch shutdown_switch;
  private Switch upshutdown_switch;
  private EditText wall_edittext;
  /**
   * The fields and switches in the order of the groups below.
   */
  private EditText[] edittexts;
  private Switch[] switches;
  private static final String[][] names = { GameData.diejiaName, GameData.lampName, GameData.wallName, GameData.foodName, GameData.defName };
  private static final String[][] yuans = { GameData.diejiaYuan, GameData.lampYuan, GameData.wallYuan, GameData.foodYuan, GameData.defYuan };
  private static final int[][] counts = { GameData.diejiaCount, GameData.lampCount, GameData.wallCount, GameData.foodCount, GameData.defCount };
  private static final String[][] switchnames = { GameData.shutdownName, GameData.upshutdownName, GameData.delhpName, GameData.equipmentName };
  private static final String[][] switchyuans = { GameData.shutdownYuan, GameData.upshutdownYuan, GameData.delhpYuan, GameData.equipmentYuan };
  /**
   * Set once a save started: Success then means saved, before it means extracted.
   */
  private boolean saving;

  static
  {
    // fixfunc runs before initPaths. Both run once, when the class is initialized.
    fixHelper.fixfunc(new int[]{594, 595, 596, 597, 598, 599, 600, 601, 602, 603});
    initPaths();
  }
  
  /**
   * These static accessors let other classes in the package, such as GamepProperties$1, read the
   * private edit fields.
   */
  static EditText access$000(GamepProperties activity)
  {
    return activity.diejia_edittext;
  }
  
  static EditText access$100(GamepProperties activity)
  {
    return activity.lamp_edittext;
  }
  
  static EditText access$200(GamepProperties activity)
  {
    return activity.wall_edittext;
  }
  
  static EditText access$300(GamepProperties activity)
  {
    return activity.food_edittext;
  }
  
  static EditText access$400(GamepProperties activity)
  {
    return activity.def_edittext;
  }
  
  static void access$500(GamepProperties activity)
  {
    activity.ServerData();
  }
  
  /**
   * Points both files into DontStarveTool on external storage and clears mdialog so a new dialog
   * can be built.
   */
  static void initPaths()
  {
    file1 = new File(Environment.getExternalStorageDirectory() + "/DontStarveTool/tuning.lua");
    file2 = new File(Environment.getExternalStorageDirectory() + "/DontStarveTool/tunings.lua");
    mdialog = null;
  }
  
  public static void showProgressDialog(String message, Context context)
  {
    // While a dialog exists, further calls are ignored, even if they pass a different message.
    if (mdialog == null)
    {
      mdialog = new ProgressDialog(context);
      // A bar that counts up to the max set below.
      mdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mdialog.setMessage(message);
      mdialog.setMax(3051);
      mdialog.setIndeterminate(false);
      // The back key and outside touches cannot close it; only code can dismiss it.
      mdialog.setCancelable(false);
      mdialog.setCanceledOnTouchOutside(false);
      mdialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        // Runs for each instance: below Java 16 an anonymous class may have no static block.
        {
          fixHelper.fixfunc(new int[]{995, 1});
        }
        
        @Override
        public void onDismiss(DialogInterface dialog)
        {
          GamepProperties.mdialog = null;
        }
      });
      mdialog.show();
    }
  }
  
  /**
   * This one is spelled ServerData, while Character uses ServeData; access$500 calls this name.
   * It writes tuning.lua1 and tunings.lua1, then rebuilds the archive with them. The switches' groups
   * are written first, so that a field's value stands where a name is in both (LANTERN_LIGHTTIME).
   */
  private void ServerData()
  {
    String[][] values = new String[switchnames.length + names.length][];
    try
    {
      for (int i = 0; i < switchnames.length; i++) {
        values[i] = switches[i].isChecked() ? on(i) : switchyuans[i];
      }
      for (int i = 0; i < names.length; i++)
      {
        int times = Integer.parseInt(edittexts[i].getText().toString());
        values[switchnames.length + i] = new String[counts[i].length];
        for (int j = 0; j < counts[i].length; j++) {
          values[switchnames.length + i][j] = doubletoint(times, counts[i][j]);
        }
      }
      String[][] allnames = Arrays.copyOf(switchnames, values.length);
      System.arraycopy(names, 0, allnames, switchnames.length, names.length);
      GameData.write(file1, allnames, values);
      GameData.write(file2, allnames, values);
    }
    catch (Exception e)
    {
      Error();
      return;
    }
    saving = true;
    showProgressDialog("正在保存", mContext);
    unzips.unszip(mContext, unzipcallback);
  }
  
  /**
   * What a switch that is on writes, one rule a group: no slowdown (multipliers of 1), the cane's
   * speed doubled, armour that absorbs 99% (".99" where the name ends in the dot), and equipment
   * that lasts ten times as long.
   */
  private static String[] on(int group)
  {
    String[] values = new String[switchyuans[group].length];
    for (int i = 0; i < values.length; i++)
    {
      BigDecimal yuan = new BigDecimal(switchyuans[group][i]);
      switch (group)
      {
        case 0:
          values[i] = "1";
          break;
        case 1:
          values[i] = yuan.multiply(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString();
          break;
        case 2:
          values[i] = switchnames[group][i].endsWith(".") ? "99" : "0.99";
          break;
        default:
          values[i] = yuan.multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString();
      }
    }
    return values;
  }
  
  /**
   * Called from the workers' threads, like Success and setPoint.
   */
  @Override
  public void Error()
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (mdialog != null) {
          mdialog.dismiss();
        }
        Toast.makeText(GamepProperties.this, "操作失败", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  @Override
  public void Success()
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (mdialog != null) {
          mdialog.dismiss();
        }
        if (saving) {
          Toast.makeText(GamepProperties.this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
          getdata();
        }
      }
    });
  }
  
  /**
   * A field holds how many times the defaults the values are, as on the Character screen.
   */
  public String doubletoint(int times, int count)
  {
    return String.valueOf(count == 0 ? times : times * count);
  }
  
  /**
   * Fills the fields as the Character screen does. The switches' Yuan hold the game's defaults: a
   * switch is on when the file's value for its group's first name differs from its default.
   */
  public void getdata()
  {
    try
    {
      GameData.read(names, yuans, file2, file1);
      for (int i = 0; i < names.length; i++)
      {
        edittexts[i].setText(inttodouble(yuans[i][0], counts[i][0]));
      }
      // One slot a group: only its first name's value is read.
      String[][] firsts = GameData.read(switchnames, new String[switchnames.length][1], file2, file1);
      for (int i = 0; i < switchnames.length; i++) {
        switches[i].setChecked(!switchyuans[i][0].equals(firsts[i][0]));
      }
    }
    catch (Exception e)
    {
      Error();
    }
  }
  
  public void initview()
  {
    diejia_edittext = findViewById(R.id.diejia_edittext);
    lamp_edittext = findViewById(R.id.lamp_edittext);
    wall_edittext = findViewById(R.id.wall_edittext);
    food_edittext = findViewById(R.id.food_edittext);
    def_edittext = findViewById(R.id.def_edittext);
    shutdown_switch = findViewById(R.id.shutdown_switch);
    upshutdown_switch = findViewById(R.id.upshutdown_switch);
    delhp_switch = findViewById(R.id.delhp_switch);
    equipment_switch = findViewById(R.id.equipment_switch);
    edittexts = new EditText[] { diejia_edittext, lamp_edittext, wall_edittext, food_edittext, def_edittext };
    switches = new Switch[] { shutdown_switch, upshutdown_switch, delhp_switch, equipment_switch };
    serve_button = findViewById(R.id.serve_button);
    serve_button.setOnClickListener(new GamepProperties$1(this));
  }
  
  public String inttodouble(String value, int count)
  {
    return count == 0 ? value : String.valueOf(Math.round(Double.parseDouble(value) / count));
  }
  
  /**
   * Extracts the archive's two tuning entries; Success then fills the fields and switches.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gamep_properties);
    initview();
    mContext = this;
    unzipcallback = this;
    showProgressDialog("正在读取数据", mContext);
    unzip.unszip(mContext, unzipcallback);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (mdialog != null) {
      mdialog.dismiss();
    }
    mContext = null;
    unzipcallback = null;
  }
  
  @Override
  public void setPoint(final int point)
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (mdialog != null) {
          mdialog.setProgress(point);
        }
      }
    });
  }
}
