package com.dorraria.dontstarvetool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ali.fixHelper;
import com.dorraria.dontstarvetool.Tool.unzip;
import com.dorraria.dontstarvetool.Tool.unzips;
import com.dorraria.dontstarvetool.interfaces.unzipCallBack;

import java.io.File;

/**
 * Screen with fields for health, speed, die, attach and brain values. It implements unzipCallBack,
 * so Error, Success and setPoint can be called on it.
 */
public class Character
  extends AppCompatActivity
  implements unzipCallBack
{
  /**
   * These static fields are shared by every instance of this activity.
   */
  private static File file1;
  private static File file2;
  private static Context mContext;
  public static ProgressDialog mdialog;
  private static unzipCallBack unzipcallback;
  private EditText Hp_edittext;
  private EditText attach_edittext;
  private EditText brain_edittext;
  private EditText die_edittext;
  private Button serve_button;
  private EditText speed_edittext;
  /**
   * The fields in the order of the groups below: health, speed, die, attach, brain.
   */
  private EditText[] edittexts;
  private static final String[][] names = { GameData.HpName, GameData.RunName, GameData.HungerName, GameData.AttackName, GameData.BrainName };
  private static final String[][] yuans = { GameData.HpYuan, GameData.RunYuan, GameData.HungerYuan, GameData.AttackYuan, GameData.BrainYuan };
  private static final int[][] counts = { GameData.HpCount, GameData.RunCount, GameData.HungerCount, GameData.AttackCount, GameData.BrainCount };
  /**
   * Set once a save started: Success then means saved, before it means extracted.
   */
  private boolean saving;

  static
  {
    // fixfunc runs before initPaths. Both run once, when the class is initialized.
    fixHelper.fixfunc(new int[]{98, 99, 100, 101, 102, 103, 104, 105, 106, 107});
    initPaths();
  }
  
  /**
   * These static accessors let other classes in the package, such as Character$1, reach the
   * private fields.
   */
  static EditText access$000(Character activity)
  {
    return activity.Hp_edittext;
  }
  
  static EditText access$100(Character activity)
  {
    return activity.speed_edittext;
  }
  
  static EditText access$200(Character activity)
  {
    return activity.die_edittext;
  }
  
  static EditText access$300(Character activity)
  {
    return activity.attach_edittext;
  }
  
  static EditText access$400(Character activity)
  {
    return activity.brain_edittext;
  }
  
  static void access$500(Character activity)
  {
    activity.ServeData();
  }
  
  /**
   * Both files sit in DontStarveTool on external storage. Clearing mdialog lets the next
   * showProgressDialog build a new dialog.
   */
  static void initPaths()
  {
    file1 = new File(Environment.getExternalStorageDirectory() + "/DontStarveTool/tuning.lua");
    file2 = new File(Environment.getExternalStorageDirectory() + "/DontStarveTool/tunings.lua");
    mdialog = null;
  }
  
  public static void showProgressDialog(String message, Context context)
  {
    // Only one dialog exists at a time. While mdialog is non-null, further calls do nothing and
    // their message is dropped.
    if (mdialog == null)
    {
      mdialog = new ProgressDialog(context);
      // A bar that counts up to the max set below.
      mdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mdialog.setMessage(message);
      mdialog.setMax(3051);
      mdialog.setIndeterminate(false);
      // The back key and outside taps cannot close it, so only code can dismiss it.
      mdialog.setCancelable(false);
      mdialog.setCanceledOnTouchOutside(false);
      mdialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        // Runs for each instance: below Java 16 an anonymous class may have no static block.
        {
          fixHelper.fixfunc(new int[]{1174, 1});
        }
        
        @Override
        public void onDismiss(DialogInterface dialog)
        {
          Character.mdialog = null;
        }
      });
      mdialog.show();
    }
  }
  
  /**
   * Writes tuning.lua1 and tunings.lua1 with each group's names at the fields' values, then
   * rebuilds the archive with them.
   */
  private void ServeData()
  {
    String[][] values = new String[names.length][];
    try
    {
      for (int i = 0; i < names.length; i++)
      {
        int times = Integer.parseInt(edittexts[i].getText().toString());
        values[i] = new String[counts[i].length];
        for (int j = 0; j < values[i].length; j++) {
          values[i][j] = doubletoint(times, counts[i][j]);
        }
      }
      GameData.write(file1, names, values);
      GameData.write(file2, names, values);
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
        Toast.makeText(Character.this, "操作失败", Toast.LENGTH_SHORT).show();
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
          Toast.makeText(Character.this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
          getdata();
        }
      }
    });
  }
  
  /**
   * A field holds how many times the defaults the values are; where the default is 0 it holds the
   * value itself.
   */
  public String doubletoint(int times, int count)
  {
    return String.valueOf(count == 0 ? times : times * count);
  }
  
  /**
   * Reads each group's values from the extracted files (the DLC's where both hold a name) into its
   * Yuan, and shows the first one in its field.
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
    }
    catch (Exception e)
    {
      Error();
    }
  }
  
  public void initview()
  {
    Hp_edittext = findViewById(R.id.Hp_edittext);
    speed_edittext = findViewById(R.id.speed_edittext);
    die_edittext = findViewById(R.id.die_edittext);
    attach_edittext = findViewById(R.id.attach_edittext);
    brain_edittext = findViewById(R.id.brain_edittext);
    edittexts = new EditText[] { Hp_edittext, speed_edittext, die_edittext, attach_edittext, brain_edittext };
    serve_button = findViewById(R.id.serve_button);
    serve_button.setOnClickListener(new Character$1(this));
  }
  
  public String inttodouble(String value, int count)
  {
    return count == 0 ? value : String.valueOf(Math.round(Double.parseDouble(value) / count));
  }
  
  /**
   * Extracts the archive's two tuning entries; Success then fills the fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_character);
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
