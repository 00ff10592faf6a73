package com.dorraria.dontstarvetool;

import com.ali.fixHelper;

/**
 * Runnable bound to a SplashActivity through this$0; run is native.
 */
class SplashActivity$1
  implements Runnable
{
  final SplashActivity this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{1202, 1});
  }
  
  SplashActivity$1(SplashActivity paramSplashActivity)
  {
    this.this$0 = paramSplashActivity;
  }
  
  @Override
  public native void run();
}
