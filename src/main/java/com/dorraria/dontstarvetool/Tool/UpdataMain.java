/*
 * Checks for and installs a new version of this app. checkupdata downloads the update text on a
 * worker thread to nnj.txt and posts it to mHandler, which stores it and calls ifup. ifup splits
 * it into version, notes and download URL and, if the version differs from "1.1", shows a dialog
 * whose confirm button calls updata. updata downloads the package to nnj.apk while mHandler1
 * drives the progress dialog, and message 4 installs it only if its signer matches. Every later
 * step uses the static mcontext that checkupdata sets, so checkupdata must be called first.
 */
package com.dorraria.dontstarvetool.Tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ali.fixHelper;
import com.dorraria.dontstarvetool.R;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

public class UpdataMain { //检查更新
    private static Context mcontext; //程序上下文
    /**
     * For example "1.2+Notes+U" splits into version "1.2", notes "Notes" and URL "U".
     */
    private static String updatamessage = ""; //获取到的消息，格式是新版本号+新版描述+下载链接，用+号分割
    public static ProgressDialog mdialog = null;
    public static void checkupdata(Context context){ //检查更新
        mcontext = context; //得到上下文
        Thread mThread = new Thread(new Runnable() { //使用新的线程检查更新
            { // Runs for each instance: below Java 16 an anonymous class may have no static block.
                fixHelper.fixfunc(new int[]{431, 1});
            }

            @Override
            public void run() { //运行
                try {
                    String path = mcontext.getExternalCacheDir() + "/nnj.txt"; //更新信息存到nnj.txt
                    // A null handler makes fetch send no progress messages, so both message codes
                    // are ignored.
                    copyfile.fetch(mcontext.getString(R.string.updata_url), path, null, 0, 0);
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the whole file as one token; an empty file throws and nothing is shown.
                    Scanner scanner = new Scanner(new File(path), "UTF-8").useDelimiter("\\A");
                    mHandler.obtainMessage(1, scanner.next().trim()).sendToTarget(); //交给mHandler
                    scanner.close();
                } catch (Exception e) { //检查失败什么都不做
                }
            }
        });
        mThread.start(); //开启线程
    }
    /**
     * Both handlers bind to the looper of the thread that first loads this class, and ifup shows
     * dialogs from there.
     */
    private static Handler mHandler = new Handler() { //处理H消息事件
        public void handleMessage(Message msg) { //处理H消息事件
            switch (msg.what) {
                case 1:
                    UpdataMain.updatamessage = msg.obj.toString();//如果是接收Web，将值写入updatamessage
                    UpdataMain.ifup(mcontext);
                    break;
            }
        }
    };
    private static Handler mHandler1 = new Handler() { //处理下载进度消息
        public void handleMessage(Message msg) { //处理下载进度消息
            switch (msg.what) {
                // Codes 2 and 3 are the maxwhat and pointwhat that updata passes to fetch: 2
                // carries the content length, 3 the bytes received so far.
                case 2:
                    if (mdialog != null) {
                        mdialog.setMax(msg.arg1);
                    }
                    break;
                case 3: //处理进度
                    mdialog.setProgress(msg.arg1); //处理进度
                    break;
                // updata sends 4 whether the download finished or threw, so the dialog always
                // closes here.
                case 4: //如果完成
                    try {
                        mdialog.dismiss(); //舍弃
                        File apk = new File(mcontext.getExternalCacheDir() + "/nnj.apk");
                        // A partial or foreign file fails the signer check and is deleted instead
                        // of installed.
                        if (UpdataMain.hasSameSigner(mcontext, apk.getAbsolutePath())) {
                            UpdataMain.installApkFile(mcontext, apk.getAbsolutePath()); //安装apk
                        } else {
                            apk.delete();
                            Toast.makeText(mcontext,"安装APP失败,请手动安装\n",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(mcontext,"安装APP失败,请手动安装\n",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
    public static void ifup(Context context){ //检查是否更新
        try {
            // The + is put in a character class because a bare + is a regex quantifier. Text with
            // fewer than three fields, such as "1.2+Notes", throws on message[2] and nothing is
            // shown.
            String[] message = UpdataMain.updatamessage.split("[+]"); //按照+号分割
            String v = message[0], //message 0是新的版本号，做比较用
                    updata = message[1], //message 1是新版描述
                    url = message[2]; //message 2是下载链接
            // Any version string other than "1.1" counts as an update; no ordering comparison is
            // made.
            if (!v.equals("1.1")) { //比较是否是相同的版本
                AlertDialog.Builder dialog = new AlertDialog.Builder(context); //创建对话框
                dialog.setTitle("发现新版本:  " + v); //设置标题
                dialog.setMessage(updata + "\n\n是否更新?"); //设置新版描述
                dialog.setPositiveButton("开始更新",   //确定按钮为“开始更新”
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL is read again as the third field of the stored message.
                                updata(mcontext, updatamessage.split("[+]")[2]); //开始下载更新
                            }
                        });
                dialog.setNegativeButton("取消",   //取消按钮为“取消”
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();  //显示
            } else {
                Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show(); //版本号与当前版本相同时显示已是最新版本
                // The update text file is deleted only in the up-to-date branch.
                File fff = new File(mcontext.getExternalCacheDir() + "/nnj.txt"); //删除临时文文件
                if(fff.exists()){
                    fff.delete();
                }
            }
        }catch (Exception e) { //如果运行出错什么都不做
        }
    }
    public static void updata(Context context, final String url){ //下载更新
        // The dialog is built with the stored mcontext, not the context parameter.
        showdialog(mcontext); //显示Dialog
        Thread mThread = new Thread(new Runnable() { //使用新的线程下载
            { // Runs for each instance: below Java 16 an anonymous class may have no static block.
                fixHelper.fixfunc(new int[]{419, 1});
            }

            @Override
            public void run() { //运行
                try {
                    copyfile.fetch(url, mcontext.getExternalCacheDir() + "/nnj.apk", mHandler1, 2, 3);
                } catch (Exception e) { //下载失败：4照样关闭Dialog，不完整的包通不过签名检查，会被删掉
                }
                mHandler1.sendEmptyMessage(4);
            }
        });
        mThread.start(); //开启线程
    }
    public static void showdialog(Context context){ //显示Dialog
        mdialog = new ProgressDialog(context); //这以下是对Dialog的参数设置
        mdialog.setMessage("正在更新"); //设置描述
        mdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //进度条风格，平面风格
        mdialog.setCancelable(false); //不可退
        mdialog.setIndeterminate(false); //显示确定的进度
        mdialog.show(); //显示
    }
    /**
     * Returns true only when the archive can be parsed, both sides have at least one signature,
     * the archive's package name equals this app's, and the signature arrays are equal element by
     * element in order. Any exception gives false.
     */
    private static boolean hasSameSigner(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Opens the system installer for the file at filePath.
     */
    public static void installApkFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorraria.dontstarvetool.fileprovider", new File(filePath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below Android 7.0 a plain file URI works, and NEW_TASK allows starting from a
            // non-activity context.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
