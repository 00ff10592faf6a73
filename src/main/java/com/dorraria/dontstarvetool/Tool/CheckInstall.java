/*
 * Reports whether the game's package is installed by asking PackageManager for its
 * ApplicationInfo: a missing package makes the lookup throw, which is caught and gives false.
 */
package com.dorraria.dontstarvetool.Tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class CheckInstall { //检查APP
    public static boolean isapkinstall(Context mContext){ //检查游戏是否已安装
        boolean yesno = false; //返回值
        try {
            ApplicationInfo Info = mContext.getPackageManager().getApplicationInfo("com.kleientertainment.doNotStarvePocket",0); //检查是否存在
            if(Info != null){ //如果Info不为空
                yesno = true; //值为ture
            }
        } catch (Exception e){ //发生错误
            yesno = false; //值为false
        }
        return yesno; //返回
    }
}
