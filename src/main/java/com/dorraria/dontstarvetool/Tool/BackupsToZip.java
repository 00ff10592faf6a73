/*
 * Rebuilds the game data zip with its two tuning.lua entries replaced by tuning.lua1 and
 * tunings.lua1 from the DontStarveTool folder on external storage, then puts the rebuilt file in
 * place of the original. unszip stores the callback and calls goun, which runs uns on a new
 * thread. uns calls backupssetpoint once for each entry, then backupssuccess after the swap, or
 * backupserror on any exception. ReductionObb prepares the .lua1 files from the backups first, so
 * the original tuning files go back into the zip.
 */
package com.dorraria.dontstarvetool.Tool;

import android.content.Context;
import android.os.Environment;

import com.dorraria.dontstarvetool.GameData;
import com.dorraria.dontstarvetool.interfaces.BackupsCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BackupsToZip {
    private static Context mContext;
    private static String outpath;
    public static BackupsCallback newcallback = null;
    public static void unszip(Context context,BackupsCallback callbacks){ //打包obb
        mContext = context; //得到上下文
        newcallback = callbacks; //得到回调对象
        BackupsToZip.goun(); //开始打包
    }
    public static void goun(){  //开始打包
        Thread mThread = new Thread() { //使用新的线程打包备份补丁
            @Override
            public void run() { //运行
                try {
                    uns(); //开始打包备份补丁
                } catch (Exception e){
                }
            }
        };
        mThread.start(); //运行
    }
    public static void uns(){ //开始打包备份补丁
        try {
            //ZIP文件
            InputStream is = new FileInputStream(GameData.obbpath); //obb
            ZipInputStream zipInputStream = new ZipInputStream(is); //目标obb的ZIP流
            // The new zip is written next to the original under the same name plus "s", for
            // example main.obb becomes main.obbs.
            OutputStream zipos = new FileOutputStream(GameData.obbpath + "s"); //新的obb。名字就是在原来的obb后面加一个s
            ZipOutputStream zipOutputStream = new ZipOutputStream(zipos); //ZIP流
            // DEFLATED at level 0 stores the data uncompressed without the size and CRC that
            // STORED entries need before putNextEntry.
            zipOutputStream.setMethod(ZipOutputStream.DEFLATED); //设置压缩方法
            zipOutputStream.setLevel(0); //设置不压缩
            ZipEntry zipEntry;  //当前读取zipEntry
            int nowpoint = 0;  //当前读取文件的顺序用于显示现在读到哪个文件
            while ((zipEntry = zipInputStream.getNextEntry()) != null) { //读到空时退出
                // The index starts at 0 and is sent before each entry's data, so the callback sees
                // 0, 1, 2 and so on.
                newcallback.backupssetpoint(nowpoint++);
                byte b[] = new byte[1024 * 1024]; //缓冲
                int l; //长度
                // Only the name is carried over, so the source entry's other fields are not
                // copied.
                ZipEntry outzipEntry = new ZipEntry(zipEntry.getName()); //需要写入的
                zipOutputStream.putNextEntry(outzipEntry); //写入
                // The names must match exactly; every other entry is copied unchanged from the
                // input.
                if (zipEntry.getName().equals("DLC0001/scripts/tuning.lua")) { //如果当前读到的是需要还原的文件
                    InputStream tun = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "DontStarveTool/tuning.lua1");
                    while ((l = tun.read(b)) != -1) { //循环写入
                        zipOutputStream.write(b, 0, l); //循环写入
                    }
                    tun.close(); //释放
                } else if(zipEntry.getName().equals("scripts/tuning.lua")) {
                    InputStream tun = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "DontStarveTool/tunings.lua1");
                    while ((l = tun.read(b)) != -1) { //循环写入
                        zipOutputStream.write(b, 0, l); //循环写入
                    }
                    tun.close(); //释放
                }else{
                    // On a ZipInputStream, read returns only the current entry's data and gives -1
                    // at its end.
                    while ((l = zipInputStream.read(b)) != -1) { //循环写入
                        zipOutputStream.write(b, 0, l); //循环写入
                    }
                }
            }
            // putNextEntry closes the previous entry by itself, so only the last one needs closing
            // here.
            zipOutputStream.closeEntry(); //结束写入
            zipOutputStream.close(); //释放
            zipInputStream.close(); //释放
            // The original is deleted and the rebuilt file renamed onto its path; both branches
            // end in the rename.
            File yuanobb = new File(GameData.obbpath); //原obb
            File edobb = new File(GameData.obbpath + "s"); //改后的obb
            if (yuanobb.exists()) {  //如果原obb存在
                yuanobb.delete();  //把原obb删掉
                edobb.renameTo(yuanobb); //再把改过后的重命名为原obb完成替换
            } else {
                edobb.renameTo(yuanobb);  //否则直接重命名
            }
            System.out.println("还原完成");  //log一下
            newcallback.backupssuccess(); //回调一下
        }catch (Exception e) {
            newcallback.backupserror(); //如果出错回调错误事件
            e.printStackTrace();
        }
    }
}
