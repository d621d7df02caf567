/*
 * Binds a list of DynamicDetailsBean to item_video_details pages and turns each tap into a call on
 * one of five optional listener interfaces. Every callback passes the page's current adapter
 * position, except the avatar tap, which passes the author's uuid. The adapter keeps no playback
 * state: each bind puts the cover, spinner, progress bars and texts back to a blank start, so a
 * recycled holder shows nothing of the page it held before. The holder's views are public fields,
 * so code outside the adapter can reach the texture view, cover and progress bars of a page.
 */
package com.zalbero.miyin.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.vedio.PlayTextureView;
import com.zalbero.miyin.video.view.VideoTouchView;
import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;

/**
 * One full-screen page per video post: the cover of its first resource over the texture the
 * player draws into, the author, follow, like, share, gift and video-chat buttons and the
 * intimacy list. The activity drives the playback and fills the counts from dynamic.detail.
 */
public class VideoDetailsAdapter extends RecyclerView.Adapter<VideoDetailsAdapter.MyViewHolder> {

    /**
     * Used both to inflate pages and as the Glide context for the cover and avatar loads.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so a caller that changes the list must notify the adapter
     * itself; getItemCount treats null as no pages.
     */
    private ArrayList<DynamicDetailsBean> mList;
    /**
     * Each listener below is optional; while one is null, taps on its buttons do nothing.
     */
    private OnVideoClickListener onVideoClickListener;
    private OnFocusClickListener onFocusClickListener;
    private OnPriseClickListener mPriseListener;
    private OnUserIconClickListener onUserIconClickListener;
    private OnShareClickListener mShareListener;

