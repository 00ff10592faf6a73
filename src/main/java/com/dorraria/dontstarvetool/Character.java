package com.dorraria.dontstarvetool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.ali.fixHelper;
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
  static EditText access$000(Character paramCharacter)
  {
    return paramCharacter.Hp_edittext;
  }
  
  static EditText access$100(Character paramCharacter)
  {
    return paramCharacter.speed_edittext;
  }
  
  static EditText access$200(Character paramCharacter)
  {
    return paramCharacter.die_edittext;
  }
  
  static EditText access$300(Character paramCharacter)
  {
    return paramCharacter.attach_edittext;
  }
  
  static EditText access$400(Character paramCharacter)
  {
    return paramCharacter.brain_edittext;
  }
  
  static void access$500(Character paramCharacter)
  {
    paramCharacter.ServeData();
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
  
  public static void showProgressDialog(String paramString, Context paramContext)
  {
    // Only one dialog exists at a time. While mdialog is non-null, further calls do nothing and
    // their message is dropped.
    if (mdialog == null)
    {
      mdialog = new ProgressDialog(paramContext);
      // Style 1 is STYLE_HORIZONTAL, a bar that counts up to the max set below.
      mdialog.setProgressStyle(1);
      mdialog.setMessage(paramString);
      mdialog.setMax(3051);
      mdialog.setIndeterminate(false);
      // The back key and outside taps cannot close it, so only code can dismiss it.
      mdialog.setCancelable(false);
      mdialog.setCanceledOnTouchOutside(false);
      mdialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        static
        {
          fixHelper.fixfunc(new int[]{1174, 1});
        }
        
        @Override
        public native void onDismiss(DialogInterface paramAnonymousDialogInterface);
      });
      mdialog.show();
    }
  }
  
  private native void ServeData();
  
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
