/*
 * Lets the user edit a grid of banner images, capped at eight by the adapter: the incoming
 * relative paths are shown in a four-column grid, more can be picked from the gallery, and the
 * confirm button uploads every image not yet on the static host before posting the ordered list to
 * the server. Confirming first records the leading already-hosted images in upLoadList. getPath
 * and pathHandler then walk the remaining images one at a time to get a local file for each,
 * downloading remote ones through Glide. getImgsData starts up to three uploads, handler starts
 * further uploads as each one succeeds, and saveData runs once no upload is in flight. The index,
 * pathIndex, currentIndex and upLoadList fields are shared across these steps, so an upload
 * failure resets them all.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.ReleaseDyamicBean;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.adapter.GridImageAnchorAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.utils.FullyGridLayoutManager;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MathUtils;
import com.zalbero.miyin.utils.uploadutils.DymicImgsComparator;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonBannerActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Images in grid order; this same list object is handed to the adapter, so after it is
     * replaced in onActivityResult it must be passed to setList again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAnchorAdapter adapter;

    /**
     * Advanced by pathHandler from index up to selectList.size(); getPath reads the item at this
     * position.
     */
    private int pathIndex = 0;//当前获取路径的是哪一张

    /**
     * Message codes read by handler: the two progress codes log a percentage, SUC chains the next
     * upload and Fail resets the upload state.
     */
    private final int UPLOAD_PROGRESS = 5;
    private final int NEWUPLOAD_SUC = 6;
    private final int NEWUPLOAD_Fail = 7;
    private final int NEWUPLOAD_PROGRESS = 8;

    /**
     * Number of uploads started at once when at least three images remain to upload.
     */
    private int threadCount = 3;
    /**
     * Position of the first image that still needs uploading; on confirm it counts the leading
     * images whose path carries the static-host prefix, and getImgsData starts from it.
     */
    private int index = 0;
    /**
     * Relative image paths passed in under the "list" extra; each becomes a LocalMedia holding its
     * full URL.
     */
    private List<String> mListString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person_banner);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("编辑背景图");
        title_bar.leftBack(this);
        //RecyclerView相关
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_release_dynamic_rv);
    }

    @Override
    public void initData() {
        // The extra is cast unchecked and iterated at once, so the caller must supply a "list" of
        // strings.
        mListString = (List<String>) getIntent().getSerializableExtra("list");
        for (int i = 0; i < mListString.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPictureType("image/jpeg");
            localMedia.setMimeType(PictureMimeType.ofImage());
            String url = BaseContent.getCompleteImageUrl(mListString.get(i));
            localMedia.setPath(url);
            selectList.add(localMedia);
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter = new GridImageAnchorAdapter(this, new GridImageAnchorAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //选择图片
                selectPic();
            }
        });
        adapter.setList(selectList);
        // Caps the grid at eight, the same limit selectPic gives the picker.
        adapter.setSelectMax(8);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAnchorAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Only image entries open the external preview; other types do nothing on click.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(EditPersonBannerActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
        findViewById(R.id.btn_insure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.size() > 0) {
                    // 重新提交时从头整理图片：上次失败或被拒绝的提交还留着它的记录
                    index = 0;
                    upLoadList.clear();
                    // The dialog stays up until saveData's reply or an upload failure hides it.
                    CustomProgress.show(EditPersonBannerActivity.this, "发布中...", true, null);


                    if (selectList.size() > 0) {
                        // Walks the list from the start while paths carry the static-host prefix,
                        // recording each as an already-hosted model whose img is the path without
                        // the prefix, and stops at the first other path. index moves in step with
                        // i, so selectList.get(index) here is the current item. Example: three
                        // hosted images followed by a newly picked one give index 3 and three
                        // models.
                        for (int i = 0; i < selectList.size(); i++) {
                            LogUtils.e("======走了for  " + i, selectList.get(i).getCompressPath());
                            if (selectList.get(i).getPath().startsWith("https://static.app.example/static")) {
                                //1 图片
                                //2 视频
                                //3 音频
                                int pictureType = PictureMimeType.pictureToVideo(selectList.get(index).getPictureType());
                                switch (pictureType) {
                                    case PictureConfig.TYPE_IMAGE:
                                        ReleaseDyamicBean model = new ReleaseDyamicBean();
                                        model.setImg(selectList.get(i).getPath().substring("https://static.app.example/static".length()));
                                        model.setPostion(i);
                                        model.setUpload(false);
                                        model.setSort(i);
                                        upLoadList.add(model);
                                        break;
                                }
                                index++;
                            } else {
                                LogUtils.e("===============去上传第" + index + "张图片了", "");
                                break;
                            }
                        }
                        //判断当前文件走的是不是本地路径
                        if (index < selectList.size()) {
                            int pictureType = PictureMimeType.pictureToVideo(selectList.get(index).getPictureType());
                            if (pictureType == PictureConfig.TYPE_IMAGE) {
                                pathIndex = index;
                                if (selectList != null && selectList.size() > 0) {
                                    getPath();
                                }
                            }
                        } else {
                            //全部为已上传的图片
                            String type = String.valueOf(PictureMimeType.pictureToVideo(selectList.get(0).getPictureType()));
                            if (type.equals("1")) {
                                saveData();
                            }
                        }

                    } else {
                        saveData();
                    }
                } else {
                    showToast("请选择图片");
                }
            }
        });
    }

    /**
     * Opens the gallery for images only. The limit of 8 matches the adapter cap. The current
     * selection is preselected, and the result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(EditPersonBannerActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式
                .maxSelectNum(8)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)//是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .videoMaxSecond(300)//显示多少秒以内的视频or音频
                .recordVideoSecond(10)//录视频秒数
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Blocks on Glide's download future, so it must run off the main thread, as getPath does. The
     * cached file is decoded and written again by FileUtils under a name taken from the current
     * time, and the path of that JPEG is returned; any of the three caught failures returns null,
     * which pathHandler treats as no new path.
     */
    private String getImagePathFromCache(String imageUrl, int width, int height) {
        FutureTarget<File> future = Glide.with(getApplicationContext())
                .load(imageUrl)
                .downloadOnly(width, height);
        try {
            File cacheFile = future.get();
            String path = cacheFile.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
            String prID = "" + System.currentTimeMillis();
            FileUtils.saveBitmap(bitmap, prID);
            return FileUtils.SDPATH + prID + ".JPEG";
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drives the path chain on the thread that created the activity: each what=0 message stores
     * the resolved file as the item's compress path (null or empty keeps the old one), advances
     * pathIndex, and either resolves the next item or starts the uploads from index. Example: five
     * images with index 1 resolve items 1 to 4 in turn, then call uploadImgs(1).
     */
    private Handler pathHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtils.e("=========拿到的地址", msg.obj + "aaa");
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        selectList.get(pathIndex).setCompressPath((String) msg.obj);
                    }
                    pathIndex++;
                    if (selectList.size() > pathIndex) {
                        getPath();
                    } else {
                        uploadImgs(index);
                    }
                    break;
            }
        }
    };

    /**
     * Resolves the item at pathIndex: paths starting with http are fetched on a new thread because
     * getImagePathFromCache blocks, while other paths post their current compress path straight
     * away. Either way the answer goes through pathHandler, so the items are handled one after
     * another in order.
     */
    private void getPath() {
        if (selectList.get(pathIndex).getPath().startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    // pathIndex is read on the worker thread; it is not advanced until pathHandler
                    // receives this message.
                    message.obj = getImagePathFromCache(selectList.get(pathIndex).getPath(), 1000, 1000);
                    pathHandler.sendMessage(message);
                }
            }).start();
        } else {
            Message message = new Message();
            message.what = 0;
            message.obj = selectList.get(pathIndex).getCompressPath();
            pathHandler.sendMessage(message);
        }
    }

    private void uploadTooss(ReleaseDyamicBean model) {
        toService(model);
    }

    /**
     * Successful uploads since the batch started; set back to 0 when a batch starts, completes or
     * fails.
     */
    private int threadIndex;//统计上传结束的数量
    /**
     * Highest upLoadList position whose upload has been started; handler starts the next position
     * after each success until this reaches the last one.
     */
    private int currentIndex;//当前开始的位置

    private void uploadImgs(int index) {
        getImgsData(index);
    }

    /**
     * Appends one model per remaining image after the already-hosted ones recorded on confirm, so
     * upLoadList positions match selectList positions. Each model takes the compress path as its
     * file, the image size, and a generated server-style name from getImageUrl that a successful
     * upload later replaces.
     */
    private void getImgsData(int index) {
        threadIndex = 0;
        currentIndex = index;
        //获取图片路径
        LogUtils.log("shanchuan:数据:：" + index + ":::\n" + ((selectList.size() - index)));
        for (int i = index; i < selectList.size(); i++) {
            ReleaseDyamicBean model = new ReleaseDyamicBean();
            model.setImgPath(selectList.get(i).getCompressPath());
            model.setHeight("" + selectList.get(i).getHeight());
            model.setWidth("" + selectList.get(i).getWidth());
            model.setPostion(i);
            model.setUpload(false);
            model.setSort(i);
            model.setImg(getImageUrl(selectList.get(i).getWidth() + "", selectList.get(i).getHeight() + ""));
            LogUtils.log("shanchuan:存数据：" + getImageUrl(selectList.get(i).getWidth() + "", selectList.get(i).getHeight() + ""));
            upLoadList.add(model);
        }
        LogUtils.log("shanchuan:for:大:：" + (upLoadList.size() - index) + "\n" + upLoadList.size());
        //同时发起多个上传
        if ((upLoadList.size() - index) >= 3) {
            LogUtils.log("shanchuan:for:大:：" + (upLoadList.size() - index));
            for (int i = 0; i < threadCount; i++) {
                if (upLoadList.size() - index >= 3) {
                    currentIndex = index + threadCount - 1;
                    uploadTooss(upLoadList.get(i + index));
                }
            }
        } else if ((upLoadList.size() - index) > 0) {
            LogUtils.log("shanchuan:for::小：" + (upLoadList.size() - index));
            currentIndex = upLoadList.size() - 1;
            for (int i = 0; i < upLoadList.size() - index; i++) {
                uploadTooss(upLoadList.get((i + index)));
            }
        }
    }

    /**
     * Upload models in selectList order, the already-hosted prefix first; cleared on each confirm
     * and on any upload failure, sorted with DymicImgsComparator before saving, and read by
     * position in saveData.
     */
    private List<ReleaseDyamicBean> upLoadList = new ArrayList<>();

    /**
     * Builds a relative name under static/var/upload/image/ from the current year and month, a
     * full timestamp, MathUtils.getRedom(5) and the size. Example: width 1080 and height 1920 give
     * a name ending in _1080x1920.png. An empty width or height returns the empty string.
     */
    private String getImageUrl(String width, String height) {
        String img = "";
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            return img;
        }
        img = "static/var/upload/image/" + BaseMethod.getDateTime(String.valueOf(System.currentTimeMillis() / 1000), "yyyy/MM") +
                "/" + BaseMethod.getDateTime(String.valueOf(System.currentTimeMillis() / 1000), "yyyyMMddHHmmss") +
                MathUtils.getRedom(5) + "_" + width + "x" + height + ".png";
        return img;
    }

    /*上传图片*/
    public void toService(ReleaseDyamicBean model) {
        // A null model returns without a request; a missing path or file, a failed request or any
        // other answer posts NEWUPLOAD_Fail. The model is flagged in flight before sending, and
        // only an errno of "0" clears the flag and posts NEWUPLOAD_SUC.
        if (model == null) {
            return;
        }
        LogUtils.log("shanchuan:开始上传：" + model.getPostion());
        model.setUpload(true);
        LogUtils.e("===============", model.getImgPath());
        File file = TextUtils.isEmpty(model.getImgPath()) ? null : new File(model.getImgPath());
        if (file == null || !file.exists()) {
            handler.sendEmptyMessage(NEWUPLOAD_Fail);
            return;
        }
        // The part of the path after the last slash is sent as the form's file name.
        OkHttpUtils.post().url("https://www.app.example/kindeditor/php/uploadApi.php?mode=2").addFile("imgFile", model.getImgPath().substring(model.getImgPath().lastIndexOf("/") + 1), file)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============onError", e.getMessage());
                        handler.sendEmptyMessage(NEWUPLOAD_Fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===============", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The model here is the same object held in upLoadList, so updating it
                            // in place is what lets handler see the returned url as both path and
                            // img, the uploaded mark and the cleared in-flight flag.
                            if ("0".equals(obj.getString("errno"))) {
                                String url = obj.getString("url");
                                Message msg = Message.obtain();
                                msg.what = NEWUPLOAD_SUC;
                                Bundle bundle = new Bundle();
                                model.setImgPath(url);
                                model.setImg(url);
                                model.setIsUpsecess("1");
                                model.setUpload(false);
                                model.setUpLoaded(true);
                                bundle.putSerializable("model", model);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(NEWUPLOAD_Fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(NEWUPLOAD_Fail);
                        }
                    }
                });
    }

    /**
     * Handles upload messages on the thread that created the activity. Progress cases log a
     * whole-number percent (250 of 1000 bytes logs 25) and return true; every other case breaks
     * out and returns false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case UPLOAD_PROGRESS:
                    /**获取进度信息*/
                    Bundle data = message.getData();
                    long currentSize = data.getLong("currentSize");
                    long totalSize = data.getLong("totalSize");
                    LogUtils.e("=====================正在上传" + index, "" + currentSize * 100 / totalSize);
                    return true;
                case NEWUPLOAD_PROGRESS:
                    /**获取进度信息*/
                    Bundle data1 = message.getData();
                    long currentSize1 = data1.getLong("currentSize");
                    long totalSize1 = data1.getLong("totalSize");
                    LogUtils.e("=====================正在上传" + index, "" + currentSize1 * 100 / totalSize1);
                    return true;
                case NEWUPLOAD_SUC:
                    Bundle b = message.getData();
                    ReleaseDyamicBean model = (ReleaseDyamicBean) b.getSerializable("model");
                    if (model != null) {
                        threadIndex++;
                        // Once the last position has been started, each success scans for models
                        // still in flight; only when none remain is the list sorted and saved,
                        // with the counters reset. Before that point a success only starts the
                        // next unstarted position.
                        if (currentIndex == (upLoadList.size() - 1)) {
                            //判断是否还有正在上传的图片
                            boolean isFlag = false;
                            for (int i = 0; i < upLoadList.size(); i++) {
                                if (upLoadList.get(i).isUpload()) {
                                    isFlag = true;
                                    break;
                                }
                            }
                            if (!isFlag) {
                                currentIndex = index;
                                threadIndex = 0;
                                LogUtils.log("shanchuan:hander全部上传成功");
                                //排序
                                Collections.sort(upLoadList, new DymicImgsComparator());
                                saveData();
                            } else {
                                LogUtils.log("shanchuan:还有没有上传完成的：" + model.getImg());
                            }
                        } else {
                            // A success handled after the last one already saved finds its
                            // model uploaded and starts nothing.
                            currentIndex++;
                            if (currentIndex < upLoadList.size() && !upLoadList.get(currentIndex).isUpLoaded()) {
                                LogUtils.log("shanchuan:hander：还有图片没有开始上传+++" + (currentIndex));
                                uploadTooss(upLoadList.get(currentIndex));
                            }
                        }
                    }
                    break;
                case NEWUPLOAD_Fail:
                    // A single failure abandons the whole batch: counters and upLoadList are reset
                    // and the dialog hidden, so the next confirm rebuilds everything from the
                    // start.
                    threadIndex = 0;
                    currentIndex = 0;
                    index = 0;
                    if (upLoadList != null) {
                        upLoadList.clear();
                    }
                    showToast("图片上传失败，请重试");
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Posts the member id, uuid and, when images exist, an imgs JSON array of ResourceBean entries
     * with type 1, url and sort. It reads upLoadList by selectList position, so it needs at least
     * one model per image, which confirm and getImgsData provide.
     */
    public void saveData() {
        CustomProgress.show(this, "加载中...", true, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        if (selectList.size() > 0) {
            //封装数据
            List<ResourceBean> imgsBeanList = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                ResourceBean bean = new ResourceBean();
                bean.setT("1");
                String imgPath = upLoadList.get(i).getImg();
                // String.replace removes every occurrence of "static", so a path such as
                // static/var/upload/x.png is sent as /var/upload/x.png; a hosted path that was
                // already stripped of its prefix is sent unchanged.
                if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("static")) {
                    bean.setUrl(imgPath.replace("static", ""));
                } else if (!TextUtils.isEmpty(imgPath)) {
                    bean.setUrl(imgPath);
                }
                bean.setSort(upLoadList.get(i).getSort() + "");
                LogUtils.e("发布图片", (upLoadList.get(i).getSort() + ""));
                imgsBeanList.add(bean);
            }
            map.put("imgs", JSON.toJSONString(imgsBeanList));
        }
        OkHttpUtils.post().url("https://www.app.example/api.php?m=user.update_my").tag(this)
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========数据", response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only errno 0 sets RESULT_OK and closes the screen; errmsg is shown as a
                    // toast either way, and a reply that fails to parse only prints the exception.
                    if ("0".equals(obj.getString("errno"))) {
                        setResult(RESULT_OK);
                        EditPersonBannerActivity.this.finish();
                    }
                    showToast(obj.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker was given the current selection, so its result replaces
                    // selectList as a whole; the loop below only logs each image.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        //1 图片
                        //2 视频
                        //3 音频
                        int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                        switch (pictureType) {
                            case PictureConfig.TYPE_IMAGE:
                                LogUtils.e("图片-----》", media.getCompressPath() + " " + media.getWidth() + " " + media.getHeight());
                                break;
                        }
                    }
                    // setList is needed because selectList is now a new list object that the
                    // adapter does not hold.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == 8) {
            switch (requestCode) {
                case 8:
                    if (data != null) {
                        ArrayList<String> photoList = data.getStringArrayListExtra("list");
                        List<Integer> width = data.getIntegerArrayListExtra("width");
                        List<Integer> height = data.getIntegerArrayListExtra("height");
                        if (photoList != null && photoList.size() > 0) {
                            for (int i = 0; i < photoList.size(); i++) {
                                LocalMedia media = new LocalMedia();
                                media.setPictureType("image/jpeg");
                                media.setMimeType(PictureMimeType.ofAll());
                                media.setPath(photoList.get(i));
                                if (width != null && width.size() > i && height != null && height.size() > i) {
                                    media.setWidth(width.get(i));
                                    media.setHeight(height.get(i));
                                } else {
                                    media.setWidth(1);
                                    media.setHeight(1);
                                }
                                selectList.add(media);
                            }
                        }

                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
