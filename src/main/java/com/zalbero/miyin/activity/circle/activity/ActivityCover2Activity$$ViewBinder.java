/*
 * Binds ActivityCover2Activity's views for ButterKnife. bind finds the title bar, tab layout and
 * view pager by id and casts each into the matching field of the target. It also sends clicks on
 * activity_cover2_btn to target.onClick through a debouncing listener. findRequiredView fails when
 * an id is absent, and the description string names the field or method in that error.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.view.EaseTitleBar;

public class ActivityCover2Activity$$ViewBinder<T extends ActivityCover2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_cover_ll_tl, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.activity_cover_ll_tl, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.activity_cover2_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_cover2_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_cover2_btn, "method 'onClick'");
    // The debouncing listener drops extra clicks that come in before the first one is handled, so
    // onClick cannot finish the activity twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the button view.
    target.titleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
