/*
 * Lets the user pick one or more image tags from a list supplied by the caller, then hands the
 * chosen positions back to that caller. The caller passes the tag list as the serializable "bean"
 * extra. initData wraps that list in MyTagAdapter and shows it in a TagFlowLayout. Pressing the
 * confirm button reads the flow layout's selected set and rejects an empty one with a toast.
 * Otherwise the activity finishes with RESULT_OK and puts the positions under "position".
 */
package com.zalbero.miyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.MyTagAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.bean.SubClassTitleBean;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description:选择标签
 */
public class FormSelectActivity extends BaseActivity {
    private TagFlowLayout mFlowLayout;
    private Button btnInsure;
    private MyTagAdapter mAdapter;
    private List<Integer> mListPosition;
    private List<SubClassTitleBean.RstBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_form_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar easeTitleBar = findViewById(R.id.title_bar);
        easeTitleBar.setTitle("选择形象标签");
        easeTitleBar.leftBack(this);

        btnInsure = findViewById(R.id.btn_insure);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    @Override
    public void initData() {
        mListPosition = new ArrayList<>();
        mListPosition = getIntent().getIntegerArrayListExtra("position");
        // The "bean" extra must be a serializable List of RstBean; this cast checks only the List
        // type, not the type of its elements.
        mList = (List<SubClassTitleBean.RstBean>) getIntent().getSerializableExtra("bean");
        mAdapter = new MyTagAdapter(mList,this);
        mFlowLayout.setAdapter(mAdapter);
    }

    @Override
    public void addListener() {
        btnInsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_insure:
                Set<Integer> listPosition = mFlowLayout.getSelectedList();
                if (listPosition == null || listPosition.size() <= 0) {
                    showToast("请至少选择一个形象标签");
                    return;
                }

                // The set is copied into an ArrayList so it can go into the Intent as a
                // Serializable extra; each entry is an index into the tag list the caller sent.
                mListPosition = new ArrayList<>(listPosition);

                Intent intent = new Intent();
                intent.putExtra("position", (Serializable)mListPosition);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
        }
    }
}
