/*
 * Lets the user top up the in-app coin balance. initData loads the price tiers into the grid, and
 * onResume refreshes the balance. Tapping a tier stores its amount and id in mMoney and mJId, and
 * the two payment rows set payment to "1" (WeChat) or "2" (Alipay). The pay button runs getOrder,
 * which asks the server for an order serial and, depending on the current payment value, hands it
 * to getWxpayOrder or getAliPayOrder. Those methods fetch signed parameters and launch the WeChat
 * or Alipay SDK, and Alipay's synchronous result comes back through mHandler as a toast.
 */
package com.zalbero.miyin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.CoinPayTypeAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.BalanceBean;
import com.zalbero.miyin.bean.CoinPayTypeBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.PayResult;
import com.zalbero.miyin.view.EaseTitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的金币充值页面
 */
@Route(path = "/jinxi/coinactive")
public class MyCoinRechargeActivity extends BaseActivity {

    private CheckBox alpayCheck;
    private CheckBox wechatCheck;
    private TextView tVBalance;
    private GridView gridView;
    private CoinPayTypeAdapter mAdapter;
    /**
     * Empty until a tier is tapped; the pay button refuses to start an order while it is empty.
     */
    private String mMoney;
    private String mBalance;
    /**
     * Id of the chosen tier, sent as the "j" parameter of the order request.
     */
    private String mJId;
    /**
     * Starts as the empty list given to the adapter and is reassigned to the server's list in
     * getData.
     */
    private List<CoinPayTypeBean.RstBean> mList;

