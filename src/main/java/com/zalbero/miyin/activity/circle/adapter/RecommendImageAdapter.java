/*
 * Lays out a two-column grid of images, each cell half the screen width less 8 dp, with its height
 * scaled from the "_宽x高." size in the file name. An image is loaded only when its cell shows a
 * different one from before. In multi-select mode each selected cell shows a 1-based number that
 * comes from the image's index in ActivityCover2Activity's static list, offset by its static
 * count; in single mode the label is hidden.
 */
package com.zalbero.miyin.activity.circle.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.bean.BacImageBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendImageAdapter extends BaseQuickAdapter<BacImageBean, BaseViewHolder> {
    /**
     * Single mode hides the selection label, and multi mode shows it.
     */
    private boolean isSingle = true;
    private Activity activity;

    public RecommendImageAdapter(Activity activity) {
        super(R.layout.item_baidu_image);
        this.activity = activity;
    }

    public void setIsSingle(boolean single) {
        isSingle = single;
        // Rebinding all rows is what makes the label's visibility follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BacImageBean item) {
        if (helper.getAdapterPosition() % 10 == 0) {
            // Binding positions 0, 10, 20 and so on clears Glide's memory cache.
            Glide.get(mContext).clearMemory();
        }
        ImageView imageView = (ImageView) helper.getView(R.id.item_baidu_image_iv);
        // 图片宽高取自文件名中 "_宽x高." 部分
        String w = "1";
        // The defaults give a square cell when the file name has no "_宽x高." part.
        String h = "1";
        // The pattern allows no "_", "x" or "." after the size part, so the last "x" and "." are
        // the ones inside it.
        if (item.getImg().matches(".*_\\d+x\\d+\\.[^_x.]*")) {
            w = item.getImg().substring(item.getImg().lastIndexOf("_") + 1, item.getImg().lastIndexOf("x"));
            h = item.getImg().substring(item.getImg().lastIndexOf("x") + 1, item.getImg().lastIndexOf("."));
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int[] info = UIUtils.getScreenInfo(activity);
        params.width = (info[0] - UIUtils.dp2px(8)) / 2;
        // Example: a 1080 px screen at density 3 gives (1080-24)/2 = 528 px wide, and "_400x600."
        // gives 528*600/400 = 792 px high; multiplying before dividing keeps the precision.
        params.height = params.width * Integer.parseInt(h) / Integer.parseInt(w);
        imageView.setLayoutParams(params);

        // The tag on the item layout records the image last requested there, so rebinding the same
        // image doesn't restart the load.
        if (!TextUtils.equals((String) helper.getView(R.id.item_baidu_image_ll).getTag(), item.getImg())) {
            LogUtils.e("============" + helper.getAdapterPosition(), item.getImg() + " aaa " + helper.getView(R.id.item_baidu_image_ll).getTag());
            helper.getView(R.id.item_baidu_image_ll).setTag(item.getImg());

            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getImg())).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.icon_empty).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }

        if (isSingle) {
            helper.setVisible(R.id.item_baidu_image_tv_isselected, false);
        } else {
            helper.setVisible(R.id.item_baidu_image_tv_isselected, true);
            if (item.isSelected()) {
                // The label is the image's index in the static list plus count plus 1, e.g. count
                // 2 and index 0 give "3"; if the image isn't in the list, the label keeps its
                // earlier text.
                for (int i = 0; i < ActivityCover2Activity.list.size(); i++) {
                    if (TextUtils.equals(BaseContent.getCompleteImageUrl(item.getImg()), ActivityCover2Activity.list.get(i))) {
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
