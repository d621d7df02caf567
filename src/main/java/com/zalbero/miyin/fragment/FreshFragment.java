/*
 * Shows a paged feed of posts in a pull-to-refresh list and turns taps on its rows into
 * navigation, likes, comments, gifts and video-chat requests. onCreateView inflates the layout,
 * wires the refresh layout, builds the adapter and its click handlers, and starts loading the gift
 * list. Refresh and load-more call getData, which appends server pages to the adapter using the
 * shared page counter. A chat request chains getBalance then getUserStatus, while a gift needs the
 * window built by getGift before sendGift posts it and records it with setDataComment. The
 * fragment registers with EventBus in onAttach, unregisters in onDestroy, and reloads from page
 * one on each DynamicEvent.
 */
package com.zalbero.miyin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.SharePopupWindow;
import com.zalbero.miyin.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * Serves as the adapter's callback for like, picture and text taps, and as the share listener that
 * sharePopupWindow receives in initData.
 */
public class FreshFragment extends BaseFragment implements MultiDelegateAdapter.onDynamicClickListener, PlatformActionListener {
    private MultiDelegateAdapter mAdapter;
    private VaryViewHelper helper;
    /**
     * One-based page number sent with the list request. Refresh and DynamicEvent reset it to 1,
     * load-more increments it before the request, and an empty reply decrements it back, so it
     * always names the last page that held data.
     */
    private int page = 1;
    private String role;
    private String isComment;
    private SharePopupWindow sharePopupWindow;
    private Intent intent;
    /**
     * lazyLoad fetches the feed only while this is true.
     */
    private boolean isInit = false;
    private boolean isFirst = true;
    /**
     * Target of the pending chat or gift. The row tap handler sets these, and later network
     * callbacks (getUserStatus, sendGift) read them, so a second tap before a reply arrives
     * replaces the target.
     */
    private String mMemberId,mUuid,mname;
    /**
     * Post id sent with the gift request. It is set together with mMemberId and mUuid when the
     * gift icon is tapped.
     */
    private String dynamicid;
    /**
     * Row whose gift icon was tapped. The delayed follow-up comment in sendGift is attached to
     * this row.
     */
    private int mPosition;
    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;


    /**
     * Gift catalogue from getGift. The gift window's selection index is used to index this list.
     */
    private  List<GiftListBean> mGiftListBean;
    /**
     * Animation window returned by PopupUtils and shown after the server accepts a gift.
     */
    private PopupWindow giftPopup;
    /**
     * Stays null until getGift succeeds, so gift taps before that do nothing.
     */
    private PopupWindow giftPopupWindow;
    PopupUtils popupUtils;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {



    }

    @Override
    public void onAttach(Context context) {
        // The subscription lasts until onDestroy unregisters it, so DynamicEvent can reload the
        // feed for the whole life of the fragment.
        EventBus.getDefault().register(this);
        LogUtils.e("-----","FreshFragment--onAttach");
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTranslucentStatus(true);
        View inflate = inflater.inflate(R.layout.fragment_fresh, container, false);
        // initView must run first: it assigns smartRefreshLayout and mRecyclerView, which initData
        // dereferences. Its refresh listeners use mAdapter, which initData assigns only after
        // initView returns.
        initView(inflate);
        initData();
        // getGift's callback uses popupUtils, but the reply arrives after this line has run, so
        // the window builder exists by then.
        if (popupUtils == null) {
            popupUtils = new PopupUtils();
        }
        LogUtils.e("-----","FreshFragment--onCreateView-----"+isInit);
        return inflate;
    }

