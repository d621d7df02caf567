/*
 * Shows a balance and a withdrawable amount and lets the user start a withdrawal of at least 100.
 * The "type" extra, read once in initView, picks one of two modes: 1 loads the wallet balance, and
 * any other value loads the reward balance. The mode also picks which detail list the title bar's
 * right text opens. Each onResume refetches the balance into tv_total and writes the amount
 * floored to a multiple of 100 into tv_useful. The submit button then checks the typed amount
 * against tv_useful before opening CashMoneyActivity with it.
 */
package com.zalbero.miyin.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.CashMoneyActivity;
import com.zalbero.miyin.activity.PayDetailActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.SpreadBalanceBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {

    private EditText editText;
    private TextView tv_total;
    private TextView tv_useful;
    /**
     * Mode taken from the "type" extra, default 1; 1 means wallet and any other value means reward
     * total, and it is forwarded to both screens this one opens.
     */
    private int type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar)findViewById(R.id.title_bar);
        type = getIntent().getIntExtra("type",1);
        if (type ==1)
        titleBar.setTitle("我的钱包");
        else titleBar.setTitle("奖励总额");
        titleBar.leftBack(this);
        titleBar.setRightText("明细");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this,PayDetailActivity.class);
                // Mode 1 lists account details and any other mode lists divide-into-balance
                // entries; the same type value is passed along as well.
                if (type ==1){
                    intent.putExtra("url","https://www.app.example/api.php?m=get.account_details");
                }else  intent.putExtra("url","https://www.app.example/api.php?m=get.divide_into_balance");

                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        editText = (EditText) findViewById(R.id.edt_money);
        tv_total = (TextView) findViewById(R.id.tv_total_money);
        tv_useful = (TextView) findViewById(R.id.tv_useful);
    }


    @Override
    public void initData() {
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a lone "." (the one thing numberDecimal lets through that is no number) is no amount
                if (TextUtils.isEmpty(editText.getText().toString().trim()) || ".".equals(editText.getText().toString().trim())){
                    showToast("输入提现的金额");
                    return;
                }if (Double.parseDouble(editText.getText().toString())>Double.parseDouble(tv_useful.getText().toString())){
                    showToast("可提现余额不足");
                    return;
                }if (Double.parseDouble(editText.getText().toString())<100){
                    showToast("提现金额最少为100元");
                    return;
                }
                Intent intent = new Intent(MyWalletActivity.this,CashMoneyActivity.class);
                // The amount goes on as the typed text, and the mode goes as a string ("1" or the
                // other value) rather than an int.
                intent.putExtra("money",editText.getText().toString());
                intent.putExtra("from",String.valueOf(type));
                startActivity(intent);
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void onResume() {
        // Refetching on every resume keeps both figures current when the user comes back from the
        // detail or cash-out screen.
        if (type==1)
        getData();
        else getDivideBalance();
        super.onResume();
    }

    private void getDivideBalance(){
        // The progress dialog is hidden on both error and response; a failed request leaves both
        // fields with their previous text.
        CustomProgress.show(this,"加载中...",true,null);
        OkHttpUtils.post().url("https://www.app.example/api.php?m=get.divide_balance").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject json = new JSONObject(response);
                    // Only errno "0" is parsed into the bean; any other value shows errmsg as a
                    // toast. A malformed body is caught as JSONException and only logged, leaving
                    // both fields unchanged.
                    if ("0".equals(json.getString("errno"))) {
                        SpreadBalanceBean bean = FastJsonUtils.parseObject(response, SpreadBalanceBean.class);
                        if (checkData(bean)) {
                            tv_total.setText(bean.getRst().getBalance());
                            // 可提现金额按100向下取整
                            double withdrawable = Math.floor(Double.parseDouble(bean.getRst().getBalance())/100)*100;
                            tv_useful.setText(String.format("%s",withdrawable));
                        }
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }
    private void getData() {
        CustomProgress.show(this, "请稍候", true, null);
        OkHttpUtils.post().url("https://www.app.example/api.php?m=user.wallet_getBalance").tag(this).addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("balance", response);
                CustomProgress.hideProgress();
                // Unlike getDivideBalance, the body is parsed straight into the bean with no errno
                // check; checkData alone gates the update.
                SpreadBalanceBean bean = FastJsonUtils.parseObject(response, SpreadBalanceBean.class);
                if (checkData(bean)) {
                    tv_total.setText(bean.getRst().getBalance());
                    // 可提现金额按100向下取整
                    double withdrawable = Math.floor(Double.parseDouble(bean.getRst().getBalance())/100)*100;
                    tv_useful.setText(String.format("%s",withdrawable));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
