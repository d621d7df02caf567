/*
 * Full-screen, swipeable viewer for a list of images passed in as a JSON string and opened on a
 * given page. initData parses the list, hands it to an inner pager adapter and keeps startPos in
 * step with the page on screen, which also drives the title counter. Each page loads its image
 * through Glide into a zoomable view with a centred spinner. A tap closes the viewer; a long press
 * opens a one-option dialog that saves the current image into the download folder through an HTTP
 * download, skipping files that already exist.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.ImageBean;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.dialog.ChooseDialogFragment;
import com.zalbero.miyin.utils.zoom.ViewPagerFixed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageActivity extends BaseActivity {
    /**
     * Created once with the activity and reused by every page's long press; its option callback is
     * set in initData.
     */
    ChooseDialogFragment chooseDialogFragment = new ChooseDialogFragment();
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    private ViewPagerFixed viewPager;
    private RelativeLayout layoutBack;
    private TextView textTitle;
    /**
     * Parsed from the INTENT_IMGURLS extra and stays null if parsing throws; setDatas ignores
     * null, so the pager then has no pages.
     */
    private List<ImageBean> imgUrls = null;
    /**
     * Index of the page on screen: it starts from the INTENT_POSITION extra, is updated in
     * onPageSelected, and the save option reads the image at this index.
     */
    private int startPos = 0;
    private ImageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_pager);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        viewPager = (ViewPagerFixed) findViewById(R.id.pager);
        layoutBack = (RelativeLayout) findViewById(R.id.activity_photo_relativeLayout_back);
        textTitle = (TextView) findViewById(R.id.activity_photo_textview);
    }

    @Override
    public void addListener() {
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_photo_relativeLayout_back:
                finish();
                break;
        }
    }

    /**
     * imgUrls is the JSON text of an ImageBean list, not a single URL, and position is the page to
     * open first. The fade pair is applied right after startActivity so it affects this
     * transition.
     */
    public static void startImagePagerActivity(Activity context, String imgUrls, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra(INTENT_IMGURLS, imgUrls);
        intent.putExtra(INTENT_POSITION, position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled and consumed here so the viewer closes with the fade pair rather
        // than the default animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one page per ImageBean. The page view itself is the key object returned by
     * instantiateItem, which is why isViewFromObject compares with equals and destroyItem removes
     * it directly.
     */
    private class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private List<ImageBean> datas = new ArrayList<>();
        private Context context;

        ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is ignored and the previous list, initially empty, is kept; a non-null list
         * is used as is, not copied.
         */
        void setDatas(List<ImageBean> imgUrls) {
            if (null != imgUrls) {
                datas = imgUrls;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null == datas ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The item layout's root has to be a FrameLayout, since the spinner is added to it
            // through a cast below.
            View layout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (null != layout) {
                PhotoView img = (PhotoView) layout.findViewById(R.id.image);
                img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                        overridePendingTransition(0, R.anim.a3);
                    }
                });
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                // A spinner is created for each page and hidden by the Glide listener once the
                // load either succeeds or fails.
                final ProgressBar loading = new ProgressBar(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                loading.setLayoutParams(lp);
                ((FrameLayout) layout).addView(loading);
                loading.setVisibility(View.VISIBLE);
                // thumbnail(0.1f) shows a tenth-size copy first; the black colour fills the view
                // until then, and the error drawable replaces it if loading fails.
                Glide.with(context)
                        .load(BaseContent.getCompleteImageUrl(datas.get(position).getImage()))
                        .apply(new RequestOptions()
                                .placeholder(R.color.black)
                                .error(R.drawable.logo_error)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .thumbnail(0.1f)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false from either callback lets Glide still put the error
                            // drawable or the loaded image into the view.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(img);
                // Index 0 puts the new page first among the container's children.
                container.addView(layout, 0);
                return layout;
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the inflated view itself.
            return view.equals(object);
        }

        /**
         * No state is kept across recreation; pages are rebuilt from datas.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as a photo tap.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void initData() {
        // From Lollipop on, content is laid out behind a transparent status bar so images fill the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The dialog has one option, so only index 0 is handled.
        chooseDialogFragment.setDataCallback(new String[]{"保存图片"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                switch (position) {
                    case 0:
                        // The file name is the text between the last "/" and the last ".", plus
                        // ".png". For example, ".../a/pic12.jpg" gives "pic12.png". startPos is the
                        // page currently shown.
                        String path = FileUtils.DOWNLOADFOLDER + "/" + imgUrls.get(startPos).getImage().substring(imgUrls.get(startPos).getImage().lastIndexOf("/") + 1, imgUrls.get(startPos).getImage().lastIndexOf(".")) + ".png";
                        // An existing file ends the save with a toast and no download.
                        if (new File(path).exists()) {
                            Toast.makeText(BigImageActivity.this, "图片已保存至meixian/download/文件夹", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        downloading(path);
                        break;
                }
            }
        });

        try {
            // Any failure here, such as a missing or malformed extra, is only printed; imgUrls may
            // then stay null and the title is left unset.
            imgUrls = FastJsonUtils.getObjectsList(getIntent().getStringExtra(INTENT_IMGURLS), ImageBean.class);
            startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
            // The title is one-based: startPos 2 with five images reads 3/5.
            textTitle.setText((startPos + 1) + "/" + imgUrls.size());
            LogUtils.e("===========", getIntent().getStringExtra(INTENT_IMGURLS));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(imgUrls);
        // The adapter is attached before setCurrentItem so the start page exists when the pager
        // moves to it.
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping startPos current is what makes the save option target the page on
                // screen.
                startPos = position;
                textTitle.setText((startPos + 1) + "/" + imgUrls.size());
                LogUtils.e("===========", imgUrls.get(position).getImage());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(startPos);
    }

    public void downloading(String path) {
        HttpUtils http = new HttpUtils();
        // Downloads the current page's full URL into path. A progress dialog covers the transfer
        // and is hidden on success or failure, each followed by a toast.
        http.download(BaseContent.getCompleteImageUrl(imgUrls.get(startPos).getImage()), path, true, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                CustomProgress.show(BigImageActivity.this, "保存中...", true, null);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                CustomProgress.hideProgress();
                Toast.makeText(BigImageActivity.this, "图片已保存至minyin/download文件夹", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                CustomProgress.hideProgress();
                Toast.makeText(BigImageActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
