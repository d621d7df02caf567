/*
 * Edits the signed-in user's profile: nickname, gender, constellation and avatar. initData fills
 * the form from the MyInfoBean passed in the intent and builds the dialogs; gender and
 * constellation come from pickers, and the constellation list is fetched from the server once and
 * then cached. For the avatar, the choose dialog asks for the camera or storage permission, the
 * photo or picked image is cropped into the file at imagePath, and the crop result is uploaded.
 * The save button uploads a changed avatar first and then posts the profile through setData, which
 * closes the screen on success. imagePath is the state shared across all of these steps.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.TestPicActivity;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.AllLinkageBean;
import com.zalbero.miyin.bean.MyInfoBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.FileUtils;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.utils.dialog.ChooseDialogFragment;
import com.zalbero.miyin.utils.permissions.PermissionUtils;
import com.zalbero.miyin.view.CircleImageView;
import com.zalbero.miyin.view.EaseTitleBar;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for every view registered in addListener, and onClick
 * dispatches on the view id.
 */
public class EditPersonActivity extends BaseActivity {

    private EaseTitleBar mTitleBar;
    private CircleImageView mImgThumb;
    private EditText mEdtName;
    private TextView mTvSex;
    private TextView mTvBirth;
    private TextView mTvStar;
    private Button mBtnSave;

