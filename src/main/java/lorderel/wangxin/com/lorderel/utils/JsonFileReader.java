/*
 * Reads a whole file from the app's assets into a String.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {


    /**
     * 获取json文件数据
     *
     * @param fileName   文件名
     * @return
     */
    public static String getJson(Context mContext, String fileName) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        BufferedInputStream bufferStream = null;
        try {
            // A missing or unreadable asset is printed, and whatever was read before the failure,
            // possibly an empty string, is returned.
            InputStream inStream = mContext.getAssets().open(fileName);
            bufferStream = new BufferedInputStream(inStream);
            byte[] read = new byte[1024];
            int num = 0;
            // Copies the file in 1024-byte chunks until read returns -1. The buffered stream is
            // closed in finally, and toString decodes the bytes with the platform default charset.
            while ((num = bufferStream.read(read)) != -1) {
                outStream.write(read, 0, num);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferStream != null) {
                try {
                    bufferStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return outStream.toString();
    }

}
