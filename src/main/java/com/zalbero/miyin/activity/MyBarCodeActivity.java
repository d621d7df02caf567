/*
 * Shows the user's personal share QR code over a changeable background and lets the user save the
 * whole card as an image. onCreate fills in the name and avatar from intent extras, builds a share
 * link from the stored uuid, and loads a QR image of that link from a remote service. Tapping the
 * QR opens a two-option dialog. The first option opens the picture selector, whose result arrives
 * in onActivityResult and replaces the background. The second snapshots ll_content and passes the
 * bitmap to saveBmp2Gallery, which calls saveImageToGallery before writing its own copies.
 */
package com.zalbero.miyin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MD5Util;
import com.zalbero.miyin.utils.dialog.ChooseDialogFragment;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyBarCodeActivity extends BaseActivity {

    private ImageView iv_header;
    private ImageView iv_center;
    private ImageView iv_barcode;
    private TextView tv_name;
    private LinearLayout ll_liner;
    private ImageView iv_barcode_top;
    private ImageView iv_center_top;
    private LinearLayout ll_content;
    private ImageView iv_bar_bg;

    /**
     * Created with the activity and reused for every tap on the QR image; its options and callback
     * are set once in onCreate.
     */
    ChooseDialogFragment chooseDialogFragment = new ChooseDialogFragment();
    /**
     * Replaced as a whole by each picture-selector result and read only inside onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bar_code);
        iv_header = findViewById(R.id.iv_head);
        iv_center = findViewById(R.id.iv_center);
        iv_barcode = findViewById(R.id.iv_barcode);
        tv_name = findViewById(R.id.tv_name);
        ll_liner = findViewById(R.id.ll_liner);
        iv_barcode_top = findViewById(R.id.iv_barcode_top);
        iv_center_top = findViewById(R.id.iv_center_top);
        ll_content = findViewById(R.id.ll_content);
        iv_bar_bg = findViewById(R.id.iv_bar_bg);
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("我的二维码");
        title_bar.leftBack(this);

        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // directly; a missing key only yields null, which setText accepts.
        String name = (String) getIntent().getExtras().get("name");
        String icon = (String) getIntent().getExtras().get("icon");
        String barline = (String) getIntent().getExtras().get("barline");

        tv_name.setText(name);
        // The "%26" is the percent-encoded "&", so the uuid stays part of this share link instead
        // of becoming a separate parameter of the QR URL it is embedded in below.
        String http = "https://www.app-host.example/index.php?m=default.login_share%26uuid=" + MyApplication.getInstance().getBaseSharePreference().readUuId();
        // The QR picture is generated remotely from the text parameter, so this URL both selects
        // the image and, through MD5Util, names the saved files; it is final so the dialog
        // callback can read it.
        final String barcodeline = "http://qr.topscan.com/api.php?text=" + http;
        // Both images fall back to the default head drawable while loading and on failure, and
        // dontAnimate turns off the transition between placeholder and result.
        Glide.with(this).load(BaseContent.getCompleteImageUrl(icon)).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head)
                .error(R.drawable.mine_head).dontAnimate()).into(iv_center_top);
        Glide.with(this).load(BaseContent.getCompleteImageUrl(barcodeline)).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head)
                .error(R.drawable.mine_head).dontAnimate()).into(iv_barcode_top);

        iv_barcode_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialogFragment.show(getSupportFragmentManager(), "--");

            }
        });
        //设置点击事件
        chooseDialogFragment.setDataCallback(new String[]{"编辑背景图","保存图片"},
                new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                // Positions follow the option array above: 0 edits the background and 1 saves the
                // card.
                switch (position) {
                    case 0:
                        // Single-image selection with the camera allowed and compression on; the
                        // chosen file comes back through onActivityResult under CHOOSE_REQUEST,
                        // not here.
                        PictureSelector.create(MyBarCodeActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_QQ_style)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .minimumCompressSize(100)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case 1:
                        // The drawing cache is enabled so getDrawingCache renders the current
                        // content, including the chosen background and the QR. createBitmap is
                        // called before the cache is disabled, because disabling it destroys the
                        // cached bitmap.
                        ll_content.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());
                        ll_content.setDrawingCacheEnabled(false);

                        // The name depends only on barcodeline, so saving again for the same link
                        // produces the same file names and rewrites the earlier files on disk.
                        String md5 = MD5Util.toMd5_16(barcodeline);
                        saveBmp2Gallery(MyBarCodeActivity.this,bitmap,md5);
                        break;


                }

            }


        });
    }

    /**
     * Left empty because view lookup and listeners are all set up directly in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 保存到相册
     *
     * @param bmp
     */
    public void saveImageToGallery(Bitmap bmp, String fileName) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "jinxi");
        // mkdir creates only this one directory level and its result is not checked; if it fails,
        // the stream below throws FileNotFoundException, which is caught.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // For a name "abc" the file becomes jinxi/abc.jpg under the external storage root.
        fileName = fileName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality; the DCIM copy written later uses 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only printed and the method returns normally, so the caller
            // cannot tell whether this copy exists.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存bitmap并通知系统相册更新
    public void saveBmp2Gallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        saveImageToGallery(bmp, fileName);

        // The second copy goes to DCIM/Camera. fileName still has no extension here, because
        // saveImageToGallery appended ".jpg" only to its own parameter, so "abc" yields
        // DCIM/Camera/abc.jpg rather than abc.jpg.jpg.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        String type = "jpg";
        fileName = new String(fileName + "." + type);

        // 其次把文件插入到系统图库
        File file = null;
        FileOutputStream out = null;
        String pathString = null;
        try {
            // file and pathString are assigned before the stream opens, so they are non-null for
            // the MediaStore insert and the scan broadcast even if opening fails.
            file = new File(path, fileName);
            pathString = file.toString();
            out = new FileOutputStream(pathString);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            // The close runs whether or not compress succeeded; the null check covers the case
            // where opening the stream threw.
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
        // insertImage stores the bitmap itself as a further gallery entry, with pathString as its
        // title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, pathString, null);
        // 最后通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scanning the DCIM file makes it visible to gallery apps.
        scannerIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scannerIntent);
        // The toast appears regardless of whether any of the writes above failed.
        showToast("已保存至相册");
    }






    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    for (LocalMedia media : selectList) {
                        // Only images change the screen; video and audio results are just logged.
                        switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                            case PictureConfig.TYPE_IMAGE:
                                // 图片
                                LogUtils.e("图片-----》", media.getCompressPath() + " " + media.getWidth() + " " + media.getHeight());


                                // The original path is used, so the background shows the
                                // uncompressed file rather than the compressed output requested in
                                // the selector.
                                Glide.with(this).load(media.getPath()).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head)
                                        .error(R.drawable.mine_head).dontAnimate()).into(iv_bar_bg);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 视频
                                LogUtils.e("视频-----》", media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 音频
                                LogUtils.e("音频-----》", media.getPath());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    }

}