    private void initData() {
        // role is copied into the adapter after each page loads. isComment is passed as an extra
        // to the detail page.
        role = "0";
        isComment = "1";
        // Wraps the refresh layout so getData can switch between the loading, error, empty and
        // data views.
        helper = new VaryViewHelper(smartRefreshLayout);

        mAdapter = new MultiDelegateAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter calls back onPriseClick, onPictureClick and onTextClick on this fragment.
        mAdapter.setOnDynamicClickListener(FreshFragment.this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        // Child-view taps are dispatched by view id. Unlisted ids, and the two listed just before
        // default, open the detail page through onTextClick.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Stores the author's uuid and nickname, then starts the balance check. That
                    // check continues to getUserStatus only when the balance is positive.
                    case R.id.img_video://视频单独聊天
                        mUuid = mAdapter.getData().get(position).getUuid();
                        mname = mAdapter.getData().get(position).getNickname();
                        getBalance();
                        break;
                    // A tap on the avatar opens the author's profile, passing memberid, uuid and
                    // online status.
                    case R.id.item_dynamic_cv_portrait: {
                        Intent intent = new Intent(mActivity, PersonCenterActivity.class);
                        intent.putExtra("memberid", mAdapter.getData().get(position).getMemberid());
                        intent.putExtra("uuid", mAdapter.getData().get(position).getUuid());
                        intent.putExtra("online", mAdapter.getData().get(position).getOnlineStatus());
                        startActivity(intent);
                        break;
                    }
                    // The first resource decides the viewer. Type "2" opens the video detail page,
                    // and any other type sends the type "1" resources to the big-image viewer.
                    case R.id.item_dynamic_imageView_pic:
                        List<ResourceBean> resource = mAdapter.getItem(position).getExtData().getResource();
                        // resource.get(0) requires the post to have at least one resource.
                        if (TextUtils.equals(resource.get(0).getT(), "2")) {
                            ArrayList<DynamicDetailsBean> list = new ArrayList<>();
                            list.add(mAdapter.getData().get(position));
                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                            // The list holds only this row, so play position 0 refers to it.
                            intent.putExtra("intent_data_list", list);
                            intent.putExtra("intent_play_position", 0);
                            intent.putExtra("ENTERTYPE", "101");
                            startActivity(intent);
                        } else {
                            // Each type "1" resource becomes an object {"image": img}. The viewer
                            // receives the array as a JSON string together with a start index.
                            JSONArray jsonArray = new JSONArray();
                            int newPosition = 0;
                            int pos = 0;
                            for (int i = 0; i < resource.size(); i++) {
                                LogUtils.log("点击预览：" + resource.size() + "======" + resource.get(i).getImg() + ":::" + resource.get(i).getT());
                                if (TextUtils.equals(resource.get(i).getT(), "1")) {
                                    if (i == position) {
                                        newPosition = pos;
                                    }
                                    pos = pos + 1;
                                    JSONObject jo = null;
                                    try {
                                        jo = new JSONObject();
                                        jo.put("image", resource.get(i).getImg());
                                        jsonArray.put(jo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), newPosition);
                        }
                        break;
                    // Opens the detail page with request code 1002. onActivityResult applies the
                    // result to the row.
                    case R.id.item_dynamic_iv_comment:
                        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                        intent.putExtra("teamid", mAdapter.getItem(position).getTeamid());
                        startActivityForResult(intent, 1002);
                        break;
                    case R.id.item_dynamic_iv_gift:
                        // Records the row, its author and post id, because sendGift runs later
                        // from the gift window's selection callback and reads these fields.
                        mPosition = position;
                        //送礼
                        mMemberId = mAdapter.getData().get(position).getMemberid();
                        dynamicid = mAdapter.getData().get(position).getDynamicid();
                        mUuid = mAdapter.getData().get(position).getUuid();
                        // the gift window only exists once the gift list has loaded
                        if (giftPopupWindow != null) {
                            giftPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                        }
                        break;
                    // Share and activity-link taps are consumed with no action, so they don't fall
                    // through to the default detail navigation.
                    case R.id.item_dynamic_iv_share:
                        break;
                    case R.id.item_dynamic_ll_activitylink:

                        break;
                    case R.id.item_dynamic_recycler:
                    case R.id.liner_coutainer:
                    default:
                        onTextClick(position);
                        break;
                }
            }
        });
        // A tap on the whole row opens the same detail page as the comment icon. It sends the
        // position, dynamicid, utid and teamid extras, but not the memberid, isComment and share
        // extras that onTextClick adds.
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

        // Share results from this window come back to onComplete, onError and onCancel below.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);

