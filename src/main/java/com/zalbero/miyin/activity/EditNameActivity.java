/*
 * Edits a name given in the "name" extra and hands the new text back to the caller as the "name"
 * result with RESULT_OK. No request is made here; the caller decides what to do with the value.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.view.EaseTitleBar;

public class EditNameActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_name);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("编辑资料");
        titleBar.leftBack(this);

        editText = (EditText) findViewById(R.id.edt_name);

        findViewById(R.id.btn_insure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text makes the button do nothing: no message appears and the screen stays
                // open.
                if (!TextUtils.isEmpty(editText.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("name", editText.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // editText must already be found by initView before this sets the starting text.
        String name = getIntent().getStringExtra("name");
        editText.setText(name);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
