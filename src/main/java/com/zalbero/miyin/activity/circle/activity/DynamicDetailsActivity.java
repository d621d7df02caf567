/*
 * Shows one dynamic post with its media, like count, view count and paged comments. From this
 * screen the viewer can like the post, comment or reply, like or delete comments, send gifts,
 * share, start a video call, and edit or delete the post. initView reads the intent extras, wires
 * the dialogs and listeners, then calls getData and getGift; getData's success fills the header,
 * stores the post in bean, builds the more-menu and starts the first comment page. The comment
 * rows live in list, which every comment, reply, delete and praise path edits in place before
 * handing it back to the adapter. The status flags record what changed, so going back returns
 * result 1003 to the caller with the row position and only the changed pieces.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.ChatEndActivity;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.adapter.DynamicDetailAdapter;
import com.zalbero.miyin.activity.circle.adapter.DynamicPicAdapter;
import com.zalbero.miyin.activity.circle.adapter.ImageAdapter;
import com.zalbero.miyin.activity.circle.bean.CommentUsersBean;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.FavsUsersBean;
import com.zalbero.miyin.activity.circle.bean.IndexDetailBean;
import com.zalbero.miyin.activity.circle.bean.ShareBean;
import com.zalbero.miyin.activity.circle.fragment.CommentDialogFragment;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseMethod;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.BalanceBean;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.bean.UserStatusBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.UIUtils;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zalbero.miyin.utils.popup.PopupUtils;
import com.zalbero.miyin.utils.requestutils.CommonRequest;
import com.zalbero.miyin.utils.requestutils.ResultCallBack;
import com.zalbero.miyin.view.CircleImageView;
import com.zalbero.miyin.view.CircleTextImageView;
import com.zalbero.miyin.view.NoScrollGridView;
import com.zalbero.miyin.view.NoScrollListView;
import com.zalbero.miyin.view.SharePopupWindow;
import com.zalbero.miyin.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.bean.GiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 动态详情页
 */
public class DynamicDetailsActivity extends BaseActivity implements DynamicDetailAdapter.onMyclickListener, PlatformActionListener {

    /**
     * Post id from the "dynamicid" extra. The detail, comment list, like, comment, gift-note and
     * delete requests are all keyed by it.
     */
    private String dynamicid;
    /**
     * Author's member id. It starts from the "memberid" extra, and getData replaces it with the
     * loaded post's memberid, so later like and gift requests and the owner check use the server's
     * value.
     */
    private String memberid;

    /**
     * 占位图
     */
    private VaryViewHelper helper = null;

    /**
     * Preview of the first comments, sent back to the caller under "returnList" when status2 is
     * set. setReturnList rebuilds it after each comment is added or deleted here.
     */
    private List<CommentUsersBean> returnList = new ArrayList<>();

    /**
     * Comment page to request; it starts at 1 and is only stepped back after an empty or failed
     * load-more.
     */
    private int page = 1;
    /**
     * Index of this post in the calling screen's list, from the "position" extra (0 when absent).
     * Every result intent echoes it back, so the caller knows which row to update or remove.
     */
    private int bigPosition;

