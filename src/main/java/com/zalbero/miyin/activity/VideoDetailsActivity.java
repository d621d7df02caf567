/*
 * Plays a list of posts as full-screen vertical video pages and handles likes, follows, gifts,
 * reports, chat requests and shares for the page on screen. A RecyclerView with a PagerSnapHelper
 * shows one DynamicDetailsBean per page from the list passed in the intent. Each time a page
 * settles, playVisibleVideo resets the MediaPlayerTool instance, gives it the page's first
 * resource, binds the page's texture view and progress widgets, and requests that page's detail
 * counts and relation list. Adapter callbacks turn taps into POST requests whose replies update
 * dataList or the holder on screen. mPosition is the shared index that most requests read, so it
 * must point at the right page before they run.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.adapter.VideoRelationAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.BalanceBean;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.bean.ComplainBean;
import com.zalbero.miyin.bean.IntimateBean;
import com.zalbero.miyin.bean.UserStatusBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.utils.dialog.ChooseDialogFragment;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zalbero.miyin.utils.popup.PopupUtils;
import com.zalbero.miyin.utils.vedio.MediaPlayerTool;
import com.zalbero.miyin.utils.vedio.MyUtil;
import com.zalbero.miyin.video.view.VideoTouchView;
import com.zalbero.miyin.video.view.adapter.VideoDetailsAdapter;
import com.zalbero.miyin.view.SharePopupWindow;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.bean.GiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the share platform listener so that a completed share is reported through videoShare;
 * failed and cancelled shares report nothing.
 */
public class VideoDetailsActivity extends BaseActivity implements PlatformActionListener {

