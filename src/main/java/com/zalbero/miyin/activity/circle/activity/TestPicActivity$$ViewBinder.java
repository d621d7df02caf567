/*
 * Fills TestPicActivity's title bar and album list fields from the inflated views, looking each up
 * by id and casting it to the field's type, and sets both fields back to null on unbind. bind must
 * run before the activity uses either field.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.miyin.R;
import com.zalbero.miyin.view.EaseTitleBar;

public class TestPicActivity$$ViewBinder<T extends com.zalbero.miyin.activity.circle.activity.TestPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_image_bucket_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_image_bucket_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
