/*
 * Copies the two tuning.lua entries out of the game data zip at GameData.obbpath into a Backups
 * folder beside the app's cache directory, once for each install. checkBackups looks for a
 * BackupsSuccess marker file and, only if it is missing, runs getfile on a new thread. getfile
 * creates the marker only after both copies are written, so a run that throws leaves no marker and
 * the next checkBackups tries again. The context is shared through a static field that
 * checkBackups sets, so getfile needs checkBackups to have run first.
 */
package com.dorraria.dontstarvetool.Tool;

import android.content.Context;
import android.util.Log;

import com.dorraria.dontstarvetool.GameData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Backups {
    private static Context mContext;
    private static OutputStream os = null;
    private static File outFile,outfiles;

    /**
     * 开始备份
     * @param context 上下文
     */
    public static void checkBackups(Context context){
        mContext = context; //得到上下文
        // The app data folder is found by removing "/cache" from the cache path, so a cache path
        // ending in /pkg/cache gives /pkg/BackupsSuccess.
        File backfile = new File(mContext.getCacheDir().getPath().replace("/cache","")+"/BackupsSuccess"); //判断备份完成标识文件是否存在
        if(!backfile.exists()){ //如果没有备份完成,开始备份
            Log.e("GG","未备份，开始备份"); //将log一下
            Thread thread = new Thread() { //使用新的线程提取文件
                @Override
                public void run() { //运行
                    try {
                        getfile(); //提取
                    } catch (Exception e){}
                }
            };
            thread.start(); //开启线程
        }else{ //如果已备份就不用再备份了
            Log.e("GG","已备份");  //将log一下
        }
    }

    public static void getfile(){ //开始提取
        try {
            String outpath = mContext.getCacheDir().getPath().replace("/cache","")+"/Backups";  //程序缓存目录
            File path = new File(outpath);  //程序缓存目录
            if (!path.exists()) {  //创建提取目录
                path.mkdirs();  //创建提取目录
            }
            outFile = new File(outpath + "/tuning.lua");  //提取目标文件tuning.lua
            outfiles = new File(outpath + "/tunings.lua");  //提取目标文件tunings.lua
            InputStream is = new FileInputStream(GameData.obbpath); //获取游戏data文件
            ZipInputStream zipInputStream = new ZipInputStream(is); //ZIP流
            ZipFile zipfile = new ZipFile(GameData.obbpath); //游戏data文件
            // The DLC0001 entry is saved as tuning.lua and the base scripts entry as tunings.lua;
            // ReductionObb reads these two names back.
            ZipEntry file1 = zipfile.getEntry("DLC0001/scripts/tuning.lua"); //需要提取的目录文件1
            ZipEntry file2 = zipfile.getEntry("scripts/tuning.lua");  //需要提取的目录文件2
            // If an entry is absent, getEntry gives null and this call fails, so no marker is
            // written.
            InputStream iss = zipfile.getInputStream(file1); //输入输出流1
            os = new FileOutputStream(outFile);  //文件
            byte[] by = new byte[1024 * 1024]; //缓冲
            int read;   //获取长度
            while ((read = iss.read(by)) != -1) {  //循环写入提取到的文件1
                os.write(by, 0, read); //循环写入提取到的文件1
            }
            os.close();   //释放资源
            iss.close(); //释放资源
            InputStream iss1 = zipfile.getInputStream(file2); //输入输出流2
            os = new FileOutputStream(outfiles);  //文件
            byte[] bys = new byte[1024 * 1024]; //缓冲
            int reads;  //获取长度
            while ((reads = iss1.read(bys)) != -1) {  //循环写入提取到的文件2
                os.write(bys, 0, reads);   //循环写入提取到的文件2
            }
            os.close();   //释放资源
            iss1.close(); //释放资源
            zipInputStream.close(); //释放资源
            zipfile.close(); //释放资源
            // Reaching this point means both files were copied in full, so the marker can now be
            // set.
            File backfile = new File(mContext.getCacheDir().getPath().replace("/cache","")+"/BackupsSuccess");//备份成功标识文件名
            if(!backfile.exists()){ //判断书否备份成功，设立标识
                backfile.createNewFile(); //创建备份成功标识文件
            }
            System.out.println("备份完成"); //log一下
        }catch (Exception e){}
    }
}
