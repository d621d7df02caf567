// Stand-in for the NetEase AV-call service (AVChatManager): a call connects at once and runs until hung up.
// When it connects, the service tells the app server (POST api.php?m=avchat.start with callid, caller, callee),
// so both sides show as in a call; on hang-up the call record goes to the app server as the real service
// reports calls there:
// POST api.php?m=avchat.record with callid, caller, callee (the two uuids), start (unix seconds) and
// duration (seconds), sent through OkHttpUtils (the miyin.server setting redirects it).
package com.netease.nimlib.sdk.avchat;

import android.os.SystemClock;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Random;

import okhttp3.Call;

public class AVChatManager {
    public static final String START_URL = "https://www.app.example/api.php?m=avchat.start";
    public static final String RECORD_URL = "https://www.app.example/api.php?m=avchat.record";

    private static final Random random = new Random();

    public static AVChatData call(String caller, String callee, int callType) {
        long now = System.currentTimeMillis();
        long chatId = now * 1000 + random.nextInt(1000);
        OkHttpUtils.post().url(START_URL)
                .addParams("callid", String.valueOf(chatId))
                .addParams("caller", caller)
                .addParams("callee", callee)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call c, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
        return new AVChatData(chatId, caller, callee, callType, now / 1000, SystemClock.elapsedRealtime());
    }

    // Seconds the call has run so far.
    public static long getDuration(AVChatData call) {
        return (SystemClock.elapsedRealtime() - call.getStartElapsed()) / 1000;
    }

    // Ends the call and reports it; done runs on the main thread once the server has answered (or failed to).
    public static void hangUp(AVChatData call, final Runnable done) {
        OkHttpUtils.post().url(RECORD_URL)
                .addParams("callid", String.valueOf(call.getChatId()))
                .addParams("caller", call.getCaller())
                .addParams("callee", call.getCallee())
                .addParams("start", String.valueOf(call.getStartSeconds()))
                .addParams("duration", String.valueOf(getDuration(call)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call c, Exception e, int id) {
                        done.run();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        done.run();
                    }
                });
    }
}
