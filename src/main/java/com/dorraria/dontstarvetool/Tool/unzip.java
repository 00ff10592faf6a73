/*
 * Extracts the DLC0001 and base scripts/tuning.lua entries from the game data zip into tuning.lua
 * and tunings.lua in the DontStarveTool folder on external storage. unszip stores the callback and
 * calls goun, which sets outpath and runs uns on a new thread. uns calls Success after both files
 * are written and closed, or Error on any exception.
 */
package com.dorraria.dontstarvetool.Tool;

import android.content.Context;
import android.os.Environment;

import com.dorraria.dontstarvetool.GameData;
import com.dorraria.dontstarvetool.interfaces.unzipCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class unzip {
    private static Context mContext;
    private static String outpath;
    public static unzipCallBack newcallback = null;
    public static void unszip(Context context,unzipCallBack callbacks){ //解压obb
        mContext = context; //得到上下文
        newcallback = callbacks; //得到回调对象
        unzip.goun(); //开始解压
    }
    public static void goun(){  //开始解压
        Thread mThread = new Thread() { //使用新的线程提取文件
            @Override
            public void run() { //运行
                try {
                    // outpath is set here before uns runs, so uns relies on goun having run first.
                    outpath = Environment.getExternalStorageDirectory() + File.separator + "DontStarveTool"; //提取目录
                    uns(); //开始提取
                } catch (Exception e){
                }
            }
        };
        mThread.start(); //运行
    }
    public static void uns() { //提取obb中的文件
        try {
            File outFile = new File(outpath + "/tuning.lua"); //提取目标文件tuning.lua
            File outfiles = new File(outpath + "/tunings.lua"); //提取目标文件tunings.lua
            InputStream is = new FileInputStream(GameData.obbpath); //获取游戏data文件
            ZipInputStream zipInputStream = new ZipInputStream(is); //ZIP流
            ZipFile zipfile = new ZipFile(GameData.obbpath); //游戏data文件
            // getEntry returns null for a missing name, and the later getInputStream call then
            // fails and ends in Error.
            ZipEntry file1 = zipfile.getEntry("DLC0001/scripts/tuning.lua"); //需要提取的目录文件1
            ZipEntry file2 = zipfile.getEntry("scripts/tuning.lua");  //需要提取的目录文件2
            // The DLC0001 entry goes to tuning.lua and the base entry to tunings.lua.
            InputStream iss = zipfile.getInputStream(file1); //输入输出流1
            OutputStream os = new FileOutputStream(outFile);  //文件
            byte[] by = new byte[1024 * 1024]; //缓冲
            int read;   //获取长度
            // Each entry is copied whole in 1 MiB chunks until read returns -1.
            while ((read = iss.read(by)) != -1) {  //循环写入提取到的文件1
                os.write(by, 0, read); //循环写入提取到的文件1
            }
            InputStream iss1 = zipfile.getInputStream(file2); //输入输出流2
            OutputStream os1 = new FileOutputStream(outfiles);  //文件
            byte[] bys = new byte[1024 * 1024]; //缓冲
            int reads;  //获取长度
            while ((reads = iss1.read(bys)) != -1) {  //循环写入提取到的文件2
                os1.write(bys, 0, reads);   //循环写入提取到的文件2
            }
            os1.close();   //释放资源
            iss1.close(); //释放资源
            zipInputStream.close(); //释放资源
            os.close(); //释放资源
            iss.close(); //释放资源
            zipfile.close(); //释放资源
            System.out.println("解压完成"); //log一下
            // Success is reported only after every stream is closed.
            newcallback.Success(); //回调
        } catch (Exception e) { //如果抛错回调失败事件
            newcallback.Error(); //回调
            e.printStackTrace();
        }
    }
}
