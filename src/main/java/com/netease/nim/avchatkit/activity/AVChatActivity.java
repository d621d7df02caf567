package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.PopupUtil;
import com.netease.nim.avchatkit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.bean.GiftBean;

import okhttp3.Call;

/**
 * 视频通话界面: the call with one account. It shows the peer and the running call time, offers the in-call
 * gift window, and on hang-up stores the call id ("BASE_PF"/"CHATID", read back by ChatEndActivity) and
 * returns RESULT_OK. Callers call outgoingCall() first, then start it with the extras below.
 */
public class AVChatActivity extends Activity {
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final int SOURCE_INTERNAL = 1;
    private static final int CALL_TYPE_AUDIO = 1;
    private static final int CALL_TYPE_VIDEO = 2;
    private static final String GIFT_TYPE_CALL = "2";
    private static final String GIFT_URL = "https://www.app.example/api.php?m=get.gift";
    private static final String GIVE_URL = "https://www.app.example/api.php?m=gift.give";
    private static final String RECHARGE_ACTIVITY = "com.zalbero.miyin.activity.MyCoinRechargeActivity";

    // Cleared by outgoingCall(); a screen opened without it (e.g. restored after its call ended) closes at once.
    private static boolean needFinish = true;
    // The running call, so that a screen opened with KEY_IN_CALLING goes back to it.
    private static AVChatData currentCall;

    private AVChatData avChatData;
    private String account;
    private View root;
    private TextView tvTime;
    private boolean hangingUp;
    private PopupWindow giftWindow;
    private List<GiftListBean> gifts;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = AVChatManager.getDuration(avChatData);
            tvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // next update on the next whole second of the call
            long ms = SystemClock.elapsedRealtime() - avChatData.getStartElapsed();
            handler.postDelayed(this, 1000 - ms % 1000);
        }
    };

    public static void outgoingCall() {
        needFinish = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needFinish) {
            finish();
            return;
        }
        Intent intent = getIntent();
        account = intent.getStringExtra(KEY_ACCOUNT);
        String me = NIMClient.getCurrentAccount();
        if (TextUtils.isEmpty(me) || TextUtils.isEmpty(account)) {
            Toast.makeText(this, "未登录，无法通话", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int callType = intent.getIntExtra(KEY_CALL_TYPE, CALL_TYPE_VIDEO);
        if (intent.getBooleanExtra(KEY_IN_CALLING, false) && currentCall != null) {
            avChatData = currentCall;
        } else if (intent.getIntExtra(KEY_SOURCE, SOURCE_INTERNAL) == SOURCE_INTERNAL) {
            avChatData = AVChatManager.call(me, account, callType);
        } else {
            avChatData = AVChatManager.call(account, me, callType);
        }
        currentCall = avChatData;

        setContentView(R.layout.avchat_activity);
        root = findViewById(R.id.avchat_root);
        tvTime = (TextView) findViewById(R.id.avchat_time);
        TextView tvName = (TextView) findViewById(R.id.avchat_name);
        TextView tvState = (TextView) findViewById(R.id.avchat_state);
        String name = intent.getStringExtra(KEY_DISPLAY_NAME);
        if (TextUtils.isEmpty(name) && AVChatKit.getUserInfoProvider() != null) {
            name = AVChatKit.getUserInfoProvider().getUserDisplayName(account);
        }
        tvName.setText(TextUtils.isEmpty(name) ? account : name);
        tvState.setText(avChatData.getCallType() == CALL_TYPE_AUDIO ? "语音通话中" : "视频通话中");

        findViewById(R.id.avchat_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        findViewById(R.id.avchat_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftWindow();
            }
        });
        handler.post(tick);
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    // Ends the call; once its record has reached the server the call id is stored and the screen returns.
    private void hangUp() {
        if (hangingUp) {
            return;
        }
        hangingUp = true;
        handler.removeCallbacks(tick);
        final long chatId = avChatData.getChatId();
        AVChatManager.hangUp(avChatData, new Runnable() {
            @Override
            public void run() {
                currentCall = null;
                SharedPreferences sp = getSharedPreferences("BASE_PF", MODE_PRIVATE);
                sp.edit().putString("CHATID", String.valueOf(chatId)).commit();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    // The gift list is loaded once, then the same window is shown again.
    private void showGiftWindow() {
        if (giftWindow != null) {
            showGifts();
            return;
        }
        OkHttpUtils.get().url(GIFT_URL).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AVChatActivity.this, "礼物加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                GiftBean bean = JSON.parseObject(response, GiftBean.class);
                if (bean == null || !"0".equals(bean.getErrno()) || bean.getRst() == null) {
                    Toast.makeText(AVChatActivity.this, "礼物加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                gifts = bean.getRst().getGift_list();
                giftWindow = PopupUtil.getGiftWindow(AVChatActivity.this, gifts, new PopupUtil.GiftSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        sendGift(position);
                    }

                    @Override
                    public void onRecharge() {
                        startActivity(new Intent().setClassName(AVChatActivity.this, RECHARGE_ACTIVITY));
                    }
                });
                showGifts();
            }
        });
    }

    private void showGifts() {
        giftWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        PopupUtil.popBackground(this, giftWindow);
    }

    // Gives the gift to the peer (gift.give, type "2" = in a call) and plays its animation.
    private void sendGift(final int position) {
        SharedPreferences sp = getSharedPreferences("BASE_PF", MODE_PRIVATE);
        OkHttpUtils.post().url(GIVE_URL).tag(this)
                .addParams("memberid", sp.getString("UID", ""))
                .addParams("uuid", sp.getString("UUID", ""))
                .addParams("dynamicid", "")
                .addParams("memberid2", "")
                .addParams("uuid2", account)
                .addParams("giftid", gifts.get(position).getId())
                .addParams("num", "1")
                .addParams("type", GIFT_TYPE_CALL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AVChatActivity.this, "赠送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.getString("errno"))) {
                                PopupUtil.showGiftAnimation(AVChatActivity.this, gifts.get(position))
                                        .showAtLocation(root, Gravity.TOP, 0, 150);
                            } else if ("2".equals(json.getString("errno"))) {
                                // too few coins: the same recharge prompt as the app's other gift windows
                                DialogUtil.showNoTitleCustomDialog(AVChatActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消",
                                        new DialogUtil.MyCustomDialogListener() {
                                            @Override
                                            public void ok() {
                                                startActivity(new Intent().setClassName(AVChatActivity.this, RECHARGE_ACTIVITY));
                                            }

                                            @Override
                                            public void no() {
                                            }
                                        });
                            } else {
                                Toast.makeText(AVChatActivity.this, json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(AVChatActivity.this, "赠送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (giftWindow != null && giftWindow.isShowing()) {
            giftWindow.dismiss();
        }
        OkHttpUtils.getInstance().cancelTag(this);
        needFinish = true;
        super.onDestroy();
    }
}
