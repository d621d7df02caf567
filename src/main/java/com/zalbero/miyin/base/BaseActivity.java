package com.zalbero.miyin.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.view.CustomProgress;

/**
 * Base of the app's screens. onCreate runs the three hooks after super.onCreate, so a subclass
 * that calls setContentView before super.onCreate finds its views in initView.
 * onClick stays abstract: every screen registers its views with setOnClickListener(this).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Named like its class so that the unqualified CustomProgress.show/hideProgress calls in
     * subclasses resolve here; they are static calls, so the field may stay null.
     */
    protected CustomProgress CustomProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        addListener();
        initKick();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void addListener();

    /**
     * Hook for "signed in elsewhere". The IM stand-in reports no online-status changes, so the
     * default does nothing; the login screens override it with an empty body too.
     */
    public void initKick() {

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * errno "0" means success. Callers toast getErrmsg() themselves.
     */
    public boolean checkData(BaseBean bean) {
        return bean != null && "0".equals(bean.getErrno());
    }

    public void hideInputMethod() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Starts the pull view from a finished state; callers set the mode and listener afterwards.
     */
    public void initRefresh(PullToRefreshScrollView scrollView) {
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
    }
}
