/*
 * Holds one byte buffer that is loaded from a filesystem path or an app asset, or set directly. It
 * gives the buffer back as bytes, UTF-8 text or an MD5 hex string, or writes it out to a file.
 * Both loaders hand their opened stream to readImpl, which sizes and fills the buffer. The read
 * methods return 0 on success and -1 on failure. isValid tells whether a non-empty buffer is held,
 * and clear drops it.
 */
package org.cocos2dx.cpp;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileData
{
    public  void    clear() {
        dataArr = null;
    }
    public FileData() {
    }
    public FileData(String filename) {
        readFromFile(filename);
    }
    public FileData(String filename, AssetManager assetMan) {
        readFromAsset(filename, assetMan);
    }


    /**
     * False both with no buffer and with a zero-length one, so reading an empty file returns 0 yet
     * leaves this false.
     */
    public  boolean isValid() {
        return (dataArr != null && dataArr.length > 0);
    }

    /**
     * The buffer is sized from whatever available() reports at this moment and filled by reading
     * until it is full or the stream ends; the stream is always closed here. An IOException is
     * printed, clears the buffer and gives -1.
     */
    private int readImpl(InputStream stream) {
        int res = -1;
        try {
            int m = stream.available();
            dataArr = new byte[m];
            int n = 0, len;
            while (n < m && (len = stream.read(dataArr, n, m - n)) != -1) {
                n += len;
            }
            res = 0;
        } catch (IOException e) {
            e.printStackTrace();
            dataArr = null;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return res;
    }

    /**
     * Returns 0 once the asset is read and -1 if open or read throws; unlike readFromFile, the old
     * buffer is kept when open fails.
     */
    public int readFromAsset(String filename, AssetManager am) {
        int res = -1;
        try {
            InputStream stream = am.open(filename);
            if (stream == null) {
                Log.e("fbbgame", "FileData readFromAsset : " + filename + " not found");
            } else {
                res = readImpl(stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The buffer is dropped first, so a missing file or a failed open leaves isValid false. A
     * missing file is logged and gives -1.
     */
    public int readFromFile(String filename) {
        int res = -1;
        dataArr = null;
        try {
            File f = new File(filename);
            if (!f.exists()) {
                Log.e("fbbgame", "FileData readFromFile : " + filename + " not found");
            } else {
                InputStream stream = new FileInputStream(f);
                res = readImpl(stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public void setData(byte[] d) {
        dataArr = d;
    }

    /**
     * Gives null when no buffer is held; a decoding exception is swallowed and also gives null.
     */
    public String dataToString() {
        String retStr = null;
        try {
            retStr = dataArr != null ? new String(dataArr, "UTF-8") : null;
        } catch (Exception e) {
        }
        return retStr;
    }

    /**
     * Hands out the held array itself, so changes made by the caller show up in this object.
     */
    public byte[] dataToBytes() {
        return dataArr != null ? dataArr : null;
    }

    /**
     * Returns 0 only when write and close both succeed. Any exception, such as the
     * NullPointerException that write throws for a null buffer, closes the stream if it was opened
     * and returns -1.
     */
    public int writeToFile(String filename) {
        int res = -1;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            fos.write(dataArr);
            fos.close();
            res = 0;
        } catch (Exception e) {
            try {
                if (fos != null) fos.close();
            } catch (IOException ce) {
            }
        }
        return res;
    }
    /**
     * Returns "" if the digest cannot be computed.
     */
    public String getMD5() {
        String res = "";
        try {
            //获取 MessageDigest 对象，参数为 MD5 字符串，表示这是一个 MD5 算法（其他还有 SHA1 算法等）：
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            //更新位数组数据
            md5.update(dataArr);
            byte[] tmp = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte e : tmp) {
                // OR-ing with 0xFFFFFF00 always gives eight hex digits, so substring(6) keeps
                // exactly two. For example, byte 0x0A becomes 0xFFFFFF0A, then "ffffff0a", then
                // "0a", and the whole digest becomes 32 lowercase characters.
                String s = Integer.toHexString((e & 0xFF) | 0xFFFFFF00).substring(6);
                sb.append(s);
            }
            res = sb.toString();

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Shared by every method; setData stores the caller's array reference as given.
     */
    private byte[]          dataArr;

}
