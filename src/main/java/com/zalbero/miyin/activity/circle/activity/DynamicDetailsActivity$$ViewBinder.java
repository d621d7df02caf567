/*
 * Binds the views of a DynamicDetailsActivity's layout to its fields and sends clicks from nine of
 * those views to the activity's single onClick(View) method. bind must run after the activity's
 * layout exists, because every lookup uses findRequiredView, which fails with an error quoting the
 * description string when an id is absent. castView converts each found view to the type of the
 * field it fills. unbind reverses only the field assignments, setting each bound field back to
 * null; the click listeners stay attached to the views.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.view.CircleImageView;
import com.zalbero.miyin.view.CircleTextImageView;
import com.zalbero.miyin.view.NoScrollGridView;
import com.zalbero.miyin.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;

/**
 * Typed on T extends DynamicDetailsActivity so the same binder can fill the fields of a subclass
 * instance.
 */
public class DynamicDetailsActivity$$ViewBinder<T extends DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, and finder decides how ids are looked up in
   * it; the single local view is reused for every lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a method because this view is stored in iv_more and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.activity_quiz_details_iv_more, "field 'iv_more'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs, so a quick
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every click target funnels into the same onClick, so the activity has to tell them apart
        // by the id of p0.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.helper_layout, "field 'helperLayout'");
    target.helperLayout = finder.castView(view, R.id.helper_layout, "field 'helperLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.dynamic_name, "field 'dynamicName'");
    target.dynamicName = finder.castView(view, R.id.dynamic_name, "field 'dynamicName'");
    view = finder.findRequiredView(source, R.id.dynamic_time, "field 'dynamicTime'");
    target.dynamicTime = finder.castView(view, R.id.dynamic_time, "field 'dynamicTime'");
    // dynamicDelete is stored and made clickable, like iv_more.
    view = finder.findRequiredView(source, R.id.dynamic_delete, "field 'dynamicDelete' and method 'onClick'");
    target.dynamicDelete = finder.castView(view, R.id.dynamic_delete, "field 'dynamicDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.introduce_text, "field 'introduceText'");
    target.introduceText = finder.castView(view, R.id.introduce_text, "field 'introduceText'");
    view = finder.findRequiredView(source, R.id.image_list, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.image_list, "field 'imageList'");
    view = finder.findRequiredView(source, R.id.image_grid_list, "field 'imagegridList'");
    target.imagegridList = finder.castView(view, R.id.image_grid_list, "field 'imagegridList'");
    // circleLayout is both a field and a click target.
    view = finder.findRequiredView(source, R.id.circle_layout, "field 'circleLayout' and method 'onClick'");
    target.circleLayout = finder.castView(view, R.id.circle_layout, "field 'circleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The three round icons are looked up independently, so their order here has no effect.
    view = finder.findRequiredView(source, R.id.round_icon3, "field 'roundIcon3'");
    target.roundIcon3 = finder.castView(view, R.id.round_icon3, "field 'roundIcon3'");
    view = finder.findRequiredView(source, R.id.round_icon2, "field 'roundIcon2'");
    target.roundIcon2 = finder.castView(view, R.id.round_icon2, "field 'roundIcon2'");
    view = finder.findRequiredView(source, R.id.round_icon1, "field 'roundIcon1'");
    target.roundIcon1 = finder.castView(view, R.id.round_icon1, "field 'roundIcon1'");
    view = finder.findRequiredView(source, R.id.praise_number, "field 'praiseNumber'");
    target.praiseNumber = finder.castView(view, R.id.praise_number, "field 'praiseNumber'");
    view = finder.findRequiredView(source, R.id.look_number, "field 'lookNumber'");
    target.lookNumber = finder.castView(view, R.id.look_number, "field 'lookNumber'");
    view = finder.findRequiredView(source, R.id.dynamic_from, "field 'dynamicFrom'");
    target.dynamicFrom = finder.castView(view, R.id.dynamic_from, "field 'dynamicFrom'");
    view = finder.findRequiredView(source, R.id.dynamic_from_message, "field 'dynamicFromMessage'");
    target.dynamicFromMessage = finder.castView(view, R.id.dynamic_from_message, "field 'dynamicFromMessage'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    // noScrollListView and emptyLayout are bound as plain fields with no listener.
    view = finder.findRequiredView(source, R.id.no_scroll_listView, "field 'noScrollListView'");
    target.noScrollListView = finder.castView(view, R.id.no_scroll_listView, "field 'noScrollListView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.praise_icon, "field 'praiseIcon'");
    target.praiseIcon = finder.castView(view, R.id.praise_icon, "field 'praiseIcon'");
    view = finder.findRequiredView(source, R.id.praise_icon_text, "field 'praiseIconText'");
    target.praiseIconText = finder.castView(view, R.id.praise_icon_text, "field 'praiseIconText'");
    view = finder.findRequiredView(source, R.id.like_icon, "field 'likeIcon'");
    target.likeIcon = finder.castView(view, R.id.like_icon, "field 'likeIcon'");
    view = finder.findRequiredView(source, R.id.like_icon_text, "field 'likeIconText'");
    target.likeIconText = finder.castView(view, R.id.like_icon_text, "field 'likeIconText'");
    // imgVideo is the last view that is both a field and a click target.
    view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onClick'");
    target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on, views are looked up only to attach a click listener; the activity keeps no
    // field for them, so unbind has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // comment_layout and store_layout also route to onClick, and so does the share icon above.
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind, so that the activity stops holding those views
   * once this is called.
   */
  @Override public void unbind(T target) {
    target.iv_more = null;
    target.helperLayout = null;
    target.scrollView = null;
    target.topLayout = null;
    target.civHead = null;
    target.dynamicName = null;
    target.dynamicTime = null;
    target.dynamicDelete = null;
    target.title = null;
    target.introduceText = null;
    target.imageList = null;
    target.imagegridList = null;
    target.circleLayout = null;
    target.roundIcon3 = null;
    target.roundIcon2 = null;
    target.roundIcon1 = null;
    target.praiseNumber = null;
    target.lookNumber = null;
    target.dynamicFrom = null;
    target.dynamicFromMessage = null;
    target.commentNum = null;
    target.noScrollListView = null;
    target.emptyLayout = null;
    target.bottomLayout = null;
    target.praiseIcon = null;
    target.praiseIconText = null;
    target.likeIcon = null;
    target.likeIconText = null;
    // Listeners are not removed here, so a click on a still-attached view can still call
    // target.onClick.
    target.imgVideo = null;
  }
}