    public VideoDetailsAdapter(Context context, ArrayList<DynamicDetailsBean> data) {
        mContext = context;
        mList = data;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setOnFocusClickListener(OnFocusClickListener onFocusClickListener) {
        this.onFocusClickListener = onFocusClickListener;
    }

    public void setmPriseListener(OnPriseClickListener mPriseListener) {
        this.mPriseListener = mPriseListener;
    }

    public void setOnUserIconClickListener(OnUserIconClickListener onUserIconClickListener) {
        this.onUserIconClickListener = onUserIconClickListener;
    }

    public void setmShareListener(OnShareClickListener mShareListener) {
        this.mShareListener = mShareListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the page to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_details, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The listeners read the holder's current position, so they are set once here.
        holder.img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the holder is removed or waiting for a layout
                // pass, so a tap in that window is dropped rather than reading a wrong or missing
                // item.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onUserIconClickListener != null) {
                    // Unlike the other buttons, this hands over the author's uuid instead of the
                    // position.
                    onUserIconClickListener.oniconClick(mList.get(position).getUuid());
                }
            }
        });
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onFocusClickListener != null) {
                    // Follow and unfollow are two separate buttons; onBindViewHolder shows only
                    // one of them, chosen by isFocus, so a tap sends the status opposite to the
                    // one shown.
                    onFocusClickListener.toFocus("1", position);
                }
            }
        });
        holder.imgFocused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onFocusClickListener != null) {
                    onFocusClickListener.toFocus("0", position);
                }
            }
        });
        // Liked sends "1" and unLiked sends "0"; tv_praise is not changed here, so the count text
        // changes only when the page is bound again.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                prise(holder, "1");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                prise(holder, "0");
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mShareListener != null) {
                    mShareListener.share(position);
                }
            }
        });
        holder.tv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onVideoClickListener != null) {
                    onVideoClickListener.showGift(position);
                }
            }
        });
        holder.tv_video_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onVideoClickListener != null) {
                    onVideoClickListener.sendChat(position);
                }
            }
        });
        return holder;
    }

    /**
     * Shared by both like callbacks, with the same position and null-listener guard as the click
     * handlers.
     */
    private void prise(MyViewHolder holder, String prise) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && mPriseListener != null) {
            mPriseListener.prise(position, prise);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so this get stays within the
        // list.
        DynamicDetailsBean bean = mList.get(position);
        // The page starts on its cover; the activity shows the spinner when it plays the page.
        holder.iv_cover.setVisibility(View.VISIBLE);
        holder.pb_video.setVisibility(View.GONE);
        holder.pb_play_progress.setProgress(0);
        holder.pb_play_progress.setSecondaryProgress(0);
        holder.tv_progress.setText("");
        // Stays null when there is no ext data or the resource list is empty; only the first
        // resource's image is used as the cover.
        String cover = null;
        if (bean.getExtData() != null && bean.getExtData().getResource() != null && bean.getExtData().getResource().size() > 0) {
            ResourceBean resource = bean.getExtData().getResource().get(0);
            cover = resource.getImg();
        }
        // An empty path is turned into a null model rather than completed into a URL, so Glide
        // shows the recommend drawable, which serves as both placeholder and error image.
        Glide.with(mContext).load(TextUtils.isEmpty(cover) ? null : BaseContent.getCompleteImageUrl(cover))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.recommend).error(R.drawable.recommend))
                .into(holder.iv_cover);
        // The avatar path is completed without an emptiness check; a failed load falls back to
        // mine_head.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head))
                .into(holder.img_avatar);
        // The "@" prefix is added only to a non-empty nickname, so a missing name shows a blank
        // line instead of a lone "@".
        holder.tv_name.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : "@" + bean.getNickname());
        holder.tv_content.setText(bean.getExtData() == null ? "" : bean.getExtData().getContent());
        // The three counts are shown as the bean returns them, with no formatting.
        holder.tv_praise.setText(bean.getFavourNum());
        holder.tv_watch.setText(bean.getSeeNum());
        holder.tv_share_num.setText(bean.getShareNum());
        // Only the string "1" means liked; any other value, null included, shows the button
        // unliked, because TextUtils.equals accepts null.
        holder.likeButton.setLiked(TextUtils.equals(bean.getIsFav(), "1"));
        // Same rule for following: "1" shows imgFocused, anything else shows imgFocus.
        boolean focused = TextUtils.equals(bean.getIsFocus(), "1");
        holder.imgFocused.setVisibility(focused ? View.VISIBLE : View.GONE);
        holder.imgFocus.setVisibility(focused ? View.GONE : View.VISIBLE);
        // The activity attaches the intimacy adapter once the list has loaded.
        holder.recyclerView.setAdapter(null);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Fields are public so code outside the adapter can drive the playing page, for example by
     * attaching the player's texture or updating pb_play_progress.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public VideoTouchView videoTouchView;
        public PlayTextureView playTextureView;
        public ImageView iv_cover;
        public ProgressBar pb_video;
        public ProgressBar pb_play_progress;
        public TextView tv_progress;
        public ImageView img_avatar;
        public TextView imgFocus;
        public TextView imgFocused;
        public LikeButton likeButton;
        public TextView tv_praise;
        public TextView tv_watch;
        public View ll_share;
        public TextView tv_share_num;
        public TextView tv_gift;
        public TextView tv_video_chat;
        public TextView tv_name;
        public TextView tv_content;
        public RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each cast relies on the layout's view type for that id; a different type in
            // item_video_details would throw ClassCastException when the holder is created.
            videoTouchView = (VideoTouchView) itemView.findViewById(R.id.video_touch_view);
            playTextureView = (PlayTextureView) itemView.findViewById(R.id.play_texture_view);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            pb_video = (ProgressBar) itemView.findViewById(R.id.pb_video);
            pb_play_progress = (ProgressBar) itemView.findViewById(R.id.pb_play_progress);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            imgFocus = (TextView) itemView.findViewById(R.id.img_focus);
            imgFocused = (TextView) itemView.findViewById(R.id.img_focused);
            likeButton = (LikeButton) itemView.findViewById(R.id.like_button);
            tv_praise = (TextView) itemView.findViewById(R.id.tv_praise);
            tv_watch = (TextView) itemView.findViewById(R.id.tv_watch);
            ll_share = itemView.findViewById(R.id.ll_share);
            tv_share_num = (TextView) itemView.findViewById(R.id.tv_share_num);
            tv_gift = (TextView) itemView.findViewById(R.id.tv_gift);
            tv_video_chat = (TextView) itemView.findViewById(R.id.tv_video_chat);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_intimacy);
            // The intimacy list scrolls sideways; the layout manager is set once per holder and
            // survives recycling, while its adapter is cleared on every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Both callbacks take the position of the page whose gift or video-chat button was tapped.
     */
    public interface OnVideoClickListener {
        void showGift(int position);

        void sendChat(int position);
    }

    /**
     * Gets the position along with the status so the caller can update that page's item.
     */
    public interface OnFocusClickListener {
        // status "1" follows, "0" unfollows.
        void toFocus(String status, int position);
    }

    /**
     * Like toFocus, it passes the position so the caller can find the post and rebind its page.
     */
    public interface OnPriseClickListener {
        // prise "1" likes, "0" takes the like back.
        void prise(int position, String prise);
    }

    /**
     * Receives the author's uuid taken from the bean at the tapped position.
     */
    public interface OnUserIconClickListener {
        void oniconClick(String uuid);
    }

    /**
     * Called with the position of the page whose share area was tapped.
     */
    public interface OnShareClickListener {
        void share(int position);
    }
}
