/*
 * Fills the three bound view fields of CirclePraiseActivity by looking each id up in source and
 * casting the view to the field's type. findRequiredView fails when an id is not found, and the
 * quoted field name labels that error.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.miyin.R;
import com.zalbero.miyin.view.EaseTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CirclePraiseActivity$$ViewBinder<T extends CirclePraiseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.circle_praise_swiperefreshlayout, "field 'scrollView'");
        target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.circle_praise_swiperefreshlayout, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.circle_praise_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.circle_praise_recyclerview, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls each field bound above, so the activity stops holding the views.
        target.titleBar = null;
        target.scrollView = null;
        target.mRecyclerView = null;
    }
}
