/*
 * Looks up a member by uuid on the server and, when the reply allows it, opens the personal-center
 * route with that member's details. enterUserInfo posts the uuid as a form field. The callback
 * parses the JSON body into UserInfo with fastjson and acts only when errno is "0".
 */
package com.zalbero.miyin.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.module.list.UserInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class UserStatus {

    public void enterUserInfo(String uuid, final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://www.app.example/api.php?m=get.member_identity");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows a retry toast; nothing is retried automatically.
                Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    UserInfo user = JSON.parseObject(response,UserInfo.class);
                    if (user.errno != null && "0".equals(user.errno)) {
                        // An authStatus of "0" stops here with a toast and does not navigate.
                        if ("0".equals(user.rst.authStatus)) {
                            Toast.makeText(context, "对方不是主播", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // memberid, uuid and online status are sent inside one Bundle, stored
                        // under the extra key "bundle".
                        Bundle bd = new Bundle();
                        bd.putString("memberid",user.rst.memberid);
                        bd.putString("uuid",user.rst.uuid);
                        bd.putString("online",user.rst.onlineStatus);
                        ARouter.getInstance().build("/jinxi/personcenter").withBundle("bundle",bd).navigation();
                    }
                }catch (Exception e){
                    // A malformed body or a missing rst object ends up here and is only logged, so
                    // the user sees no message.
                    Log.d("sss", "onResponse: "+e.getStackTrace());
                }
            }
        });
    }
}
