/*
 * Helpers for request data. genSignature builds a salted MD5 digest from a key/value map in sorted
 * key order. The two imageToBase64 overloads turn a file path or a byte array into Base64 text.
 * Both overloads return null for empty input, the path overload also returns null when the read
 * fails, and any result they produce is logged.
 */
package com.netease.nim.avchatkit;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class SignatureUtils {

    /**签名规则：按键排序拼接键值，末尾追加salt，取MD5十六进制
     * @param salt 追加在末尾的密钥
     * @param things 需要签名的键值对
     */
    public static String genSignature(String salt, Map<String, String> things) throws UnsupportedEncodingException {
        // Keys are sorted in natural String order, which is case-sensitive, so "B" comes before
        // "a".
        String[] keys = things.keySet().toArray(new String[]{});
        Arrays.sort(keys);

        StringBuffer sb = new StringBuffer();
        for (String key : keys) {
            sb.append(key);
            // A null value adds nothing after its key. For example, {b=2, a=null} with salt "s"
            // gives "ab2s". An empty map hashes the salt alone.
            sb.append(things.get(key) == null ? "" : things.get(key));
        }
        sb.append(salt);

        String asciiSb = sb.toString();
        // encodeHex gives lowercase hex, so the result is always 32 characters long.
        char[] charSb = Hex.encodeHex(DigestUtils.md5(asciiSb.getBytes("UTF-8")));
        return new String(charSb);
    }

    //base64
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        String s = null;
        try {
            //读取图片字节数组
            in = new FileInputStream(path);
            // The buffer size comes from available(), and one read call fills it with the file
            // bytes.
            byte[] data = new byte[in.available()];
            in.read(data);
            //对字节数组Base64编码
            s = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (s != null) {
            Log.e("++++++base64", s);
        }
        //返回Base64编码过的字符串，读取失败时为null
        return s;
    }

    /**
     * Encodes bytes already in memory, so there is no I/O and no failure case beyond null input.
     */
    public static String imageToBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        String s = Base64.encodeToString(data, Base64.DEFAULT);
        Log.e("zxd", "++++++base64++++++new" + s);
        return s;
    }
}
