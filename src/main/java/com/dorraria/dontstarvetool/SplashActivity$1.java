package com.dorraria.dontstarvetool;

import android.content.Intent;

import com.ali.fixHelper;

/**
 * Runnable bound to a SplashActivity through this$0; run opens the main screen and closes the splash.
 */
class SplashActivity$1
  implements Runnable
{
  final SplashActivity this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{1202, 1});
  }
  
  SplashActivity$1(SplashActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void run()
  {
    this.this$0.startActivity(new Intent(this.this$0, MainActivity.class));
    this.this$0.finish();
  }
}
