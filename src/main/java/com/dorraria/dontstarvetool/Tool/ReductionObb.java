/*
 * Puts the backed-up tuning files back into the game data. start copies Backups/tuning.lua and
 * Backups/tunings.lua, made by Backups, to tuning.lua1 and tunings.lua1 in the DontStarveTool
 * folder on the caller's thread. If both copies succeed it calls BackupsToZip, which repacks the
 * zip on its own thread and reports through the callback. If either copy fails, a toast is shown
 * and no repack starts.
 */
package com.dorraria.dontstarvetool.Tool;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.dorraria.dontstarvetool.interfaces.BackupsCallback;

import java.io.File;

public class ReductionObb {
    public static Context mContext;
    public static File outfile,outfiles;
    public static void start(Context context,BackupsCallback newcallback){ //开始打包
        mContext = context;
        String outpath = mContext.getCacheDir().getPath().replace("/cache","")+"/Backups";
        outfile = new File(outpath +  "/tuning.lua");  //提取目标文件tuning.lua
        outfiles = new File(outpath +  "/tunings.lua");  //提取目标文件tunings.lua
        if(copyfile.copy(outfile.getPath(),Environment.getExternalStorageDirectory() + File.separator + "DontStarveTool/tuning.lua1")){ //写入隐藏文件1
            // The second copy runs only after the first succeeds.
            if(copyfile.copy(outfiles.getPath(), Environment.getExternalStorageDirectory() + File.separator + "DontStarveTool/tunings.lua1")){ //写入隐藏文件2
                BackupsToZip.unszip(mContext,newcallback); //备份补丁
            } else{
                Toast.makeText(context,"备份失败",Toast.LENGTH_SHORT).show();
            }
        } else{
            Toast.makeText(context,"备份失败",Toast.LENGTH_SHORT).show();
        }
    }

}
