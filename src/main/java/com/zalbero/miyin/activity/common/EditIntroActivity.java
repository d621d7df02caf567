/*
 * Lets the user type a short personal text and hands it back to the caller as the "info" extra
 * with RESULT_OK. A true "sign" extra changes the title, button text and hint, and an "intro"
 * extra fills in existing text. A watcher updates a typed/remaining counter measured against 50
 * characters.
 */
package com.zalbero.miyin.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.view.EaseTitleBar;

/**
 * @描述 填写个人介绍
 */
public class EditIntroActivity extends BaseActivity {
    private Button button;
    private EditText editText;
    private TextView tvNum;
    private boolean fromSign;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_intro);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Defaults to false when the caller sends no "sign" extra, leaving the first title in
        // place.
        fromSign = getIntent().getBooleanExtra("sign",false);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        button = (Button) findViewById(R.id.btn_insure);
        tvNum = (TextView) findViewById(R.id.tv_num);
        editText = (EditText) findViewById(R.id.edt_name);
        titleBar.setTitle("填写个人介绍");
        if (fromSign) {
            titleBar.setTitle("填写个人简介");
            button.setText("确认");
            editText.setHint("请填写您的个人职业，爱好，兴趣等等");
        }
        titleBar.leftBack(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing, so the screen stays open and no result is set.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("info",editText.getText().toString());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows typed length and 50 minus that length, so 12 characters display as
                // "12/38".
                tvNum.setText(String.valueOf(s.toString().length())+"/"+String.valueOf(50 - s.toString().length()));
            }
        });
    }

    @Override
    public void initData() {
        String intro = getIntent().getStringExtra("intro");
        // If initView has already attached the watcher, this setText also refreshes the counter
        // for the prefilled text.
        if (!TextUtils.isEmpty(intro))
            editText.setText(intro);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
