package com.zalbero.miyin.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.ReleaseDyamicBean;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.adapter.GridImageAnchorAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.event.DynamicEvent;
import com.zalbero.miyin.utils.FullyGridLayoutManager;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.uploadutils.DymicImgsComparator;
import com.zalbero.miyin.view.EaseTitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 发布动态 / 编辑动态: text and up to 9 pictures. New pictures are uploaded first, then the
 * dynamic goes to dynamic.add, or dynamic.edit when a "dynamicid" extra (with the "bean") is given.
 * Pictures the dynamic already has on the server are sent back as they are.
 */
public class ReleaseDynamicActivity extends BaseActivity {

    private static final int MAX_PIC = 9;

    private EditText etContent;
    private RecyclerView mRecyclerView;
    private GridImageAnchorAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * The dynamic being edited; empty for a new one.
     */
    private String dynamicid;
    /**
     * Resources already on the server, keyed by the full address shown in the grid.
     */
    private Map<String, ResourceBean> serverRes = new HashMap<>();
    /**
     * One entry per picture of selectList, in the same order.
     */
    private List<ReleaseDyamicBean> upLoadList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_dynamic);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        dynamicid = getIntent().getStringExtra("dynamicid");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(TextUtils.isEmpty(dynamicid) ? "发布动态" : "编辑动态");
        titleBar.leftBack(this);
        etContent = (EditText) findViewById(R.id.activity_release_dynamic_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_release_dynamic_rv);
        findViewById(R.id.activity_release_dynamic_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Editing: the text and pictures of the dynamic fill the screen.
        DynamicDetailsBean bean = (DynamicDetailsBean) getIntent().getSerializableExtra("bean");
        if (!TextUtils.isEmpty(dynamicid) && bean != null && bean.getExtData() != null) {
            etContent.setText(bean.getExtData().getContent());
            etContent.setSelection(etContent.getText().length());
            if (bean.getExtData().getResource() != null) {
                for (ResourceBean res : bean.getExtData().getResource()) {
                    boolean video = "2".equals(res.getT());
                    LocalMedia media = new LocalMedia();
                    // A video shows its cover.
                    String path = BaseContent.getCompleteImageUrl(video || !TextUtils.isEmpty(res.getImg()) ? res.getImg() : res.getUrl());
                    media.setPath(path);
                    media.setPictureType(video ? "video/mp4" : "image/jpeg");
                    media.setMimeType(PictureMimeType.ofAll());
                    selectList.add(media);
                    serverRes.put(path, res);
                }
            }
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new GridImageAnchorAdapter(this, new GridImageAnchorAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                selectPic();
            }
        });
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_PIC);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAnchorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (PictureMimeType.pictureToVideo(selectList.get(position).getPictureType()) == PictureConfig.TYPE_IMAGE) {
                    PictureSelector.create(ReleaseDynamicActivity.this).externalPicturePreview(position, selectList);
                }
            }
        });
    }

    @Override
    public void addListener() {

    }

    /**
     * The gallery starts with the current pictures checked; its result replaces the list.
     */
    private void selectPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(MAX_PIC)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .compress(true)
                .minimumCompressSize(100)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_release_dynamic_btn:
                release();
                break;
        }
    }

    private void release() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && selectList.size() == 0) {
            showToast("请输入内容或选择图片");
            return;
        }
        upLoadList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            ReleaseDyamicBean model = new ReleaseDyamicBean();
            model.setPostion(i);
            model.setSort(i);
            ResourceBean res = serverRes.get(media.getPath());
            if (res != null) {
                model.setImg(res.getImg());
                model.setImgPath(res.getUrl());
                model.setUpLoaded(true);
            } else {
                // The compressed copy when the picker made one.
                model.setImgPath(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
                if (!new File(model.getImgPath()).exists()) {
                    showToast("图片不存在，请重新选择");
                    return;
                }
                model.setWidth(media.getWidth() + "");
                model.setHeight(media.getHeight() + "");
            }
            upLoadList.add(model);
        }
        hideInputMethod();
        CustomProgress.show(this, "发布中...", false, null);
        // All new pictures upload at once; the last answer sends the dynamic.
        boolean allUploaded = true;
        for (ReleaseDyamicBean model : upLoadList) {
            if (!model.isUpLoaded()) {
                allUploaded = false;
                toService(model);
            }
        }
        if (allUploaded) {
            saveData();
        }
    }

    /**
     * Uploads one picture as field imgFile; the answer's url becomes its img.
     */
    private void toService(final ReleaseDyamicBean model) {
        File file = new File(model.getImgPath());
        model.setUpload(true);
        OkHttpUtils.post().url("https://www.app.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", file.getName(), file)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        uploadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("上传图片", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!"0".equals(obj.getString("errno"))) {
                                uploadFailed();
                                return;
                            }
                            String url = obj.getString("url");
                            model.setImg(url);
                            model.setImgPath(url);
                            model.setIsUpsecess("1");
                            model.setUpload(false);
                            model.setUpLoaded(true);
                        } catch (JSONException e) {
                            uploadFailed();
                            return;
                        }
                        for (ReleaseDyamicBean m : upLoadList) {
                            if (!m.isUpLoaded()) {
                                return;
                            }
                        }
                        Collections.sort(upLoadList, new DymicImgsComparator());
                        saveData();
                    }
                });
    }

    /**
     * Stops the other uploads; cancelled calls report nothing, so this runs once per attempt.
     */
    private void uploadFailed() {
        OkHttpUtils.getInstance().cancelTag(this);
        if (CustomProgress.dialogIshowing()) {
            CustomProgress.hideProgress();
        }
        showToast("图片上传失败，请重试");
    }

    /**
     * dynamic.add / dynamic.edit with content and resource, a JSON array of {"t","img","url"}.
     */
    private void saveData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        if (!TextUtils.isEmpty(dynamicid)) {
            map.put("dynamicid", dynamicid);
        }
        map.put("content", etContent.getText().toString().trim());
        List<ResourceBean> resource = new ArrayList<>();
        for (int i = 0; i < upLoadList.size(); i++) {
            ResourceBean res = serverRes.get(selectList.get(i).getPath());
            if (res == null) {
                res = new ResourceBean();
                res.setT("1");
                res.setImg(upLoadList.get(i).getImg());
                res.setUrl(upLoadList.get(i).getImg());
            }
            ResourceBean item = new ResourceBean();
            item.setT(res.getT());
            item.setImg(res.getImg());
            item.setUrl(res.getUrl());
            resource.add(item);
        }
        map.put("resource", JSON.toJSONString(resource));
        String action = TextUtils.isEmpty(dynamicid) ? "dynamic.add" : "dynamic.edit";
        OkHttpUtils.post().url("https://www.app.example/api.php?m=" + action).tag(this)
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                showToast("发布失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("发布动态", response);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    showToast(obj.getString("errmsg"));
                    if ("0".equals(obj.getString("errno"))) {
                        // FreshFragment and PersonFreshFragment reload on this.
                        EventBus.getDefault().post(new DynamicEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