    private RecyclerView rv_video_detail;
    private VideoDetailsAdapter mAdapter;
    private MediaPlayerTool mMediaPlayerTool;
    /**
     * Set once from the intent and not replaced here; the adapter and every request index into it
     * by adapter position.
     */
    private ArrayList<DynamicDetailsBean> dataList;
    /**
     * The page the screen was opened on. It does not change after initIntent, and onPause compares
     * the snapped page against it.
     */
    private int playPosition;
    private SharePopupWindow sharePopupWindow;
    private PagerSnapHelper pagerSnapHelper;
    private LinearLayoutManager linearLayoutManager;
    /**
     * First dialog shows the single option at index 0, which opens the second dialog; the second
     * lists the complaint reasons loaded by getComplain.
     */
    private ChooseDialogFragment chooseDialogFragment;
    private ChooseDialogFragment chooseDialogFragment1;
    private ImageView imgBack;
    private ImageView imgMore;
    /**
     * Recreated for each played page; it is put into the page's list only when getRelationList
     * succeeds.
     */
    VideoRelationAdapter videoRelationAdapter;
    private PopupUtils popupUtils;
    /**
     * Replaced by the server list in getGift; both gift selection and the gift animation index
     * into it by the position chosen in the popup.
     */
    private List<GiftListBean> mGiftListBean = new ArrayList<>();
    /**
     * Stays null until getGift succeeds; showGift checks for that before showing it.
     */
    private PopupWindow giftPopupWindow;
    private RelativeLayout rlRoot;
    private int mPosition;
    /**
     * Holds the reasons in the order they were added to the dialog, so saveComplain can turn the
     * dialog index back into a reason id.
     */
    private ComplainBean complainBean;
    /**
     * Popup for the gift animation after the latest successful sendGift.
     */
    private PopupWindow giftPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        popupUtils = new PopupUtils();
        initIntent();
        initUI();
        // The player comes from MediaPlayerTool.getInstance rather than being built here;
        // onDestroy releases it through its own onDestroy.
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // The first post waits until the list has been laid out so scrollToPosition works. The
        // inner post waits for the layout after that scroll, so findSnapView returns the entered
        // page and not page 0.
        rv_video_detail.post(new Runnable() {
            @Override
            public void run() {
                //滑动到要播放的视频位置
                rv_video_detail.scrollToPosition(playPosition);
                rv_video_detail.post(new Runnable() {
                    @Override
                    public void run() {
                        //播放视频
                        playVisibleVideo(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst stays true until the first window focus change, so the first resume leaves
        // playback to the runnables posted in onCreate. Later resumes restart the snapped page
        // from the beginning if the player is not playing.
        if (!isFirst) {
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
                playVisibleVideo(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("videoShare", "dataList==null" + (dataList == null) + "  onPause ");
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            // dontPause is set only by finish(). When the screen is finishing and the snapped page
            // is still the entered page, the player keeps running. For example, a screen entered
            // at page 3 and left from page 3 keeps playing, but one left from page 5 is reset.
            if (dontPause) {
                View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (snapView != null) {
                    int position = linearLayoutManager.getPosition(snapView);
                    if (position != playPosition) {
                        mMediaPlayerTool.reset();
                    }
                }
            } else {
                mMediaPlayerTool.reset();
            }
        }
        LogUtils.e("videoShare", "dataList==null" + (dataList == null) + "  onPause ");
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("videoShare", "dataList==null" + (dataList == null) + "  onDestroy ");
        // Releases the player before the base class tears the activity down.
        mMediaPlayerTool.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        sharePopupWindow = new SharePopupWindow(this, this);
        getGift();
    }

    /**
     * True only when the ENTERTYPE extra equals "101"; onCompletion then calls playVisibleVideo
     * straight after starting the scroll to the next page.
     */
    private boolean islooping = false;

    private void initIntent() {
        // 接收传递过来的点击position，用来播放点击的视频；
        Intent intent = getIntent();
        // The extra is read as an Object and cast to String. Only the equals check against "101"
        // decides the branch.
        Object entertype_system = intent.getExtras().get("ENTERTYPE");
        if (!TextUtils.isEmpty((String) entertype_system) && "101".equals(entertype_system)) {
            islooping = true;
        } else {
            islooping = false;
        }
        // Defaults to the first page when the caller passes no position.
        playPosition = intent.getIntExtra("intent_play_position", 0);
        // mPosition starts at the entered item. Turning to another video and showGift change it
        // afterwards, and the complaint, gift, detail, relation and share requests all read it.
        mPosition = playPosition;
        // The cast is unchecked; the list must have been put into the intent as an ArrayList of
        // DynamicDetailsBean.
        dataList = (ArrayList<DynamicDetailsBean>) intent.getSerializableExtra("intent_data_list");
    }


    private void initUI() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_video_root);
        rv_video_detail = (RecyclerView) findViewById(R.id.rv_video_detail);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgMore = (ImageView) findViewById(R.id.img_more);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The More button opens the one-option dialog, whose only entry leads to the reason list
        // for reporting the current page's author.
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
            }
        });
        // A vertical LinearLayoutManager with PagerSnapHelper makes each adapter item a full page
        // that the list snaps to.
        linearLayoutManager = new LinearLayoutManager(this);
        rv_video_detail.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv_video_detail);
        mAdapter = new VideoDetailsAdapter(this, dataList);
        rv_video_detail.setAdapter(mAdapter);

        // Starts playback only after a fling or drag has fully settled, and only when the snapped
        // view is not the one already playing. Settling back onto the same page therefore does not
        // restart it, unless onStop has cleared playView.
        rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pagerSnapHelper.findSnapView(linearLayoutManager) != playView) {
                        playVisibleVideo(false);
                    }
                }
            }
        });
        // Gift and chat taps come from the adapter with the tapped item's position.
        mAdapter.setOnVideoClickListener(new VideoDetailsAdapter.OnVideoClickListener() {
            @Override
            public void showGift(int position) {
                // Stored before the null check so that the gift request later targets this item.
                mPosition = position;
                // The popup exists only once the gift list has loaded.
                if (giftPopupWindow == null) {
                    return;
                }
                giftPopupWindow.showAtLocation(rlRoot, Gravity.CENTER, 0, 150);
            }

            @Override
            public void sendChat(int position) {
                // Chat first checks the user's balance. A positive balance leads to getUserStatus,
                // which opens the chat screen only for a verified, available host.
                getBalance("video", position);
            }
        });
        mAdapter.setOnFocusClickListener(new VideoDetailsAdapter.OnFocusClickListener() {
            @Override
            public void toFocus(String status, int position) {
                goFocus(status, position);
            }
        });
        mAdapter.setmPriseListener(new VideoDetailsAdapter.OnPriseClickListener() {
            @Override
            public void prise(int position, String prise) {
                goPraise(position, prise);
            }
        });
        mAdapter.setOnUserIconClickListener(new VideoDetailsAdapter.OnUserIconClickListener() {
            @Override
            public void oniconClick(String uuid) {
                // Avatar taps carry only the author's uuid, which UserStatus uses to open the
                // profile screen.
                new UserStatus().enterUserInfo(uuid, VideoDetailsActivity.this);
            }
        });
        mAdapter.setmShareListener(new VideoDetailsAdapter.OnShareClickListener() {
            @Override
            public void share(int position) {
                // Falls back to a fixed logo image when the post has no share image, then
                // completes the image path through BaseContent.getCompleteImageUrl.
                String shareImg = TextUtils.isEmpty(dataList.get(position).getShare().getShareImg()) ? "https://www.app-backend.example/var/upload/image/logo.png" : dataList.get(position).getShare().getShareImg();
                String shareTit = dataList.get(position).getShare().getShareTit();
                String shareUrl = dataList.get(position).getShare().getShareUrl();
                String shareDesc = dataList.get(position).getShare().getShareDesc();
                // A fixed query suffix is appended to the share URL before it reaches the popup.
                sharePopupWindow.setShareData(shareUrl + "?from=wx/", shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                sharePopupWindow.showAtLocation(rv_video_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // popBackgroundTransparent is called on the popup once it has been shown.
                popupUtils.popBackgroundTransparent(VideoDetailsActivity.this, sharePopupWindow);
            }
        });
        chooseDialogFragment = new ChooseDialogFragment();
        chooseDialogFragment1 = new ChooseDialogFragment();
        // The chosen index is a position in the reason list, which matches an index in
        // complainBean.getRst().
        chooseDialogFragment1.setDataCallback(new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                saveComplain(position);
            }
        });
        // Only index 0 exists, so any selection opens the reason dialog.
        chooseDialogFragment.setDataCallback(new String[]{"举报"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                if (position == 0) {
                    chooseDialogFragment1.show(getSupportFragmentManager(), "ChooseDialogFragment1");
                }
            }
        });
        // The reasons are loaded when the UI is built, so a tap on More before the reply arrives
        // shows an empty reason list.
        getComplain();
    }


    private List<String> mComplainList = new ArrayList<>();

    /**
     * Fetches the complaint reasons once and fills the second dialog with each reason's text in
     * server order.
     */
    private void getComplain() {
        OkHttpUtils.get().url("https://www.app-backend.example/api.php?m=get.get_complain_new").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // complainBean is kept after parsing because saveComplain needs the reason ids by
                // index.
                complainBean = FastJsonUtils.parseObject(response, ComplainBean.class);
                if (checkData(complainBean)) {
                    for (int i = 0; i < complainBean.getRst().size(); i++) {
                        mComplainList.add(complainBean.getRst().get(i).getVal());
                    }
                    chooseDialogFragment1.setData(mComplainList);
                }
            }
        });
    }

    /**
     * Reports the author of the item at mPosition with the chosen reason. A progress dialog blocks
     * input until either callback hides it, and the server's message is shown whatever the
     * outcome.
     */
    private void saveComplain(int position) {
        CustomProgress.show(this, "请稍候", true, null);
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=get.save_complain").tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("complain_memberid", dataList.get(mPosition).getMemberid())
                .addParams("complain_uuid", dataList.get(mPosition).getUuid())
                .addParams("why", complainBean.getRst().get(position).getId())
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
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        BaseBean baseBean = FastJsonUtils.parseObject(response, BaseBean.class);
                        showToast(baseBean.getErrmsg());
                    }
                });
    }

    /**
     * prise is the new like state sent to the server. "1" means liked and any other value means
     * unliked.
     */
    private void goPraise(final int position, final String prise) {
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=dynamic.favour").tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(dataList.get(position).getDynamicid(), dataList.get(position).getUuid(), prise, dataList.get(position).getMemberid())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errno").equals("0")) {
                        // The local count changes only after errno "0". For example, a favourNum
                        // of "12" becomes "13" when prise is "1" and "11" otherwise.
                        dataList.get(position).setIsFav(prise);
                        if (TextUtils.equals(dataList.get(position).getIsFav(), "1") ) {
                            dataList.get(position).setFavourNum(String.valueOf(Integer.parseInt(dataList.get(position).getFavourNum()) + 1));
                        } else {
                            dataList.get(position).setFavourNum(String.valueOf(Integer.parseInt(dataList.get(position).getFavourNum()) - 1));
                        }
                        // The count is written into the holder of the liked item while it is
                        // laid out; otherwise binding shows it from dataList.
                        VideoDetailsAdapter.MyViewHolder vh = (VideoDetailsAdapter.MyViewHolder) rv_video_detail.findViewHolderForAdapterPosition(position);
                        if (vh != null) {
                            vh.tv_praise.setText(dataList.get(position).getFavourNum());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the gift catalogue and builds the gift popup from it. Until this succeeds, showGift
     * has nothing to show.
     */
    private void getGift() {
        OkHttpUtils.get().url("https://www.app-backend.example/api.php?m=get.gift").tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("gift_list", response);
                        GiftBean bean = FastJsonUtils.parseObject(response, GiftBean.class);
                        if (TextUtils.equals(bean.getErrno(), "0")) {
                            mGiftListBean = bean.getRst().getGift_list();
                            giftPopupWindow = popupUtils.getGiftWindow(VideoDetailsActivity.this, mGiftListBean, new PopupUtils.GiftSelectListener() {
                                @Override
                                public void onItemSelect(int position) {
                                    // Passes both the gift id and its index, so sendGift can
                                    // animate the same entry on success.
                                    sendGift(mGiftListBean.get(position).getId(), position);
                                }

                                @Override
                                public void onRecharge() {
                                    // The recharge entry in the popup opens the coin recharge
                                    // screen.
                                    startActivity(MyCoinRechargeActivity.class);
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Sends the selected gift to the item at mPosition, which showGift set. position is the gift's
     * index in mGiftListBean, not a page index.
     */
    private void sendGift(String id, final int position) {
        CustomProgress.show(this, "发送中...", true, null);
        PostFormBuilder builder = OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=gift.give").tag(this);
        builder.params(Z_RequestParams.sendGift(dataList.get(mPosition).getDynamicid(),
                dataList.get(mPosition).getMemberid(),
                dataList.get(mPosition).getUuid(),
                id, "1", "1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.e("gift_list", response);
                        CustomProgress.hideProgress();
                        BaseBean bean = FastJsonUtils.parseObject(response, BaseBean.class);
                        // On success the animation of the sent gift is shown near the top of the
                        // root layout.
                        if (checkData(bean)) {
                            giftPopup = popupUtils.showGiftAnimation(VideoDetailsActivity.this, mGiftListBean.get(position));
                            giftPopup.showAtLocation(rlRoot, Gravity.TOP, 0, 150);
                        } else if (bean.getErrno().equals("2")) {
                            DialogUtil.showNoTitleCustomDialog(VideoDetailsActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                                @Override
                                public void ok() {
                                    startActivity(MyCoinRechargeActivity.class);
                                }

                                @Override
                                public void no() {
                                }
                            });
                        } else {
                            showToast(bean.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Checks whether the author of the item at position can take a call. Only a verified author
     * (authStatus "1") whose online status is "1" leads to the chat screen; "0" and "2" each show
     * a message, and other statuses do nothing.
     */
    private void getUserStatus(final int position) {
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=get.member_identity").tag(this)
                .addParams("uuid", dataList.get(position).getUuid())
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
                        // Hides the progress dialog that getBalance showed for the "video" flow.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        LogUtils.e("UserStatus", response);
                        UserStatusBean usBean = FastJsonUtils.parseObject(response, UserStatusBean.class);
                        if (checkData(usBean)) {
                            boolean isAuth = TextUtils.equals(usBean.getRst().getAuthStatus(), "1");
                            if (isAuth) {
                                switch (usBean.getRst().getOnlineStatus()) {
                                    case "1":
                                        // Playback is paused before the chat screen opens. Glide's
                                        // memory cache is cleared only when this runs on the main
                                        // thread, because clearMemory must be called there.
                                        mMediaPlayerTool.pause();
                                        try {
                                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                                Glide.get(VideoDetailsActivity.this).clearMemory();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(VideoDetailsActivity.this, ChatEndActivity.class);
                                        intent.putExtra("uuid", dataList.get(position).getUuid());
                                        intent.putExtra("name", dataList.get(position).getNickname());
                                        startActivity(intent);
                                        break;
                                    case "0":
                                        showToast("主播正在忙");
                                        break;
                                    case "2":
                                        showToast("正在通话中");
                                        break;
                                }
                            } else {
                                showToast("对方不是主播，不能进行通话");
                            }
                        } else {
                            showToast(usBean.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Reads the signed-in user's coin balance. For type "video" a progress dialog is shown, and on
     * a positive balance control passes to getUserStatus with the same position.
     */
    private void getBalance(final String type, final int position) {
        if (type.equals("video")){
            CustomProgress.show(this, "请稍候", true, null);
        }
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=user.getBalance").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (type.equals("video")){
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.e("balance", response);
                        BalanceBean balance = FastJsonUtils.parseObject(response, BalanceBean.class);
                        if (checkData(balance)) {
                            String money = balance.getRst().getBalance();
                            // The balance arrives as a string. For example, "0.00" parses to 0,
                            // which is not above 0, so the recharge dialog is shown, and an empty
                            // string goes the same way.
                            if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > 0) {
                                if (type.equals("video")){
                                    getUserStatus(position);
                                }
                            } else {
                                // The progress dialog is hidden here because getUserStatus, which
                                // would otherwise hide it, is not reached.
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                DialogUtil.showNoTitleCustomDialog(VideoDetailsActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok() {
                                        startActivity(MyCoinRechargeActivity.class);
                                    }

                                    @Override
                                    public void no() {
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Follows or unfollows the author of the item at position, sending the current user's ids and
     * nickname along with the target's ids.
     */
    private void goFocus(final String status, final int position) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> param = new LinkedHashMap<>();
        param.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        param.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        param.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        param.put("memberid2", dataList.get(position).getMemberid());
        param.put("uuid2", dataList.get(position).getUuid());
        param.put("status", status);
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=user.focus").tag(this)
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errno").equals("0")) {
                                // The holder's icons change only after errno "0"; on any other
                                // errno the server's message is shown.
                                changeFocus(status, position);
                                showToast("关注成功");
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Status "1" shows the followed icon and hides the follow button. Any other value does the
     * reverse, on the holder of the item at position while it is laid out.
     */
    private void changeFocus(String status, int position) {
        // Returns when the item is not laid out; the next bind then takes its state from
        // getDataDetail or the adapter.
        VideoDetailsAdapter.MyViewHolder vh = (VideoDetailsAdapter.MyViewHolder) rv_video_detail.findViewHolderForAdapterPosition(position);
        if (vh == null) {
            return;
        }
        if (status.equals("1")) {
            vh.imgFocused.setVisibility(View.VISIBLE);
            vh.imgFocus.setVisibility(View.GONE);
        } else {
            vh.imgFocused.setVisibility(View.GONE);
            vh.imgFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page view the player is bound to. onStop sets it to null, which lets the next settle on
     * any page start playback again.
     */
    View playView;
    /**
     * Binds the player to the snapped page. With isReturn false it resets, initialises, sets the
     * source and prepares from the start. With isReturn true it keeps the current playback and
     * moves the player's existing surface texture onto this page's view.
     */
    private void playVisibleVideo(final boolean isReturn) {
        final View targetView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (targetView == null) {
            return;
        }
        final int position = linearLayoutManager.getPosition(targetView);
        // getPosition gives a negative value for a view that is no longer bound to an item, and
        // nothing can be played then.
        if (position < 0) {
            return;
        }
        // Must be set before getDataDetail, getRelationList and the relation click listener read
        // mPosition, so they all refer to this page.
        mPosition = position;
        if (!isReturn) {
            //重置播放器
            mMediaPlayerTool.reset();
        }
        // Everything below is tied to this view. The scroll listener reads playView to tell
        // whether the settled item is already playing.
        playView = targetView;
        // The holder comes from the snapped view itself, so it belongs to the page that is on
        // screen.
        final VideoDetailsAdapter.MyViewHolder vh = (VideoDetailsAdapter.MyViewHolder) rv_video_detail.getChildViewHolder(playView);
        if (isReturn) {
            vh.pb_video.setVisibility(View.GONE);
            vh.iv_cover.setVisibility(View.GONE);
            vh.playTextureView.setRotation(mMediaPlayerTool.getRotation());
        } else {
            vh.pb_video.setVisibility(View.VISIBLE);
            vh.iv_cover.setVisibility(View.VISIBLE);
            //初始化播放器
            mMediaPlayerTool.initMediaPLayer();
            //设置视频路径
            if (dataList.get(position).getExtData().getResource() != null && dataList.get(position).getExtData().getResource().size() > 0) {
                mMediaPlayerTool.setDataSource(BaseContent.getCompleteImageUrl(dataList.get(position).getExtData().getResource().get(0).getUrl()));
            }
        }

        videoRelationAdapter = new VideoRelationAdapter();
        // The click reads mPosition when the item is tapped, not when the listener is built.
        videoRelationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoDetailsActivity.this, RelationshipActivity.class);
                intent.putExtra("memberid", dataList.get(mPosition).getMemberid());
                intent.putExtra("uuid", dataList.get(mPosition).getUuid());
                startActivity(intent);
            }
        });
        //获取文件信息--获取动态的信息
        getDataDetail(vh);

        // 获取密值列表
        getRelationList(vh);

        // A tap on the video toggles pause and play; slide and release events are ignored.
        vh.videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float speed) {
            }

            @Override
            public void onUp() {
            }

            @Override
            public void onClick() {
                if (mMediaPlayerTool.isPlaying()) {
                    mMediaPlayerTool.pause();
                } else {
                    mMediaPlayerTool.start();
                }
            }
        });

        //视频尺寸变化监听
        mMediaPlayerTool.setOnVideoSizeChangeListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                //在这里可以设置视频大小
            }
        });
        //设置音量
        mMediaPlayerTool.setVolume(1);
        //播放状态监听
        MediaPlayerTool.VideoListener videoListener = new MediaPlayerTool.VideoListener() {
            //准备完毕
            @Override
            public void onPrepared() {
                // Once prepared, the video view is resized to the video's own width and height.
                setVideoSize(vh, mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
            }

            //播放监听
            @Override
            public void onStart() {
                vh.pb_video.setVisibility(View.GONE);
                // The progress spinner is hidden at once, but the cover image stays for 300 ms
                // after start.
                vh.iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.iv_cover.setVisibility(View.GONE);
                    }
                }, 300);
            }

            @Override
            public void onRotationInfo(int rotation) {

                vh.playTextureView.setRotation(rotation);

            }

            //停止
            @Override
            public void onStop() {
                vh.pb_video.setVisibility(View.GONE);
                vh.iv_cover.setVisibility(View.VISIBLE);
                //清空进度
                vh.pb_play_progress.setSecondaryProgress(0);
                vh.pb_play_progress.setProgress(0);
                vh.tv_progress.setText("");
                // Clearing playView lets the scroll listener start playback when the list next
                // settles, even on this same page.
                playView = null;
            }

            //播放完成
            @Override
            public void onCompletion() {
                onStop();
                // The next page follows the finished one, and the last page wraps to the first.
                // For example, with 5 items, finishing position 4 gives 4 + 1 >= 5, so the list
                // scrolls to 0.
                if (position + 1 >= dataList.size()) {
                    rv_video_detail.smoothScrollToPosition(0);
                } else {
                    rv_video_detail.smoothScrollToPosition(position + 1);
                }

                //自动播放----完成后循环播放
                if (islooping) {
                    playVisibleVideo(false);
                }
            }

            //播放进度
            @Override
            public void onPlayProgress(long time) {
                //设置进度条进度
                int progress = (int) (time * 1.0f / mMediaPlayerTool.getDuration() * 100);
                vh.pb_play_progress.setProgress(progress);
            }

            //缓冲进度
            @Override
            public void onBufferProgress(int progress) {
                // The buffer percentage goes straight into the secondary progress.
                vh.pb_play_progress.setSecondaryProgress(progress);
            }
        };
        //设置界面
        if (isReturn) {
            vh.playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(vh.playTextureView);
            vh.playTextureView.postInvalidate();
        } else {
            // The fresh path gives the view a new texture, hands its surface texture to the player
            // and then calls prepare.
            vh.playTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(vh.playTextureView);
            mMediaPlayerTool.setSurfaceTexture(vh.playTextureView.getSurfaceTexture());
            //准备工作
            mMediaPlayerTool.prepare();
        }
        //设置监听
        mMediaPlayerTool.setVideoListener(videoListener);
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. A video wider than the
     * screen's ratio fills the width; a narrower one fills the height.
     */
    private void setVideoSize(VideoDetailsAdapter.MyViewHolder viewHolder, int vw, int vh) {
        //获取视频的长宽比
        float ratio = vw * 1.0f / vh;
        //获取屏幕的长宽
        int sw = MyUtil.getWindowWidth();
        // The height used for fitting adds the status bar height, but the comparison ratio below
        // uses the plain window size.
        int sh = MyUtil.getWindowHeight() + UIUtils.getStatusBarHeight();
        float scale = MyUtil.getWindowWidth() * 1.0f / MyUtil.getWindowHeight();
        ViewGroup.LayoutParams layoutParams = viewHolder.videoTouchView.getLayoutParams();
        // Example: for a 1920x1080 video on a 1080x1920 window, ratio 1.78 >= scale 0.5625, so the
        // view is 1080 wide and 1080 / 1.78 ≈ 607 high. For 540x1280 (ratio ≈ 0.42) on 1080x2160
        // (scale 0.5), it takes the height branch, with a width of about 0.42 times that height.
        if (ratio >= scale) {
            layoutParams.width = sw;
            layoutParams.height = (int) (layoutParams.width / ratio);
        } else {
            layoutParams.height = sh;
            layoutParams.width = (int) (layoutParams.height * ratio);
        }
        viewHolder.videoTouchView.setLayoutParams(layoutParams);
    }

    /**
     * 获取文件信息--获取动态的信息
     */
    private void getDataDetail(final VideoDetailsAdapter.MyViewHolder viewHolder) {
        // Requests the item at mPosition and writes the like, view and share counts, the like
        // state and the follow icons into the holder passed in, which is the holder captured when
        // playback was bound.
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=dynamic.detail").tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("dynamicid", dataList.get(mPosition).getDynamicid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("videoShare", "getDataDetail  " + response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // The details are read from the "rst" member of the reply.
                            DynamicDetailsBean dynamicInfo = FastJsonUtils.parseObject(object.getString("rst"), DynamicDetailsBean.class);
                            viewHolder.tv_praise.setText(dynamicInfo.getFavourNum());
                            viewHolder.likeButton.setLiked(TextUtils.equals(dynamicInfo.getIsFav(), "1"));

                            viewHolder.tv_watch.setText(dynamicInfo.getSeeNum());
                            viewHolder.tv_share_num.setText(dynamicInfo.getShareNum());
                            if (dynamicInfo.getIsFocus().equals("1")) {
                                viewHolder.imgFocused.setVisibility(View.VISIBLE);
                                viewHolder.imgFocus.setVisibility(View.GONE);
                            } else {
                                viewHolder.imgFocused.setVisibility(View.GONE);
                                viewHolder.imgFocus.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 获取密值列表
     */
    private void getRelationList(final VideoDetailsAdapter.MyViewHolder viewHolder) {
        // Shows a progress dialog, then loads the relation list of the item at mPosition. On
        // success the list goes into the page's inner RecyclerView through the current
        // videoRelationAdapter.
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=get.get_intimate").tag(this)
                .addParams("uuid", dataList.get(mPosition).getUuid())
                .addParams("num", "3")
                .addParams("memberid", dataList.get(mPosition).getMemberid())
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
                        LogUtils.e("homePage", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        IntimateBean intimate = FastJsonUtils.parseObject(response, IntimateBean.class);
                        if (checkData(intimate)) {
                            viewHolder.recyclerView.setAdapter(videoRelationAdapter);
                            videoRelationAdapter.setNewData(intimate.getRst());
                        }
                    }
                });
    }

    @Override
    public void addListener() {

    }

    /**
     * Cleared on the first window focus change; onResume reads it to skip the first resume.
     */
    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * Set by finish() after super.finish(), before the onPause that follows, so onPause can tell
     * leaving the screen apart from other pauses.
     */
    boolean dontPause;

    @Override
    public void finish() {
        super.finish();
        dontPause = true;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Called when the share platform reports a completed share.
        videoShare();
    }

    private void videoShare() {
        // Reports the share for the item at mPosition. Nothing on screen changes from the reply
        // here.
        OkHttpUtils.post().url("https://www.app-backend.example/api.php?m=dynamic.add_share").tag(this)
                .addParams("dynamicid", dataList.get(mPosition).getDynamicid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean baseBean = FastJsonUtils.parseObject(response, BaseBean.class);
                        if (checkData(baseBean)) {
                            ArrayList<DynamicDetailsBean> list = dataList;
                        }
                    }
                });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int action) {

    }
}