        // The gift list is loaded once per view creation. The gift window becomes available only
        // after the reply.
        getGift();

    }

    /**
     * First step of a video-chat request. It shows a progress dialog, checks the signed-in user's
     * coin balance, and either offers recharging or continues to getUserStatus.
     */
    private void getBalance() {
        CustomProgress.show(mActivity, "请稍候...", true, null);
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=user.getBalance")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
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
                // When checkData rejects the reply, only the dialog is closed and no message is
                // shown.
                if (checkData(bean)) {
                    String balance = bean.getRst().getBalance();
                    // An empty balance, or one that parses to zero or less, leads to the recharge
                    // dialog. For example, "0.00" gives 0.0, which is not > 0, so the dialog
                    // appears, while "12.5" continues to getUserStatus. A non-numeric balance
                    // makes parseDouble throw inside the callback.
                    if (TextUtils.isEmpty(balance) || !(Double.parseDouble(balance) > 0)) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        DialogUtil.showNoTitleCustomDialog(mActivity,"您的金币余额不足\n是否立即充值？","去充值","取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                // Confirming opens the recharge page. The cancel button does
                                // nothing.
                                startActivity(MyCoinRechargeActivity.class);

                            }

                            @Override
                            public void no() {

                            }
                        });
                    } else {
                        // The progress dialog stays up here, and getUserStatus hides it in both of
                        // its callbacks.
                        getUserStatus();
                    }
                } else if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }
        });
    }


    /**
     * Second step of a chat request. It looks up the identity of mUuid: authStatus "1" is
     * required, and then the online status picks the outcome.
     */
    private void getUserStatus() {

        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=get.member_identity")
                .tag(this)
                .addParams("uuid", mUuid)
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
                    if (TextUtils.equals(bean.getRst().getAuthStatus(), "1")) {
                        // Online status "1" opens ChatEndActivity with the stored uuid and name.
                        // "0" and "2" show busy toasts, and any other value does nothing because
                        // there is no default branch.
                        switch (bean.getRst().getOnlineStatus()) {
                            case "0":
                                showToast("主播正在忙");
                                break;
                            case "1":
                                Intent intent = new Intent(mActivity, ChatEndActivity.class);
                                intent.putExtra("uuid", mUuid);
                                intent.putExtra("name", mname);
                                startActivity(intent);
                                break;
                            case "2":
                                showToast("正在通话中");
                                break;
                        }
                    } else {
                        showToast("对方不是主播，不能进行通话");
                    }
                } else {
                    // A rejected reply shows the server's errmsg.
                    showToast(bean.getErrmsg());
                }
            }
        });
    }



    /**
     * Finds the views and wires the refresh layout. Both listeners pass mode -2, so getData shows
     * a progress dialog rather than the full-screen loading view.
     */
    private void initView(View inflate) {
        titleBar = (EaseTitleBar) inflate.findViewById(R.id.title_bar);
        mRecyclerView = (RecyclerView)inflate.findViewById(R.id.fresh_fragment_recyclerview);
        titleBar.setTitle("动态");
        smartRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.smart_refresh);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Emptying the adapter before the request lets the reply's addData build a fresh
                // list instead of appending to the old one.
                mAdapter.setNewData(null);
                getData(-2);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getData steps it back if that page
                // comes back empty.
                page++;
                getData(-2);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Mode -1 shows the full-screen loading view while the first page loads.
        if (isInit) {
            getData(-1);
        }
    }

    @Override
    public void OnViewClick(View view) {

    }

    /**
     * Loads the current page and appends it to the adapter. Mode -1 shows the helper's loading
     * view, and any other value shows a progress dialog. The loading state always ends in one of
     * the data, empty or error views, or in a toast.
     */
    private void getData(int mode) {
        if (-1 == mode) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(mActivity, "加载中...", true, null);
        }
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=dynamic.getList")
                .tag(this)
                .params(Z_RequestParams.getNoveltyParams("", page, "", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                // Both are finished because the call could have come from either a refresh or a
                // load-more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // The retry button reloads with the loading view and keeps the current page
                // number; it does not reset it.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                LogUtils.e("================", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    // errno "0" means success. Any other value shows errmsg and leaves the list
                    // and the page counter unchanged.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        List<DynamicDetailsBean> dynamicDetailsBeans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), DynamicDetailsBean.class);
                        if (dynamicDetailsBeans == null || dynamicDetailsBeans.size() <= 0) {
                            // Trace: page 3 comes back empty, so page becomes 2 and a no-more-data
                            // toast appears. Page 1 comes back empty, so page becomes 0 and the
                            // empty view appears, whose retry resets page to 1.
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
                        } else {
                            helper.showDataView();
                            // addData appends, so a full reload depends on the earlier
                            // setNewData(null).
                            mAdapter.addData(dynamicDetailsBeans);
                            mAdapter.role_status = role;
                        }
                    } else {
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
     * The comment popup and its views are rebuilt on each dynamicComment call. setDataComment
     * closes the popup after the server accepts the comment.
     */
    BaseSelectPopupWindow commentWindow;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;

    /**
     * Builds a bottom popup for writing a comment on the given row. ADJUST_RESIZE lets the window
     * sit above the keyboard, and toggleSoftInput switches the keyboard state when the popup
     * opens.
     */
    private void dynamicComment(final int position) {
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(BaseSelectPopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_comment_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action, or Enter, only closes the window when the text isn't blank, and
                // returns true to consume the event. Other actions return false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        commentWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // A tap on this view submits non-blank text as a type "2" comment on the row, using its
        // dynamic id, uuid and memberid. The window stays open until the server accepts the
        // comment.
        tv_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(
                            position,
                            mAdapter.getItem(position).getDynamicid(),
                            "2",
                            et_comment.getText().toString(),
                            mAdapter.getItem(position).getUuid(),
                            mAdapter.getItem(position).getMemberid());
                }
            }
        });
        // Tapping the outer container dismisses the popup without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts a comment. On errno "0" it appends a local CommentUsersBean, holding the user's real
     * name, the content and the type, to the row and redraws the whole adapter instead of fetching
     * again. Network errors are ignored silently. Text comments use type "2" and gift follow-ups
     * use type "1".
     */
    private void setDataComment(final int position, String dynamicid, final String type, final String content, String uuid, String memberid) {
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=dynamic.comment")
                .tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, type, content, uuid, memberid, "0"))
                .build().execute(new StringCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(content);
                        bean.setType(type);
                        // The row is looked up by the position captured when the request was made.
                        mAdapter.getItem(position).getCommentUsers().add(bean);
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

    /**
     * Share callbacks only show a toast for success, failure or cancellation.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }

    /**
     * Sends the like state as "1" or "0". On success it flips isFav from its stored value rather
     * than from liked, adjusts the count and the liker list, and updates the row through the
     * holder passed in. Example: isFav "0" and favourNum "4" become "1" and "5", the user's
     * nickname goes to the front, and the praise line shows that name with 5.
     */
    @Override
    public void onPriseClick(final int position, boolean liked, final BaseViewHolder helper) {
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(mAdapter.getItem(position).getDynamicid(), mAdapter.getItem(position).getUuid(), liked ? "1" : "0", mAdapter.getItem(position).getMemberid()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        mAdapter.getItem(position).setIsFav(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1")) {
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean bean = new FavsUsersBean();
                            bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            // Creates the list lazily, so the first like works even when the
                            // server sent no likers.
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            mAdapter.getItem(position).getFavsUsers().add(0, bean);
                        } else {
                            mAdapter.getItem(position).setFavourNum(Integer.parseInt(mAdapter.getItem(position).getFavourNum()) - 1 + "");
                            // Removes the front entry only when it is the current user, matching
                            // the add-at-index-0 done on a like.
                            if (TextUtils.equals(mAdapter.getItem(position).getFavsUsers().get(0).getNickname(), MyApplication.getInstance().getBaseSharePreference().readNickName())) {
                                mAdapter.getItem(position).getFavsUsers().remove(0);
                            }
                        }
                        // The holder's views are changed directly; the adapter is not notified.
                        LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                        likeButton.setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getFavourNum())) {
                            // The praise line shows only when the count is above zero and there is
                            // at least one name. It shows the first liker's name and the count.
                            if (Integer.parseInt(mAdapter.getItem(position).getFavourNum()) > 0 && mAdapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true)
                                        .setText(R.id.item_dynamic_tv_praisename, mAdapter.getItem(position).getFavsUsers().get(0).getNickname())
                                        .setText(R.id.item_dynamic_tv_praise, " 等 " + mAdapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The outer container is visible only while at least one liker remains.
                        helper.setVisible(R.id.item_dynamic_ll_view, mAdapter.getItem(position).getFavsUsers().size() > 0
                        );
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

    /**
     * Handles a tap on cell index of a row's media grid. With more than 9 resources, index 8 opens
     * the detail page. Example: with 12 resources, index 8 opens details and index 3 opens a
     * viewer, while with exactly 9 resources, index 8 opens a viewer.
     */
    @Override
    public void onPictureClick(int position, int index) {
        if (mAdapter.getItem(position).getExtData().getResource().size() > 9 && index == 8) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
            intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
            intent.putExtra("utid", mAdapter.getItem(position).getUtid());
            intent.putExtra("isComment", isComment);
            intent.putExtra("share", mAdapter.getItem(position).getShare());
            startActivityForResult(intent, 1002);
        } else {
            // A type "2" resource plays in VideoPlayerActivity. Its url and img values are paths
            // appended to a fixed static media host.
            if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(index).getT(), "2")) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", "https://media.storage-host.example/static" + mAdapter.getItem(position).getExtData().getResource().get(index).getUrl());
                intent.putExtra("imageUrl", "https://media.storage-host.example/static" + mAdapter.getItem(position).getExtData().getResource().get(index).getImg());
                startActivity(intent);
            } else {
                JSONArray jsonArray = new JSONArray();
                int newPosition = 0;
                int pos = 0;
                // Only type "1" resources go to the image viewer. pos counts images seen so far,
                // so the clicked resource index becomes an index among images only. For example,
                // with resources [image, video, image], clicking index = 2 gives newPosition 1 in a
                // two-image array.
                for (int j = 0; j < mAdapter.getItem(position).getExtData().getResource().size(); j++) {
                    if (TextUtils.equals(mAdapter.getItem(position).getExtData().getResource().get(j).getT(), "1")) {
                        if (j == index) {
                            newPosition = pos;
                        }
                        pos = pos + 1;
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject();
                            jo.put("image", mAdapter.getItem(position).getExtData().getResource().get(j).getImg());
                            jsonArray.put(jo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The viewer starts at newPosition, the clicked image's rank among the images
                // only.
                BigImageActivity.startImagePagerActivity(getActivity(), jsonArray.toString(), newPosition);
            }
        }
    }

    @Override
    public void onTextClick(int position) {
        // Opens the detail page with request code 1002, adding memberid, isComment and share.
        // Unlisted child-view ids also end up here.
        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", mAdapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }

    /** The detail page (request code 1002) ends with 1003 and what became of the row it was opened from. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 1003 && data != null) {
            // The adapter reads the returned extras itself and updates the affected row.
            mAdapter.showDetailResult(data);
        }
    }

    /** A dynamic was published or edited: the feed loads again from the first page. */
    @Subscribe
    public void mainThread(DynamicEvent dynamicEvent) {
        page = 1;
        mAdapter.setNewData(null);
        // With no thread mode given, EventBus runs this on the thread that posted the event. Mode
        // -1 brings up the full-screen loading view.
        getData(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onAttach. releaseVaryView runs only if initData created
        // the helper.
        EventBus.getDefault().unregister(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
        LogUtils.e("----","FreshFragment---onDestroy");
    }

    /**
     * Fetches the gift catalogue with a GET request. On errno "0" it stores the list and builds
     * the gift window; on failure the window stays null and gift taps do nothing.
     */
    private void getGift() {
        OkHttpUtils.get()
                .url("https://www.api-host.example/api.php?m=get.gift")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("gift_list", response);

                GiftBean bean = FastJsonUtils.parseObject(response, GiftBean.class);

                if (TextUtils.equals(bean.getErrno(), "0")) {
                    mGiftListBean = bean.getRst().getGift_list();

                    // Selecting a gift sends the gift at that index. The recharge entry opens the
                    // coin recharge page.
                    giftPopupWindow = popupUtils.getGiftWindow(mActivity, mGiftListBean, new PopupUtils.GiftSelectListener() {
                        @Override
                        public void onItemSelect(int position) {
                            sendGift(mGiftListBean.get(position), position);
                        }

                        @Override
                        public void onRecharge() {
                            //充值
                            startActivity(MyCoinRechargeActivity.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives the selected gift for the post and author recorded by the gift tap. The progress
     * dialog is hidden in both callbacks.
     */
    private void sendGift(final GiftListBean giftListBean, final int position) {
        CustomProgress.show(mActivity, "发送中...", true, null);
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=gift.give")
                .tag(this)
                .params(Z_RequestParams.sendGift(dynamicid, mMemberId, mUuid, giftListBean.getId(), "1", "3"))
                .build().execute(new StringCallback() {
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
                    // This is the same gift as giftListBean, looked up again by index for the
                    // animation window.
                    giftPopup = popupUtils.showGiftAnimation(mActivity, mGiftListBean.get(position));
                    // The animation appears at the top of the window, 150 px down.
                    giftPopup.showAtLocation(mRecyclerView, Gravity.TOP, 0, 150);



                    String content = "送出了" + giftListBean.getName() + "×1";

                    // After a gift is accepted, it is recorded on the same post as a type "1"
                    // comment, for example "送出了<gift name>×1", 1.5 s later: a delayed post, so
                    // the UI thread keeps drawing the animation meanwhile.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // mPosition is read when the runnable runs, 1.5 s later, so a gift tap
                            // on another row in that time moves the comment to that row.
                            setDataComment(
                                    mPosition,
                                    mAdapter.getItem(mPosition).getDynamicid(),
                                    "1",
                                    content,
                                    mAdapter.getItem(mPosition).getUuid(),
                                    mAdapter.getItem(mPosition).getMemberid());
                        }
                    }, 1500);

                } else if (bean.getErrno().equals("2")) {
                    // errno "2" is treated as an insufficient balance and opens the same recharge
                    // dialog that getBalance uses.
                    DialogUtil.showNoTitleCustomDialog(mActivity,"您的金币余额不足\n是否立即充值？","去充值","取消", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok() {
                            startActivity(MyCoinRechargeActivity.class);

                        }

                        @Override
                        public void no() {

                        }
                    });
                } else {
                    // Any other failure shows the server's errmsg.
                    showToast(bean.getErrmsg());
                }
            }
        });
    }
}
