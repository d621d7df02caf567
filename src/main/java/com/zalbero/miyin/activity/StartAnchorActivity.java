/*
 * Shows a form for applying as an anchor, collects profile values and cover images, uploads the
 * images, then posts everything to the server. Height, weight, constellation and region come from
 * OptionsPickerView pickers. Name, sign and tags come from child activities through
 * onActivityResult. Images come from PictureSelector or an image library screen into selectList.
 * On submit, checkData gates the flow; leading images already on the server become records in
 * upLoadList, the rest are resolved to local files one at a time by getPath and pathHandler, then
 * uploaded at most three at a time through toService and handler. When every upload has reported
 * back, saveData sends the profile with the image list and finishes on success.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.bean.ReleaseDyamicBean;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.activity.common.EditIntroActivity;
import com.zalbero.miyin.adapter.EditFormAdapter;
import com.zalbero.miyin.adapter.GridImageAnchorAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.AllLinkageBean;
import com.zalbero.miyin.bean.SubClassTitleBean;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.FullyGridLayoutManager;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.MathUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.utils.dialog.ChooseDialogFragment;
import com.zalbero.miyin.utils.uploadutils.DymicImgsComparator;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bigkoo.pickerview.OptionsPickerView;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAnchorActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.ll_frame_root)
    FrameLayout llFrameRoot;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_star)
    TextView tvStar;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.tv_wechat)
    TextView tv_wechat;
    @Bind(R.id.btn_insure)
    Button btnInsure;
    @Bind(R.id.rv_form)
    RecyclerView recyclerView;
    @Bind(R.id.activity_release_dynamic_rv)
    RecyclerView mRecyclerView;
    //身高、体重、星座
    private OptionsPickerView heightOptions, weightOptions, starOptions;
    /**
     * Region picker, rebuilt by getList every time it opens, from the cached or freshly fetched
     * region JSON.
     */
    private OptionsPickerView pvOptions;
    /**
     * Names of the chosen region levels, joined with spaces into tvCity. area is empty when the
     * chosen city has no districts.
     */
    private String province, city, area;
    /**
     * Tag list from the latest getFormData response. The positions returned by FormSelectActivity
     * index into it.
     */
    private List<SubClassTitleBean.RstBean> mList;
    /**
     * Comma-joined names and ids of the chosen tags, kept in the same order so the nth name
     * matches the nth id. checkData requires mTagName to be non-empty.
     */
    private StringBuffer mTagName, mTagId;
    /**
     * Indices into mList of the selected tags. They are sent to FormSelectActivity so it can show
     * the current choice, and replaced by its result.
     */
    private List<Integer> mPositionList;
    private EditFormAdapter mFormAdapter;
    private GridImageAnchorAdapter adapter;
    /**
     * Media shown in the image grid and submitted in this order. An item may hold a local path or
     * an http URL, and getPath writes the resolved local file back into the item's compress path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Count of leading items already on the media server, and the position where uploading starts.
     * Each submission and the failure message reset it to 0.
     */
    private int index = 0;
    private boolean isRelease = false;
    private List<String> urlList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * Position in selectList that getPath is resolving. It starts at index and runs to the end of
     * the list.
     */
    private int pathIndex = 0;
    private final int UPLOAD_PROGRESS = 5;
    private final int NEWUPLOAD_SUC = 6, NEWUPLOAD_Fail = 7, NEWUPLOAD_PROGRESS = 8;
    /**
     * Number of uploads started together when at least three new records remain. The sliding
     * window in handler then keeps about that many running.
     */
    private int threadCount = 3;
    /**
     * Linkage ids of the chosen region levels, sent as region1, region2 and region3. districtId is
     * also sent as region.
     */
    private String provinceId = "", cityId = "", districtId = "";
    /**
     * starId, heightNum and weightNum hold the raw values sent to the server, while the text
     * fields show the display form. For example, tvHeight shows "165cm" while heightNum holds
     * "165".
     */
    private String starId = "";
    private String heightNum = "";
    private String weightNum = "";


    /**
     * Request codes for the child activities; onActivityResult dispatches on them.
     */
    private final int SNAME = 3001;
    private final int SINTRO = 3002;
    private final int SLABEL = 3003;
    private final int SSIGN = 3004;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the bound fields are already
        // set for anything BaseActivity does during that call.
        setContentView(R.layout.activity_start_anchor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        titleBar.setTitle("编辑认证资料");
        titleBar.leftBack(this);

    }

    @Override
    public void initData() {
        // The phone field starts with the stored username value and stays editable. checkData only
        // requires it to be non-empty.
        tvPhone.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());
        mPositionList = new ArrayList<>();
        mFormAdapter = new EditFormAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mFormAdapter);
        // These start as empty buffers, so checkData's tag check fails until tags are chosen.
        mTagName = new StringBuffer();
        mTagId = new StringBuffer();
        // The add-image dialog has two options. Position 0 opens PictureSelector with the current
        // selection preloaded. Position 1 opens the image library screen with request code 8.
        cardPickerDialogFragment = new ChooseDialogFragment();
        cardPickerDialogFragment
                .setDataCallback(new String[]{"从本地选择", "图片库"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                    @Override
                    public void onClickOptions(int position) {
                        switch (position) {
                            case 0:
                                // selectList is passed as the current selection, so the selector
                                // returns the full new list. onActivityResult then uses that list
                                // in place of selectList.
                                PictureSelector.create(StartAnchorActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_QQ_style)
                                        .maxSelectNum(8)
                                        .minSelectNum(1)// 最小选择数量
                                        .imageSpanCount(3)// 每行显示个数
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .enablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .isZoomAnim(true)// 图片列表点击 缩放效果
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .synOrAsy(true)//同步true或异步false 压缩
                                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .isGif(true)// 是否显示gif图片
                                        .selectionMedia(selectList)// 是否传入已选图片
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .videoMaxSecond(300)//显示多少秒以内的视频or音频也可适用
                                        .recordVideoSecond(10)//录制视频秒数
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                break;
                            case 1:
                                // A first item that is a video blocks adding library images; the
                                // toast says images and videos cannot be mixed.
                                if (selectList != null && selectList.size() > 0) {
                                    if (PictureMimeType.pictureToVideo(selectList.get(0).getPictureType()) == PictureConfig.TYPE_VIDEO) {
                                        showToast("不能同时选择图片或视频");
                                        return;
                                    }
                                }

                                // The library screen receives the current count, and its picks
                                // come back with result code 8. They are appended to selectList.
                                Intent intent = new Intent(StartAnchorActivity.this, ActivityCover2Activity.class);
                                intent.putExtra("title", "发表动态选图");
                                intent.putExtra("search", "");
                                intent.putExtra("isSingle", false);
                                intent.putExtra("size", 9);
                                intent.putExtra("count", selectList != null ? selectList.size() : 0);
                                startActivityForResult(intent, 8);
                                break;
                        }
                    }
                });
        // Image grid with four columns inside a scrolling page. Nested scrolling is off so the
        // outer page scrolls as one.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter's add tile opens the choose dialog, and setSelectMax caps the grid at eight.
        adapter = new GridImageAnchorAdapter(this, new GridImageAnchorAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                cardPickerDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
            }
        });
        // The adapter is given selectList itself. Whenever onActivityResult replaces selectList
        // with a new list, it must call setList again.
        adapter.setList(selectList);
        adapter.setSelectMax(8);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAnchorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    // Only images open the preview, so tapping any other type does nothing.
                    if (PictureMimeType.pictureToVideo(selectList.get(position).getPictureType()) == PictureConfig.TYPE_IMAGE) {
                        // 预览图片
                        PictureSelector.create(StartAnchorActivity.this)
                                .externalPicturePreview(position, selectList);
                    }
                }
            }
        });
    }


    /**
     * Resolves selectList[pathIndex] to a local file and hands the result to pathHandler, which
     * advances pathIndex and calls this again until the list ends. Remote items are fetched on a
     * worker thread because getImagePathFromCache blocks on the Glide future.
     */
    private void getPath() {
        // Any http path goes through the Glide download, including server URLs that come after a
        // local item. Items already on the device keep the compress path PictureSelector produced.
        if (selectList.get(pathIndex).getPath().startsWith("http")) {
            // 网络图片先下载到本地再上传
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // message.obj is null when the download fails. pathHandler then leaves that
                    // item's compress path as it was.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = getImagePathFromCache(selectList.get(pathIndex).getPath(), 1000, 1000);
                    pathHandler.sendMessage(message);
                }
            }).start();
        } else {
            // Local items need no work but still go through pathHandler, so both branches advance
            // pathIndex the same way.
            Message message = new Message();
            message.what = 0;
            message.obj = selectList.get(pathIndex).getCompressPath();
            pathHandler.sendMessage(message);
        }
    }

    /**
     * Blocks on Glide's downloadOnly future until the image is in Glide's disk cache. It then
     * decodes that file and saves it again through FileUtils.saveBitmap under a name taken from
     * the current time in milliseconds. It returns FileUtils.SDPATH + that name + ".JPEG", or null
     * when the download or the file read fails. Because future.get() waits, it must not run on the
     * main thread.
     */
    private String getImagePathFromCache(String imagePath, int width, int height) {
        String imagePathNew = null;
        String path = "";
        String fileName = "";
        FutureTarget<File> future = Glide.with(getApplicationContext())
                .load(imagePath)
                .downloadOnly(width, height);
        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
            Bitmap cacheBitmap = BitmapFactory.decodeStream(new FileInputStream(path));
            fileName = String.valueOf(System.currentTimeMillis());
            FileUtils.saveBitmap(cacheBitmap, fileName);
            imagePathNew = FileUtils.SDPATH + fileName + ".JPEG";
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return imagePathNew;
    }

    /**
     * Each message 0 completes one item: it stores the path, moves to the next item, and after the
     * last one starts uploading from index, the first position not already on the server. For
     * example, with index 2 and four items, pathIndex goes 2, then 3, then uploadImgs(2) runs.
     */
    private Handler pathHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtils.e("=========拿到的地址", msg.obj + "aaa");
                    // An empty or null result keeps whatever compress path the item already had.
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
     * One record per submitted image: first the images already on the server, then one per item
     * from index on. saveData reads it by selectList position, so its length and order must line
     * up with selectList.
     */
    private List<ReleaseDyamicBean> upLoadList = new ArrayList<>();

    /**
     * Counts successful uploads since the current round started. It is reset at each start, on
     * completion and on failure.
     */
    private int threadIndex = 0;
    /**
     * Highest upLoadList position already handed to toService. Once it reaches the last position,
     * each further success checks whether all records have finished.
     */
    private int currentIndex = 0;
    /**
     * Receives the upload results posted by toService and drives the rest of the round. Progress
     * messages return true to mark them handled; the other cases fall through to false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_PROGRESS:

                    Bundle data = msg.getData();
                    long currentSize = data.getLong("currentSize");
                    long totalSize = data.getLong("totalSize");
                    // Logs an integer percentage; for example, 512 of 2048 bytes logs 25.
                    LogUtils.e("=====================正在上传" + index, "" + currentSize * 100 / totalSize);
                    return true;
                case NEWUPLOAD_SUC:
                    Bundle bundle = msg.getData();
                    ReleaseDyamicBean model = (ReleaseDyamicBean) bundle.getSerializable("model");
                    if (model != null) {
                        threadIndex++;
                        // Every record has been started. The round is complete only when no record
                        // still has its in-progress flag, which toService clears on success.
                        if (currentIndex == upLoadList.size() - 1) {
                            boolean isSuc = true;
                            for (int i = 0; i < upLoadList.size(); i++) {
                                if (upLoadList.get(i).isUpload()) {
                                    isSuc = false;
                                    break;
                                }
                            }

                            if (isSuc) {
                                //目前进度到达的位置
                                currentIndex = index;
                                //参与上传的线程设置成0
                                threadIndex = 0;
                                LogUtils.log("shanchuan:hander全部上传成功");
                                // Successes arrive in any order, so the records are sorted before
                                // saveData reads them by position.
                                Collections.sort(upLoadList, new DymicImgsComparator());
                                saveData();
                            } else {
                                LogUtils.log("shanchuan:还有没有上传完成的：" + model.getImg());
                            }
                        } else {
                            // Slides the window: each finished upload starts the next unstarted
                            // bean, so no more than threadCount run at once. A success handled
                            // after the last one already saved finds its bean uploaded.
                            currentIndex++;
                            if (currentIndex < upLoadList.size() && !upLoadList.get(currentIndex).isUpLoaded()) {
                                LogUtils.log("shanchuan:hander：还有图片没有开始上传+++" + currentIndex);
                                uploadTooss(upLoadList.get(currentIndex));
                            }
                        }
                    }

                    break;
                case NEWUPLOAD_Fail:
                    // Any single failure abandons the whole round: counters and records are
                    // cleared and the progress dialog closes. The next tap on submit starts again
                    // from the first item.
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
                case NEWUPLOAD_PROGRESS:

                    Bundle data1 = msg.getData();
                    long currentSize1 = data1.getLong("currentSize");
                    long totalSize1 = data1.getLong("totalSize");
                    LogUtils.e("=====================正在上传" + index, "" + currentSize1 * 100 / totalSize1);
                    return true;
            }
            return false;
        }
    });

    /**
     * 上传单张图片
     */
    private void uploadTooss(ReleaseDyamicBean bean) {
        toService(bean);
    }

    //上传图片
    private void uploadImgs(int currentIndex) {
        getImgsData(currentIndex);
    }

    /**
     * Appends a record for each selectList item from currentIndex on, holding its compress path,
     * size, a name from getImageUrl and a sort equal to its position, then starts the first
     * uploads. For example, with currentIndex 0 and five items, the window end becomes 2 and
     * records 0, 1 and 2 start, and successes then start 3 and 4. With two items, the end becomes
     * 1 and both start at once.
     */
    private void getImgsData(int currentIndex) {
        // The parameter shadows the field; this.currentIndex is the window position that handler
        // advances.
        threadIndex = 0;
        this.currentIndex = currentIndex;
        LogUtils.log("shanchuan:数据:：" + currentIndex + ":::\n" + (selectList.size() - currentIndex));
        for (int k = currentIndex; k < selectList.size(); k++) {
            ReleaseDyamicBean model = new ReleaseDyamicBean();
            model.setImgPath(selectList.get(k).getCompressPath());
            model.setHeight(selectList.get(k).getHeight() + "");
            model.setWidth(selectList.get(k).getWidth() + "");
            model.setPostion(k);
            model.setUpload(false);
            model.setSort(k);
            model.setImg(getImageUrl(selectList.get(k).getWidth() + "", selectList.get(k).getHeight() + ""));
            LogUtils.log("shanchuan:存数据：" + getImageUrl(selectList.get(k).getWidth() + "", selectList.get(k).getHeight() + ""));
            upLoadList.add(model);
        }

        LogUtils.log("shanchuan:for:大:：" + (upLoadList.size() - currentIndex) + "\n" + upLoadList.size());
        // upLoadList.size() - currentIndex counts the new records, because the records before
        // currentIndex came from the leading server images.
        if (upLoadList.size() - currentIndex >= 3) {
            LogUtils.log("shanchuan:for:大:：" + (upLoadList.size() - currentIndex));
            //大于或等于3张，先同时上传三张
            for (int i = 0; i < threadCount; i++) {
                // The test gives the same answer on every pass, and each pass sets the same window
                // end. For example, currentIndex 2 gives end 4 and uploads records 2, 3 and 4.
                if (upLoadList.size() - currentIndex >= 3) {
                    this.currentIndex = (threadCount - 1) + currentIndex;
                    uploadTooss(upLoadList.get(i + currentIndex));
                }
            }
        } else {
            //小于3张，全部同时上传
            if (upLoadList.size() - currentIndex > 0) {
                LogUtils.log("shanchuan:for::小：" + (upLoadList.size() - currentIndex));
                // Every remaining record starts now, so the window end is the last record.
                this.currentIndex = upLoadList.size() - 1;
                for (int i = 0; i < upLoadList.size() - currentIndex; i++) {
                    uploadTooss(upLoadList.get(i + currentIndex));
                }
            }
        }
    }

    /**
     * Builds a relative name from the current time: static/var/upload/image/ + the yyyy/MM folder
     * + / + a yyyyMMddHHmmss stamp + MathUtils.getRedom(5) + _width x height + .png. For example,
     * width 720 and height 1280 end the name in _720x1280.png. getImgsData passes ints turned into
     * strings, so it always gets a non-empty name.
     */
    private String getImageUrl(String width, String height) {
        String imageUrl = "";
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            imageUrl = "static/var/upload/image/" + BaseMethod.getDateTime(String.valueOf(System.currentTimeMillis() / 1000), "yyyy/MM")
                    + "/" + BaseMethod.getDateTime(String.valueOf(System.currentTimeMillis() / 1000), "yyyyMMddHHmmss") + MathUtils.getRedom(5)
                    + "_" + width + "x" + height + ".png";
        }
        return imageUrl;
    }

    /**
     * Uploads one bean's file as multipart field imgFile. It returns without sending if the bean
     * is null, and posts NEWUPLOAD_Fail if it has no path or the file does not exist. On errno "0"
     * it rewrites the bean with the returned URL and posts NEWUPLOAD_SUC; any other answer or a
     * network error posts NEWUPLOAD_Fail.
     */
    public void toService(ReleaseDyamicBean model) {
        if (model == null) return;
        LogUtils.log("shanchuan:开始上传：" + model.getPostion());
        // The record is flagged as in progress before the file checks, so a record that fails here
        // stays flagged. The failure message then clears upLoadList.
        model.setUpload(true);
        LogUtils.e("===============", model.getImgPath());
        File file = TextUtils.isEmpty(model.getImgPath()) ? null : new File(model.getImgPath());
        if (file == null || !file.exists()) {
            handler.sendEmptyMessage(NEWUPLOAD_Fail);
            return;
        }
        OkHttpUtils.post()
                .url("https://www.app-server.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", model.getImgPath().substring(model.getImgPath().lastIndexOf("/") + 1), file)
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
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(response);
                            // A response without errno or url throws JSONException, and the catch
                            // below treats it as a failure.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                String url = jsonObject.getString("url");
                                Message message = Message.obtain();
                                message.what = NEWUPLOAD_SUC;
                                Bundle bundle = new Bundle();
                                // The record now holds the server URL in both fields and is marked
                                // finished and not in progress. handler's completion check and its
                                // isUpLoaded window test read these flags.
                                model.setImgPath(url);
                                model.setImg(url);
                                model.setIsUpsecess("1");
                                model.setUpload(false);
                                model.setUpLoaded(true);
                                // The same record object travels back in the message; handler
                                // checks it is non-null and logs its img.
                                bundle.putSerializable("model", model);
                                message.setData(bundle);
                                handler.sendMessage(message);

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
     * One handler serves the eight clickable views, and the ViewBinder installs it on each. Name
     * and sign open editors that answer through onActivityResult. Region, height, weight and
     * constellation open pickers, fetching data first where needed. Tags fetch the tag list and
     * then open FormSelectActivity. btn_insure runs the submission.
     */
    @OnClick({R.id.btn_insure, R.id.tv_city, R.id.tv_height, R.id.tv_weight, R.id.tv_star, R.id.tv_label,
            R.id.tv_name, R.id.tv_sign})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_name:
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("name", tvName.getText().toString());
                startActivityForResult(intent, SNAME);
                break;
            case R.id.tv_sign:
                intent = new Intent(this, EditIntroActivity.class);
                intent.putExtra("sign", true);
                intent.putExtra("intro", tvSign.getText().toString());
                startActivityForResult(intent, SSIGN);
                break;
            case R.id.tv_city:
                hideInputMethod();
                // The region tree is cached as the whole response JSON. An empty cache triggers a
                // fetch that stores the response and then opens the picker.
                String result = MyApplication.getInstance().getBaseSharePreference().readALLRegion();
                if ("".equals(result)) {
                    getData();
                } else {
                    getList(result);
                }
                break;
            case R.id.tv_height:
                showHeightOption();
                break;
            case R.id.tv_weight:
                showWeightOption();
                break;
            case R.id.tv_star:
                getStarData();
                break;
            case R.id.tv_label:
                //形象标签
                getFormData();
                break;
            case R.id.btn_insure:
                if (checkData()) {
                    // 重新提交时从头整理图片：上次被服务器拒绝的提交还留着它的记录
                    index = 0;
                    upLoadList.clear();
                    // The dialog stays open until saveData's request ends or an upload fails.
                    CustomProgress.show(StartAnchorActivity.this, "提交中...", true, null);
                    if (selectList.size() > 0) {
                        // 已在服务器上的图片直接记录，遇到本地图片时停止，转去上传
                        for (int i = 0; i < selectList.size(); i++) {
                            LogUtils.e("======走了for  " + i, selectList.get(i).getCompressPath());
                            // The scan stops at the first item not under the server's static
                            // prefix, so only a leading run of server images is reused. For
                            // example, [server, local, server] leaves index 1, and the third item
                            // is downloaded and uploaded again.
                            if (!selectList.get(i).getPath().startsWith("https://static.app.example/static")) {
                                LogUtils.e("===============去上传第" + index + "张图片了", "");
                                break;
                            }
                            if (PictureMimeType.pictureToVideo(selectList.get(index).getPictureType()) == PictureConfig.TYPE_IMAGE) {

                                ReleaseDyamicBean releaseDyamicBean = new ReleaseDyamicBean();
                                // The path is stored with the prefix removed, which is the form
                                // saveData sends.
                                releaseDyamicBean.setImg(selectList.get(i).getPath().substring("https://static.app.example/static".length()));
                                releaseDyamicBean.setPostion(i);
                                releaseDyamicBean.setUpload(false);
                                releaseDyamicBean.setSort(i);
                                upLoadList.add(releaseDyamicBean);
                            }
                            // index counts every skipped item, image or not, so it equals i + 1
                            // after each pass.
                            index++;
                        }

                        // Path resolution and upload start only when the item at index is an
                        // image.
                        if (index < selectList.size()) {
                            if (PictureMimeType.pictureToVideo(selectList.get(index).getPictureType()) == PictureConfig.TYPE_IMAGE) {
                                pathIndex = index;
                                if (selectList != null) {
                                    if (selectList.size() > 0) {
                                        getPath();
                                    }
                                }
                            }
                        } else {
                            // Everything is already on the server, so the form is saved directly
                            // when the first item's type code, as a string, is "1".
                            if (String.valueOf(PictureMimeType.pictureToVideo(selectList.get(0).getPictureType())).equals("1")) {
                                saveData();
                            }
                        }
                    } else {
                        saveData();
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Checks required input in screen order and stops at the first gap, with a toast naming it.
     * Images are checked first. Tags are checked through mTagName, because tvLabel is cleared
     * after tags are chosen. WeChat is not checked.
     */
    private boolean checkData() {

        if (selectList.size() <= 0) {
            showToast("请设置个人封面图");
            return false;
        }
        if (TextUtils.isEmpty(tvPhone.getText().toString())) {
            showToast("请设置手机号码");
            return false;
        }

        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showToast("请设置昵称");

            return false;
        }
        if (TextUtils.isEmpty(tvHeight.getText().toString())) {
            showToast("请设置身高");

            return false;
        }
        if (TextUtils.isEmpty(tvWeight.getText().toString())) {
            showToast("请设置体重");

            return false;
        }
        if (TextUtils.isEmpty(tvStar.getText().toString())) {
            showToast("请设置星座");

            return false;
        }
        if (TextUtils.isEmpty(tvCity.getText().toString())) {
            showToast("请设置城市");

            return false;
        }
        if (TextUtils.isEmpty(mTagName.toString())) {
            showToast("请设置形象标签");

            return false;
        }
        if (TextUtils.isEmpty(tvSign.getText().toString())) {
            showToast("请填写个人介绍");

            return false;
        }
        return true;
    }

    //身高
    private void showHeightOption() {
        // Three columns: hundreds digit 1 or 2, then 0 to 99, then the unit, and the chosen texts
        // are joined. For example, 1 and 65 show "165cm" with heightNum "165". The picker opens on
        // 1 and 50, which is 150.
        final List<String> opt1 = new ArrayList<>();
        opt1.add("1");
        opt1.add("2");

        final List<String> opt2 = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            opt2.add(i + "");
        }

        final List<String> opt3 = new ArrayList<>();
        opt3.add("cm");

        heightOptions = new OptionsPickerView.Builder(StartAnchorActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = opt1.get(options1) + opt2.get(option2)
                        + opt3.get(0);
                tvHeight.setText(tx);
                heightNum = opt1.get(options1) + opt2.get(option2);
            }
        }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(19)
                .setSelectOptions(0, 50)  //设置默认选中项
                .isDialog(false)
                .build();
        // setNPicker keeps the columns independent, so any first value pairs with any second.
        heightOptions.setNPicker(opt1, opt2, opt3);

        heightOptions.show();
    }

    //体重
    private void showWeightOption() {
        // A first column of 0 stands for no hundreds digit: 0 and 50 give "50kg" with weightNum
        // "50", and 1 and 20 give "120kg". The default position 0, 50 is 50kg.
        final List<String> opt1 = new ArrayList<>();
        opt1.add("0");
        opt1.add("1");
        opt1.add("2");

        final List<String> opt2 = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            opt2.add(i + "");
        }


        final List<String> opt3 = new ArrayList<>();
        opt3.add("kg");

        weightOptions = new OptionsPickerView.Builder(StartAnchorActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String one = opt1.get(options1).equals("0") ? "" : opt1.get(options1);
                String tx = one + opt2.get(option2)
                        + opt3.get(0);
                tvWeight.setText(tx);
                weightNum = one + opt2.get(option2);
            }
        }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(19)
                .setSelectOptions(0, 50)  //设置默认选中项
                .isDialog(false)
                .build();
        weightOptions.setNPicker(opt1, opt2, opt3);

        weightOptions.show();
    }

    //城市
    private void getList(String json) {
        // Builds the three-level region picker from a cached or fresh linkage response: provinces,
        // each province's cities, and each city's districts. A city without children gets an empty
        // district list. If the JSON cannot be parsed, finalList stays empty and the picker has no
        // entries.
        JSONObject object;
        List<AllLinkageBean.DataBean> finalList = new ArrayList<>();
        try {
            object = new JSONObject(json);
            AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(object.getString("rst"), AllLinkageBean.class);
            finalList = allLinkageBean.getData();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //选项1
        try {
            final List<String> options1Items = new ArrayList<>();
            //选项2
            final List<List<String>> options2Items = new ArrayList<>();
            //选项3
            final List<List<List<String>>> options3Items = new ArrayList<>();

            for (int i = 0; i < finalList.size(); i++) {
                options1Items.add(finalList.get(i).getName());

                final List<String> subItem2 = new ArrayList<>();
                final List<List<String>> subItem3 = new ArrayList<>();

                for (int k = 0; k < finalList.get(i).getChild().size(); k++) {
                    subItem2.add(finalList.get(i).getChild().get(k).getName());

                    List<String> subSubItem3 = new ArrayList<>();
                    if (finalList.get(i).getChild().get(k).getChild() != null) {
                        for (int j = 0; j < finalList.get(i).getChild().get(k).getChild().size(); j++) {
                            subSubItem3.add(finalList.get(i).getChild().get(k).getChild().get(j).getName());
                        }
                    }
                    subItem3.add(subSubItem3);
                }
                options2Items.add(subItem2);
                options3Items.add(subItem3);
            }

            // The callback reads names and ids from the beans by the chosen positions, so the
            // three option lists must keep the bean tree's order.
            final List<AllLinkageBean.DataBean> pickerList = finalList;
            pvOptions = new OptionsPickerView.Builder(StartAnchorActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    province = pickerList.get(options1).getName();
                    city = pickerList.get(options1).getChild().get(options2).getName();
                    // options3 is -1 when the chosen city has no districts. area and districtId
                    // are then empty, and tvCity ends with a space.
                    area = options3 == -1 ? "" : pickerList.get(options1).getChild().get(options2).getChild().get(options3).getName();
                    provinceId = pickerList.get(options1).getLinkageid();
                    cityId = pickerList.get(options1).getChild().get(options2).getLinkageid();
                    districtId = options3 == -1 ? "" : pickerList.get(options1).getChild().get(options2).getChild().get(options3).getLinkageid();
                    String provinceCity = province + " " + city + " " + area;
                    tvCity.setText(provinceCity);
                }
            })

                    .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                    .setSubmitColor(Color.BLUE)
                    .setSubCalSize(15)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(19)
                    .isDialog(false)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //星座
    public void getStarData() {
        // Fetches the constellation options with keyid 3360 and opens a one-column picker. Nothing
        // is cached, so every tap fetches again. The loading dialog closes on both outcomes, and
        // an errno other than "0" shows errmsg.
        CustomProgress.show(StartAnchorActivity.this, "加载中...", true, null);
        OkHttpUtils.post()
                .url("https://www.app-server.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid", "3360")
                .build()
                .execute(new StringCallback() {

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
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (allLinkageBean != null && allLinkageBean.getData() != null) {
                                    showStarOption(allLinkageBean.getData());
                                }

                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    public void getData() {
        // Fetches the region tree with keyid 1 and parentid 0, sending the stored mtime. A usable
        // answer is cached whole, along with its mtime, before the picker opens, so later taps on
        // tv_city skip the request. Nothing is saved when rst has no data.
        CustomProgress.show(StartAnchorActivity.this, "加载中...", true, null);
        OkHttpUtils.post()
                .url("https://www.app-server.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid", "1")
                .addParams("parentid", "0")
                .addParams("mtime", "" + MyApplication.getInstance().getBaseSharePreference().readMtime())
                .build()
                .execute(new StringCallback() {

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
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (allLinkageBean != null && allLinkageBean.getData() != null) {
                                    MyApplication.getInstance().getBaseSharePreference().saveALLRegion(response);
                                    MyApplication.getInstance().getBaseSharePreference().saveMtime(allLinkageBean.getMtime());

                                    getList(response);
                                }

                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    //星座
    private void showStarOption(List<AllLinkageBean.DataBean> finalList) {
        // The picker lists names only. A selection stores the bean's linkage id in starId for
        // saveData and its name in tvStar.
        final List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < finalList.size(); i++) {
            options1Items.add(finalList.get(i).getName());
        }
        starOptions = new OptionsPickerView.Builder(StartAnchorActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                starId = finalList.get(options1).getLinkageid();
                tvStar.setText(finalList.get(options1).getName());
            }
        })
                .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(16)
                .isDialog(false)
                .build();
        starOptions.setPicker(options1Items);
        starOptions.show();
    }

    public void getFormData() {
        // Loads the tag list and hands it to FormSelectActivity along with the indices already
        // chosen. mList is replaced on every successful load, so the returned positions refer to
        // the newest list; if getObjectsList yields null, nothing opens.
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.get()
                .url("https://www.app-server.example/api.php?m=get.tags")
                .tag(this)
                .build()
                .execute(new StringCallback() {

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
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                //这块需要解析List信息
                                List<SubClassTitleBean.RstBean> objectsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SubClassTitleBean.RstBean.class);
                                if (objectsList != null) {
                                    mList = objectsList;
                                    Intent intent = new Intent(StartAnchorActivity.this, FormSelectActivity.class);
                                    intent.putExtra("bean", (Serializable) mList);
                                    intent.putExtra("position", (Serializable) mPositionList);
                                    startActivityForResult(intent, SLABEL);
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    /**
     * Created in initData and shown from the image grid's add tile.
     */
    ChooseDialogFragment cardPickerDialogFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read here, plus the image library screen's answer to request
        // 8 with result code 8. Any other result leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case SNAME:
                    // An empty name is ignored, so the field keeps its old value.
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        tvName.setText(name);
                    }
                    break;
                case SINTRO:
                    String info = data.getStringExtra("info");
                    if (!TextUtils.isEmpty(info)) {
                        tvSign.setText(info);
                    }
                    break;
                case SLABEL:
                    // The positions index into mList from the latest getFormData, and names and
                    // ids are joined in the same order. For example, with mList names A, B, C,
                    // positions [2, 0] give "C,A" and the ids of items 2 and 0.
                    mPositionList = data.getIntegerArrayListExtra("position");

                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer1 = new StringBuffer();

                    List<String> tagList = new ArrayList<>();
                    for (int i = 0; i < mPositionList.size(); i++) {
                        String tagname = mList.get(mPositionList.get(i)).getTagname();
                        tagList.add(tagname);
                        //拼接之间需要换个逗号
                        if (i >= 1) {
                            stringBuffer.append(",");
                            stringBuffer1.append(",");
                        }
                        stringBuffer.append(tagname);
                        stringBuffer1.append(mList.get(mPositionList.get(i)).getId());
                    }
                    mTagId = stringBuffer1;
                    mTagName = stringBuffer;
                    mFormAdapter.setNewData(tagList);
                    //避免显示+号
                    tvLabel.setText("");
                    break;
                case SSIGN:
                    // The sign editor's answer is read from the "info" extra.
                    String intro = data.getStringExtra("info");
                    if (!TextUtils.isEmpty(intro)) {
                        tvSign.setText(intro);
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        if (PictureMimeType.pictureToVideo(media.getPictureType()) == PictureConfig.TYPE_IMAGE) {
                            LogUtils.e("图片-----》", media.getCompressPath() + " " + media.getWidth() + " " + media.getHeight());
                        }

                    }
                    // selectList is now a new list object, so the adapter is pointed at it again.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == 8 && requestCode == 8) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("list");
                List<Integer> width = data.getIntegerArrayListExtra("width");
                List<Integer> height = data.getIntegerArrayListExtra("height");
                if (list != null) {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            // The "image/jpeg" picture type is what the image checks in this class
                            // read. Sizes missing from the result default to 1 by 1.
                            localMedia.setPictureType("image/jpeg");
                            localMedia.setMimeType(PictureMimeType.ofAll());
                            localMedia.setPath(list.get(i));
                            if (width != null && width.size() > i && height != null && height.size() > i) {
                                localMedia.setWidth(width.get(i));
                                localMedia.setHeight(height.get(i));

                            } else {
                                localMedia.setWidth(1);
                                localMedia.setHeight(1);
                            }
                            // Library picks are appended after anything already chosen, whereas
                            // the selector result replaces the whole list.
                            selectList.add(localMedia);
                        }
                    }
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();

            }
        }
        // Every result is also passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Posts the profile in one form request: ids from stored preferences, the field texts, the raw
     * height, weight, constellation and region values, and the tags. imgs is a JSON array with one
     * entry per selectList item, each with t "1", a url and a sort. upLoadList.get(i) is read for
     * every selectList index i, so upLoadList must hold a record for each item first. On errno "0"
     * the activity finishes.
     */
    public void saveData() {
        CustomProgress.show(StartAnchorActivity.this, "加载中...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("mobile", tvPhone.getText().toString());
        params.put("nickname", tvName.getText().toString());
        params.put("height", heightNum);
        params.put("weight", weightNum);
        params.put("constellation", starId);
        params.put("region", districtId);
        params.put("region1", provinceId);
        params.put("region2", cityId);
        params.put("region3", districtId);
        // WeChat is sent, trimmed, only when the field has text.
        if (!TextUtils.isEmpty(tv_wechat.getText())) {
            params.put("we_chat", tv_wechat.getText().toString().trim());
        }
        params.put("intro", tvSign.getText().toString());
        params.put("impression", mTagName.toString());
        params.put("impression_tagid", mTagId.toString());
        if (selectList.size() > 0) {
            List<ResourceBean> urlList = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setT("1");
                String path = upLoadList.get(i).getImg();
                // replace removes every occurrence of "static", so static/var/upload/a.png is sent
                // as /var/upload/a.png. Server paths stored at submit already lack the prefix and
                // are sent as they are.
                if (!TextUtils.isEmpty(path) && path.startsWith("static")) {
                    resourceBean.setUrl(path.replace("static", ""));
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        resourceBean.setUrl(path);
                    }
                }
                // sort is the item's selectList position, set in getImgsData or at submit.
                resourceBean.setSort(upLoadList.get(i).getSort() + "");
                LogUtils.e("发布图片", upLoadList.get(i).getSort() + "");
                urlList.add(resourceBean);
            }

            params.put("imgs", JSON.toJSONString(urlList));
        }
        OkHttpUtils.post()
                .url("https://www.app-server.example/api.php?m=user.anchor")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {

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
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                finish();
                            }
                            // errmsg is shown after finish too, so the server's message appears on
                            // success as well as on failure.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }
}