    /**
     * Every comment row loaded so far, in page order, plus the rows added on this screen. It backs
     * the adapter, and the positions the adapter passes to the click callbacks index into it.
     */
    private List<IndexDetailBean> list = new ArrayList<>();

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.helper_layout)
    LinearLayout helperLayout;

    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @Bind(R.id.img_video)
    ImageView imgVideo;

    /**
     * uuid of the post's author, set in getData. getUserStatus, getInterest and sendGift send it,
     * so it is null until the detail has loaded.
     */
    private String uuid;
    @Bind(R.id.circle_layout)
    RelativeLayout circleLayout;

    @Bind(R.id.dynamic_delete)
    TextView dynamicDelete;
    /**
     * Team of the post. It comes first from the extra, is overwritten by the loaded post's teamid,
     * and is forwarded to the edit screen.
     */
    private String teamid;
    /**
     * Avatar path for comments created on this screen. releaseComment reads it from preferences,
     * falling back to a fixed path when it is empty, and setDataComment copies it into the new row
     * as it stands.
     */
    private String iconUrl;

    private String mTeamId;

    /**
     * Viewer's role from the extras. With "1" the more-menu gets a pin or unpin entry, and the
     * more button is shown whoever wrote the post.
     */
    private String role;
    /**
     * Only "-1" hides the more button at start. getData later sets that button's visibility again
     * from role and ownership.
     */
    private String isEditMore;

    //礼物弹窗
    private PopupWindow giftPopupWindow, giftPopup;
    /**
     * Passed through to the permission request, the edit screen and releaseComment; this screen
     * does not otherwise read it.
     */
    private String utid;

    /**
     * Ids of comments the viewer liked during this visit. getcommentData marks every matching row
     * with isDo "1", so the mark survives when later pages are appended to list.
     */
    private List<String> praiseList = new ArrayList<>();

    /**
     * Parent comment id sent with the next comment: "0" means a top-level comment. leftClick sets
     * it to the comment being answered, while the comment box and the gift button reset it to "0".
     */
    private String cid = "0";
    /**
     * Row in list that the next reply belongs to, or -1 for a top-level comment. The success
     * handlers read it to decide between updating that row's reply preview and adding a new row.
     */
    private int replyPosition = -1;

    /**
     * Comment permission. It is taken from the extra, and when that is empty, any error, non-zero
     * errno or missing network in the permission request sets it to "0".
     */
    private String isComment;

    @Override
    public void addListener() {

    }

    /**
     * The loaded post. It stays null until getData succeeds, so the dialog send and gift send
     * check it, and the more-menu is only built once it is set.
     */
    DynamicDetailsBean bean;
    private DynamicPicAdapter picAdapter;
    /**
     * Share data. It comes from the "share" extra at start and is replaced by the post's own share
     * data when the detail response carries one.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_details);
        super.onCreate(savedInstanceState);
        popupUtils = new PopupUtils();
    }

    private PopupUtils popupUtils;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binds every @Bind field to the layout set in onCreate. All view access below depends on
        // this running first.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        dynamicid = intent.getStringExtra("dynamicid");
        bigPosition = intent.getIntExtra("position", 0);
        utid = intent.getStringExtra("utid");
        teamid = intent.getStringExtra("teamid");
        role = intent.getStringExtra("role");
        isEditMore = intent.getStringExtra("isEditMore");
        memberid = intent.getStringExtra("memberid");
        isComment = intent.getStringExtra("isComment");


        // Null when the caller passes no share extra. The share button then shows the "not
        // supported" toast until getData supplies share data.
        shareBean = (ShareBean) intent.getSerializableExtra("share");
        this.commonRequest = new CommonRequest();
        // The server is asked for the comment permission only when the caller gave no isComment
        // value and both utid and teamid are present. Otherwise the extra is used unchanged.
        if (TextUtils.isEmpty(isComment)) {
            if (!TextUtils.isEmpty(utid) && !TextUtils.isEmpty(teamid)) {
                commonRequest.getPermission(this, false, this.utid, this.teamid, new ResultCallBack() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String errno = json.getString("errno");
                            if (TextUtils.equals("0", errno)) {
                                // rst is read as a string and parsed again, which accepts it
                                // either as a nested object or as JSON text inside a string.
                                JSONObject rst = new JSONObject(json.getString("rst"));
                                String isComment = rst.getString("isComment");
                                if (!TextUtils.isEmpty(isComment)) {
                                    "1".equals(isComment);
                                }
                            } else {
                                isComment = "0";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isComment = "0";
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        isComment = "0";
                    }

                    @Override
                    public void onNetWorkNo() {
                        isComment = "0";
                    }
                });

            }
        }
        // The helper switches helperLayout between the loading, error and data views. getData and
        // getcommentData drive it.
        helper = new VaryViewHelper(helperLayout);
        // 对话框
        dialogFragment = new CommentDialogFragment();
        // The fragment reports each edit through setCommentText and each send through sendComment.
        // The edited text is kept in commentContent as a draft, which the next setText call puts
        // back in the box.
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String comment) {
                commentContent = comment;
            }

            @Override
            public void sendComment(String content) {
                // Dialog comments post as type "2" to the author of the dynamic. bean is null
                // until getData succeeds: the text is then kept for the next open.
                if (bean == null) {
                    commentContent = content;
                    return;
                }
                // Whether this is a reply is decided by cid and replyPosition, which are set
                // before the dialog is shown: comment_layout resets them and leftClick points them
                // at a row.
                setDataComment(0, dynamicid, "2", content, bean.getUuid(), bean.getMemberid());
            }
        });

        //分享
        sharePopupWindow = new SharePopupWindow(this, this);
        // When the share image is empty, the fixed logo URL is used instead, and a non-empty path
        // goes through getCompleteImageUrl.
        if (shareBean != null) {
            sharePopupWindow.setShareData(shareBean.getShareUrl(), shareBean.getShareTit(), shareBean.getShareDesc(), TextUtils.isEmpty(shareBean.getShareImg()) ? "https://www.app.example/images/logo.png" : BaseContent.getCompleteImageUrl(shareBean.getShareImg()));
        }


        adapter = new DynamicDetailAdapter(this, role);
        noScrollListView.setAdapter(adapter);
        // The same Animation instance is handed to the adapter and is also played by rightClick on
        // a comment's praise marker.
        animation = AnimationUtils.loadAnimation(this, R.anim.prise_animation);
        adapter.setAnimation(animation);
        praiseNumber.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        praiseList.clear();


        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();

        initRefresh(scrollView);
        // Only pulling from the bottom is enabled, and each pull asks for the next comment page.
        // getcommentData steps page back when that page is empty or fails: at page 3, a pull asks
        // for 4, and an empty answer sets it back to 3 so the next pull asks for 4 again.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = page + 1;
                getcommentData(-2);
            }
        });

        // Starts from an empty list and page 1, so the first comment load that getData triggers
        // fills page 1. getGift runs in parallel, so the gift popup can be opened before the
        // catalogue has arrived, and it is then empty.
        list.clear();
        page = 1;
        getData();
        getGift();

        // 点击图片或视频查看大图
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This listener serves the single-media list. A video (type "2") passes the whole
                // post to the video screen as a one-item list, starting at index 0, with entry
                // type "101".
                if (TextUtils.equals(bean.getExtData().getResource().get(position).getT(), "2")) { //视频
                    List<Object> list = new ArrayList<>();
                    list.add(bean);
                    Intent intent = new Intent(DynamicDetailsActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("intent_data_list", (Serializable) list);
                    intent.putExtra("intent_play_position", 0);
                    intent.putExtra("ENTERTYPE", "101");
                    startActivity(intent);
                } else { //图片

                    // The clicked position is turned into an index among images only. For
                    // resources [image, video, image] and a click on position 2, pos becomes 1,
                    // and the viewer gets a two-entry array of {"image": path} objects.
                    int imageIndex = 0;
                    int pos = 0;

                    JSONArray array = new JSONArray();
                    for (int i = 0; i < bean.getExtData().getResource().size(); i++) {
                        if (TextUtils.equals(bean.getExtData().getResource().get(i).getT(), "1")) {
                            if (i == position) {
                                pos = imageIndex;
                            }
                            imageIndex++;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("image", bean.getExtData().getResource().get(i).getImg());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BigImageActivity.startImagePagerActivity(DynamicDetailsActivity.this, array.toString(), pos);


                }
            }
        });


        // 点赞按钮
        praiseIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                //点赞
                getInterest("1");
                praiseIconText.setText("已赞");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                getInterest("0");
                praiseIconText.setText("点赞");
            }
        });

        // Sets only the starting state. getData sets the final visibility once the post is loaded,
        // from role "1" or authorship.
        if (!TextUtils.isEmpty(isEditMore) && TextUtils.equals(isEditMore, "-1")) {
            iv_more.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sharing requires a stored real name. When there is none, it shows a prompt whose two buttons
     * do nothing and returns false, so the share is skipped.
     */
    private boolean isAllInfo() {
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {

            DialogUtil.showCustomDialog(this, "先完善自己的姓名吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                @Override
                public void ok() {

                }

                @Override
                public void no() {

                }
            });


            return false;
        }
        return true;
    }

    @OnClick({R.id.circle_layout, R.id.dynamic_delete, R.id.activity_quiz_details_rl_back, R.id.activity_quiz_details_iv_share, R.id.activity_quiz_details_iv_more, R.id.comment_layout, R.id.store_layout, R.id.img_video})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_quiz_details_rl_back:
                // Builds the same result as onBackPressed. Only when something changed (status)
                // does the caller get result 1003 with the position, plus the pin state, the
                // viewer's name and like state, or the comment preview, each added only when its
                // own flag is set.
                if (status) {
                    Intent intent = new Intent();
                    intent.putExtra("position", bigPosition);
                    if (status3) {
                        intent.putExtra("Istop", bean.getIstop());
                    }
                    if (status1) {
                        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                            intent.putExtra("nickname", "匿名");
                        } else {
                            intent.putExtra("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
                        }
                        intent.putExtra("isPraised", bean.getIsFav());
                    }
                    if (status2) {
                        intent.putExtra("returnList", (Serializable) returnList);
                    }
                    setResult(1003, intent);
                }
                finish();
                break;
            case R.id.circle_layout: {
                // Opens the list of users who liked this post, keyed by dynamicid.
                Intent intent = new Intent(this, CirclePraiseActivity.class);
                intent.putExtra("dynamicid", dynamicid);
                startActivity(intent);
                break;
            }
            case R.id.comment_layout:
                // Opening the box from here always makes a top-level comment: the reply target is
                // cleared first, and the draft text comes back with a plain hint.
                replyPosition = -1;
                cid = "0";
                dialogFragment.setText(commentContent, "发表评论..");
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.activity_quiz_details_iv_share://分享
                if (isAllInfo()) {
                    if (shareBean != null && !TextUtils.isEmpty(shareBean.getShareUrl())) {

                        // Share content comes from shareBean: the loaded dynamic's own share data
                        // once getData has it, else the one passed in.
                        String imageUrl = TextUtils.isEmpty(shareBean.getShareImg()) ? "https://www.app.example/images/logo.png" : shareBean.getShareImg();
                        String title = shareBean.getShareTit();
                        String share_url = shareBean.getShareUrl();
                        String description = shareBean.getShareDesc();
                        sharePopupWindow.setShareData(share_url, title, description, BaseContent.getCompleteImageUrl(imageUrl));
                        // The share data is set again on each tap, because shareBean may have been
                        // replaced by getData after the popup was created.
                        sharePopupWindow.showAtLocation(helperLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popupUtils.popBackgroundTransparent(this, sharePopupWindow);
                    } else {
                        showToast("该动态暂不支持分享，试试其它的吧~");
                    }
                }

                break;
            case R.id.activity_quiz_details_iv_more:
                // morePopupWindow is built in getData: before the detail has come there is no menu.
                if (morePopupWindow == null) {
                    break;
                }
                popupUtils.popBackgroundTransparent(this, morePopupWindow);
                morePopupWindow.showAtLocation(helperLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.img_video: //视频
                // The video call check starts with the viewer's coin balance. getBalance goes on
                // to getUserStatus only when the balance is above zero.
                getBalance("video");
                break;
            case R.id.dynamic_delete:
                // Deletes the whole post. On success setDataDelete finishes the activity with a
                // "delete" result for the caller.
                setDataDelete();
                break;
            case R.id.store_layout:
                // The gift list stays empty until getGift's response arrives. The popup is rebuilt
                // on every tap from the current list. Its gift note is a top-level comment.
                replyPosition = -1;
                cid = "0";
                giftPopupWindow = popupUtils.getGiftWindow(this, this.mGiftListBean, new PopupUtils.GiftSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        //选择礼物之后的回调
                        sendGift(mGiftListBean.get(position).getId(), position);
                    }

                    @Override
                    public void onRecharge() {
                        startActivity(MyCoinRechargeActivity.class);
                    }
                });

                giftPopupWindow.showAtLocation(helperLayout, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Fetches the gift catalogue once per screen. On a request error or a non-zero errno the list
     * keeps its previous value, which starts out empty.
     */
    private void getGift() {
        OkHttpUtils.get().url("https://api.app.example/api.php?m=get.gift")
                .tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("gift_list", response);
                GiftBean bean = FastJsonUtils.parseObject(response, GiftBean.class);

                if (TextUtils.equals(bean.getErrno(), "0")) {
                    mGiftListBean = bean.getRst().getGift_list();
                }
            }
        });
    }

    private void sendGift(String id, int position) {
        // The gift goes on the dynamic, which is null until getData succeeds.
        if (bean == null) {
            return;
        }
        // The progress dialog is hidden in both callbacks before anything else happens.
        CustomProgress.show(this, "发送中...", true, null);

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=gift.give").tag(this);
        // Gives one gift, by id, to this post, naming its author by the memberid and uuid that
        // getData stored.
        builder.params(Z_RequestParams.sendGift(bean.getDynamicid(), memberid, uuid, id, "1", "4")).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("gift_list", response);
                CustomProgress.hideProgress();

                BaseBean bean = FastJsonUtils.parseObject(response, BaseBean.class);

                if (checkData(bean)) {

                    // On success the gift animation is shown near the top, 150 pixels down. A note
                    // such as "送出了" + name + "×1" is then posted as a type "1" comment with the
                    // current cid, which store_layout set to "0", so it becomes the new first row.
                    giftPopup = popupUtils.showGiftAnimation(DynamicDetailsActivity.this, mGiftListBean.get(position));
                    giftPopup.showAtLocation(helperLayout, Gravity.TOP, 0, 150);

                    String giftNote = "送出了" + mGiftListBean.get(position).getName() + "×1";
                    setDataComment(0, dynamicid, "1", giftNote, DynamicDetailsActivity.this.bean.getUuid(), DynamicDetailsActivity.this.bean.getMemberid());

                } else {
                    // errno "2" leads to the recharge prompt. Any other failure shows the server's
                    // errmsg.
                    if (bean.getErrno().equals("2")) {
                        DialogUtil.showNoTitleCustomDialog(DynamicDetailsActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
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
            }
        });
    }

    /**
     * Checks whether the author can take a call. authStatus must be "1", and then onlineStatus "0"
     * shows a busy toast, "1" opens ChatEndActivity with the author's uuid and nickname, and "2"
     * shows an in-call toast; any other value does nothing. It also hides the progress dialog left
     * open by getBalance.
     */
    private void getUserStatus() {
        OkHttpUtils.post().url("https://api.app.example/api.php?m=get.member_identity")
                .tag(this)
                .addParams("uuid", uuid)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("UserStatus", response);

                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }

                UserStatusBean bean = FastJsonUtils.parseObject(response, UserStatusBean.class);
                if (checkData(bean)) {

                    ///进入通话页面
                    if (TextUtils.equals(bean.getRst().getAuthStatus(), "1")) {

                        switch (bean.getRst().getOnlineStatus()) {
                            case "0":
                                showToast("主播正在忙");
                                break;
                            case "1":
                                Intent intent = new Intent(DynamicDetailsActivity.this, ChatEndActivity.class);
                                intent.putExtra("uuid", uuid);

                                intent.putExtra("name", DynamicDetailsActivity.this.bean.getNickname());
                                startActivity(intent);
                                break;
                            case "2":
                                showToast("正在通话中");
                                break;
                        }
                    } else {
                        Toast.makeText(DynamicDetailsActivity.this, "对方不是主播，不能进行通话", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast(bean.getErrmsg());
                }
            }
        });
    }


    /**
     * The progress dialog opened here stays up while getUserStatus runs, and that request hides
     * it. The balance is parsed as a double: "12.5" goes on to the call check, while "0", "0.00"
     * or an empty value hides the dialog and offers a recharge.
     */
    private void getBalance(final String type) {
        CustomProgress.show(this, "请稍候...", true, null);

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=user.getBalance").tag(this);
        builder.addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("balance", response);

                BalanceBean bean = FastJsonUtils.parseObject(response, BalanceBean.class);

                if (checkData(bean)) {
                    String balance = bean.getRst().getBalance();
                    if (!TextUtils.isEmpty(balance) && Double.parseDouble(balance) > 0) {
                        if (type.equals("video")) {
                            getUserStatus();
                        }
                    } else {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }

                        DialogUtil.showNoTitleCustomDialog(DynamicDetailsActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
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
     * Reply-row clicks from the adapter do nothing on this screen.
     */
    @Override
    public void replyClick(int position) {
    }

    @Override
    public void iconClick(String uuid) {
        new UserStatus().enterUserInfo(uuid, this);
    }

    @Override
    public void leftClick(int position) {
        // cid becomes the target comment, and replyPosition the row its reply is shown under.
        cid = list.get(position).getCommentid();
        replyPosition = position;
        // The hint names the user being answered, and any unsent draft is put back in the box.
        dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    @Override
    public void deleteClick(final int position) {
        // goDelete runs from the dialog's no() callback, while ok() does nothing.
        DialogUtil.showCustomDialog(this, "确定删除此条评论么?", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {
                goDelete(position);
            }
        });
    }

    @Override
    public void rightClick(final int position, final TextView praiseIcon) {
        // A viewer cannot like their own comment. Otherwise the state flips locally before any
        // request: praise_statue "0" becomes "1", a count of "4" becomes "5", the marker shows for
        // 300 ms, and the id joins praiseList; the reverse undoes each step. goPrise's reply never
        // changes this local state.
        if (list.get(position).getMemberid().equals(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            showToast("不能给自己的评论点赞！");
        } else {
            if ("0".equals(list.get(position).getPraise_statue())) {
                praiseIcon.setVisibility(View.VISIBLE);
                praiseIcon.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        praiseIcon.setVisibility(View.GONE);
                    }
                }, 300);
                list.get(position).setPraise_statue("1");
                int count = Integer.parseInt(list.get(position).getPraiseNum()) + 1;
                list.get(position).setPraiseNum(count + "");
                praiseList.add(list.get(position).getCommentid());
                goPrise(position, true);
            } else {
                list.get(position).setPraise_statue("0");
                int count = Integer.parseInt(list.get(position).getPraiseNum()) - 1;
                list.get(position).setPraiseNum(count + "");
                praiseList.remove(list.get(position).getCommentid());
                goPrise(position, false);
            }
            adapter.setList(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 with result 888 brings back a comment row's new reply preview list and reply
        // count. When "position" is missing it defaults to row 0.
        if (requestCode == 999 && resultCode == 888) {
            if (data != null) {
                String replyNum = data.getStringExtra("number");
                int position = data.getIntExtra("position", 0);
                List<IndexDetailBean> replies = (List<IndexDetailBean>) data.getSerializableExtra("list");
                list.get(position).setList(replies);
                list.get(position).setReplyNum(replyNum);
                adapter.setList(list);
            }
        }
    }

    /**
     * 获取动态详情数据
     */
    private void getData() {
        // Shows the loading view first. A network error shows the error view, whose tap calls
        // getData again.
        helper.showLoadingView();
        OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.detail")
                .tag(this).addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("dynamicid", dynamicid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("errno");
                    if (code.equals("0")) {

                        // Comments are requested as the initial load (-1) once the detail
                        // succeeds. A failed or non-zero detail response loads no comments; it
                        // shows the error view, whose tap loads the detail again.
                        getcommentData(-1);
                        helper.showDataView();
                        // bean is set here, and from this point the dialog send, gift send and
                        // more-menu can act on the post.
                        bean = FastJsonUtils.parseObject(json.getString("rst"), DynamicDetailsBean.class);

                        memberid = bean.getMemberid();
                        // Only the author sees the delete text on the post.
                        if (TextUtils.equals(memberid, MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                            dynamicDelete.setVisibility(View.VISIBLE);
                        }
                        uuid = bean.getUuid();
                        teamid = bean.getTeamid();
                        dynamicName.setText(bean.getNickname());
                        if (bean.getExtData() != null) {
                            introduceText.setVisibility(TextUtils.isEmpty(bean.getExtData().getContent()) ? View.GONE : View.VISIBLE);
                            introduceText.setText(bean.getExtData().getContent());

                        } else {
                            introduceText.setVisibility(View.GONE);
                        }

                        // "000" is appended to the timestamp string before formatting, so
                        // "1500000000" becomes "1500000000000", a value 1000 times larger.
                        dynamicTime.setText(BaseMethod.getStandardDate2(bean.getInputtime() + "000"));

                        // The avatar path from the server is appended to the static base URL, and
                        // the placeholder shows until it loads.
                        Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(civHead);
                        civHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new UserStatus().enterUserInfo(bean.getUuid(), DynamicDetailsActivity.this);
                            }
                        });
                        if (bean.getExtData() != null) {
                            // Two or more resources go into the grid through picAdapter, and the
                            // single list is hidden. Exactly one goes into the single list, with
                            // an image width of the screen width less UIUtils.dp2px(203), and the
                            // grid is hidden. With no resources both views keep their layout
                            // state.
                            if (bean.getExtData().getResource() != null && bean.getExtData().getResource().size() > 0) {
                                if (bean.getExtData().getResource() != null && bean.getExtData().getResource().size() > 1) {
                                    picAdapter = new DynamicPicAdapter(true);
                                    picAdapter.setData(bean.getExtData().getResource());
                                    imagegridList.setAdapter(picAdapter);
                                    imageList.setVisibility(View.GONE);
                                    imagegridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            JSONArray array = new JSONArray();
                                            int imageIndex = 0;
                                            int pos = 0;
                                            // Same index mapping as the single-image list: the
                                            // clicked grid position becomes the index among type
                                            // "1" items only, skipping videos.
                                            for (int i = 0; i < bean.getExtData().getResource().size(); i++) {
                                                if (TextUtils.equals(bean.getExtData().getResource().get(i).getT(), "1")) {
                                                    if (i == position) {
                                                        pos = imageIndex;
                                                    }
                                                    imageIndex++;
                                                    try {
                                                        JSONObject object = new JSONObject();
                                                        object.put("image", bean.getExtData().getResource().get(i).getImg());
                                                        array.put(object);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            BigImageActivity.startImagePagerActivity(DynamicDetailsActivity.this, array.toString(), pos);
                                        }
                                    });

                                } else {
                                    if (bean.getExtData().getResource() != null) {
                                        int imageWidth = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(203);
                                        imageAdapter = new ImageAdapter(DynamicDetailsActivity.this, imageWidth);
                                        imageList.setAdapter(imageAdapter);
                                        imageAdapter.setList(bean.getExtData().getResource());
                                        imagegridList.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Sets the like button and its label to the loaded state. Any other value
                        // than "1" counts as not liked.
                        if (bean.getIsFav().equals("1")) {
                            praiseIcon.setLiked(true);
                            praiseIconText.setText("已赞");
                        } else {
                            praiseIcon.setLiked(false);
                            praiseIconText.setText("点赞");
                        }


                        // 如果当前动态是自己发布的，隐藏视频通话按钮
                        if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readUserId(), bean.getMemberid())) {
                            imgVideo.setVisibility(View.GONE);
                        } else {
                            imgVideo.setVisibility(View.VISIBLE);
                        }
                        // The first menu entry is "置顶", or "取消置顶" when Istop is not "0", but only
                        // for role "1"; for other roles its label is empty. The second entry edits
                        // and the third deletes.
                        morePopupWindow = popupUtils.getOpratingPopupWindow(DynamicDetailsActivity.this, TextUtils.equals(role, "1")
                                        ? (TextUtils.equals(bean.getIstop(), "0") ? "置顶" : "取消置顶")
                                        : "", "编辑", "删除",
                                new PopupUtils.OpratingPopupLisenter() {
                                    @Override
                                    public void onClickFirst() {

                                    }

                                    @Override
                                    public void onClickSecond() {
                                        // Only type "1" opens the edit screen, passing the post
                                        // and its ids. finish runs for every type, so this screen
                                        // closes without setting a result.
                                        switch (bean.getType()) {
                                            case "1":
                                                Intent intent = new Intent(DynamicDetailsActivity.this, ReleaseDynamicActivity.class);
                                                intent.putExtra("teamid", teamid);
                                                intent.putExtra("utid", utid);
                                                intent.putExtra("dynamicid", dynamicid);
                                                intent.putExtra("memberid", bean.getMemberid());
                                                intent.putExtra("bean", bean);
                                                startActivity(intent);
                                                break;
                                            default:
                                                break;
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onClickThird() {
                                        setDataDelete();
                                    }
                                });

                        // Both counts are capped for display: a favourNum of 150 shows "赞 99+",
                        // and 42 shows "赞 42". Views follow the same rule with "浏览".
                        int favourNum = Integer.parseInt(bean.getFavourNum());


                        int lookNum = Integer.parseInt(bean.getSeeNum());

                        if (favourNum > 99) {
                            praiseNumber.setText("赞 99+");
                        } else {
                            praiseNumber.setText("赞 " + favourNum);
                        }

                        if (lookNum > 99) {
                            lookNumber.setText("浏览 99+");
                        } else {
                            lookNumber.setText("浏览 " + lookNum);
                        }

                        // Up to three liker avatars are stacked from the right: user 0 goes in
                        // roundIcon3, user 1 in roundIcon2 and user 2 in roundIcon1, and further
                        // likers are not shown. Unused slots become INVISIBLE rather than GONE, so
                        // the row keeps its width.
                        if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                            if (bean.getFavsUsers().size() == 1) {
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            } else if (bean.getFavsUsers().size() == 2) {
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            } else if (bean.getFavsUsers().size() >= 3) {
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        } else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }
                        // shareBean is taken from the detail response, whether or not anyone
                        // liked the dynamic.
                        if (bean.getShare() != null) {
                            shareBean = bean.getShare();
                        }

                        // Sets the final visibility of the more button: shown for role "1" or for
                        // the author, hidden for everyone else.
                        if (TextUtils.equals(role, "1") || TextUtils.equals(memberid, MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                            iv_more.setVisibility(View.VISIBLE);
                        } else {
                            iv_more.setVisibility(View.GONE);

                        }

                    } else {
                        showToast(json.getString("errmsg"));
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 动态点赞
     *
     * @param type "1" 点赞, "0" 取消点赞
     */
    private void getInterest(final String type) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.favour").tag(this);
        // type is "1" to like and "0" to unlike. The post's own fields are changed only after
        // errno "0", while the label was already switched by the LikeButton listener.
        builder.params(Z_RequestParams.getDynamicPraiseParams(dynamicid, uuid, type, memberid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    String errno = json.getString("errno");
                    if (errno.equals("0")) {
                        // status and status1 make the back path return isPraised and the viewer's
                        // name to the caller.
                        status = true;
                        status1 = true;
                        bean.setIsFav(type);
                        if (TextUtils.equals(bean.getIsFav(), "1")) {
                            // Liking raises a favourNum of "5" to "6" and appends an entry holding
                            // the viewer's avatar. Unliking lowers "6" to "5" and removes the
                            // first entry whose avatar matches the viewer's.
                            bean.setFavourNum(String.valueOf((Integer.parseInt(bean.getFavourNum()) + 1)));
                            FavsUsersBean favsUsersBean = new FavsUsersBean();
                            favsUsersBean.setAvatar(MyApplication.getInstance().getBaseSharePreference().readAvatar());
                            if (bean.getFavsUsers() == null) {
                                bean.setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            bean.getFavsUsers().add(favsUsersBean);
                        } else {
                            bean.setFavourNum(String.valueOf((Integer.parseInt(bean.getFavourNum()) - 1)));
                            if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                                for (int j = 0; j < bean.getFavsUsers().size(); j++) {
                                    if (TextUtils.equals(bean.getFavsUsers().get(j).getAvatar(), MyApplication.getInstance().getBaseSharePreference().readAvatar())) {
                                        bean.getFavsUsers().remove(j);
                                        break;
                                    }
                                }
                            }
                        }

                        // Redraws the count and the avatar stack with the same 99+ cap and slot
                        // rules that getData uses.
                        if (Integer.parseInt(bean.getFavourNum()) > 99) {
                            praiseNumber.setText("赞 99+");
                        } else {
                            praiseNumber.setText("赞 " + bean.getFavourNum());
                        }
                        if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                            if (bean.getFavsUsers().size() == 1) {
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            } else if (bean.getFavsUsers().size() == 2) {
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            } else if (bean.getFavsUsers().size() >= 3) {
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getBaseContext()).load("https://static.app.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        } else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论点赞
     */
    private void goPrise(final int position, final boolean liked) {
        // Sends the comment id, status "1" or "0" and the viewer's member id. The reply is parsed
        // but changes nothing here, since rightClick already updated the row.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.commentPraise").tag(this)
                .addParams("commentid", list.get(position).getCommentid()).addParams("status", liked ? "1" : "0")
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        builder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("errno");
                    if (code.equals("0")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Gift catalogue filled by getGift, and empty until its response arrives. The gift popup is
     * built from it, and sendGift indexes it by the selected position.
     */
    private List<GiftListBean> mGiftListBean = new ArrayList<>();


    private void goDelete(final int position) {
        // Both "commentid" and "cid" carry the same comment id, alongside the post id and the
        // viewer's ids.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("commentid", list.get(position).getCommentid());
        params.put("cid", list.get(position).getCommentid());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.delComment").tag(this);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("errno");
                    if (code.equals("0")) {
                        status = true;
                        status2 = true;
                        // Takes the child view at the same index as the list position and slides
                        // it to 200 and then off to the left over 700 ms. The row leaves list only
                        // when the animation ends, after which the view's translation is reset to
                        // 0.
                        View remove = noScrollListView.getChildAt(position);
                        ObjectAnimator oa = ObjectAnimator.ofFloat(remove, "translationX",
                                0, 200, -remove.getWidth())//删除动画效果
                                .setDuration(700);//动画时间
                        oa.start();
                        oa.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                list.remove(position);
                                adapter.setList(list);
                                remove.setTranslationX(0);
                                // Removing the last comment shows "0条" and the empty layout.
                                // Otherwise the count text follows the list size.
                                if (list.size() == 0) {
                                    commentNum.setText("0条");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    commentNum.setText(list.size() + "条");
                                }
                                setReturnList();
                            }
                        });
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论
     */
    private void releaseComment(final String content) {
        // Builds the comment parameters itself: the viewer's avatar with a fixed fallback path,
        // "匿名" when no real name is stored, the post author as push target, the current cid, and
        // empty reply fields. A new top-level row is appended at the end of list.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("teamid", bean.getTeamid());
        params.put("utid", utid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        iconUrl = MyApplication.getInstance().getBaseSharePreference().readAvatar();
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "/var/upload/image/section/logo3.png";
        }
        params.put("avatar", iconUrl);
        String nickName = MyApplication.getInstance().getBaseSharePreference().readRealname();

        if (TextUtils.isEmpty(nickName)) {
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", nickName);
        }
        params.put("content", content);
        params.put("push_uuid", bean.getUuid());
        params.put("push_memberid", bean.getMemberid());
        params.put("cid", cid);
        params.put("reply_memberid", "");
        params.put("reply_uuid", "");
        params.put("reply_nickname", "");

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.comment").tag(this);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Both flags are set for every response, even a non-zero errno, so going back
                // returns the comment preview either way.
                status = true;
                status2 = true;
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("errno");
                    if (code.equals("0")) {
                        JSONObject jsonObject = json.getJSONObject("rst");
                        String commentid = jsonObject.getString("commentid");
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(commentid);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(nickName) ? "匿名" : nickName);

                        bean.setAvatar(iconUrl);
                        bean.setContent(content);
                        bean.setPraiseNum("0");
                        bean.setInputtime(System.currentTimeMillis() + "");
                        // A reply updates its parent row instead of adding a row. A parent with
                        // replies [a, b] and a count of "7" becomes [a, c] with "8", a parent with
                        // [a] becomes [a, c], and an empty count becomes "1". The preview
                        // therefore holds at most two replies, the second being the newest.
                        if (replyPosition >= 0) {
                            if (!TextUtils.isEmpty(list.get(replyPosition).getReplyNum())) {
                                int sum = Integer.parseInt(list.get(replyPosition).getReplyNum());
                                list.get(replyPosition).setReplyNum((sum + 1) + "");
                            } else {
                                list.get(replyPosition).setReplyNum("1");
                            }
                            if (list.get(replyPosition).getList().size() >= 2) {
                                list.get(replyPosition).getList().set(1, bean);
                            } else {
                                list.get(replyPosition).getList().add(bean);
                            }
                        } else {
                            list.add(bean);
                            commentNum.setText(list.size() + "条");
                        }
                        setReturnList();
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setList(list);
                        commentContent = "";
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 返回评论列表
     */
    private void setReturnList() {
        // The caller gets at most the first two comments' nickname, content and type as its
        // preview: 0 comments gives an empty list, 1 gives one, and 2 or more give two.
        returnList.clear();
        if (list.size() == 1) {
            CommentUsersBean commentUsersBean = new CommentUsersBean();
            commentUsersBean.setContent(list.get(0).getContent());
            commentUsersBean.setNickname(list.get(0).getNickname());
            commentUsersBean.setType(list.get(0).getType());
            returnList.add(commentUsersBean);
        } else if (list.size() >= 2) {
            for (int i = 0; i < 2; i++) {
                CommentUsersBean commentUsersBean = new CommentUsersBean();
                commentUsersBean.setContent(list.get(i).getContent());
                commentUsersBean.setNickname(list.get(i).getNickname());
                commentUsersBean.setType(list.get(i).getType());
                returnList.add(commentUsersBean);
            }
        }
    }

    /**
     * 发表评论
     */
    private void setDataComment(int id, String dynamicid, String type, String content, String uuid, String memberid) {


        // The id parameter is not read. The comment goes to this post, with the uuid and memberid
        // passed in as its author.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.comment").tag(this);
        // The last parameter is cid: "0" for a top-level comment, else the comment answered. type
        // "1" is used for gift notes and "2" for typed comments.
        builder.params(Z_RequestParams.getDynamicCommentParams(dynamicid, type, content, uuid, memberid, cid)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                status = true;
                status2 = true;

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errno").equals("0")) {
                        String nickName = MyApplication.getInstance().getBaseSharePreference().readRealname();


                        String commentid = object.getJSONObject("rst").getString("commentid");
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(commentid);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(nickName) ? "匿名" : nickName);

                        // iconUrl is copied as it stands, so the row gets whatever avatar path
                        // releaseComment last stored.
                        bean.setAvatar(iconUrl);
                        bean.setContent(content);
                        bean.setPraiseNum("0");
                        bean.setType(type);
                        bean.setInputtime(System.currentTimeMillis() + "");
                        if (replyPosition >= 0) {
                            if (!TextUtils.isEmpty(list.get(replyPosition).getReplyNum())) {
                                int sum = Integer.parseInt(list.get(replyPosition).getReplyNum());
                                list.get(replyPosition).setReplyNum((sum + 1) + "");
                            } else {
                                list.get(replyPosition).setReplyNum("1");
                            }
                            if (list.get(replyPosition).getList().size() >= 2) {
                                list.get(replyPosition).getList().set(1, bean);
                            } else {
                                list.get(replyPosition).getList().add(bean);
                            }
                        } else {
                            // A top-level comment goes in at index 0, newest first, and the count
                            // text follows the new list size.
                            list.add(0, bean);
                            commentNum.setText(list.size() + "条");
                        }
                        setReturnList();
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setList(list);
                        commentContent = "";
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
     * These three callbacks show a short toast for share success, failure and cancel. The activity
     * passes itself as both arguments when creating the SharePopupWindow.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取评论列表
     *
     * @param isFrist -2 表示上拉加载更多
     */
    public void getcommentData(final int isFrist) {
        OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.commentList")
                .tag(this).addParams("dynamicid", dynamicid)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("page", String.valueOf(page)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page next time.
                if (-2 == isFrist && page > 1) {
                    page = page - 1;
                }
                if (scrollView != null)
                    scrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtils.e("评论列表", "dynamicid" + dynamicid + response);
                    if (json.getString("errno").equals("0")) {
                        helper.showDataView();
                        List<IndexDetailBean> userlist = FastJsonUtils.getObjectsList(json.getString("rst"), IndexDetailBean.class);
                        if (userlist != null && userlist.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            for (int i = 0; i < userlist.size(); i++) {
                                List<IndexDetailBean> reply = FastJsonUtils.getObjectsList(userlist.get(i).getReply(), IndexDetailBean.class);
                                userlist.get(i).setList(reply);
                            }
                            list.addAll(userlist);
                            // Marks every row in list, not just the new page. If praiseList holds
                            // comment 17 and that row arrives on page 3, it still gets isDo "1".
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < praiseList.size(); j++) {
                                    if (list.get(i).getCommentid().equals(praiseList.get(j))) {
                                        list.get(i).setIsDo("1");
                                    }
                                }
                            }
                            adapter.setList(list);
                        } else {
                            if (-2 == isFrist) {
                                showToast("没有更多数据了");
                                if (page > 1) {
                                    page = page - 1;
                                }
                            } else {
                                commentNum.setText("0条");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // On every successful response the count text is finally set from the list
                        // size, so an empty first page ends as "0条".
                        commentNum.setText(list.size() + "条");
                    } else {
                        // A non-zero errno shows the error view. Its tap empties list and resets
                        // page to 1 before reloading the post, so the comments are not appended a
                        // second time.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                list.clear();
                                page = 1;
                                getData();
                            }
                        });
                    }

                    // The pull-to-refresh spinner is finished on both errno paths. A response that
                    // fails to parse leaves it running.
                    if (scrollView != null)
                        scrollView.onRefreshComplete();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除动态
     */
    private void setDataDelete() {
        // Deletes the post. On errno "0" it returns result 1003 with the position and "data" =
        // "delete", then finishes; the server's errmsg is shown as a toast in both cases.
        CustomProgress.show(this, "请稍候", true, null);
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.app.example/api.php?m=dynamic.del").tag(this);
        builder.params(Z_RequestParams.getDynamicDelParams(dynamicid)).build().execute(new StringCallback() {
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
                try {
                    JSONObject json = new JSONObject(response);
                    String errno = json.getString("errno");
                    if ("0".equals(errno)) {
                        Intent intent = new Intent();
                        intent.putExtra("position", bigPosition);
                        intent.putExtra("data", "delete");
                        setResult(1003, intent);
                        finish();
                    }
                    showToast(json.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * status marks that the caller must be told about a change. status1 adds the like state and
     * the viewer's name, status2 adds the comment preview, and status3 adds the pin state.
     */
    private boolean status = false;
    private boolean status1 = false;
    private boolean status2 = false;
    private boolean status3 = false;

    @Override
    public void onBackPressed() {
        // Builds the same result as the back button in onClick, so the system back key and the
        // on-screen back arrow report changes identically.
        if (status) {
            Intent intent = new Intent();
            intent.putExtra("position", bigPosition);
            if (status3) {
                intent.putExtra("Istop", bean.getIstop());
            }
            if (status1) {
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                    intent.putExtra("nickname", "匿名");
                } else {
                    intent.putExtra("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
                }
                intent.putExtra("isPraised", bean.getIsFav());
            }
            if (status2) {
                intent.putExtra("returnList", (Serializable) returnList);
            }
            setResult(1003, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every in-flight request tagged with this activity. Every request in this class
        // is tagged that way, and the view helper is released afterwards.
        OkHttpUtils.getInstance().cancelTag(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    /**
     * Built in getData, so it stays null until the post loads, and the more-button click skips
     * showing it.
     */
    private PopupWindow morePopupWindow;
    private SharePopupWindow sharePopupWindow;

    @Bind(R.id.activity_quiz_details_iv_more)
    ImageView iv_more;
    @Bind(R.id.look_number)
    TextView lookNumber;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.comment_num)
    TextView commentNum;
    @Bind(R.id.no_scroll_listView)
    NoScrollListView noScrollListView;
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.like_icon)
    ImageView likeIcon;
    @Bind(R.id.like_icon_text)
    TextView likeIconText;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.dynamic_from)
    TextView dynamicFrom;
    @Bind(R.id.dynamic_from_message)
    TextView dynamicFromMessage;
    @Bind(R.id.introduce_text)
    TextView introduceText;
    @Bind(R.id.image_list)
    NoScrollListView imageList;
    @Bind(R.id.image_grid_list)
    NoScrollGridView imagegridList;
    @Bind(R.id.praise_number)
    TextView praiseNumber;
    @Bind(R.id.round_icon1)
    CircleTextImageView roundIcon1;
    @Bind(R.id.round_icon2)
    CircleTextImageView roundIcon2;
    @Bind(R.id.round_icon3)
    CircleTextImageView roundIcon3;
    /**
     * Renders list. Every change to list is followed by setList so the rows are redrawn.
     */
    private DynamicDetailAdapter adapter;
    private Animation animation;
    /**
     * One dialog instance is shared by new comments and replies. cid and replyPosition, set before
     * each show, tell the send path which kind it is.
     */
    private CommentDialogFragment dialogFragment;
    private ImageAdapter imageAdapter;


    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.dynamic_name)
    TextView dynamicName;
    @Bind(R.id.dynamic_time)
    TextView dynamicTime;

    @Bind(R.id.praise_icon)
    LikeButton praiseIcon;
    @Bind(R.id.praise_icon_text)
    TextView praiseIconText;

    private CommonRequest commonRequest;

    /**
     * Draft text kept between openings of the comment dialog. Each successful post clears it to
     * "".
     */
    private String commentContent = "";
}
