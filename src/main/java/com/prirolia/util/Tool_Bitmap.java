/*
 * Writes a bitmap as a JPEG file into a folder named by GlobalData.path_name on external storage,
 * creating the folder when it is missing.
 */
package com.prirolia.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.prirolia.global.GlobalData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tool_Bitmap  {

    /*
    * bitmap 转换为文件
    * */
    public static void SaveBitmap(Bitmap bitmap, String bitmap_name) {
        FileOutputStream stream = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), GlobalData.path_name);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name gets a .jpeg suffix, so "scan" becomes scan.jpeg, overwriting any file of
            // that name.
            File file = new File(dir, bitmap_name+".jpeg");
            stream = new FileOutputStream(file);
            // Quality 50 of 100; any failure is printed and swallowed, and finally closes the
            // stream either way.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)) {
                stream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
