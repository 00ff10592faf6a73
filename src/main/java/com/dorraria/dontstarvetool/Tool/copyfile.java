package com.dorraria.dontstarvetool.Tool;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
}
