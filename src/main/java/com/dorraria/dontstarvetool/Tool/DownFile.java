package com.dorraria.dontstarvetool.Tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ali.fixHelper;

import java.io.File;

/**
 * Shows a non-cancelable progress dialog and downloads on a worker thread, which reports back
 * through mHandler1.
 */
public class DownFile { //下载文件
    private static String apkpaths; //安装包路径
    private static Context contexts; //上下文
    private static int mis = 0;
    public static ProgressDialog mdialog = null;
    /**
     * is 1 hands the package to the system installer once it is saved; 0 only saves it.
     */
    public static void down(Context context,final String url,String apkpath,int is) { //下载文件
        // All state here is static, so a second call overwrites the fields used by a download
        // still running.
        mis = 0; //重置
        mis = is;
        contexts = context; //上下文
        apkpaths = apkpath; //安装包路径
        DownFile.showdialog(DownFile.contexts); //显示Dialog
        Thread mTdownFile = new Thread(new Runnable() { //开启子线程下载文件，UI线程不能做IO操作
            { // Runs for each instance: below Java 16 an anonymous class may have no static block.
                fixHelper.fixfunc(new int[]{992, 1});
            }

            @Override
            public void run() { //运行下载
                try {
                    copyfile.fetch(url, apkpaths, mHandler1, 2, 0);
                } catch (Exception e) { //下载失败：删掉不完整的文件，不安装
                    new File(apkpaths).delete();
                    mis = 0;
                }
                mHandler1.sendEmptyMessage(1); //关闭Dialog
                if (mis == 1) { //在主线程安装：UpdataMain 的 Handler 要建在主线程
                    mHandler1.post(new Runnable() {
                        @Override
                        public void run() {
                            UpdataMain.installApkFile(contexts, apkpaths); //安装
                        }
                    });
                }
            }
        });
        mTdownFile.start(); //开启线程


    }

    /**
     * 处理更新文件Handle
     */
    private static Handler mHandler1 = new Handler() {
        // what codes: 0 sets progress to arg1, 1 closes the dialog, 2 sets the maximum to arg1.
        // The maximum should arrive before progress so the bar has a scale.
        public void handleMessage(Message msg) { //处理消息
            switch (msg.what) { //处理
                case 0: //处理进度
                    mdialog.setProgress(msg.arg1); //处理进度
                    break;
                case 1: //如果完成
                    try {
                        mdialog.dismiss(); //舍弃
                    }catch (Exception e){
                        // The toast shows the saved package path so the user can install it by
                        // hand.
                        Toast.makeText(contexts,"安装APP失败,请手动安装\n"+apkpaths,Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    if (mdialog != null) {
                        mdialog.setMax(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public static void showdialog(Context context){ //显示Dialog
        mdialog = new ProgressDialog(context); //这以下是对Dialog的参数设置
        mdialog.setMessage("正在下载"); //设置描述
        mdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //进度条风格，平面风格
        mdialog.setCancelable(false); //不可退
        // Determinate mode is needed for setMax and setProgress to be drawn.
        mdialog.setIndeterminate(false); //显示确定的进度
        mdialog.show(); //显示
    }
}
