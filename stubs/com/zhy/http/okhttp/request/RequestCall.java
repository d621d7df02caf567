// Stand-in for okhttp-utils' RequestCall: runs a built request through the shared client and
// hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request asynchronously. A 2xx answer goes to onResponse, any other answer or an
     * IO failure to onError; a call cancelled through cancelTag delivers nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(main, c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(main, c, new IOException("request failed, response code: " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!c.isCanceled()) {
                                callback.onResponse(result, ID);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(main, c, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(Handler main, final Call call, final Exception e, final Callback<?> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(call, e, ID);
                }
            }
        });
    }
}
