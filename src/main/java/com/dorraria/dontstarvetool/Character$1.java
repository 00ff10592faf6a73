package com.dorraria.dontstarvetool;

import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener that holds its Character in this$0; onClick is native.
 */
class Character$1
  implements View.OnClickListener
{
  final Character this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{1178, 1});
  }
  
  Character$1(Character paramCharacter)
  {
    this.this$0 = paramCharacter;
  }
  
  @Override
  public native void onClick(View paramView);
}
