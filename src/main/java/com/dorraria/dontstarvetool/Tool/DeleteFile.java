/*
 * Deletes the file at the given path on a new thread and returns at once, so the caller never
 * learns when, or whether, it was removed.
 */
package com.dorraria.dontstarvetool.Tool;

import java.io.File;

public class DeleteFile { //删除文件
    public static void delete(final String path){  //使用子线程删除出现seartch失败的文件
        Thread mTdownFile = new Thread() {
            @Override
            public void run() {
                File file = new File(path); //得到文件
                if(file.exists()){ //如果存在就删除
                    file.delete(); //删除
                }
            }
        };
        mTdownFile.start(); //开启线程
    }
}
