/*
 * Connects StartAnchorActivity's annotated fields to the views in its layout and routes clicks
 * back to the activity. bind looks up each id in the given source and casts the view into the
 * matching field. For the eight ids listed in the activity's @OnClick annotation it also installs
 * a listener that calls target.onClick with the clicked view. unbind later clears those fields, so
 * bind must run first, once the layout has been set.
 */
package com.zalbero.miyin.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.view.EaseTitleBar;

/**
 * The type parameter lets the same binder fill the fields of StartAnchorActivity or of a subclass.
 * It writes the fields directly, so they must stay visible to this class.
 */
public class StartAnchorActivity$$ViewBinder<T extends StartAnchorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted description when the
     * id is absent. A layout missing any of these fourteen ids therefore stops binding at that id
     * instead of leaving a null field. The description text only appears in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every id, and each listener is attached right after its lookup,
        // so it lands on the view just found.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.ll_frame_root, "field 'llFrameRoot'");
        target.llFrameRoot = finder.castView(view, R.id.ll_frame_root, "field 'llFrameRoot'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // All clickable views share one handler, target.onClick, which tells them apart by view
        // id. DebouncingOnClickListener filters rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        // castView casts to the field's declared type, so tv_phone must be an EditText in the
        // layout for tvPhone.
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onClick'");
        target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onClick'");
        target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_star, "field 'tvStar' and method 'onClick'");
        target.tvStar = finder.castView(view, R.id.tv_star, "field 'tvStar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onClick'");
        target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
        target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat'");
        target.tv_wechat = finder.castView(view, R.id.tv_wechat, "field 'tv_wechat'");
        // btn_insure starts a full submission with uploads, so the debouncing matters most here.
        view = finder.findRequiredView(source, R.id.btn_insure, "field 'btnInsure' and method 'onClick'");
        target.btnInsure = finder.castView(view, R.id.btn_insure, "field 'btnInsure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rv_form holds the chosen tag labels and activity_release_dynamic_rv holds the image
        // grid.
        view = finder.findRequiredView(source, R.id.rv_form, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_form, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.activity_release_dynamic_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.activity_release_dynamic_rv, "field 'mRecyclerView'");
    }

    /**
     * Nulls every field bound above so the activity holds no view references afterwards. Click
     * listeners are not removed and stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.llFrameRoot = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvHeight = null;
        target.tvWeight = null;
        target.tvStar = null;
        target.tvCity = null;
        target.tvLabel = null;
        target.tvSign = null;
        target.tv_wechat = null;
        target.btnInsure = null;
        target.recyclerView = null;
        target.mRecyclerView = null;
    }
}
