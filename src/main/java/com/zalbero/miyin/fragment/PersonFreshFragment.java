/*
 * Shows one member's published dynamics in a paged RecyclerView hosted by PersonCenterActivity,
 * and handles taps on its rows: profiles, detail pages, image and video previews, sharing, likes,
 * gifts and a paid call. getData fetches the page held in the page field, appends it to the
 * MultiDelegateAdapter and tells the host activity the load has finished; a DynamicEvent from
 * EventBus clears the list and starts again at page one. Row taps arrive through the adapter's
 * item and child click listeners and through the onDynamicClickListener callbacks, and most of
 * them post an HTTP request whose callback edits the tapped row in place. Gift actions share
 * state: a gift icon tap stores mPosition, dynamicid and mUuid, and sendGift and its delayed
 * comment read them later, while the gift popup exists only after getGift has succeeded. The
 * arguments bundle must hold memberid and uuid before onActivityCreated starts the first load.
 */
package com.zalbero.miyin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.ChatEndActivity;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.activity.BigImageActivity;
import com.zalbero.miyin.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.miyin.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.miyin.activity.circle.adapter.MultiDelegateAdapter;
import com.zalbero.miyin.activity.circle.bean.CommentUsersBean;
import com.zalbero.miyin.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.miyin.activity.circle.bean.FavsUsersBean;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.BalanceBean;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.bean.UserStatusBean;
import com.zalbero.miyin.event.DynamicEvent;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zalbero.miyin.utils.popup.PopupUtils;
import com.zalbero.miyin.view.BaseSelectPopupWindow;
import com.zalbero.miyin.view.SharePopupWindow;
import com.zalbero.miyin.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.bean.GiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's row callbacks (like, picture, text) and the share platform listener, so
 * both the list and the share popup report back to this fragment.
 */
public class PersonFreshFragment extends BaseFragment implements MultiDelegateAdapter.onDynamicClickListener, PlatformActionListener {

    private RecyclerView mRecyclerView;
    private MultiDelegateAdapter mAdapter;
    /**
     * 1-based page of the dynamic list. onLoadMore raises it before the request, and getData
     * lowers it again when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Switches the RecyclerView between the loading, data, empty and error views; getData drives
     * every switch.
     */
    private VaryViewHelper helper;
    private boolean isInit = false;
    /**
     * Built anew by each dynamicComment call; setDataComment dismisses it after a successful post
     * if it is still showing.
     */
    BaseSelectPopupWindow commentWindow;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    /**
     * Starts as the uuid argument, but taps on a row's video or gift icon overwrite it with that
     * row's author, and getUserStatus, sendGift and later getData pages send whatever was stored
     * last.
     */
    private String mUuid;
    /**
     * Member whose dynamics getData requests; it is also sent as the member in sendGift.
     */
    private String mMemberid;
    /**
     * Fixed to "0" in initData and copied into the adapter's role_status after each page is added.
     */
    private String role;
    private boolean isFirst = true;
    /**
     * Fixed to "1" in initData and passed to the detail page by onPictureClick and onTextClick.
     */
    private String isComment;
    private Intent intent;
    private boolean refreshByActivity = false;
    /**
     * Adapter row of the most recent gift icon tap; the delayed comment in sendGift reads it 1500
     * ms after the gift succeeds, so it names whichever row was tapped last.
     */
    private int mPosition;
    /**
     * Gift catalogue from getGift; the gift popup reports a selection as an index into this list.
     */
    private List<GiftListBean> mGiftListBean;
    private PopupWindow giftPopup;
    PopupUtils popupUtils;
    private SharePopupWindow sharePopupWindow;
    /**
     * Stays null until getGift succeeds, so a gift icon tap before that, or after a failed
     * catalogue load, shows nothing.
     */
    private PopupWindow giftPopupWindow;
    /**
     * Dynamic id of the row whose gift icon was tapped last; sendGift sends it with the gift.
     */
    private String dynamicid;
    private String mname;

