/*
 * Shows each comment as one line of text: the nickname, a full-width colon, then the content. The
 * nickname and colon are bold dark grey, and the content is pink when the comment's type is "1".
 * Text containing "null" is rebuilt without it and keeps only the bold nickname span.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.CommentUsersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DynamicCommentAdapter extends BaseQuickAdapter<CommentUsersBean, BaseViewHolder> {
    public DynamicCommentAdapter() {
        super(R.layout.item_dynamic_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentUsersBean item) {
        TextView textView = helper.getView(R.id.item_dynamic_comment_tv_name);
        SpannableString spannableString = new SpannableString(item.getNickname() + "：" + item.getContent());
        // The span runs to the nickname's length plus one to take in the colon, e.g. "Amy" spans 0
        // to 4, covering "Amy：".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, item.getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getType() must be non-null, since equals is called on it.
        if (item.getType().equals("1")) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5A83")), item.getNickname().length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Every "null" substring is removed, including literal ones in real text. The rebuilt
        // string keeps only a bold span over the nickname as shown (its own "null" removed too),
        // so both color spans are dropped.
        if (spannableString.toString().contains("null")) {
            spannableString = new SpannableString(spannableString.toString().replace("null", ""));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getNickname().replace("null", "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Makes any clickable spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
