/*
 * Shows a promoter's accumulated earnings and links out to sharing, withdrawal, record and detail
 * screens. The launching intent supplies "type" (1 for user promotion, anything else for anchor
 * promotion), "anchor" and "title". initData reads these extras, labels the screen, builds the
 * share popup and then calls getData to fetch the balance. The type read there is sent with the
 * balance request and forwarded to the record and detail screens, so initData has to run before
 * getData and before any click. The stored uuid identifies the user both in the balance request
 * and in the share link.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.common.MyWalletActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.SpreadBalanceBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.popup.PopupUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.SharePopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorSpreadActivity extends BaseActivity implements PlatformActionListener {
    private LinearLayout llRoot;
    private SharePopupWindow sharePopupWindow;
    private TextView tvCashMoney;
    private TextView tvJiangLiDetail;
    private TextView tvMoney;
    private TextView tvToSpread;
    private TextView tvSpreadRecord;
    /**
     * Chooses only the performance label text and is read independently of type, so the two extras
     * can disagree.
     */
    private boolean mAnchor;
    private TextView tvPerformance;
    /**
     * Created on the first share click and reused on later clicks.
     */
    PopupUtils popupUtils;

    //type 1 用户推广 2 主播推广
    private int type;
    private TextView  tv_center_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_spread);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvMoney = ((TextView) findViewById(R.id.tv_money));
        tvCashMoney = ((TextView) findViewById(R.id.tv_cash_money));
        tvToSpread = ((TextView) findViewById(R.id.tv_tuiguang));
        tvJiangLiDetail = ((TextView) findViewById(R.id.tv_jiangli_detail));
        tvSpreadRecord = ((TextView) findViewById(R.id.tv_tuiguang_record));
        llRoot = ((LinearLayout) findViewById(R.id.ll_bottom_root));
        tvPerformance = ((TextView) findViewById(R.id.tv_performance));
        tv_center_message = ((TextView) findViewById(R.id.tv_center_message));
    }

    @Override
    public void initData() {

        // Defaults to 1 when the extra is absent, so any other value, for example 2, gets the
        // anchor-promotion label.
        type = getIntent().getIntExtra("type",1);
        if(type == 1){
            tv_center_message.setText("用户推广累计收入总额");
        }else {
            tv_center_message.setText("主播推广累计收入总额");
        }

        mAnchor = getIntent().getBooleanExtra("anchor", false);
        String title = getIntent().getStringExtra("title");

        if (mAnchor) {
            tvPerformance.setText(R.string.anchor_spread);
        } else {
            tvPerformance.setText(R.string.custom_spread);
        }

        EaseTitleBar easeTitleBar = findViewById(R.id.title_bar);
        easeTitleBar.setTitle(title);

        easeTitleBar.leftBack(this);

        // The activity itself receives the share platform callbacks.
        sharePopupWindow = new SharePopupWindow(this,this);

        // Runs last so that type is already set when it is sent as a request parameter.
        getData();
    }


    @Override
    public void addListener() {
        tvToSpread.setOnClickListener(this);
        tvJiangLiDetail.setOnClickListener(this);
        tvSpreadRecord.setOnClickListener(this);
        tvCashMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tuiguang:
                // The registration link carries the stored uuid as a query parameter.
                String url = "https://www.app-host.example/index.php?m=default.login_share&uuid=" + MyApplication.getInstance().
                        getBaseSharePreference().readUuId();
                sharePopupWindow.setShareData(url,"星河","星河注册链接",
                        BaseContent.getCompleteImageUrl("https://www.app-host.example/var/upload/image/logo.png"));
                // The popup is shown at the bottom centre of the window, anchored to the bottom
                // root layout.
                sharePopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                if(popupUtils == null){
                    popupUtils = new PopupUtils();
                }
                popupUtils.popBackgroundTransparent(this,sharePopupWindow);

                break;
            case R.id.tv_cash_money:
                Intent intent1 = new Intent(this,MyWalletActivity.class);
                // The wallet is always opened with type 2, whatever this screen's own type is.
                intent1.putExtra("type",2);
                startActivity(intent1);
                break;

            case R.id.tv_tuiguang_record:
                Intent intent = new Intent(this,SpreadRecordActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;

            case R.id.tv_jiangli_detail:
                Intent intent2 = new Intent(this,DeviceDetailActivity.class);
                intent2.putExtra("type",type);
                startActivity(intent2);
                break;

        }
    }



    private void getData() {
        // The dialog stays up until one of the two callbacks below hides it.
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=get.divide_balance").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("type",String.valueOf(type))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // org.json's getString turns a numeric errno into text, so both 0 and "0"
                    // count as success.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        SpreadBalanceBean spreadBalanceBean = FastJsonUtils.parseObject(response, SpreadBalanceBean.class);
                        // A missing rst or an empty balance returns early and leaves tvMoney with
                        // its layout text.
                        if (spreadBalanceBean.getRst() == null || TextUtils.isEmpty(spreadBalanceBean.getRst().getBalance()))
                            return;

                        tvMoney.setText(spreadBalanceBean.getRst().getBalance());
                    } else {
                        // A non-zero errno shows the server's errmsg; a malformed body or a
                        // missing errno ends in the JSONException branch and is only printed.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }
}
