/*
 * Binds dynamic feed rows: the author's avatar, name, date and online state, a like button with a
 * liker summary, the text with an optional pin icon, the pictures and a nested list of comments.
 * getItemType maps every item to the one DYNAMIC layout. Taps on the content, the like button, the
 * picture grid and the comment list go to the onDynamicClickListener, while the other tappable
 * views are registered as child clicks. showDetailResult takes the Intent that a detail page
 * returns for one row and patches that row's like, comment and pin state in place, or removes the
 * row.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.CommentUsersBean;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.FavsUsersBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.view.ExpandableTextView;
import com.zalbero.miyin.view.NoScrollGridView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

/**
 * 动态详情页Item的adapter
 */

public class MultiDelegateAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {
    /**
     * Replaced on every bind, so it refers to the comment adapter of the row bound most recently.
     */
    private DynamicCommentAdapter commentAdapter;
    /**
     * The row callbacks call this without a null check, so it has to be set through
     * setOnDynamicClickListener before any row can be tapped.
     */
    private onDynamicClickListener listener;
    public String role_status;
    /**
     * The only type that getItemType returns and the only one registered with a layout.
     */
    private final int DYNAMIC = 1;
    private final int GOODS = 2;
    private final int SERVICE = 3;
    private final int ACTIVITY = 4;
    private final int NEWS = 5;
    public MultiDelegateAdapter() {
        // Passing null starts the adapter with no rows; rows come in later through the library's
        // data methods, and the layout comes from the type delegate registered below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DynamicDetailsBean>() {
            @Override
            protected int getItemType(DynamicDetailsBean dynamicBean) {
                // Both "dynamic" and every other type string map to DYNAMIC, so each row uses
                // item_my_dynamic2.
                switch (dynamicBean.getType()) {
                    case "dynamic":
                        return DYNAMIC;
                    default:
                        return DYNAMIC;
                }
            }
        });
        getMultiTypeDelegate().registerItemType(DYNAMIC, R.layout.item_my_dynamic2);
    }

    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the detail page's result for a row: "delete" in data when the dynamic was deleted there,
     * else the like state, the newest comments and the pin state it was left with, for the row at
     * "position".
     */
    @SuppressWarnings("unchecked")
    public void showDetailResult(Intent data) {
        // If the extra is missing, the position defaults to 0.
        int position = data.getIntExtra("position", 0);
        if (TextUtils.equals(data.getStringExtra("data"), "delete")) {
            // The method returns right after the removal, so the item at the removed index is
            // never looked up.
            getData().remove(position);
            notifyDataSetChanged();
            return;
        }
        DynamicDetailsBean item = getItem(position);
        if (data.hasExtra("Istop")) {
            item.setIstop(data.getStringExtra("Istop"));
        }
        // A like state other than the row's moves the count and the likers as the feeds' onPriseClick does.
        String isPraised = data.getStringExtra("isPraised");
        // A missing isPraised extra leaves the like state alone. Example: favourNum "5" and isFav
        // "0", with "1" returned, becomes "6", and a liker with the returned nickname goes to the
        // front; with "0" returned from a liked row it becomes "4".
        if (isPraised != null && !TextUtils.equals(isPraised, item.getIsFav())) {
            item.setIsFav(isPraised);
            if (TextUtils.equals(isPraised, "1")) {
                item.setFavourNum(Integer.parseInt(item.getFavourNum()) + 1 + "");
                FavsUsersBean bean = new FavsUsersBean();
                bean.setNickname(data.getStringExtra("nickname"));
                item.getFavsUsers().add(0, bean);
            } else {
                item.setFavourNum(Integer.parseInt(item.getFavourNum()) - 1 + "");
                // The front liker is dropped only when its nickname matches the returned one,
                // which is where a like applied here would have put it.
                if (item.getFavsUsers().size() > 0 && TextUtils.equals(item.getFavsUsers().get(0).getNickname(), data.getStringExtra("nickname"))) {
                    item.getFavsUsers().remove(0);
                }
            }
        }
        if (data.hasExtra("returnList")) {
            // The returned list replaces the row's comments wholesale rather than being merged
            // into them.
            item.setCommentUsers((List<CommentUsersBean>) data.getSerializableExtra("returnList"));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean item) {
        String url = "";
        switch (helper.getItemViewType()) {
            case DYNAMIC:
                // The avatar path is expanded to a full URL first; logo_discover shows while
                // loading and logo_error if the load fails.
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error)).into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));
                // Appending "000" scales inputtime by 1000 before getStandardDate2 formats it,
                // e.g. "1500" becomes "1500000".
                helper.setText(R.id.item_dynamic_tv_name, item.getNickname()).setText(R.id.item_dynamic_tv_date, BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                        .addOnClickListener(R.id.item_dynamic_iv_comment)
                        .addOnClickListener(R.id.item_dynamic_iv_more)
                        .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                        .addOnClickListener(R.id.item_dynamic_ll_praise)
                        .addOnClickListener(R.id.item_dynamic_iv_gift)
                        .addOnClickListener(R.id.item_dynamic_imageView_pic)
                        .addOnClickListener(R.id.item_dynamic_cv_portrait)
                        .addOnClickListener(R.id.img_video);
                ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setOnTextClick(new ExpandableTextView.onTextClick() {
                    @Override
                    public void onTextClick() {
                        // The position is read at tap time, so it stays correct after rows above
                        // are inserted or removed.
                        listener.onTextClick(helper.getAdapterPosition());
                    }
                });
                ImageView img_online_bg = helper.getView(R.id.img_online_bg);
                // Only "1" lights the online dot; empty, "0" and any other value show it off.
                if (!TextUtils.isEmpty(item.getOnlineStatus()) && item.getOnlineStatus().equals("1")) {
                    img_online_bg.setImageResource(R.drawable.online_state_on);
                } else {
                    img_online_bg.setImageResource(R.drawable.online_state_off);
                }
                // "1" shows online, "0" offline and any other non-empty value in a call; an empty
                // status leaves the label text as it was.
                if (!TextUtils.isEmpty(item.getOnlineStatus())) {
                    switch (item.getOnlineStatus()) {
                        case "1":// 在线
                            helper.setText(R.id.tv_online_state, "在线");
                            break;
                        case "0":
                            helper.setText(R.id.tv_online_state, "离线");
                            break;
                        default:
                            helper.setText(R.id.tv_online_state, "通话中");
                            break;
                    }

                }

                LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                // The button state comes from isFav being "1"; the helper goes to onPriseClick so
                // the caller can update this row's views.
                likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        listener.onPriseClick(helper.getAdapterPosition(), true, helper);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        listener.onPriseClick(helper.getAdapterPosition(), false, helper);
                    }
                });
                if (!TextUtils.isEmpty(item.getFavourNum())) {
                    String sub = "";
                    // The summary shows only when the count is above 0 and at least one liker is
                    // present, and favourNum must parse as an integer. A name over 10 characters
                    // is cut to its first 9, so a 12-character name shows 9, followed by " 等
                    // 6个人觉得" for a count of "6".
                    if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers().size() > 0) {
                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                        if (item.getFavsUsers().get(0).getNickname().length() > 10) {
                            sub = item.getFavsUsers().get(0).getNickname().subSequence(0, 9) + "";
                            helper.setText(R.id.item_dynamic_tv_praisename, sub).setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
                        } else {
                            helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname()).setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
                        }

                    } else {
                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                    }

                }
                // These three views are hidden on every row.
                helper.setVisible(R.id.item_dynamic_ll_view, false)
                        .setVisible(R.id.item_dynamic_iv_more, false).setVisible(R.id.item_dynamic_ll_activitylink, false);
                final ImageView picView = helper.getView(R.id.item_dynamic_imageView_pic);
                // For pinned items, the first character of the prefix is a placeholder that the
                // ImageSpan below draws over with the pin icon.
                if (TextUtils.equals(item.getIstop(), "1")) {
                    // With no extData, a pinned row's text is only the placeholder and a space.
                    span = new SpannableString("空 " + (item.getExtData() != null ? item.getExtData().getContent() : ""));
                } else {
                    // An unpinned row with no content keeps span as it stood, but the content view
                    // is hidden for such rows below.
                    if (item.getExtData() != null && !TextUtils.isEmpty(item.getExtData().getContent())) {
                        span = new SpannableString(item.getExtData().getContent());
                    }
                }

                if (TextUtils.equals(item.getIstop(), "1")) {
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
                    // The icon is sized 30 by 17 dp and covers the placeholder character, span
                    // index 0 up to 1.
                    drawable.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
                    span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ExpandableTextView tv_content = helper.getView(R.id.item_dynamic_tv_content);
                // Visibility below depends only on the content text, so a pinned row with empty
                // content shows neither text nor icon.
                tv_content.setText(span);
                //动态内容不为空时显示
                if (item.getExtData() != null && !TextUtils.isEmpty(item.getExtData().getContent())) {
                    ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setVisibility(View.VISIBLE);
                } else {
                    ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setVisibility(View.GONE);
                }

                // Two or more resources use the grid and hide the single picture; a fresh
                // DynamicPicAdapter is made on every bind.
                if (item.getExtData() != null && item.getExtData().getResource() != null && item.getExtData().getResource().size() > 1) {
                    helper.setVisible(R.id.item_dynamic_girdview_project, true);
                    helper.setVisible(R.id.item_dynamic_rl_pic, false);
                    DynamicPicAdapter adapter = new DynamicPicAdapter(true);
                    helper.setAdapter(R.id.item_dynamic_girdview_project, adapter);
                    ((NoScrollGridView) helper.getView(R.id.item_dynamic_girdview_project)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reports the row position together with the tapped picture's index
                            // within the grid.
                            listener.onPictureClick(helper.getAdapterPosition(), position);

                        }
                    });
                    adapter.setData(item.getExtData().getResource());

                } else if (item.getExtData() != null && item.getExtData().getResource() != null && item.getExtData().getResource().size() == 1) {
                    // Exactly one resource uses the single picture view, with the video marker
                    // shown when its t is "2".
                    helper.setVisible(R.id.item_dynamic_girdview_project, false);
                    helper.setVisible(R.id.item_dynamic_rl_pic, true);
                    if (TextUtils.equals(item.getExtData().getResource().get(0).getT(), "2")) {
                        helper.setVisible(R.id.item_dynamic_iv_vediopic, true);
                    } else {
                        helper.setVisible(R.id.item_dynamic_iv_vediopic, false);
                    }
                    if (item.getExtData().getResource() != null && !TextUtils.isEmpty(item.getExtData().getResource().get(0).getImg())) {
                        // The size is parsed from the last "_", last "x" and last "." of the name,
                        // e.g. "a_640x480.jpg" gives w "640" and h "480"; a name without that
                        // "_宽x高." part keeps the layout's size.
                        if (item.getExtData().getResource().get(0).getImg().matches(".*_\\d+x\\d+\\.[^_x.]*")) {
                            // 图片宽高取自文件名中 "_宽x高." 部分
                            String w = item.getExtData().getResource().get(0).getImg().substring(item.getExtData().getResource().get(0).getImg().lastIndexOf("_") + 1, item.getExtData().getResource().get(0).getImg().lastIndexOf("x"));
                            String h = item.getExtData().getResource().get(0).getImg().substring(item.getExtData().getResource().get(0).getImg().lastIndexOf("x") + 1, item.getExtData().getResource().get(0).getImg().lastIndexOf("."));
                            // Portrait or square images get a fixed 173 dp height and a width
                            // scaled to match, e.g. "p_300x600.png" gives a width of
                            // dp2px(173)*300/600, half the height.
                            if (Integer.parseInt(w) <= Integer.parseInt(h)) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picView.getLayoutParams();
                                params.height = UIUtils.dp2px(173);
                                // A zero height leaves the width from the layout as it was.
                                if (Integer.parseInt(h) != 0) {
                                    params.width = UIUtils.dp2px(173) * Integer.parseInt(w) / Integer.parseInt(h);
                                }

                                picView.setLayoutParams(params);
                            } else if (Float.parseFloat(w) <= Float.parseFloat(h)) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picView.getLayoutParams();
                                params.height = UIUtils.dp2px(173);
                                if (Float.parseFloat(h) != 0) {
                                    params.width = (int) (UIUtils.dp2px(173) * Float.parseFloat(w) / Float.parseFloat(h));
                                }

                                picView.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picView.getLayoutParams();
                                params.width = UIUtils.dp2px(173);
                                if (Integer.parseInt(w) != 0) {
                                    params.height = UIUtils.dp2px(173) * Integer.parseInt(h) / Integer.parseInt(w);
                                }

                                picView.setLayoutParams(params);
                            }

                        }
                    }
                    url = BaseContent.getCompleteImageUrl(item.getExtData().getResource().get(0).getImg());
                    Glide.with(mContext).load(url)
                            .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic).dontAnimate())
                            .into(picView);

                } else {
                    // No extData or no resource list hides both the grid and the single picture.
                    helper.setVisible(R.id.item_dynamic_girdview_project, false);
                    helper.setVisible(R.id.item_dynamic_rl_pic, false);
                }
                RecyclerView recycler = helper.getView(R.id.item_dynamic_recycler);
                // A new layout manager and a new comment adapter are attached on every bind.
                recycler.setLayoutManager(new LinearLayoutManager(mContext));

                commentAdapter = new DynamicCommentAdapter();
                recycler.setAdapter(commentAdapter);
                commentAdapter.setNewData(item.getCommentUsers());
                // The "more" label shows when there are two or more comments.
                helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() != null && item.getCommentUsers().size() >= 2);
                if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
                    recycler.setVisibility(View.VISIBLE);
                } else
                    recycler.setVisibility(View.GONE);
                // A tap anywhere in the comment list opens this dynamic's comments, not the tapped
                // comment. The list gets its listener once: a rebound row keeps the one it has.
                if (recycler.getTag() == null) {
                    // A RecyclerView item view stays with one holder, so the captured helper keeps
                    // reporting the current position after later rebinds.
                    recycler.setTag(helper);
                    recycler.addOnItemTouchListener(new RecyclerItemClickListener(mContext, recycler, new RecyclerItemClickListener.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTextClick(helper.getAdapterPosition());
                        }
                    }));
                }
                break;
        }

    }

    /**
     * Turns any single tap on a RecyclerView into one onClick on the whole list, without finding
     * the child under the finger.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        GestureDetector mGestureDetector;

        private OnClickListener mListener;

        public interface OnClickListener {
            public void onClick(View view);
        }

        public RecyclerItemClickListener(Context context, RecyclerView view, OnClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent report true on the tap's
                    // final event, which is what onInterceptTouchEvent checks.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // On a tap the RecyclerView itself is passed as the clicked view, and returning true
            // intercepts the event so the children don't handle it.
            if (view != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onClick(view);
                return true;
            }
            return false;

        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Shared by every bind; it is rebuilt only for pinned rows and for rows with content.
     */
    SpannableString span;

    public interface onDynamicClickListener {
        /**
         * 动态评论点赞点击事件
         *
         * @param position 选择的赞的item位置下标
         * @param state    赞的状态，true表示点赞，false反之
         * @param helper   holder
         */
        void onPriseClick(int position, boolean state, BaseViewHolder helper);

        /**
         * 查看图片
         *
         * @param position 选择查看图片逻辑的item位置下标
         * @param index    选择查看图片的图片下标
         */
        void onPictureClick(int position, int index);

        /**
         * 跳转至评论点击事件
         */
        void onTextClick(int position);
    }
}
