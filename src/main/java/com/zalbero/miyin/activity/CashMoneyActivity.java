/*
 * Collects the account for a withdrawal, Alipay on the first tab (type "1") and WeChat on the
 * second (type "2"), and submits it with two chained requests. initData reads the amount and
 * source from the intent extras, adds the two tabs and calls getData. getData loads the saved
 * account into mBean and fills the fields through setData. On confirm, checkEmpty validates the
 * input and saveData posts the account details with mType; only when that succeeds does saveMoney
 * post the withdrawal itself using mMoney and mFrom. mType is shared state written both by setData
 * and by the tab listener, and the listener reads mBean to restore saved details when the matching
 * tab is selected.
 */
package com.zalbero.miyin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.bean.WithdrawBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class CashMoneyActivity extends BaseActivity implements View.OnClickListener{
    private TabLayout mTabTitle;
    private EditText mEdtName;
    private EditText mEdtPhone;
    private EditText mEdtAccount;
    private ImageView mImgMa;
    private Button mBtnInsure;
    /**
     * Starts as "1" to match the first tab, which TabLayout selects when it is added.
     */
    private String mType = "1";
    private String mMoney;
    private String mFrom;
    private WithdrawBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_money);
        // Views are looked up here, before super.onCreate, so the fields are bound before any
        // later setup uses them.
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("申请提现");
        titleBar.leftBack(this);

        mTabTitle = findViewById(R.id.tab_title);
        mEdtName = findViewById(R.id.edt_name);
        mEdtPhone = findViewById(R.id.edt_phone);
        mEdtAccount = findViewById(R.id.edt_account);
        mImgMa = findViewById(R.id.img_ma);
        mBtnInsure = findViewById(R.id.btn_insure);
    }

    @Override
    public void initData() {
        // Both extras are passed through unchanged to the withdrawal request in saveMoney.
        mMoney = getIntent().getStringExtra("money");
        mFrom = getIntent().getStringExtra("from");

        // Tab order is significant: position 0 maps to type "1" and position 1 to type "2", both
        // here and in setData and the listener.
        TabLayout.Tab tab = mTabTitle.newTab();
        tab.setText("支付宝");
        mTabTitle.addTab(tab);

        TabLayout.Tab tab2 = mTabTitle.newTab();
        tab2.setText("微信");
        mTabTitle.addTab(tab2);
        getData();
    }

    private void getData() {
        CustomProgress.show(this, "请稍候", true, null);
        Map<String,String> params = new LinkedHashMap<>();
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=user.withdraw").tag(this)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("cash_money",response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                // Kept in a field so that switching tabs later can restore the saved account
                // details.
                mBean = FastJsonUtils.parseObject(response, WithdrawBean.class);
                if (checkData(mBean)) {
                    setData(mBean.getRst());
                }else{
                    showToast(mBean.getErrmsg());
                }
            }
        });
    }

    /**
     * Only non-empty saved values overwrite the fields. A saved type of "2" selects the second
     * tab. If the listener is already registered, that selection sets mType to "2" and refills the
     * fields from mBean, which is assigned before this call.
     */
    private void setData(WithdrawBean.RstBean rst) {
        if (!TextUtils.isEmpty(rst.getAccount_phone())){
            mEdtPhone.setText(rst.getAccount_phone());
        }

        if (!TextUtils.isEmpty(rst.getAccount_name())){
            mEdtName.setText(rst.getAccount_name());
        }

        if (!TextUtils.isEmpty(rst.getAccount_number())){
            mEdtAccount.setText(rst.getAccount_number());
        }
        if (!TextUtils.isEmpty(rst.getAccount_type())) {
            // Any saved type other than "2" leaves the first tab selected, but mType still takes
            // the server value as it is.
            mType = rst.getAccount_type();
            if (mType.equals("2")){
                mTabTitle.getTabAt(1).select();
            }
        }
    }

    @Override
    public void addListener() {
        mBtnInsure.setOnClickListener(this);
        mImgMa.setOnClickListener(this);
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // saved account data may not be loaded yet
                WithdrawBean.RstBean rst = mBean == null ? null : mBean.getRst();
                if(tab.getPosition() == 0){
                    mType = "1";
                    // Saved details are restored only when their type matches the chosen tab.
                    // Otherwise the fields are cleared and given a tab-specific hint, so an
                    // account saved for one method is not sent under the other type.
                    if (rst != null && TextUtils.equals(rst.getAccount_type(),"1")){
                        mEdtAccount.setText(rst.getAccount_number());
                        mEdtPhone.setText(rst.getAccount_phone());
                        mEdtName.setText(rst.getAccount_name());
                    }else{
                        mEdtAccount.setHint("请输入支付宝账号");
                        mEdtAccount.setText("");
                        mEdtPhone.setText("");
                        mEdtName.setText("");
                    }

                }else if(tab.getPosition() == 1){
                    mType = "2";
                    if (rst != null && TextUtils.equals(rst.getAccount_type(),"2")){
                        mEdtAccount.setText(rst.getAccount_number());
                        mEdtPhone.setText(rst.getAccount_phone());
                        mEdtName.setText(rst.getAccount_name());
                    }else{
                        mEdtAccount.setHint("请输入微信账号");
                        mEdtAccount.setText("");
                        mEdtPhone.setText("");
                        mEdtName.setText("");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_ma:
                // Tapping the code image has no effect.
                break;
            case R.id.btn_insure:
                if (checkEmpty()) {
                    saveData();
                }
                break;
        }
    }

    /**
     * Checks the account, then the name, then the phone, and stops at the first field that is
     * empty after trimming, showing its toast. Whitespace alone counts as empty here, but saveData
     * sends the untrimmed text.
     */
    private boolean checkEmpty() {
        if (TextUtils.isEmpty(mEdtAccount.getText().toString().trim())) {
            showToast("请填写账户名");
            return false;
        }
        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            showToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
            showToast("请填写手机号");
            return false;
        }
        return true;
    }

    /**
     * One progress dialog covers both chained requests. It is closed on failure here or at the end
     * of saveMoney.
     */
    private void saveData() {
        CustomProgress.show(this, "请稍候", true, null);
        Map<String,String> params = new LinkedHashMap<>();
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        // mType reflects the current tab or the saved type, whichever set it last.
        params.put("account_type",mType);
        params.put("account_number",mEdtAccount.getText().toString());
        params.put("account_name",mEdtName.getText().toString());
        params.put("account_phone",mEdtPhone.getText().toString());
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=user.update_my").tag(this)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("cash_money",response);
                BaseBean baseBean = FastJsonUtils.parseObject(response, BaseBean.class);
                if (checkData(baseBean)) {
                    // The dialog is deliberately left open here, because saveMoney continues the
                    // same flow and hides it.
                    saveMoney();
                }else{
                    showToast(baseBean.getErrmsg());
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }
            }
        });
    }

    /**
     * The withdrawal is built from the intent's amount and source. It is called only after the
     * account update has succeeded.
     */
    private void saveMoney() {

        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=user.save_withdraw").tag(this)
                .params(Z_RequestParams.getCashMoneyParams(mMoney,mFrom)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the dialog without showing any message.
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = FastJsonUtils.parseObject(response, BaseBean.class);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                if (checkData(baseBean)){
                    // Success closes the screen, and the server's errmsg is shown as a toast in
                    // both outcomes.
                    finish();
                }
                showToast(baseBean.getErrmsg());

            }
        });
    }
}
