// Stand-in for xUtils 2's HttpUtils: downloads a URL to a file through the app's OkHttp client
// (OkHttpUtils), reporting to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike xUtils, whose download returns an HttpHandler that can cancel the transfer, this stub's
 * download returns nothing, so a download cannot be stopped once it has started.
 */
public class HttpUtils {
    // Least time between two onLoading calls.
    private static final long LOADING_INTERVAL_MS = 300;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Saves url to target. autoResume continues a partly written target with a Range request;
     * autoRename renames the file to the name the server gives in Content-Disposition.
     */
    public void download(String url, String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final File file = new File(target);
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new HttpException("response code " + response.code()), callBack);
                        return;
                    }
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    long current = append ? existing : 0;
                    long length = response.body().contentLength();
                    final long total = length < 0 ? -1 : current + length;
                    long lastReport = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= LOADING_INTERVAL_MS) {
                                lastReport = now;
                                loading(total, current, callBack);
                            }
                        }
                    }
                    loading(total, current, callBack);
                    File result = file;
                    String name = autoRename ? fileName(response.header("Content-Disposition")) : null;
                    if (name != null) {
                        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                        if (file.renameTo(renamed)) {
                            result = renamed;
                        }
                    }
                    final ResponseInfo<File> info = new ResponseInfo<>(result);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    fail(new HttpException(e), callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void loading(final long total, final long current, final RequestCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException e, final RequestCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    // The filename="..." of a Content-Disposition header, without any directory part.
    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + 9).split(";")[0].trim().replace("\"", "");
        name = new File(name).getName();
        return name.isEmpty() ? null : name;
    }
}
