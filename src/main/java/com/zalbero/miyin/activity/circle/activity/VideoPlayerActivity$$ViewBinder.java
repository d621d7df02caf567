/*
 * Links VideoPlayerActivity's player field to the view with its id during bind, casting it to
 * JZVideoPlayerStandard, and sets the field back to null on unbind.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.zalbero.miyin.R;

public class VideoPlayerActivity$$ViewBinder<T extends com.zalbero.miyin.activity.circle.activity.VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_video_player_jcvp, "field 'jzVideoPlayerStandard'");
    target.jzVideoPlayerStandard = finder.castView(view, R.id.activity_video_player_jcvp, "field 'jzVideoPlayerStandard'");
  }

  @Override
  public void unbind(T target) {
    target.jzVideoPlayerStandard = null;
  }
}
