package com.dorraria.dontstarvetool;

import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener that keeps its GamepProperties in this$0; onClick itself is native.
 */
class GamepProperties$1
  implements View.OnClickListener
{
  final GamepProperties this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{990, 1});
  }
  
  GamepProperties$1(GamepProperties paramGamepProperties)
  {
    this.this$0 = paramGamepProperties;
  }
  
  @Override
  public native void onClick(View paramView);
}