    @Override
    public void onAttach(Context context) {
        // Paired with the unregister in onDestroy, so mainThread receives DynamicEvent.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        LogUtils.e("-----","FreshFragment--onResume");
        super.onResume();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData configures the RecyclerView it
        // finds. popupUtils is assigned after initData has started getGift; this works because the
        // gift response, which uses popupUtils, arrives asynchronously after this line.
        View view = inflater.inflate(R.layout.fragment_person_fresh, container, false);
        initView(view);
        initData();
        popupUtils = new PopupUtils();
        LogUtils.e("-----","FreshFragment--onCreateView-----"+isInit);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null and carry memberid and uuid; both are read here, after the
        // view is built, and the first getData call below sends them.
        mMemberid = getArguments().getString("memberid");
        mUuid = getArguments().getString("uuid");
        // Mode -1 marks a first-page load: it shows the loading view, and a failure replaces the
        // list with a retry error view.
        getData(-1);
    }

    /**
     * Configures the list, its click routing and the share popup, then starts the gift catalogue
     * request; it runs from onCreateView, before the arguments are read.
     */
    private void initData() {
        role = "0";
        isComment = "1";
        helper = new VaryViewHelper(mRecyclerView);
        mAdapter = new MultiDelegateAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);
        // position is the adapter position of the row whose child view was tapped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_cv_portrait:
                        // Opens the tapped author's profile with their memberid, uuid and online
                        // status from the row.
                        Intent profileIntent = new Intent(mActivity, PersonCenterActivity.class);
                        profileIntent.putExtra("memberid", mAdapter.getData().get(position).getMemberid());
                        profileIntent.putExtra("uuid", mAdapter.getData().get(position).getUuid());
                        profileIntent.putExtra("online", mAdapter.getData().get(position).getOnlineStatus());
                        startActivity(profileIntent);
                        break;
                    case R.id.img_video:
                        // The call flow checks the tapped row's author, not the member this page
                        // was opened for.
                        mUuid = mAdapter.getData().get(position).getUuid();
                        // Starts the call chain: getBalance checks coins, then getUserStatus
                        // checks the author, then ChatEndActivity opens.
                        getBalance();
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Sharing requires a stored real name; isAllInfo shows a prompt and
                        // returns false otherwise.
                        if (!isAllInfo()) {
                            return;
                        }
                        // A row can be shared only when it has a share block with a non-empty URL;
                        // otherwise a toast says sharing is unavailable.
                        if (mAdapter.getItem(position).getShare() == null || TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareUrl())) {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        } else {
                            String link;
                            // With no share image, a fixed logo image on the app server is shared
                            // instead.
                            if (TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareImg())) {
                                link = "https://www.app-server.example/var/upload/image/logo.png";
                            } else {
                                link = mAdapter.getItem(position).getShare().getShareImg();
                            }

                            String title = mAdapter.getItem(position).getShare().getShareTit();
                            String url = mAdapter.getItem(position).getShare().getShareUrl();
                            String content = mAdapter.getItem(position).getShare().getShareDesc();
                            // The image link passes through BaseContent.getCompleteImageUrl before
                            // the popup gets it.
                            sharePopupWindow.setShareData(url, title, content, BaseContent.getCompleteImageUrl(link));
                            sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Dims the page behind the share popup while it is open.
                            popupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        }

                        break;
                    case R.id.item_dynamic_iv_gift:
                        // Stores the row, its dynamic id and its author for sendGift and its
                        // delayed comment, which run after the user picks a gift.
                        mPosition = position;
                        dynamicid = mAdapter.getData().get(position).getDynamicid();
                        mUuid = mAdapter.getData().get(position).getUuid();
                        if (giftPopupWindow != null) {
                            giftPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                        }
                        break;
                    case R.id.item_dynamic_iv_comment:
                        // Opens the detail page with request code 1002; onActivityResult hands its
                        // outcome back to the adapter.
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getTeamid());
                        startActivityForResult(intent, 1002);
                        break;
                    case R.id.item_dynamic_imageView_pic:

                        // The first resource decides the branch: type "2" treats the row as a
                        // video, anything else as pictures. resource must be non-empty here.
                        List<ResourceBean> resource = mAdapter.getItem(position).getExtData().getResource();
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            // VideoDetailsActivity receives a one-item list holding only this row,
                            // starting at index 0.
                            ArrayList<DynamicDetailsBean> data = new ArrayList<>();
                            data.add(mAdapter.getData().get(position));
                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                            intent.putExtra("intent_data_list", data);
                            intent.putExtra("intent_play_position", 0);
                            startActivity(intent);
                        } else {
                            // Collects every type "1" resource as an {"image": url} object;
                            // current counts only images, so it is an index into this filtered
                            // array.
                            int current = 0;
                            int imageCount = 0;
                            JSONArray jsonArray = new JSONArray();

                            for (int j = 0; j < resource.size(); j++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(j).getImg() + ":::" + resource.get(j).getT());
                                if (TextUtils.equals(resource.get(j).getT(), "1")) {
                                    if (j == position) {
                                        current = imageCount;
                                    }
                                    imageCount++;
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("image", resource.get(j).getImg());
                                        jsonArray.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), current);
                        }

                        break;
                }
            }
        });
        // A tap anywhere else on a row opens the same detail page as the comment icon, with
        // request code 1002.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getTeamid());
                startActivityForResult(intent, 1002);
            }
        });
        // Passes this fragment as the platform listener, so onComplete, onError and onCancel below
        // receive the share outcome.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
        // Loads the gift catalogue once, when the list is set up; the gift popup is built only if
        // this request succeeds.
        getGift();
    }

    /**
     * Checks the logged-in user's coin balance, read from shared preferences rather than mUuid,
     * before a call can start. The progress dialog shown here stays open on success and is closed
     * by getUserStatus.
     */
    private void getBalance() {
        CustomProgress.show(mActivity, "请稍候...", true, null);
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=user.getBalance")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String content, int id) {
                        LogUtils.e("balance", content);
                        BalanceBean bean = FastJsonUtils.parseObject(content, BalanceBean.class);
                        if (checkData(bean)) {
                            String balance = bean.getRst().getBalance();
                            // Empty or non-positive balances stop the flow with a recharge dialog:
                            // "0.00" parses to 0 and shows it, while "12.5" goes on to
                            // getUserStatus.
                            if (TextUtils.isEmpty(balance) || !(Double.parseDouble(balance) > 0)) {
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                DialogUtil.showNoTitleCustomDialog(mActivity, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void no() {

                                    }

                                    @Override
                                    public void ok() {
                                        startActivity(MyCoinRechargeActivity.class);
                                    }
                                });
                            } else {
                                // The progress dialog is still showing; getUserStatus hides it
                                // when its reply or error arrives.
                                getUserStatus();
                            }
                        }
                    }
                });
    }

    /**
     * Queries the status of mUuid, the author stored by the last video tap, and opens a call
     * screen only for a verified, available author.
     */
    private void getUserStatus() {
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=get.member_identity")
                .tag(this)
                .addParams("uuid", mUuid).build()
                .execute(new StringCallback() {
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
                            // authStatus must be "1". Then onlineStatus "1" opens ChatEndActivity
                            // with the author's uuid and display name, "0" and "2" each show a
                            // toast, and any other value does nothing.
                            if (TextUtils.equals(bean.getRst().getAuthStatus(), "1")) {
                                switch (bean.getRst().getOnlineStatus()) {
                                    case "1":
                                        Intent intent = new Intent(mActivity, ChatEndActivity.class);
                                        intent.putExtra("uuid", mUuid);
                                        intent.putExtra("name", UserInfoHelper.getUserDisplayName(mUuid));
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
                            // A failed check shows the server's errmsg.
                            showToast(bean.getErrmsg());
                        }
                    }
                });
    }

    /**
     * 判断个人资料是否是完整的
     */
    private boolean isAllInfo() {
        // Only the stored real name is checked; an empty one shows the prompt dialog and makes the
        // caller stop.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
            DialogUtil.showCustomDialog(getActivity(), "先完善自己的姓名吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                @Override
                public void no() {
                }

                @Override
                public void ok() {

                }
            });
            return false;
        }
        return true;
    }

    private void initView(View view) {
        // Looks up the single RecyclerView in the fragment layout; initData uses it straight
        // after.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fresh_fragment_recyclerview);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Next page. getData rolls page back if it turns out empty or fails.
        super.onLoadMore();
        page++;
        getData(-3);
    }

    /**
     * Casts the host to PersonCenterActivity, so this fragment only works inside it. It runs on
     * every reply and error, first-page loads included.
     */
    private void finishLoadMore() {
        ((PersonCenterActivity) getActivity()).finishLoadMore();
    }

    /**
     * Fetches the current page of this member's dynamics and appends it. The adapter is only ever
     * appended to here; mainThread clears it before loading the first page again.
     */
    private void getData(final int mode) {
        // Mode -1 is a first-page load and -3 a load-more from onLoadMore; only -1 switches to the
        // loading view.
        if (-1 == mode) {
            helper.showLoadingView();
        }
        // The progress dialog appears in both modes; every branch below closes it while it is
        // showing.
        CustomProgress.show(mActivity, "加载中...", true, null);
        // Sends the current page together with mMemberid and mUuid, which a row tap may have
        // changed since the arguments were read.
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=dynamic.getList").tag(this)
                .params(Z_RequestParams.getNoveltyParams("", page, mMemberid, mUuid)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishLoadMore();
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // A failed load-more keeps the rows shown and asks for the same page next
                        // time.
                        if (mode == -3) {
                            page--;
                            showToast("网络错误，请稍后重试");
                            return;
                        }
                        // A first-page failure replaces the list with an error view whose tap
                        // retries with the same page value.
                        helper.showErrorView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);
                            // errno "0" means success, and rst holds the page as a JSON array of
                            // dynamics.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<DynamicDetailsBean> dynamicDetailsBeans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), DynamicDetailsBean.class);
                                if (dynamicDetailsBeans != null && dynamicDetailsBeans.size() > 0) {
                                    helper.showDataView();
                                    // Appends, so rows from earlier pages stay in place.
                                    mAdapter.addData(dynamicDetailsBeans);
                                    mAdapter.role_status = role;
                                } else {
                                    // An empty page rolls page back. Example: the first load asks
                                    // for page 1, gets nothing, page becomes 0 and the empty view
                                    // appears, whose tap resets page to 1 and retries. A load-more
                                    // for page 3 that gets nothing sets page back to 2 and shows a
                                    // no-more-data toast.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A server error during load-more rolls page back so the same page
                                // is asked for next time; a first-page error keeps page and only
                                // shows errmsg.
                                if (mode == -3) {
                                    page--;
                                }
                                showToast(jsonObject.getString("errmsg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not the expected JSON ends the load as a failed one.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Builds a new comment popup for the row at position, with a single-line text field whose IME
     * action is Send.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it is up when the popup opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME Send action or an Enter key press is consumed here; the popup
                // closes only when the trimmed text is non-empty.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        commentWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With non-empty text, this view posts it as a type "2" comment on the row,
                // sending the row's dynamic id, uuid and memberid.
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, mAdapter.getItem(position).getDynamicid(), "2", et_comment.getText().toString(), mAdapter.getItem(position).getUuid(), mAdapter.getItem(position).getMemberid());
                }
            }
        });

        // A tap on the popup's outer layout closes it without posting.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();

            }
        });
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts a comment on a dynamic and, on success, adds it to the row locally so the list shows
     * it without a reload; sendGift also uses it to record a gift as a type "1" comment.
     */
    private void setDataComment(final int position, String dynamicid, final String type, final String content,
                                String fuid, String memberid) {
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=dynamic.comment").tag(this).params(
                Z_RequestParams.getDynamicCommentParams(dynamicid, type, content, fuid, memberid, "0")
        ).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // The local entry carries the user's stored real name, the text and the
                        // type, which are the fields filled here for display.
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(content);
                        bean.setType(type);
                        // The row's comment list must already exist, because the new entry is
                        // added to it directly.
                        mAdapter.getItem(position).getCommentUsers().add(bean);
                        // Redraws the whole list, because only the row's data changed and no
                        // single-row update is made.
                        mAdapter.notifyDataSetChanged();
                        if (commentWindow != null && commentWindow.isShowing()) {
                            commentWindow.dismiss();
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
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

    /** The detail page (request code 1002) ends with 1003 and what became of the row it was opened from. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1003 with data counts; any other outcome leaves the rows as they are.
        if (requestCode == 1002 && resultCode == 1003 && data != null) {
            mAdapter.showDetailResult(data);
        }
    }

    /** A dynamic was published or edited: the list loads again from the first page. */
    @Subscribe
    public void mainThread(DynamicEvent event) {
        // No threadMode is given, so EventBus calls this on the posting thread; because it resets
        // views and starts a request, DynamicEvent must be posted from the main thread. The list
        // is emptied before loading because getData only appends.
        page = 1;
        mAdapter.setNewData(null);
        getData(-1);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }


    @Override
    public void OnViewClick(View v) {

    }

    //分享回调
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Share outcomes arrive through the listener given to SharePopupWindow in initData; each
        // outcome only shows a toast.
        showToast("分享成功");
    }

    //分享回调
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    //分享回调
    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }

    //设置点赞
    @Override
    public void onPriseClick(final int position, final boolean isLiked, final BaseViewHolder helper) {
        // Sends "1" when the button is now liked and "0" otherwise, with the row's ids. helper
        // here is the row's BaseViewHolder, not the VaryViewHelper field, and the row is redrawn
        // through it directly.
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=dynamic.favour")
                .tag(this).params(Z_RequestParams.getDynamicPraiseParams
                (mAdapter.getItem(position).getDynamicid(), mAdapter.getItem(position).getUuid(),
                        isLiked ? "1" : "0", mAdapter.getItem(position).getMemberid())
        ).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // The local state flips from the stored isFav rather than from isLiked:
                        // "0" becomes "1", and any other value becomes "0".
                        mAdapter.getItem(position).setIsFav(TextUtils.equals(mAdapter.getItem(position).getIsFav(),
                                "0") ? "1" : "0");
                        //点赞
                        if (TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1")) {
                            // A like adds one to the count ("4" becomes "5") and puts the user's
                            // nickname first in the liker list, creating the list when it is
                            // missing.
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean favsUsersBean = new FavsUsersBean();
                            favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            mAdapter.getItem(position).getFavsUsers().add(0, favsUsersBean);
                        } else {
                            // An unlike takes one from the count, and removes the first liker only
                            // when it carries the user's nickname, which is where a like puts it.
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) - 1 + "");
                            if (TextUtils.equals(mAdapter.getItem(position).getFavsUsers().get(0).getNickname(),
                                    MyApplication.getInstance().getBaseSharePreference().readNickName())) {
                                mAdapter.getItem(position).getFavsUsers().remove(0);
                            }
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter
                                .getItem(position).getIsFav(), "1"));
                        // The liker line shows only with a count above zero and at least one
                        // liker, as the first nickname followed by the count, for example five
                        // likes with one named liker.
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getFavourNum())) {
                            if (Integer.parseInt(mAdapter.getItem(position).getFavourNum()) > 0) {
                                if (mAdapter.getItem(position).getFavsUsers().size() > 0) {
                                    helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                    helper.setText(R.id.item_dynamic_tv_praisename, mAdapter.getItem(position)
                                            .getFavsUsers().get(0).getNickname())
                                            .setText(R.id.item_dynamic_tv_praise, " 等 " + mAdapter.getItem(position)
                                                    .getFavourNum() + "个人觉得");
                                } else {
                                    helper.setVisible(R.id.item_dynamic_ll_praise, false);
                                }
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }

                        // The outer block's visibility follows whether any likers remain in the
                        // list.
                        helper.setVisible(R.id.item_dynamic_ll_view, mAdapter.getItem(position).getFavsUsers().size() > 0);

                    } else {
                        showToast(object.getString("errmsg"));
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

    //跳转到大图预览
    @Override
    public void onPictureClick(int position, int picturePosition) {
        // With more than nine resources, a tap on index 8 opens the detail page instead of a
        // preview, sending memberid, isComment and the share block as well.
        if (mAdapter.getItem(position).getExtData().getResource().size() > 9 && picturePosition == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
            intent.putExtra("utid", mAdapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", mAdapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // A type "2" resource plays as a video: the video and poster URLs are made by
            // prefixing the resource's url and img with fixed media host paths.
            if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(picturePosition).getT(), "2")) {
                //跳转到视频播放
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                String urlvideo = "https://media-bucket.example/" + mAdapter.getItem(position).getExtData().getResource().get(picturePosition).getUrl();
                intent.putExtra("videoUrl", urlvideo);
                String urlImage = "https://media-bucket.example/static" + mAdapter.getItem(position).getExtData().getResource().get(picturePosition).getImg();
                intent.putExtra("imageUrl", urlImage);
                startActivity(intent);
            } else {
                // Example: types [1, 2, 1, 1] and picturePosition 2. Index 0 counts one image,
                // index 1 is skipped, and index 2 matches with imageCount 1, so the pager opens at
                // the second of three images.
                int current = 0;
                int imageCount = 0;
                JSONArray jsonArray = new JSONArray();

                for (int j = 0; j < mAdapter.getItem(position).getExtData().getResource().size(); j++) {

                    if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(j).getT(), "1")) {
                        if (j == picturePosition) {
                            current = imageCount;
                        }
                        imageCount++;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("image", mAdapter.getItem(position).getExtData().getResource().get(j).getImg());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), current);
            }

        }
    }

    @Override
    public void onTextClick(int position) {
        // Opens the detail page as a row tap does, but also sends memberid, isComment and the
        // share block.
        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", mAdapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onAttach, so no DynamicEvent reaches a destroyed fragment;
        // helper is released only if initData created it.
        EventBus.getDefault().unregister(this);
        if (helper != null)
            helper.releaseVaryView();
        LogUtils.e("----","FreshFragment---onDestroy");
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获得礼物
     */
    private void getGift() {
        // Requests the gift catalogue with GET; failures are silent and leave giftPopupWindow
        // null, so the gift icon then does nothing.
        OkHttpUtils.get().url("https://www.app-server.example/api.php?m=get.gift")
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("gift_list", response);
                        GiftBean bean = FastJsonUtils.parseObject(response, GiftBean.class);
                        // errno "0" means success: the catalogue is kept and the popup is built
                        // from it.
                        if (TextUtils.equals(bean.getErrno(), "0")) {
                            mGiftListBean = bean.getRst().getGift_list();
                            // Selections pass an index into mGiftListBean, and the recharge entry
                            // opens the coin recharge page.
                            giftPopupWindow = popupUtils.getGiftWindow(mActivity, mGiftListBean, new PopupUtils.GiftSelectListener() {
                                @Override
                                public void onItemSelect(int position) {
                                    sendGift(mGiftListBean.get(position), position);
                                }

                                @Override
                                public void onRecharge() {
                                    startActivity(MyCoinRechargeActivity.class);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 发礼物
     */
    private void sendGift(final GiftListBean giftListBean, final int position) {
        // Sends the chosen gift for dynamicid and mUuid, stored by the last gift tap, and
        // mMemberid from the arguments; the remaining values are sent as given.
        CustomProgress.show(mActivity, "发送中...", true, null);
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=gift.give").tag(this).params(
                Z_RequestParams.sendGift(dynamicid, mMemberid, mUuid,
                        giftListBean.getId(), "1", "3")
        ).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String content, int id) {
                LogUtils.e("gift_list", content);
                CustomProgress.hideProgress();
                BaseBean bean = FastJsonUtils.parseObject(content, BaseBean.class);
                // On success a gift animation pops up near the top, 150 px down, and the gift is
                // then also recorded as a comment.
                if (checkData(bean)) {
                    //弹出礼物动画
                    giftPopup = popupUtils.showGiftAnimation(mActivity, mGiftListBean.get(position));
                    giftPopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, 150);
                    String giftComment = "送出了" + giftListBean.getName() + "×" + "1";
                    // The gift is also recorded as a type "1" comment on the row saved in
                    // mPosition, for example "送出了Rose×1", 1500 ms later: a delayed post, so the
                    // UI thread keeps drawing the animation meanwhile.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The row is looked up again when the delay ends, so it uses mPosition
                            // as it stands 1500 ms after the reply.
                            setDataComment(mPosition, mAdapter.getItem(mPosition).getDynamicid(), "1", giftComment
                                    , mAdapter.getItem(mPosition).getUuid(), mAdapter.getItem(mPosition).getMemberid());
                        }
                    }, 1500);
                } else if (bean.getErrno().equals("2")) {
                    // errno "2" is handled as a low balance and offers the recharge page; any
                    // other failure shows errmsg.
                    DialogUtil.showNoTitleCustomDialog(mActivity, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void no() {

                        }

                        @Override
                        public void ok() {
                            startActivity(MyCoinRechargeActivity.class);
                        }
                    });
                } else {
                    showToast(bean.getErrmsg());
                }
            }
        });
    }
}
