// Stand-in for okhttp-utils' LoggerInterceptor: logs each request and its response with
// android.util.Log under the given tag (bodies only when they are text).
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    // Longest response body text that is logged.
    private static final long MAX_BODY_LOG = 64 * 1024;
    private final String tag;

    /**
     * Response bodies are logged with this constructor, unlike the library, whose one-argument
     * constructor leaves response logging off.
     */
    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "request: " + request.method() + " " + request.url());
        if (request.headers().size() > 0) {
            Log.d(tag, "headers: " + request.headers());
        }
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Log.d(tag, "body: " + buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(tag, "response: " + response.code() + " " + response.request().url());
        ResponseBody responseBody = response.body();
        if (responseBody != null && isText(responseBody.contentType())) {
            Log.d(tag, "response body: " + response.peekBody(MAX_BODY_LOG).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.equals("x-www-form-urlencoded");
    }
}
