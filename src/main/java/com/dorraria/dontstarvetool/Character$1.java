/*
 * Guards the Character screen's save: each of the five fields is read through its access method,
 * and access$500 starts ServeData only when every one of them holds text.
 */
package com.dorraria.dontstarvetool;

import android.view.View;
import android.widget.Toast;

import com.ali.fixHelper;

/**
 * Click listener that holds its Character in this$0; onClick saves the fields unless one is empty.
 */
class Character$1
  implements View.OnClickListener
{
  final Character this$0;
  
  static
  {
    fixHelper.fixfunc(new int[]{1178, 1});
  }
  
  Character$1(Character activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only emptiness is tested here; text that Integer.parseInt rejects reaches ServeData, whose
    // catch turns it into Error's failure toast.
    if (Character.access$000(this.this$0).length() == 0 || Character.access$100(this.this$0).length() == 0
        || Character.access$200(this.this$0).length() == 0 || Character.access$300(this.this$0).length() == 0
        || Character.access$400(this.this$0).length() == 0)
    {
      Toast.makeText(this.this$0, "请填写所有数值", Toast.LENGTH_SHORT).show();
      return;
    }
    Character.access$500(this.this$0);
  }
}
