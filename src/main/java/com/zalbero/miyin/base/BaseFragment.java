package com.zalbero.miyin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.view.CustomProgress;

/**
 * Base of the app's fragments. mActivity is set in onAttach, before onCreateView.
 * Views registered with setOnClickListener(this) reach OnViewClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    /**
     * Same name as its class, so unqualified CustomProgress.show/hideProgress calls in subclasses
     * resolve to the static methods through this field.
     */
    protected CustomProgress CustomProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OnActCreate(savedInstanceState);
    }

    public abstract void OnActCreate(Bundle savedInstanceState);

    public abstract void OnViewClick(View v);

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    // Pager pages become visible through the user-visible hint, added/hidden ones through onHiddenChanged.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    /**
     * Called each time the fragment becomes visible.
     */
    protected void lazyLoad() {

    }

    /**
     * Called by the host's refresh layout on the visible page.
     */
    public void onLoadMore() {

    }

    public void setTranslucentStatus(boolean on) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        win.setAttributes(params);
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * errno "0" means success. Callers toast getErrmsg() themselves.
     */
    public boolean checkData(BaseBean bean) {
        return bean != null && "0".equals(bean.getErrno());
    }
}
