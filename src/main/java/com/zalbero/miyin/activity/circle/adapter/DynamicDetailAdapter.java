/*
 * Binds the comment rows of a dynamic's detail list. Each row shows one IndexDetailBean's avatar,
 * name, time, like count and liked state, up to two replies, and a delete button when allowed. The
 * list is replaced whole through setList, and row views are recycled through a ViewHolder kept in
 * each view's tag. Every tap goes to the context passed to the constructor, which must implement
 * onMyclickListener; most taps carry the row position, and the avatar tap carries the commenter's
 * uuid. The adapter changes no data itself, so any change reaches the rows only through setList or
 * a refresh of the same list.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.IndexDetailBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情的评论列表. Row clicks go to the context, which implements onMyclickListener.
 */
public class DynamicDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to start Glide loads and to read colours.
     */
    private Context mContext;
    /**
     * The same object as mContext, cast once in the constructor.
     */
    private onMyclickListener listener;
    /**
     * "1" (manager) may delete every comment; otherwise only the signed-in user's own.
     */
    private String role;
    /**
     * Starts empty so getCount works before setList. setList keeps the caller's list by reference,
     * so later edits to that list show after notifyDataSetChanged.
     */
    private List<IndexDetailBean> mList = new ArrayList<>();
    /**
     * The "+1" animation of a comment like; the context plays it on the view rightClick hands over.
     */
    private Animation animation;

    public DynamicDetailAdapter(Context context, String role) {
        mContext = context;
        // The cast throws ClassCastException when the adapter is built, not at the first tap, if
        // the context does not implement onMyclickListener.
        listener = (onMyclickListener) context;
        this.role = role;
    }

    public void setList(List<IndexDetailBean> list) {
        // A null list becomes an empty one, so the count is 0 instead of the next call throwing.
        mList = list == null ? new ArrayList<IndexDetailBean>() : list;
        notifyDataSetChanged();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different comment after setList changes the
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder in
        // its tag, so every field below must be set again on each bind, or the previous row's
        // text, icons and visibility would remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail_comment, parent, false);
            holder = new ViewHolder();
            holder.civHead = (CircleImageView) convertView.findViewById(R.id.item_comment_civ_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_comment_tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.item_comment_tv_time);
            holder.tvPraise = (TextView) convertView.findViewById(R.id.item_comment_tv_praise);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.item_comment_tv_add);
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_comment_tv_content);
            holder.tvReply = (TextView) convertView.findViewById(R.id.item_comment_tv_reply);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.item_comment_tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IndexDetailBean item = mList.get(position);

        // The default logo shows while the avatar loads and when loading fails.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo).error(R.drawable.icon_default_company_logo))
                .into(holder.civHead);
        // A null or empty nickname shows as 匿名.
        holder.tvName.setText(TextUtils.isEmpty(item.getNickname()) ? "匿名" : item.getNickname());
        // inputtime is in seconds; "000" makes it milliseconds.
        holder.tvTime.setText(BaseMethod.getStandardDate2(item.getInputtime() + "000"));
        holder.tvContent.setText(item.getContent());

        // praise_statue "1": liked by the signed-in user (the context flips it on a tap).
        boolean liked = "1".equals(item.getPraise_statue());
        // A missing count shows as "0"; otherwise the text is shown as sent, without parsing.
        holder.tvPraise.setText(TextUtils.isEmpty(item.getPraiseNum()) ? "0" : item.getPraiseNum());
        // The icon and the text colour both follow liked on every bind, so a recycled row never
        // keeps another comment's state.
        holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(liked ? android.R.drawable.star_on : android.R.drawable.star_off, 0, 0, 0);
        holder.tvPraise.setTextColor(mContext.getResources().getColor(liked ? R.color.title_bar_bg : R.color.text_666));
        // The "+1" view starts hidden on every bind. It is handed to rightClick for the listener
        // to use.
        holder.tvAdd.setVisibility(View.GONE);

        // Up to two replies as "name: content" lines, then the reply count when there are more.
        List<IndexDetailBean> replies = item.getList();
        // A null or empty reply list hides the reply box.
        if (replies != null && replies.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // i < 2 caps the preview at two lines, whatever the list's length.
            for (int i = 0; i < replies.size() && i < 2; i++) {
                if (i > 0) {
                    sb.append("\n");
                }
                sb.append(replies.get(i).getNickname()).append(": ").append(replies.get(i).getContent());
            }
            // A null or non-numeric replyNum makes parseInt throw NumberFormatException, and the
            // loaded list's size is used instead. Example: replyNum "5" with three loaded replies
            // gives two lines plus 共5条回复. replyNum "x" with three loaded replies gives 共3条回复.
            int replyNum = 0;
            try {
                replyNum = Integer.parseInt(item.getReplyNum());
            } catch (NumberFormatException e) {
                replyNum = replies.size();
            }
            // The total is added only when it passes two, that is, when the preview does not
            // already show every reply.
            if (replyNum > 2) {
                sb.append("\n共").append(replyNum).append("条回复");
            }
            holder.tvReply.setText(sb.toString());
            holder.tvReply.setVisibility(View.VISIBLE);
        } else {
            holder.tvReply.setVisibility(View.GONE);
        }

        String me = MyApplication.getInstance().getBaseSharePreference().readUserId();
        // The button shows for the signed-in user's own comment, or for any comment when role is
        // "1". TextUtils.equals also counts two nulls as equal.
        boolean canDelete = TextUtils.equals(item.getMemberid(), me) || TextUtils.equals(role, "1");
        holder.tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind, so a recycled row reports its current position and
        // item, not the ones it was first built for.
        holder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.iconClick(item.getUuid());
            }
        });
        // A tap on the comment answers it.
        View.OnClickListener reply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftClick(position);
            }
        };
        // The name and the content share one listener, and both call leftClick.
        holder.tvContent.setOnClickListener(reply);
        holder.tvName.setOnClickListener(reply);
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replyClick(position);
            }
        });
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tvAdd is passed along so the listener can animate it in place.
                listener.rightClick(position, holder.tvAdd);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes mList as it was bound. A removal shifts the later rows, so
                // the list must be refreshed before their positions name the same comments again.
                listener.deleteClick(position);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's view lookups and is stored in that row's tag.
     */
    class ViewHolder {
        CircleImageView civHead;
        TextView tvName;
        TextView tvTime;
        TextView tvPraise;
        TextView tvAdd;
        TextView tvContent;
        TextView tvReply;
        TextView tvDelete;
    }

    /**
     * Implemented by the context given to the constructor. Every callback gets the row position
     * except iconClick, which gets the commenter's uuid.
     */
    public interface onMyclickListener {
        /**
         * 查看评论的回复
         */
        void replyClick(int position);

        /**
         * 点击头像, with the commenter's uuid
         */
        void iconClick(String uuid);

        /**
         * 回复这条评论
         */
        void leftClick(int position);

        /**
         * 删除自己的评论
         */
        void deleteClick(int position);

        /**
         * 评论点赞; praiseIcon is the row's "+1" view to animate
         */
        void rightClick(int position, TextView praiseIcon);
    }
}
