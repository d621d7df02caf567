/*
 * Shows image results as cells half the screen wide, with heights that keep each image's aspect
 * ratio. Each URL is loaded through Glide only when the cell is not already showing it. In
 * multi-select mode each cell shows a badge. For a selected image, the badge numbers it by the
 * position of its full URL in ActivityCover2Activity.list, offset by ActivityCover2Activity.count.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.bean.BaiduImageBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BaiduImageAdapter extends BaseQuickAdapter<BaiduImageBean, BaseViewHolder> {
    /**
     * Defaults to single mode with no badge; setIsSingle rebinds every row to show or hide it.
     */
    private boolean isSingle = true;
    private Activity activity;

    public BaiduImageAdapter(Activity activity) {
        super(R.layout.item_baidu_image);
        this.activity = activity;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaiduImageBean item) {
        // Positions 0, 10, 20 and so on clear Glide's memory cache as the list is scrolled.
        if (helper.getAdapterPosition() % 10 == 0) {
            Glide.get(mContext).clearMemory();
        }
        ImageView image = (ImageView) helper.getView(R.id.item_baidu_image_iv);
        // 按图片宽高比设置尺寸
        int[] screenInfo = UIUtils.getScreenInfo(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // Half the screen minus 8dp, e.g. (1080 - 24) / 2 = 528px at 3x density. An 800x600 image
        // then gets 528 * 600 / 800 = 396px; a zero dimension gives a square.
        layoutParams.width = (screenInfo[0] - UIUtils.dp2px(8)) / 2;
        if (item.getWidth() == 0 || item.getHeight() == 0) {
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.height = layoutParams.width * item.getHeight() / item.getWidth();
        }
        image.setLayoutParams(layoutParams);
        // The layout's tag holds the URL last loaded into this recycled holder, so rebinding the
        // same item skips a reload.
        if (!TextUtils.equals((String) helper.getView(R.id.item_baidu_image_ll).getTag(), item.getMiddleURL())) {
            LogUtils.e("============" + helper.getAdapterPosition(), item.getMiddleURL() + " aaa " + helper.getView(R.id.item_baidu_image_ll).getTag());
            helper.getView(R.id.item_baidu_image_ll).setTag(item.getMiddleURL());
            Glide.with(mContext).load(item.getMiddleURL()).apply(GlideUtils.defOptions().dontAnimate().placeholder(R.drawable.icon_empty).diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
        }
        if (isSingle) {
            helper.setVisible(R.id.item_baidu_image_tv_isselected, false);
        } else {
            helper.setVisible(R.id.item_baidu_image_tv_isselected, true);
            if (item.isSelected()) {
                // E.g. count 2 and a match at index 0 shows "3"; with no match the badge text is
                // left as it was.
                for (int i = 0; i < ActivityCover2Activity.list.size(); i++) {
                    if (TextUtils.equals(BaseContent.getCompleteImageUrl(item.getMiddleURL()), ActivityCover2Activity.list.get(i))) {
                        helper.setText(R.id.item_baidu_image_tv_isselected, "" + (ActivityCover2Activity.count + i + 1));
                        break;
                    }
                }
            } else {
                helper.setText(R.id.item_baidu_image_tv_isselected, "");

            }
            helper.getView(R.id.item_baidu_image_tv_isselected).setSelected(item.isSelected());
        }
    }

}
