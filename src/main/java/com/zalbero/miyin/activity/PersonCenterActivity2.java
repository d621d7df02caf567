/*
 * Builds a member's profile page: it reads the target's memberid, uuid and online flag from the
 * launching intent and fills the header, banner and two preview rows from a homepage request.
 * Gift, balance, user-status and follow requests go out from taps, and each callback updates only
 * the views it owns. A video call is a chain, with a balance check first, then the target's host
 * and online status, then the call screen. The fan count is kept in mFansNum so follow changes can
 * adjust it without a reload. When the viewer opens their own page, the edit controls appear and
 * the chat and gift actions are hidden.
 */
package com.zalbero.miyin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.adapter.CommonViewPagerAdapter;
import com.zalbero.miyin.adapter.PersonRelativeAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.Z_RequestParams;
import com.zalbero.miyin.bean.BalanceBean;
import com.zalbero.miyin.bean.BaseBean;
import com.zalbero.miyin.bean.HomePageBean;
import com.zalbero.miyin.bean.UserStatusBean;
import com.zalbero.miyin.fragment.PersonFreshFragment;
import com.zalbero.miyin.fragment.PersonInfoFragment;
import com.zalbero.miyin.fragment.PersonVideoFragment;
import com.zalbero.miyin.session.SessionHelper;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zalbero.miyin.utils.popup.PopupUtils;
import com.zalbero.miyin.view.NetworkImageHolderView;
import com.zalbero.miyin.view.viewpager.ViewPager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.mtsortbutton.lib.GiftListBean;
import fj.mtsortbutton.lib.bean.GiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class PersonCenterActivity2 extends BaseActivity {

    private String mBalance;
    private TextView tvChat;
    private RecyclerView rvGift;
    private RecyclerView rvRelative;
    private RelativeLayout rlVChat;
    private TextView tvSendGift;
    private PersonRelativeAdapter relativeAdapter;
    private PersonRelativeAdapter giftAdapter;
    private RelativeLayout rlRoot;
    private ConvenientBanner<String> conbannerIndex;
    private TextView mTvName;
    private TextView mTvNameTag;
    private TextView mTvFocus;
    private TextView mTvIntro;
    private TextView mTvFans;
    private TextView mTvCoinNum;
    private TextView mTvFocused;
    /**
     * Member id of the profile being shown. It is compared with the stored user id to detect the
     * viewer's own page, and it is sent as memberid2 or passed to child screens.
     */
    private String mMemberId;
    private String mUuid;
    private FrameLayout mFrameLayoutContainer;
    private ImageView imgOnlineState;
    private TextView tvOnline;
    private LinearLayout llEditCoin;
    private LinearLayout llBottomButton;
    private ImageView imgEdit;
    private ImageView imgEditBackground;
    private Button mButtonReply;
    /**
     * Builds both the gift picker window and the gift animation window. It is created after
     * super.onCreate and is read when the gift list response arrives.
     */
    PopupUtils popupUtils;
    /**
     * Last homepage response. The background editor reads its image list, and it stays null until
     * the first successful getData.
     */
    private HomePageBean mDataBean;
    private MagicIndicator magicIndicator;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    /**
     * Tab titles are matched to fragmentList by index, so their order must match the order of the
     * video, fresh and info fragments in initViewpager.
     */
    private String[] stringTitle = {"视频", "动态", "资料"};

    /**
     * Gift picker window, built once the gift list loads. giftPopup below is the short-lived
     * animation shown after a successful send.
     */
    private PopupWindow giftPopupWindow;
    private PopupWindow giftPopup;
    private RelativeLayout giftAnimationViewUp;

    /**
     * Gift list from the server. The position the picker reports indexes into it both for the gift
     * id sent and for the animation to play.
     */
    private List<GiftListBean> mGiftListBean;
    private List<GiftListBean> giftItemBeanList = new ArrayList<>();
    /**
     * Local fan count, seeded from the homepage response and moved by one on each successful
     * follow or unfollow.
     */
    private int mFansNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are looked up before super.onCreate runs, so the view
        // fields are already set by the time the base class continues.
        setContentView(R.layout.activity_person_center);
        initView();
        super.onCreate(savedInstanceState);
        popupUtils = new PopupUtils();

    }

    @Override
    public void initView() {

        tvChat = (TextView) findViewById(R.id.tv_chat);
        rvGift = (RecyclerView) findViewById(R.id.recycler_gift);
        rvRelative = (RecyclerView) findViewById(R.id.recycler_relative);
        rlVChat = (RelativeLayout) findViewById(R.id.rl_v_chat);
        tvSendGift = (TextView) findViewById(R.id.tv_send_gift);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        conbannerIndex = (ConvenientBanner<String>) findViewById(R.id.conbanner_index);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNameTag = (TextView) findViewById(R.id.tv_name_tag);
        mTvFocus = (TextView) findViewById(R.id.tv_focus);
        mTvFocused = (TextView) findViewById(R.id.tv_focused);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvCoinNum = (TextView) findViewById(R.id.tv_coin_num);
        mFrameLayoutContainer = (FrameLayout) findViewById(R.id.frame_layout_container);
        imgOnlineState = (ImageView) findViewById(R.id.img_online_bg);
        tvOnline = (TextView) findViewById(R.id.tv_online_state);
        llEditCoin = (LinearLayout) findViewById(R.id.ll_edit_coin);
        llBottomButton = (LinearLayout) findViewById(R.id.ll_bottom_button);
        imgEdit = (ImageView) findViewById(R.id.img_edit);
        imgEditBackground = (ImageView) findViewById(R.id.img_edit_background);
        mButtonReply = (Button) findViewById(R.id.btn_reply);
        // The close control just finishes the activity; no state needs saving.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

        // These extras come from the launching intent. mMemberId is dereferenced below, so the
        // caller is expected to supply memberid.
        mMemberId = getIntent().getStringExtra("memberid");
        mUuid = getIntent().getStringExtra("uuid");
        String online = getIntent().getStringExtra("online");
        rvGift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRelative.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relativeAdapter = new PersonRelativeAdapter();
        giftAdapter = new PersonRelativeAdapter();
        rvRelative.setAdapter(relativeAdapter);
        rvGift.setAdapter(giftAdapter);
        mGiftListBean = new ArrayList<>();
        // A missing online flag is treated as online. So "1" or absent gives the on icon and "在线",
        // and "0" gives the off icon and "离线".
        if (TextUtils.isEmpty(online)) {
            online = "1";
        }
        if (online.equals("1")) {
            imgOnlineState.setImageResource(R.drawable.online_state_on);
        } else {
            imgOnlineState.setImageResource(R.drawable.online_state_off);
        }
        // Any value other than "0" or "1", such as "2", keeps the off icon from above but shows
        // the in-call text "通话中".
        switch (online) {
            case "0":
                tvOnline.setText("离线");
                break;
            case "1":
                tvOnline.setText("在线");
                break;
            default:
                tvOnline.setText("通话中");
                break;
        }
        // On the viewer's own page, the reply button, coin editing and the background editor are
        // turned on and the chat and gift buttons are hidden. The coin row gets its click listener
        // only here.
        if (mMemberId.equals(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            mButtonReply.setVisibility(View.VISIBLE);
            llBottomButton.setVisibility(View.GONE);
            llEditCoin.setOnClickListener(this);
            imgEdit.setVisibility(View.VISIBLE);
            imgEditBackground.setVisibility(View.VISIBLE);
        }
        // Both requests start at once and don't depend on each other. Gift loading only prepares
        // the picker, while getData fills the page.
        getGift();
        getData();
    }

    /**
     * Builds three fragments over the view_pager and a MagicIndicator tab bar whose titles come
     * from stringTitle. Tapping a title moves the pager to that index.
     */
    private void initViewpager() {
        viewPager = findViewById(R.id.view_pager);
        fragmentList = new ArrayList<>();
        PersonVideoFragment videoFragment = new PersonVideoFragment();
        // A single bundle carrying the target's memberid and uuid is given to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("memberid", mMemberId);
        bundle.putString("uuid", mUuid);
        videoFragment.setArguments(bundle);
        fragmentList.add(videoFragment);
        PersonFreshFragment freshFragment = new PersonFreshFragment();
        freshFragment.setArguments(bundle);
        fragmentList.add(freshFragment);
        PersonInfoFragment infoFragment = new PersonInfoFragment();
        infoFragment.setArguments(bundle);
        fragmentList.add(infoFragment);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows fragmentList. getTitleView indexes stringTitle with the
                // same index, so a fourth fragment would also need a fourth title.
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.nav_common_item);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(stringTitle[index]);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_nav);
                titleImg.setImageResource(R.mipmap.red_nav);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection changes the text colour only slightly, from #333333 to
                        // #222222. The visible cue is the scaling in onLeave and onEnter and the
                        // red_nav marker image.
                        titleText.setTextColor(Color.parseColor("#222222"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Leaving shrinks the title from 1.25x back to 1x and the marker from 1x
                        // to 0. At leavePercent = 0.4 the text is 1.15x and the marker 0.6x.
                        titleText.setScaleX((float) (1.0 + (1 - leavePercent) * 0.25));
                        titleText.setScaleY((float) (1.0 + (1 - leavePercent) * 0.25));
                        titleImg.setScaleX((1 - leavePercent) * 1f);
                        titleImg.setScaleY((1 - leavePercent) * 1f);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Entering reverses onLeave. At enterPercent = 0.4 the text is 1.1x and
                        // the marker 0.4x; at enterPercent = 1 they reach 1.25x and 1x.
                        titleText.setScaleX((float) (1.0 + enterPercent * 0.25));
                        titleText.setScaleY((float) (1.0 + enterPercent * 0.25));
                        titleImg.setScaleX(enterPercent * 1f);
                        titleImg.setScaleY(enterPercent * 1f);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs. Each title view's own marker image stands
                // in for it.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        viewPager.setCurrentItem(0);
    }

    /**
     * Adds every fragment not yet added to frame_layout_container, shows the one at position and
     * hides the rest, all in one commit. For position 1, fragment 0 is hidden, fragment 1 is shown
     * and fragment 2 is hidden. It needs fragmentManager and fragmentList to be set first.
     */
    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (!fragmentList.get(i).isAdded()) {
                fragmentTransaction.add(R.id.frame_layout_container, fragmentList.get(i));
            }
            if (i == position) {
                fragmentTransaction.show(fragmentList.get(i));
            } else {
                fragmentTransaction.hide(fragmentList.get(i));
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void addListener() {
        // The activity itself handles these clicks in onClick. giftAdapter and relativeAdapter are
        // created in initData, so this must run after initData.
        mTvFocus.setOnClickListener(this);
        mTvFocused.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        rlVChat.setOnClickListener(this);
        mButtonReply.setOnClickListener(this);
        tvSendGift.setOnClickListener(this);
        imgEditBackground.setOnClickListener(this);
        // Any tap in the gift preview row opens the full gift list for this member, whatever
        // position was tapped.
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入查看所有礼物
                Intent intent = new Intent(PersonCenterActivity2.this, TotalGiftListActivity.class);
                intent.putExtra("memberid", mMemberId);
                intent.putExtra("uuid", mUuid);
                startActivity(intent);
            }
        });
        relativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PersonCenterActivity2.this, RelationshipActivity.class);
                intent.putExtra("memberid", mMemberId);
                intent.putExtra("uuid", mUuid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The follow pair sends status "1" to follow and "0" to unfollow,
        // and the video chat row starts the balance, then status, then call chain.
        switch (view.getId()) {
            case R.id.tv_focus:
                goFocus("1");
                break;
            case R.id.tv_focused:
                goFocus("0");
                break;
            case R.id.tv_chat:
                //进入聊天页面
                SessionHelper.startP2PSession(this, mUuid);
                break;
            case R.id.rl_v_chat:
                //获取余额
                getBalance();
                break;
            case R.id.btn_reply:
                startActivity(ReleaseDynamicActivity.class);
                break;
            case R.id.tv_send_gift:
                // the gift window exists only once the gift list has loaded
                if (giftPopupWindow != null) {
                    giftPopupWindow.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                }
                break;
            // The current coin text is passed as the starting price. Request code 3001 is matched
            // in onActivityResult, which writes the returned price back.
            case R.id.ll_edit_coin://修改金币值
                Intent intentEdit = new Intent(this, EditMyCoinActivity.class);
                intentEdit.putExtra("price", mTvCoinNum.getText().toString());
                startActivityForResult(intentEdit, 3001);
                break;
            case R.id.img_edit_background://修改背景图
                Intent intent = new Intent(this, EditPersonBannerActivity.class);
                List<String> list = new ArrayList<>();
                // Passes the full URLs of the current banner images. Before the homepage has
                // loaded, the editor gets an empty list.
                if (mDataBean != null && mDataBean.getRst().getImgs() != null && mDataBean.getRst().getImgs().size() > 0) {
                    for (int i = 0; i < mDataBean.getRst().getImgs().size(); i++) {
                        list.add(BaseContent.getCompleteImageUrl(mDataBean.getRst().getImgs().get(i).getUrl()));
                    }
                }
                intent.putExtra("list", (Serializable) list);
                startActivityForResult(intent, 3002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used. Code 3001 updates the coin text in place from the
        // returned extra, and 3002 reloads the whole homepage so the banner is rebuilt.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {
                String price = data.getStringExtra("price");
                mTvCoinNum.setText(price);
            }
            if (requestCode == 3002) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the header banner with one NetworkImageHolderView per URL, a right-aligned two-state
     * page indicator and swipe paging turned on.
     */
    private void initBanner(List<String> list) {
        conbannerIndex.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, list)
                //设置指示器的方向
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.point_true, R.drawable.radio_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
    }

    //获取礼物列表
    private void getGift() {


        // Fetches the gift catalogue and, on errno "0", builds the picker window. Failed requests
        // or other errno values leave giftPopupWindow null, so the send-gift button does nothing.
        OkHttpUtils
                .get()
                .url("https://www.app-server.example/api.php?m=get.gift")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("gift_list", response);
                        GiftBean giftBean = FastJsonUtils.parseObject(response, GiftBean.class);
                        if (TextUtils.equals(giftBean.getErrno(), "0")) {
                            mGiftListBean = giftBean.getRst().getGift_list();

                            giftPopupWindow = popupUtils.getGiftWindow(PersonCenterActivity2.this, mGiftListBean, new PopupUtils.GiftSelectListener() {
                                @Override
                                public void onItemSelect(int position) {
                                    // The picker reports a position, which becomes the gift id for
                                    // sendGift. The same position is kept so the right animation
                                    // can be shown on success.
                                    sendGift(mGiftListBean.get(position).getId(), position);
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

    //赠送礼物
    private void sendGift(String gid, final int position) {
        // Shows a blocking progress dialog, posts the gift for this member, and hides the dialog
        // on both error and response before looking at the result.
        CustomProgress.show(this, "发送中...", true, null);
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=gift.give")
                .tag(this)
                .params(Z_RequestParams.sendGift("", mMemberId, mUuid, gid, "1", "4"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("gift_list", response);
                        CustomProgress.hideProgress();
                        BaseBean baseBean = FastJsonUtils.parseObject(response, BaseBean.class);
                        if (checkData(baseBean)) {
                            // On success, the selected gift's animation window appears near the
                            // top of the root layout, offset 150 px downward.
                            giftPopup = popupUtils.showGiftAnimation(PersonCenterActivity2.this, mGiftListBean.get(position));
                            giftPopup.showAtLocation(rlRoot, Gravity.TOP, 0, 150);
                        } else {
                            // errno "2" is handled as too few coins and offers a recharge dialog.
                            // Any other failure shows the server's errmsg.
                            if (baseBean.getErrno().equals("2")) {
                                DialogUtil.showNoTitleCustomDialog(PersonCenterActivity2.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok() {
                                        startActivity(MyCoinRechargeActivity.class);
                                    }

                                    @Override
                                    public void no() {

                                    }
                                });
                            } else {
                                showToast(baseBean.getErrmsg());
                            }
                        }
                    }
                });

    }

    //获取余额
    private void getBalance() {
        // First step of the call chain. It checks the viewer's own balance, using the stored uuid
        // rather than the target's.
        CustomProgress.show(PersonCenterActivity2.this, "请稍候...", true, null);
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=user.getBalance")
                .tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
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
                        LogUtils.e("balance", response);
                        BalanceBean balanceBean = FastJsonUtils.parseObject(response, BalanceBean.class);
                        if (checkData(balanceBean)) {
                            String balance = balanceBean.getRst().getBalance();
                            // A missing balance or one not above zero, such as "0" or "0.00",
                            // stops here with a recharge prompt, and a value like "12.5" goes on
                            // to the status check. The negated comparison also sends NaN to the
                            // prompt.
                            if (TextUtils.isEmpty(balance) || !(Double.parseDouble(balance) > 0)) {
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                DialogUtil.showNoTitleCustomDialog(PersonCenterActivity2.this,
                                        "您的金币余额不足\n是否立即充值？",
                                        "去充值",
                                        "取消",
                                        new DialogUtil.MyCustomDialogListener() {
                                            @Override
                                            public void ok() {
                                                startActivity(MyCoinRechargeActivity.class);
                                            }

                                            @Override
                                            public void no() {
                                            }
                                        });
                            } else {
                                //判断主播是否在线
                                getUserStatus();
                            }
                        } else {
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            if (balanceBean != null) {
                                showToast(balanceBean.getErrmsg());
                            }
                        }
                    }
                });
    }

    //获取用户状态
    private void getUserStatus() {
        // Second step of the call chain. It asks for the target's identity by mUuid and closes the
        // progress dialog that getBalance left open.
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=get.member_identity")
                .tag(this)
                .addParams("uuid", mUuid)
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
                        LogUtils.e("UserStatus", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        UserStatusBean statusBean = FastJsonUtils.parseObject(response, UserStatusBean.class);
                        if (checkData(statusBean)) {
                            // The call is only possible when authStatus is "1". Then onlineStatus
                            // "1" opens the call screen with the target's uuid, "0" and "2" show
                            // busy or in-call toasts, and other values do nothing.
                            if (TextUtils.equals(statusBean.getRst().getAuthStatus(), "1")) {
                                switch (statusBean.getRst().getOnlineStatus()) {
                                    case "0":
                                        showToast("主播正在忙");
                                        break;
                                    case "1":
                                        Intent intent = new Intent(PersonCenterActivity2.this, ChatEndActivity.class);
                                        intent.putExtra("uuid", mUuid);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        showToast("正在通话中");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                showToast("对方不是主播，不能进行通话");
                            }
                        } else {
                            showToast(statusBean.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Posts the viewer's stored uuid and memberid together with the target's as uuid2 and
     * memberid2. The response fills the page through setData.
     */
    private void getData() {
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=user.homepage")//网络请求地址
                .tag(this)//添加标记
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid2", mUuid)
                .addParams("memberid2", mMemberId)
                .build()//构建
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("homePage", response);
                        // Parsing and setData share one try block. Any exception, for example a
                        // non-numeric fans count in parseInt, is swallowed and the page keeps its
                        // earlier values.
                        try {
                            HomePageBean homePageBean = FastJsonUtils.parseObject(response, HomePageBean.class);
                            if (checkData(homePageBean)) {
                                setData(homePageBean);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Sends a follow ("1") or unfollow ("0") request with the viewer's identity and nickname and
     * the target's ids. The LinkedHashMap keeps the parameters in insertion order.
     */
    private void goFocus(final String status) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        paramsMap.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        paramsMap.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        paramsMap.put("memberid2", mMemberId);
        paramsMap.put("uuid2", mUuid);
        paramsMap.put("status", status);
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/api.php?m=user.focus")//网络请求地址
                .tag(this)//添加标记
                .params(paramsMap)//添加参数
                .build()//构建
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On errno "0", the follow buttons swap and mFansNum changes by one
                            // without a reload. Following at 10 fans shows "11粉丝", and unfollowing
                            // then shows "10粉丝" again.
                            if (jsonObject.getString("errno").equals("0")) {
                                if (status.equals("0")) {
                                    mTvFocus.setVisibility(View.VISIBLE);
                                    mTvFocused.setVisibility(View.GONE);
                                    mFansNum--;
                                    mTvFans.setText(mFansNum + "粉丝");
                                } else {
                                    mTvFocus.setVisibility(View.GONE);
                                    mTvFocused.setVisibility(View.VISIBLE);
                                    mFansNum++;
                                    mTvFans.setText(mFansNum + "粉丝");
                                }
                            }
                            // The server's errmsg is shown as a toast whether or not the request
                            // succeeded. Only a malformed JSON body skips it.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stores the response for the background editor, then fills the header, follow state, banner
     * and the two preview rows.
     */
    private void setData(HomePageBean homePageBean) {
        mDataBean = homePageBean;
        HomePageBean.RstBean rstBean = homePageBean.getRst();
        // Seeds the local counter that goFocus later moves up or down.
        mFansNum = Integer.parseInt(rstBean.getFansNum());
        mTvName.setText(rstBean.getNickname());
        mTvNameTag.setText(rstBean.getLevel_name());
        mTvIntro.setText(rstBean.getIntro());
        mTvCoinNum.setText(rstBean.getVb());
        mTvFans.setText(rstBean.getFansNum() + "粉丝");
        // isFocus "0" means not yet following, so the follow button shows. Any other value shows
        // the already-following button.
        if (rstBean.getIsFocus().equals("0")) {
            mTvFocus.setVisibility(View.VISIBLE);
            mTvFocused.setVisibility(View.GONE);
        } else {
            mTvFocus.setVisibility(View.GONE);
            mTvFocused.setVisibility(View.VISIBLE);
        }
        // The banner is rebuilt only when images exist. An empty list leaves any earlier banner in
        // place.
        if (rstBean.getImgs() != null && rstBean.getImgs().size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < rstBean.getImgs().size(); i++) {
                list.add(rstBean.getImgs().get(i).getUrl());
            }
            initBanner(list);
        }

        if (rstBean.getIntimate() != null && rstBean.getIntimate().size() > 0) {

            List<String> list1 = new ArrayList<>();
            // The intimate row shows at most three avatars. With 2 entries both are copied, and
            // with 5 only the first 3 are. An empty or missing list leaves the adapter's earlier
            // data.
            if (rstBean.getIntimate().size() < 4) {
                for (int i = 0; i < rstBean.getIntimate().size(); i++) {
                    list1.add(rstBean.getIntimate().get(i).getAvatar());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    list1.add(rstBean.getIntimate().get(i).getAvatar());
                }
            }

            relativeAdapter.setNewData(list1);
        }
        //礼物
        if (rstBean.getCabinet() != null && rstBean.getCabinet().size() > 0) {

            List<String> list2 = new ArrayList<>();
            // The gift cabinet preview follows the same cap of three. With 4 gifts only the first
            // 3 images appear, and tapping any opens the full list.
            if (rstBean.getCabinet().size() < 4) {
                for (int i = 0; i < rstBean.getCabinet().size(); i++) {
                    list2.add(rstBean.getCabinet().get(i).getGift_img());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    list2.add(rstBean.getCabinet().get(i).getGift_img());
                }
            }

            giftAdapter.setNewData(list2);
        }
    }

}