    /**
     * Value of Message.what that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * "1" selects WeChat and "2" Alipay, and it starts as "1". getOrder reads it when the order
     * response arrives, not when the request is sent.
     */
    private String payment = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coin);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("我的今币");
        title_bar.leftBack(this);
        findViewById(R.id.btn_begin_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StartAnchorActivity.class);
            }
        });
        title_bar.setRightText("明细");
        title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page receives the balance-detail endpoint as its "url" extra.
                Intent intent = new Intent(MyCoinRechargeActivity.this, PayDetailActivity.class);
                intent.putExtra("url", "https://www.app-host.example/api.php?m=user.getBalanceDetail");
                startActivity(intent);
            }
        });
        findViewById(R.id.my_coin_pay_alpay_layout).setOnClickListener(this);
        findViewById(R.id.my_coin_pay_wechat_layout).setOnClickListener(this);
        // Replaces the listener set earlier on this button, since a view keeps a single click
        // listener. The button therefore runs the recharge branch of onClick rather than opening
        // StartAnchorActivity.
        findViewById(R.id.btn_begin_anchor).setOnClickListener(this);
        alpayCheck = findViewById(R.id.my_coin_pay_alpay);
        wechatCheck = findViewById(R.id.my_coin_pay_wechat);
        tVBalance = findViewById(R.id.tv_balance);
        gridView = findViewById(R.id.gd_price);

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        mAdapter = new CoinPayTypeAdapter(mList, MyCoinRechargeActivity.this);
        gridView.setAdapter(mAdapter);
        // Makes the selection single-choice: with 4 tiers and position 2, the flags become false,
        // false, true, false, and the grid is redrawn. Positions index mList, which is the same
        // list object that getData passes to mAdapter.setList.
        mAdapter.setOnCoinClick(new CoinPayTypeAdapter.OnCoinItemClick() {
            @Override
            public void onItemClick(int position) {
                 mMoney = mList.get(position).getRmb();
                 mJId = mList.get(position).getId();
                 for (int i = 0;i < mList.size(); i++){
                     if (i == position){
                         mList.get(i).setIscheck(true);
                     }else {
                         mList.get(i).setIscheck(false);
                     }
                 }
                 mAdapter.notifyDataSetChanged();
            }
        });
        getData();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the balance is fetched again whenever the user returns to this
        // screen, for example after leaving for a payment app.
        getBalance();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_coin_pay_wechat_layout:
                // Each row checks its own box and clears the other, so after a tap one box is
                // checked and payment matches it.
                alpayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                payment = "1";
                break;
            case R.id.my_coin_pay_alpay_layout:
                alpayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                payment = "2";
                break;
            case R.id.btn_begin_anchor:
                // With no tier chosen, no request is sent.
                if (TextUtils.isEmpty(mMoney)) {
                    showToast("请选择充值金额");
                } else {
                    getOrder();
                }
                break;
        }
    }

    /**
     * 获取支付宝订单
     */
    private void getAliPayOrder(String SysSn) {

        // LinkedHashMap keeps the form parameters in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("syssn", SysSn);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("money", mMoney);

        LogUtils.e("______", params.toString());
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://www.app-host.example/api.php?m=account.ali_RechargePrepay").tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored without a toast or a retry.
                    @Override
                    public void onError(Call call, Exception
                            e, int id) {

                    }

                    @Override
                    public void onResponse(final String
                                                   response, int id) {
                        LogUtils.e("vip666", response);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            // getString throws JSONException when "RequestString" is absent, and
                            // that exception is caught below and only printed. The errmsg toast
                            // therefore appears only when the key exists but is empty.
                            if (!TextUtils.isEmpty(obj.getString("RequestString"))) {

                                String orderinfo = obj.getString("RequestString");

                                Alpay(orderinfo);

                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 调起支付宝支付
     */
    private void Alpay(String orderinfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and only the result
        // map crosses back to the UI through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask mPay = new PayTask(MyCoinRechargeActivity.this);
                //调用支付宝支付
                Map<String, String> result = mPay.payV2(orderinfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "8000" is shown as a result still being confirmed, and any value other than
                    // "9000" or "8000" is shown as a failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyCoinRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyCoinRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(MyCoinRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    //获取余额
    private void getBalance() {
        // Posts only the uuid. The response is parsed into BalanceBean and shown if checkData
        // accepts it; otherwise the previous balance text stays.
        OkHttpUtils.post()
                .url("https://www.app-host.example/api.php?m=user.getBalance")
                .tag(this).addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("balance", response);
                        BalanceBean balanceBean = FastJsonUtils.parseObject(response, BalanceBean.class);
                        if (MyCoinRechargeActivity.this.checkData(balanceBean)) {
                            mBalance = balanceBean.getRst().getBalance();
                            tVBalance.setText(mBalance);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 向服务器发出获取数据请求
     */
    private void getData() {
        // The progress dialog is hidden in both onResponse and onError, and dialogIshowing keeps
        // the hide call from running when the dialog is already gone.
        CustomProgress.show(MyCoinRechargeActivity.this, "加载中...", false, null);
        OkHttpUtils.post()
                .url("https://www.app-host.example/api.php?m=get.charge_ratio")
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            // Parse errors are swallowed, leaving the grid with its previous
                            // contents.
                            CoinPayTypeBean coinPayTypeBean = FastJsonUtils.parseObject(response, CoinPayTypeBean.class);

                            if (MyCoinRechargeActivity.this.checkData(coinPayTypeBean)) {
                                // mList and the adapter receive the same list, so later tier
                                // clicks resolve against the items shown.
                                mList = coinPayTypeBean.getRst();
                                mAdapter.setList(coinPayTypeBean.getRst());

                            }


                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    /**
     * 获取订单
     */
    private void getOrder() {

        Map<String, String> params = new LinkedHashMap<>();
        // The order carries the user id, uuid, amount, payment method and tier id; the reply
        // supplies the sysSn used by both prepay requests.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("money", mMoney);
        params.put("payment", payment);
        params.put("j", mJId);
        LogUtils.e("**********", params.toString());
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://www.app-host.example/api.php?m=account.balanceRecharge").tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception
                            e, int id) {

                    }

                    @Override
                    public void onResponse(final String
                                                   response, int id) {
                        LogUtils.e("vip666", response);

                        // The reply is handled on the UI thread, where showToast and the follow-up
                        // prepay request are issued.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response);
                                    // errno "0" marks success; for any other value errmsg is shown
                                    // and no payment starts.
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject rst = obj.getJSONObject("rst");
                                        String sysSn = rst.getString("sysSn");

                                        // Every assignment of payment sets "1" or "2", so exactly
                                        // one of these two independent checks matches.
                                        if (payment.equals("1")) {

                                            getWxpayOrder(sysSn);

                                        }
                                        if (payment.equals("2")) {

                                            getAliPayOrder(sysSn);
                                        }
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                });
    }

    /**
     * 获取微信支付签名
     */
    private void getWxpayOrder(String SysSn) {

        // Same parameters as the Alipay prepay request, sent to the WeChat prepay endpoint.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("syssn", SysSn);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("money", mMoney);

        LogUtils.e("______", params.toString());
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://www.app-host.example/api.php?m=account.balanceRechargePrepay").tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception
                            e, int id) {

                    }

                    @Override
                    public void onResponse(final String
                                                   response, int id) {
                        LogUtils.e("vip666", response);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject rst = obj.getJSONObject("rst");

                                        IWXAPI api = WXAPIFactory.createWXAPI(MyCoinRechargeActivity.this,
                                                "YOUR_WX_APP_ID");

                                        // Every field except packageValue, which is a constant,
                                        // comes from the server's signed "rst" object. A missing
                                        // key throws JSONException, which is printed, and no
                                        // request reaches WeChat.
                                        PayReq req = new PayReq();
                                        req.appId = rst.getString("appid");
                                        req.partnerId = rst.getString("partnerid");
                                        req.prepayId = rst.getString("prepayid");
                                        req.nonceStr = rst.getString("noncestr");
                                        req.timeStamp = rst.getString("timestamp");
                                        req.packageValue = "Sign=WXPay";
                                        req.sign = rst.getString("sign");
                                        // sendReq only hands the request to the WeChat app; the
                                        // payment outcome is not received in this class.
                                        api.sendReq(req);
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }
}
