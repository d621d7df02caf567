/*
 * Lets the user change a price, prefilled from the "price" extra. The button's listener checks
 * that the text is not empty and lies between 15 and 30 inclusive. saveData then posts it as the
 * vb field, together with the stored uuid and member id. When the reply passes checkData, the new
 * price goes back to the caller as the "price" result with RESULT_OK and the screen closes.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EditMyCoinActivity extends BaseActivity implements View.OnClickListener {

    private EaseTitleBar mTitleBar;
    private EditText mEdtCoin;
    private Button mBtnReply;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_my_coin);
        // initView is called here directly, before super.onCreate runs.
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        String price = getIntent().getStringExtra("price");
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("聊天价格管理");
        mTitleBar.leftBack(this);
        mEdtCoin = (EditText) findViewById(R.id.edt_coin);
        mEdtCoin.setText(price);
        mBtnReply = (Button) findViewById(R.id.btn_reply);
        mBtnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: empty text stops first, then the lower bound, then the
                // upper bound.
                if (TextUtils.isEmpty(mEdtCoin.getText().toString())){
                    showToast("价格不能为空");
                    return;
                }

                // For example, 15 and 30 both pass, while 14 hits this toast and 31 hits the next
                // one.
                if (Integer.parseInt(mEdtCoin.getText().toString()) < 15){
                    showToast("价格不能低于15");
                    return;
                }

                if (Integer.parseInt(mEdtCoin.getText().toString()) > 30){
                    showToast("价格不能高于30");
                    return;
                }
                saveData();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the field's current text as vb. A network error has no visible effect, and the screen
     * stays open.
     */
    private void saveData(){
        String url = "https://www.api-host.example/api.php?m=user.update_my";
        OkHttpUtils.post().url(url).tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("vb", mEdtCoin.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);

                        BaseBean bean = FastJsonUtils.parseObject(response, BaseBean.class);
                        if (checkData(bean)){
                            Intent intent = new Intent();
                            // The price returned to the caller is read from the field again when
                            // the reply arrives.
                            intent.putExtra("price", mEdtCoin.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        // The server's errmsg is shown both after a successful save and after a
                        // rejected one.
                        showToast(bean.getErrmsg());
                    }
                });
    }
}