    private ChooseDialogFragment chooseDialogFragment;
    /**
     * Request code for the single-image picker screen; its result is handled in the PHOTO_ZOOM
     * case of onActivityResult.
     */
    public static final int PHOTO_ZOOM = 0;
    /**
     * Request code for the system camera; its result is handled in the TAKE_PICTURE case of
     * onActivityResult.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int PHOTO_RESULT = 2;
    /**
     * Avatar the form will save. It starts as the server-side avatar path from the bean. Once a
     * permission is granted it becomes the local file SDPATHCLIP + "avatars.jpg", which the
     * cropper then writes into.
     */
    private String imagePath;
    /**
     * Camera output file; it is set in TakePicture and read back in onActivityResult for
     * compression.
     */
    private String photoPath;
    private OptionsPickerView starOptions;
    /**
     * Linkage id of the chosen constellation; while it is empty, setData leaves constellation out
     * of the request.
     */
    private String starId = "";
    /**
     * Server gender codes: "1" is male, "2" is female; "0" or empty means not set and leaves the
     * label blank. Empty until a gender is picked, so saving leaves the stored one alone.
     */
    private String genderId = "";
    private MyInfoBean myInfoBean;
    /**
     * Constellation list cache; while it is empty, tapping the constellation row fetches it from
     * the server.
     */
    private List<AllLinkageBean.DataBean> mFinalList = new ArrayList<>();
    private ChooseDialogFragment genderDialogFragment;
    /**
     * Avatar path as loaded, kept so that saving can tell whether imagePath has been replaced by a
     * new local file.
     */
    private String initImagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_peroson);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mImgThumb = (CircleImageView) findViewById(R.id.img_thumb);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);
        mTvStar = (TextView) findViewById(R.id.tv_star);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mTitleBar.setTitle("编辑资料");
        mTitleBar.leftBack(this);
    }

    @Override
    public void initData() {
        // The caller must put a MyInfoBean with a non-null rst under "bean", because the lines
        // below dereference both without checks.
        myInfoBean = (MyInfoBean) getIntent().getSerializableExtra("bean");

        Glide.with(this).load(BaseContent.getCompleteImageUrl(myInfoBean.getRst().getAvatar())).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mImgThumb);
        // With imagePath preset to the server path, the save button's non-empty check passes even
        // when no new avatar is picked.
        imagePath = myInfoBean.getRst().getAvatar();
        initImagePath = imagePath;

        mEdtName.setText(myInfoBean.getRst().getNickname());
        // Sex "1" shows 男, and any other value that is neither empty nor "0" shows 女. genderId is
        // not set here, so the loaded gender is shown but not resent on save.
        if (!TextUtils.isEmpty(myInfoBean.getRst().getSex())&&!myInfoBean.getRst().getSex().equals("0")){
            if (TextUtils.equals(myInfoBean.getRst().getSex(), "1")) {
                mTvSex.setText("男");
            } else {
                mTvSex.setText("女");
            }
        }
        genderDialogFragment = new ChooseDialogFragment();
        // The option index maps to a server code: 0 gives "1" (男) and 1 gives "2" (女).
        genderDialogFragment.setDataCallback(new String[]{"男", "女"},  new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int options) {
                switch (options) {

                    case 0:
                        genderId = "1";
                        mTvSex.setText("男");
                        break;
                    case 1:
                        genderId = "2";
                        mTvSex.setText("女");
                        break;
                }
            }
        });

        chooseDialogFragment = new ChooseDialogFragment();
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int options) {
                switch (options) {
                    case 0:

                        // Request code 96 must match the branch in onRequestPermissionsResult,
                        // which repeats this success path when the grant comes back from the
                        // system dialog.
                        PermissionUtils.requstActivityCaramer(EditPersonActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // The clip folder and an empty avatars.jpg are made ready as the
                                // crop's output target before the camera starts. If the user backs
                                // out, this empty file is what the save button's length check
                                // skips.
                                imagePath = FileUtils.SDPATHCLIP;
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File files = new File(imagePath);
                                if (!files.exists()) {
                                    try {
                                        files.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                TakePicture();
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });

                        break;
                    case 1:
                        // Request code 97 pairs with the storage branch of
                        // onRequestPermissionsResult in the same way that 96 pairs with the camera
                        // branch.
                        PermissionUtils.requstAcivityStorage(EditPersonActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                imagePath = FileUtils.SDPATHCLIP;
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File files = new File(imagePath);
                                if (!files.exists()) {
                                    try {
                                        files.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Opens the in-app picker in single-selection mode; the chosen
                                // path comes back through onActivityResult under PHOTO_ZOOM.
                                Intent intent = new Intent(EditPersonActivity.this, TestPicActivity.class);
                                intent.putExtra("isSingle", true);
                                startActivityForResult(intent, PHOTO_ZOOM);
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });


                        break;
                }
            }
        });
    }

    @Override
    public void addListener() {
        mBtnSave.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvStar.setOnClickListener(this);
        mTvBirth.setOnClickListener(this);
        mImgThumb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_thumb:
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.btn_save:
                // Validation runs in order: an empty nickname is reported first, then an empty
                // avatar path, and only then does saving proceed.
                if (TextUtils.isEmpty(mEdtName.getText().toString())) {
                    showToast("请填写姓名");
                } else if (TextUtils.isEmpty(imagePath)) {
                    showToast("请上传头像");
                } else {
                    // A changed avatar is uploaded first; the upload callback then calls setData
                    // with the server url. The empty placeholder left by a cancelled pick is no
                    // new avatar.
                    if (!imagePath.equals(initImagePath) && new File(imagePath).length() > 0){
                        toService(imagePath);
                    }else {
                        setData("avatar",initImagePath);
                    }
                }
                break;

            case R.id.tv_birth:
                break;
            case R.id.tv_sex:
                genderDialogFragment.show(getSupportFragmentManager(), "genderDialogFragment");
                break;
            case R.id.tv_star:
                // The list is fetched lazily on the first tap; later taps reuse mFinalList without
                // a network call.
                if (mFinalList.size() == 0) {
                    getStarData();
                } else {
                    showStarOption(mFinalList);
                }

                break;

        }
    }


    //得到星座
    public void getStarData() {
        // The progress dialog is hidden in both the error and the response callbacks, so a failed
        // request does not leave it on screen.
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=publics.linkageAll")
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno "0" means success, and the "rst" object is then parsed into
                            // AllLinkageBean. Any other errno shows the server's errmsg. A null
                            // bean or null data list leaves the cache empty, so the next tap
                            // retries the fetch.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (allLinkageBean != null && allLinkageBean.getData() != null) {
                                    // Caching here makes the shortcut in onClick apply from now
                                    // on.
                                    mFinalList = allLinkageBean.getData();
                                    showStarOption(mFinalList);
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

    private void showStarOption(final List<AllLinkageBean.DataBean> finalList) {
        // The labels are built in the same order as finalList, so the picker's selected index also
        // indexes the bean list.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < finalList.size(); i++) {
            list.add(finalList.get(i).getName());
        }
        starOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                starId = finalList.get(options1).getLinkageid();
                mTvStar.setText(finalList.get(options1).getName());
            }
        })
                .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))//取消按钮文字颜色
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(16)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A single-level picker; the view is rebuilt on every call to this method.
        starOptions.setPicker(list);

        starOptions.show();
    }


    /**
     * 拍照
     */
    public void TakePicture() {
        // The camera writes to SDPATHCAMERA + "avatars.jpg", a different folder from the crop output in
        // SDPATHCLIP, so cropping never writes over its own input.
        photoPath = FileUtils.SDPATHCAMERA;
        File tempFile1 = new File(photoPath);
        if (!tempFile1.exists()) {
            tempFile1.mkdirs();
        }
        photoPath = photoPath + "avatars.jpg";
        File tempFile = new File(photoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            uri = Uri.fromFile(tempFile);

        } else {
            //7.0 及以上使用 FileProvider

            uri = FileProvider.getUriForFile(this, "com.zalbero.jinxi.fileProvider", tempFile);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // The photo lands in photoPath, and onActivityResult compresses it and then crops it.
        startActivityForResult(intent, TAKE_PICTURE);

    }


    /**
     * 上传头像   获取返回的图片地址
     */
    public void toService(final String uri) {
        // The upload always reads imagePath. The uri argument only decides whether setData
        // follows: toService("") after a crop only uploads, shows the result and stores it, while
        // toService(imagePath) from the save button also posts the profile.
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }

        long fileSize = file.length();

        CustomProgress.show(this, "上传中...", true, null);
        OkHttpUtils.post().url("https://www.app-host.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", imagePath.substring(imagePath.lastIndexOf("/") + 1), file)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============", e.getMessage());
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        LogUtils.e("===============上传头像", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                // On errno "0", the thumbnail form of the returned url is shown
                                // and the raw url is stored as the cached avatar.
                                Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteThumImageUrl(jsonObject.getString("url"))).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mImgThumb);
                                MyApplication.getInstance().getBaseSharePreference().saveAvatar(jsonObject.getString("url"));
                                if (!TextUtils.isEmpty(uri)) {
                                    setData("avatar", jsonObject.getString("url"));
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 更改个人信息
     *
     * @param uri
     */
    public void setData(String key, String uri) {
        CustomProgress.show(this, "请稍后...", true, null);
        // A LinkedHashMap keeps the insertion order, so the logged parameters list the changed key
        // first.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put(key, uri);
        // The user is identified by the id and uuid stored in shared preferences, not by data from
        // the bean.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        // The nickname is always sent. Sex and constellation are sent only once the user has
        // picked them, so untouched fields keep their server values.
        params.put("nickname", mEdtName.getText().toString());
        if (!TextUtils.isEmpty(genderId)) {
            params.put("sex", genderId);
        }
        if (!TextUtils.isEmpty(starId)) {
            params.put("constellation", starId);
        }
        LogUtils.e("+++++", params.toString());
        OkHttpUtils.post().url("https://www.app-host.example/api.php?m=user.update_my")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        LogUtils.e("==========更改信息", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // On success the nickname is stored locally as both real name and
                                // username before the screen closes. On failure the screen stays
                                // open with the server's message.
                                MyApplication.getInstance().getBaseSharePreference().saveRealname(mEdtName.getText().toString());
                                MyApplication.getInstance().getBaseSharePreference().saveUsername(mEdtName.getText().toString());
                                showToast(jsonObject.getString("errmsg"));
                                EditPersonActivity.this.finish();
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
     * The crop is square (500 by 500 gives a 1:1 ratio) with an oval overlay and no flipping, and
     * it writes to out. The library reports back with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void roundClip(Uri in, Uri out) {
        CropImage.activity(in)
                .setAspectRatio(500, 500)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setOutputUri(out)
                .setAllowFlipping(false)
                .start(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                toService("");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case PHOTO_ZOOM:

                // Only result code 23 from the picker is treated as a selection; any other code
                // leaves imagePath's file untouched.
                if (resultCode == 23) {

                    if (data != null) {
                        // The picker returns the chosen file path in the extras under "uri". That
                        // file is the crop input and imagePath is the crop output.
                        String path = data.getExtras().getString("uri");
                        File f = new File(path);
                        Uri uri = Uri.fromFile(new File(imagePath));
                        roundClip(Uri.fromFile(f), uri);

                    }

                }
                break;


            case TAKE_PICTURE:
                // A cancelled capture does nothing.
                if (resultCode == RESULT_OK) {
                    // The photo is compressed at Luban's third gear first; the compressed file
                    // becomes the crop input, and imagePath becomes the crop output.
                    Luban.compress(this, new File(photoPath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(EditPersonActivity.this, "加载中...", false, null);

                                    File dirFile = new File(imagePath);
                                    if (!dirFile.exists()) {
                                        dirFile.mkdirs();
                                    }


                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }

                                    // The compressed file goes to the cropper, which writes into
                                    // the prepared clip file.
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    roundClip(Uri.fromFile(file), uri);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression only closes the dialog; no crop starts,
                                    // and imagePath keeps whatever it held before.
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                }
                            });
                }
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // These branches replay the success paths from initData for grants that arrive through the
        // system permission dialog, so both routes leave imagePath pointing at the prepared clip
        // file.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 1, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File files = new File(imagePath);
                    if (!files.exists()) {
                        try {
                            files.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TakePicture();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (97 == requestCode) {
            // Once storage is granted, the clip file is prepared and the single-image picker
            // opens, as in the direct path.
            PermissionUtils.perMissionStorageResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File files = new File(imagePath);
                    if (!files.exists()) {
                        try {
                            files.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(EditPersonActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity: the constellation fetch, the avatar
        // upload and the profile update.
        OkHttpUtils.getInstance().cancelTag(this);
        FileUtils.deleteAllDir();

    }
}
