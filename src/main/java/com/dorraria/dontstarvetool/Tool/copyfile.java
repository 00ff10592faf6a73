package com.dorraria.dontstarvetool.Tool;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Copies inpath to outpath in 1 MB chunks, overwriting outpath. Returns false if any open, read or
 * write throws; outpath may then be left partly written.
 */
public class copyfile {
        /**
         * 用来把文件1复制到文件2
         * @param inpath 文件1
         * @param outpath 文件2
         * @return 返回TRUE代表成功，返回FALSE代表失败
         */
        public static boolean copy(String inpath, String outpath){
                try {
                        InputStream is = new FileInputStream(inpath);  //输入流
                        OutputStream os = new FileOutputStream(outpath); //输出流
                        byte[] by = new byte[1024 * 1024];  //缓冲
                        int read; //长度
                        while ((read = is.read(by)) != -1) {  //从1复制到2
                                os.write(by, 0, read);  //写入
                        }
                        os.close(); //关闭
                        is.close();   //关闭
                } catch (Exception e){
                        return false;  //返回false
                }
                return true; //返回true
        }

        /**
         * Fetches url into path, sending handler maxwhat with the length, then pointwhat with the
         * bytes so far; with no handler it sends nothing. The download workers of DownFile and
         * UpdataMain run it: this class has no Handler to bind to their threads.
         */
        public static void fetch(String url, String path, Handler handler, int maxwhat, int pointwhat) throws IOException {
                URLConnection connection = new URL(url).openConnection();
                InputStream is = connection.getInputStream();  //输入流
                if (handler != null) {
                        handler.obtainMessage(maxwhat, connection.getContentLength(), 0).sendToTarget();
                }
                OutputStream os = new FileOutputStream(path); //输出流
                byte[] by = new byte[1024 * 1024];  //缓冲
                int read, point = 0; //长度，已下载
                while ((read = is.read(by)) != -1) {
                        os.write(by, 0, read);  //写入
                        point += read;
                        if (handler != null) {
                                handler.obtainMessage(pointwhat, point, 0).sendToTarget();
                        }
                }
                os.close(); //关闭
                is.close();   //关闭
        }
}
