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

import com.ali.fixHelper;
import com.dorraria.dontstarvetool.interfaces.unzipCallBack;

import java.io.File;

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
  static EditText access$000(GamepProperties paramGamepProperties)
  {
    return paramGamepProperties.diejia_edittext;
  }
  
  static EditText access$100(GamepProperties paramGamepProperties)
  {
    return paramGamepProperties.lamp_edittext;
  }
  
  static EditText access$200(GamepProperties paramGamepProperties)
  {
    return paramGamepProperties.wall_edittext;
  }
  
  static EditText access$300(GamepProperties paramGamepProperties)
  {
    return paramGamepProperties.food_edittext;
  }
  
  static EditText access$400(GamepProperties paramGamepProperties)
  {
    return paramGamepProperties.def_edittext;
  }
  
  static void access$500(GamepProperties paramGamepProperties)
  {
    paramGamepProperties.ServerData();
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
  
  public static void showProgressDialog(String paramString, Context paramContext)
  {
    // While a dialog exists, further calls are ignored, even if they pass a different message.
    if (mdialog == null)
    {
      mdialog = new ProgressDialog(paramContext);
      // Style 1 is STYLE_HORIZONTAL, a bar that counts up to the max set below.
      mdialog.setProgressStyle(1);
      mdialog.setMessage(paramString);
      mdialog.setMax(3051);
      mdialog.setIndeterminate(false);
      // The back key and outside touches cannot close it; only code can dismiss it.
      mdialog.setCancelable(false);
      mdialog.setCanceledOnTouchOutside(false);
      mdialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        static
        {
          fixHelper.fixfunc(new int[]{995, 1});
        }
        
        @Override
        public native void onDismiss(DialogInterface paramAnonymousDialogInterface);
      });
      mdialog.show();
    }
  }
  
  /**
   * This one is spelled ServerData, while Character uses ServeData; access$500 calls this name.
   */
  private native void ServerData();
  
  @Override
  public native void Error();
  
  @Override
  public native void Success();
  
  public native String doubletoint(int paramInt1, int paramInt2);
  
  public native void getdata();
  
  public native void initview();
  
  public native String inttodouble(String paramString, int paramInt);
  
  @Override
  protected native void onCreate(Bundle paramBundle);
  
  @Override
  protected native void onDestroy();
  
  @Override
  public native void setPoint(int paramInt);
}
