/*
 * Guards the GamepProperties save: the diejia, lamp, wall, food and def fields must each hold text
 * before access$500 runs ServerData. The four switches are not checked, since each one is either
 * on or off.
 */
package com.dorraria.dontstarvetool;

import android.view.View;
import android.widget.Toast;

import com.ali.fixHelper;

/**
 * Click listener that keeps its GamepProperties in this$0; onClick saves unless a field is empty.
 */
class GamepProperties$1
  implements View.OnClickListener
{
  final GamepProperties this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{990, 1});
  }
  
  GamepProperties$1(GamepProperties activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only emptiness is tested; a non-number fails in ServerData's parse and ends in Error.
    if (GamepProperties.access$000(this.this$0).length() == 0 || GamepProperties.access$100(this.this$0).length() == 0
        || GamepProperties.access$200(this.this$0).length() == 0 || GamepProperties.access$300(this.this$0).length() == 0
        || GamepProperties.access$400(this.this$0).length() == 0)
    {
      Toast.makeText(this.this$0, "请填写所有数值", Toast.LENGTH_SHORT).show();
      return;
    }
    GamepProperties.access$500(this.this$0);
  }
}
