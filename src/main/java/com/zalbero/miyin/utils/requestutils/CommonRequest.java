/*
 * Posts a team-comment permission query to the server and passes the raw response body to a
 * ResultCallBack without parsing it. The signed-in user's member id and uuid come from shared
 * preferences, and the caller supplies utid and teamid. When showProgress is set, a loading dialog
 * is shown before the post and hidden in either outcome.
 */
package com.zalbero.miyin.utils.requestutils;

import android.content.Context;

import com.zalbero.miyin.base.BaseSharePreferences;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Server calls shared by several screens.
 */
public class CommonRequest {

    /**
     * dynamic.permission: whether the signed-in user may comment in the team. The answer is
     * {"errno":"0","rst":{"isComment":"1"}}. showProgress shows the loading dialog meanwhile.
     */
    public void getPermission(Context context, final boolean showProgress, String utid, String teamid, final ResultCallBack callBack) {
        // With no network, only onNetWorkNo is called. No dialog has been shown yet, so there is
        // nothing to hide.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callBack.onNetWorkNo();
            return;
        }
        if (showProgress) {
            CustomProgress.show(context, "加载中...", true, null);
        }
        BaseSharePreferences preferences = MyApplication.getInstance().getBaseSharePreference();
        Map<String, String> params = new HashMap<>();
        params.put("memberid", preferences.readUserId());
        params.put("uuid", preferences.readUuId());
        params.put("utid", utid);
        params.put("teamid", teamid);
        OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.permission").tag(context)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Hiding here and in onResponse only when showProgress was set keeps each hide
                // matched to the show above.
                if (showProgress) {
                    CustomProgress.hideProgress();
                }
                callBack.onFailure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (showProgress) {
                    CustomProgress.hideProgress();
                }
                // The body is passed on even when errno is not "0", so the caller has to check
                // errno itself.
                callBack.onSuccess(response);
            }
        });
    }
}
