/*
 * Inflates the study layout and sets its title bar text to "动态"; no data is loaded and no clicks
 * are handled.
 */
package com.zalbero.miyin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.view.EaseTitleBar;

public class StudyFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View view) {

    }

    private void initView(View view) {
        EaseTitleBar mTopBarTitle = (EaseTitleBar) view.findViewById(R.id.title_bar);
        // The title is set in code each time the view is created.
        mTopBarTitle.setTitle("动态");
    }

    private void initData() {
    }
}
