package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.common.CommonWebActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.utils.SystemUtil;
import com.zalbero.miyin.view.EaseTitleBar;

/**
 * 关于我们: the app version, feedback and the user agreement.
 */
public class AboutMeActivity extends BaseActivity {
    private TextView tvVersion, tvSuggest, tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("关于我们");
        titleBar.leftBack(this);
        tvVersion = (TextView) findViewById(R.id.tv_about_version);
        tvSuggest = (TextView) findViewById(R.id.tv_about_suggest);
        tvAgreement = (TextView) findViewById(R.id.tv_about_agreement);
    }

    @Override
    public void initData() {
        tvVersion.setText("版本号 " + SystemUtil.getVersion(this));
    }

    @Override
    public void addListener() {
        tvSuggest.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_suggest:
                startActivity(SuggestInfoActivity.class);
                break;
            case R.id.tv_about_agreement:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://www.app.example/api.php?m=h5&mid=28&f=contents&id=1");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }
    }
}
