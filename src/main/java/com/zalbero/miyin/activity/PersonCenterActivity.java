/*
 * Shows one member's profile page. It binds views, reads the member's id and uuid from intent
 * extras, and sets up three tab fragments on a ViewPager driven by a MagicIndicator. It then
 * requests the gift catalogue and the home-page data over HTTP, and the home-page reply fills the
 * header, banner and avatar strips. Taps then lead to follow or unfollow, private chat, gift
 * sending, a video-call check chain (balance, then the member's identity and online state, then
 * the call screen), and edits of the banner and coin price that report back through request codes
 * 3001 and 3002. mMemberId and mUuid, set in initData, go into every request. mDataBean and
 * giftPopupWindow stay null until their responses arrive, and the handlers that use them check for
 * that.
 */
package com.zalbero.miyin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.miyin.activity.circle.bean.ResourceBean;
import com.zalbero.miyin.adapter.CommonViewPagerAdapter;
import com.zalbero.miyin.adapter.PersonRelativeAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
 * Registered as an ARouter route, so this screen can be opened by path as well as by an explicit
 * Intent; initData accepts its extras either directly or inside a "bundle" extra.
 */
@Route(path = "/jinxi/personcenter")
public class PersonCenterActivity extends BaseActivity {

    /**
     * Id of the member whose page is shown. It is sent as memberid2 in requests, passed to the tab
     * fragments, and compared with the logged-in user's id to decide whether the owner controls
     * appear.
     */
    private String mMemberId;
    /**
     * Uuid of the member whose page is shown. It is the target of the private chat, the identity
     * lookup and the gift, and is sent as uuid2 to the home-page and follow requests.
     */
    private String mUuid;
    private ConvenientBanner<String> conbannerIndex;
    private TextView mTvName;
    private TextView mTvNameTag;
    private TextView mTvFocus;
    private TextView mTvFocused;
    private TextView mTvIntro;
    private TextView mTvFans;
    private TextView mTvCoinNum;
    /**
     * relativeAdapter and giftAdapter are the same adapter class. Each receives a plain list of
     * image URLs from setData, capped at three entries.
     */
    private PersonRelativeAdapter relativeAdapter;
    private PersonRelativeAdapter giftAdapter;
    private RecyclerView rvGift;
    private RecyclerView rvRelative;
    private RelativeLayout rlVChat;
    /**
     * Last successful home-page response, kept so the banner editor can be handed its image list.
     * It stays null until getData succeeds.
     */
    private HomePageBean mDataBean;
    private String mBalance;
    PopupUtils popupUtils;
    /**
     * Gift catalogue from getGift. The picker's item-selected callback indexes this list by the
     * tapped position, so the popup and this list must come from the same response.
     */
    private List<GiftListBean> mGiftListBean;
    private TextView tvChat;
    private TextView tvSendGift;
    private RelativeLayout giftAnimationViewUp;
    private ImageView imgOnlineState;
    private TextView tvOnline;

    private SmartRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles, read by index in getTitleView. The order must match fragmentList (video tab,
     * fresh tab, info tab), and the array must be at least as long as that list.
     */
    private String[] stringTitle = { "视频", "动态","资料"};
    private LinearLayout llBottomButton;
    private LinearLayout llEditCoin;
    /**
     * Popup that plays the gift animation after a successful send. It is replaced on every send.
     */
    private PopupWindow giftPopup;
    private Button mButtonReply;

    private List<GiftListBean> giftItemBeanList = new ArrayList<>();
    /**
     * Gift picker built once getGift gets errno "0". It stays null if that request fails.
     */
    private PopupWindow giftPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout has to be inflated before initView, because every findViewById there looks
        // into it; views are bound before super.onCreate runs.
        setContentView(R.layout.activity_person_center2);
        initView();
        super.onCreate(savedInstanceState);
        popupUtils = new PopupUtils();
    }

    private String mname;
    @Override
    public void initView() {
        tvChat = (TextView) findViewById(R.id.tv_chat);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rvGift = (RecyclerView) findViewById(R.id.recycler_gift);
        rvRelative = (RecyclerView) findViewById(R.id.recycler_relative);
        rlVChat = (RelativeLayout) findViewById(R.id.rl_v_chat);
        tvSendGift = (TextView) findViewById(R.id.tv_send_gift);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        conbannerIndex = (ConvenientBanner) findViewById(R.id.conbanner_index);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNameTag = (TextView) findViewById(R.id.tv_name_tag);
        mTvFocus = (TextView) findViewById(R.id.tv_focus);
        mTvFocused = (TextView) findViewById(R.id.tv_focused);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvCoinNum = (TextView) findViewById(R.id.tv_coin_num);
        imgOnlineState = (ImageView) findViewById(R.id.img_online_bg);
        tvOnline = (TextView) findViewById(R.id.tv_online_state);
        llEditCoin = (LinearLayout) findViewById(R.id.ll_edit_coin);
        llBottomButton = (LinearLayout) findViewById(R.id.ll_bottom_button);
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEditBackground = (ImageView) findViewById(R.id.img_edit_background);

        mButtonReply = (Button) findViewById(R.id.btn_reply);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private FragmentManager fragmentManager;

    @Override
    public void initData() {
        // Extras are read directly first. When the direct uuid is empty, all three values are
        // taken from the "bundle" extra instead, replacing a direct memberid as well.
        mMemberId = getIntent().getStringExtra("memberid");
        mUuid = getIntent().getStringExtra("uuid");
        String online = getIntent().getStringExtra("online");
        if(TextUtils.isEmpty(mUuid)){
            mMemberId = (String) getIntent().getBundleExtra("bundle").get("memberid");
            mUuid = (String) getIntent().getBundleExtra("bundle").get("uuid");
            online = (String) getIntent().getBundleExtra("bundle").get("online");
        }


        rvGift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRelative.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relativeAdapter = new PersonRelativeAdapter();
        giftAdapter = new PersonRelativeAdapter();
        rvRelative.setAdapter(relativeAdapter);
        rvGift.setAdapter(giftAdapter);
        mGiftListBean = new ArrayList<>();

        // A missing online value counts as "1", so the page shows the member as online by default.
        if(TextUtils.isEmpty(online)){
            online="1";
        }
        // Only "1" gets the on icon; every other value gets the off icon.
        if(online.equals("1")){
            imgOnlineState.setImageResource(R.drawable.online_state_on);
        }else{
            imgOnlineState.setImageResource(R.drawable.online_state_off);
        }
        // The label has three cases: "0" gives the offline text, "1" the online text, and any
        // other value the in-call text. For example "2" shows the off icon with the in-call label.
        switch (online){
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
        // Owner mode applies when the shown member is the logged-in user. It shows the reply
        // button and the edit icons, hides the bottom chat and gift bar, and makes the coin price
        // editable. A null id always stays in visitor mode.
        if (mMemberId != null && mMemberId.equals(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            mButtonReply.setVisibility(View.VISIBLE);
            llBottomButton.setVisibility(View.GONE);
            // The coin-price row gets its click listener only here, so visitors tapping it trigger
            // nothing.
            llEditCoin.setOnClickListener(this);
            mImgEdit.setVisibility(View.VISIBLE);
            mImgEditBackground.setVisibility(View.VISIBLE);
        }

        // Must run after the ids are read, because the fragments receive mMemberId and mUuid
        // through their arguments when they are built.
        initViewpager();

        // A limit of 3 keeps all three tab fragments alive while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        // Pull-to-refresh is switched off and only load-more is used. Load-more is forwarded to
        // whichever tab is current, so every fragment in fragmentList must be a BaseFragment.
        refreshLayout.setmEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseFragment fragment = (BaseFragment) fragmentList.get(viewPager.getCurrentItem());
                fragment.onLoadMore();
            }
        });
        // Both requests are sent at once and may answer in either order. Neither depends on the
        // other's result.
        getGift();
        getData();
    }

    /**
     * Builds the three tab fragments, attaches them to the pager through CommonViewPagerAdapter,
     * and wires a custom title row in which each title scales and shows its marker image as its
     * page comes into view.
     */
    private void initViewpager() {
        fragmentList = new ArrayList<>();
        PersonVideoFragment fragment1 = new PersonVideoFragment();

        // A single Bundle is shared as the arguments of all three fragments, so each sees the same
        // memberid and uuid.
        Bundle bundle1 = new Bundle();
        bundle1.putString("memberid", mMemberId);
        bundle1.putString("uuid", mUuid);
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        PersonFreshFragment fragment2 = new PersonFreshFragment();
        fragment2.setArguments(bundle1);
        fragmentList.add(fragment2);

        PersonInfoFragment fragment3 = new PersonInfoFragment();
        fragment3.setArguments(bundle1);
        fragmentList.add(fragment3);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows the fragment list (three), and stringTitle is indexed
                // with the same position.
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.nav_common_item);
                //找到自定义layout中对应的控件
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(stringTitle[index]);
                final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.iv_nav);
                titleImg.setImageResource(R.mipmap.red_nav);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title gets the darker colour and deselected titles a
                        // slightly lighter one; the size change comes from the scale callbacks
                        // below.
                        titleText.setTextColor(Color.parseColor("#222222"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // While a title is left, its text shrinks from 1.25x back to 1x and its
                        // marker image shrinks to nothing. For example, leavePercent 0.4 gives
                        // text scale 1 + 0.25 * 0.6 = 1.15 and image scale 0.6.
                        titleText.setScaleX((float) (1 + 0.25 * (1 - leavePercent)));
                        titleText.setScaleY((float) (1 + 0.25 * (1 - leavePercent)));
                        titleImg.setScaleX(1.0f * (1 - leavePercent));
                        titleImg.setScaleY(1.0f * (1 - leavePercent));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // This is the mirror of onLeave for the title being entered. For example,
                        // enterPercent 0.4 gives text scale 1 + 0.25 * 0.4 = 1.1 and image scale
                        // 0.4; at 1.0 the text reaches 1.25x and the image reaches full size.
                        titleText.setScaleX((float) (1 + 0.25 * enterPercent));
                        titleText.setScaleY((float) (1 + 0.25 * enterPercent));
                        titleImg.setScaleX(1.0f * enterPercent);
                        titleImg.setScaleY(1.0f * enterPercent);
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that tab, and the page-change
                        // listener below keeps the indicator in step.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; the scaled marker image inside each title serves
                // as the highlight.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // MagicIndicator does not observe the pager by itself, so each pager event is forwarded to
        // it here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Load-more stays enabled only on positions 0 and 1, the video and fresh tabs; the
                // info tab at position 2 disables it.
                if(position > 1){
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    refreshLayout.setEnableLoadMore(true);
                }
                // Any load-more still spinning from the previous tab is ended when the page
                // changes.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Public so the end of a load-more can be signalled from outside the activity, since the
     * loading itself happens in the current tab's fragment.
     */
    public void finishLoadMore(){
        refreshLayout.finishLoadMore();
    }

    private void switchFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (!fragmentList.get(i).isAdded()) {
                transaction.add(R.id.frame_layout_container, fragmentList.get(i));// 代码执行add操作，实际view还未被添加
            }
            if (i == position) {
                transaction.show(fragmentList.get(i));
            } else {
                transaction.hide(fragmentList.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void addListener() {
        mTvFocus.setOnClickListener(this);
        mTvFocused.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        rlVChat.setOnClickListener(this);
        mButtonReply.setOnClickListener(this);
        tvSendGift.setOnClickListener(this);
        mImgEditBackground.setOnClickListener(this);

        // Any gift thumbnail, whatever its position, opens the full gift list for this member.
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PersonCenterActivity.this, TotalGiftListActivity.class);
                intent.putExtra("memberid", mMemberId);
                intent.putExtra("uuid", mUuid);
                startActivity(intent);
            }
        });

        // Any relative's avatar, whatever its position, opens the relationship list for this
        // member.
        relativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PersonCenterActivity.this, RelationshipActivity.class);
                intent.putExtra("memberid", mMemberId);
                intent.putExtra("uuid", mUuid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "followed" view is visible while the user already follows this member, so
            // tapping it sends status "0" (unfollow); the follow view sends "1".
            case R.id.tv_focused:
                goFocus("0");
                break;
            case R.id.tv_focus:
                goFocus("1");
                break;
            case R.id.tv_chat:
                // Opens a one-to-one chat session addressed to the shown member's uuid.
                SessionHelper.startP2PSession(this, mUuid);
                break;
            case R.id.rl_v_chat:
                // Begins the video-call chain. getBalance checks the caller's coins, then
                // getUserStatus checks whether this member can take a call before the call screen
                // opens.
                getBalance();
                break;
            // giftPopupWindow exists only after getGift has succeeded; until then the tap does
            // nothing.
            case R.id.tv_send_gift:
                if (giftPopupWindow != null) {
                    giftPopupWindow.showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
                }
                break;

            // Relies on mDataBean, which is set only once getData has succeeded; until then the
            // tap does nothing. The edit screen gets full URLs built by BaseContent, while the
            // banner itself is given the raw ones.
            case R.id.img_edit_background:
                if (mDataBean == null) {
                    break;
                }
                Intent intent1 = new Intent(PersonCenterActivity.this, EditPersonBannerActivity.class);
                List<String> imgList = new ArrayList<>();
                if(mDataBean.getRst().getImgs()!=null&&mDataBean.getRst().getImgs().size()>0) {
                    for (int i = 0; i < mDataBean.getRst().getImgs().size(); i++) {
                        imgList.add(BaseContent.getCompleteImageUrl(mDataBean.getRst().getImgs().get(i).getUrl()));
                    }
                }
                intent1.putExtra("list", (Serializable) imgList);
                startActivityForResult(intent1, 3002);

                break;
            case R.id.ll_edit_coin:
                // Hands the price currently displayed to the editor. The edited value comes back
                // under request code 3001.
                Intent intent = new Intent(PersonCenterActivity.this, EditMyCoinActivity.class);
                intent.putExtra("price", mTvCoinNum.getText().toString());
                startActivityForResult(intent, 3001);
                break;

            case R.id.btn_reply:
                // Opens the screen for publishing a new post; the reply button is visible only in
                // owner mode.
                startActivity(ReleaseDynamicActivity.class);
                break;
        }
    }
    private ImageView mImgEditBackground;
    private ImageView mImgEdit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits are ignored. On 3001 the returned price is shown as given without asking
        // the server again; on 3002 the whole page is reloaded with getData so the banner shows
        // the edited images.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    // data is read without a null check, so the coin editor has to return an
                    // Intent holding "price" whenever it sets RESULT_OK.
                    String price = data.getStringExtra("price");
                    mTvCoinNum.setText(price);
                    break;
                case 3002:
                    getData();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the header banner with one NetworkImageHolderView per URL. Page dots sit at the right,
     * and the user can swipe pages by hand.
     */
    private void initBanner(List<String> images) {
        conbannerIndex.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, images).setPointViewVisible(true).setPageIndicator(new int[]{R.drawable.point_true, R.drawable.radio_select}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true);
    }

    /**
     * Fetches the gift catalogue. On errno "0" it builds the picker popup: picking an item sends
     * that gift and the recharge entry opens the coin top-up screen. Any other outcome leaves
     * giftPopupWindow null, so the send-gift tap stays inert.
     */
    private void getGift() {
        String url = "https://www.app-server.example/api.php?m=get.gift";
        OkHttpUtils.get().url(url)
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
                            giftPopupWindow = popupUtils.getGiftWindow(PersonCenterActivity.this, mGiftListBean, new PopupUtils.GiftSelectListener() {
                                @Override
                                public void onItemSelect(int position) {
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

    private void sendGift(String id, final int position) {
        // The progress dialog opens before the request and is hidden in both callbacks, so it
        // closes on network failure as well as on any server reply.
        CustomProgress.show(PersonCenterActivity.this, "发送中...", true, null);
        String url = "https://www.app-server.example/api.php?m=gift.give";
        // Both the giver and the receiver for the gift request come from this member's memberid
        // and uuid together with the chosen gift id. The remaining arguments are passed as fixed
        // values.
        Map<String, String> params = Z_RequestParams.sendGift("", mMemberId, mUuid, id, "1", "4");

        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(url).tag(this);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("gift_list", s);
                CustomProgress.hideProgress();
                BaseBean bean = FastJsonUtils.parseObject(s, BaseBean.class);
                // On success the gift animation popup appears 150 px below the top of the page.
                // Errno "2" means too few coins and offers a recharge dialog; any other errno
                // shows the server's message.
                if (checkData(bean)) {
                    giftPopup = popupUtils.showGiftAnimation(PersonCenterActivity.this, mGiftListBean.get(position));
                    giftPopup.showAtLocation(refreshLayout, Gravity.TOP, 0, 150);
                } else {
                    if(bean.getErrno().equals("2")){
                        DialogUtil.showNoTitleCustomDialog(PersonCenterActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                startActivity(MyCoinRechargeActivity.class);
                            }

                            @Override
                            public void no() {

                            }
                        });
                    }else {
                        showToast(bean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Checks the logged-in user's coin balance before a call. The progress dialog stays open when
     * the chain moves on to getUserStatus, which hides it; every other path hides it here.
     */
    private void getBalance() {
        CustomProgress.show(PersonCenterActivity.this, "请稍候...", true, null);
        String url = "https://www.app-server.example/api.php?m=user.getBalance";
        String uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        OkHttpUtils.post().url(url).tag(this).addParams("uuid", uuid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("balance", s);
                BalanceBean bean = FastJsonUtils.parseObject(s, BalanceBean.class);
                if (checkData(bean)) {
                    String balance = bean.getRst().getBalance();
                    // The balance string is parsed as a number, and only a value above zero
                    // continues. For example "12.5" goes on to getUserStatus, while "0.00" or an
                    // empty string opens the recharge prompt.
                    if (!TextUtils.isEmpty(balance) && Double.parseDouble(balance) > 0) {
                        getUserStatus();
                    } else {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        DialogUtil.showNoTitleCustomDialog(PersonCenterActivity.this, "您的金币余额不足\n是否立即充值？", "去充值", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                startActivity(MyCoinRechargeActivity.class);
                            }

                            @Override
                            public void no() {

                            }
                        });
                    }

                } else {
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    // The bean is checked before reading its message because a failed check can
                    // also mean nothing could be parsed.
                    if (bean != null) {
                        showToast(bean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Asks the server about the shown member, not the caller. A call is only possible when
     * authStatus is "1".
     */
    private void getUserStatus() {
        String callUrl = "https://www.app-server.example/api.php?m=get.member_identity";
        OkHttpUtils.post().url(callUrl).tag(this).addParams("uuid", mUuid).build().execute(new StringCallback() {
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
                        // 0:离线 1：在线 2：通话中
                    if (TextUtils.equals(bean.getRst().getAuthStatus(), "1")) {//主播
                        // onlineStatus "1" opens the call screen. Both "0" and "2" show a toast
                        // instead, and any other value does nothing.
                        switch (bean.getRst().getOnlineStatus()) {
                            case "0":
                                showToast("主播正在忙");
                                break;
                            case "1":
                                Intent intent = new Intent(PersonCenterActivity.this, ChatEndActivity.class); //创建Intent
                                intent.putExtra("uuid", mUuid);
                                // The display name comes from the chat SDK's cached user info for
                                // this uuid, not from the home-page data.
                                String nick = UserInfoHelper.getUserDisplayName(mUuid);
                                intent.putExtra("name", nick);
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
                    showToast(bean.getErrmsg());
                }
            }
        });
    }

    /**
     * Loads the page, sending the viewer's uuid and memberid from preferences together with the
     * shown member's as uuid2 and memberid2. The server uses both to answer fields such as
     * isFocus.
     */
    private void getData() {
        String url = "https://www.app-server.example/api.php?m=user.homepage";
        String uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        String memberId = MyApplication.getInstance().getBaseSharePreference().readUserId();

        OkHttpUtils.post().url(url).tag(this).addParams("uuid", uuid)
                .addParams("memberid", memberId)
                .addParams("uuid2", mUuid)
                .addParams("memberid2", mMemberId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("homePage", response);
                // An exception while parsing or in setData is caught and dropped, so the page
                // keeps whatever it already showed.
                try {
                    HomePageBean dataBean = FastJsonUtils.parseObject(response, HomePageBean.class);
                    if (checkData(dataBean)) {
                        setData(dataBean);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Follows ("1") or unfollows ("0") the shown member. The viewer's id, uuid and nickname come
     * from preferences, and the LinkedHashMap keeps the parameters in insertion order.
     */
    private void goFocus(final String status) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        params.put("memberid2", mMemberId);
        params.put("uuid2", mUuid);
        params.put("status", status);
        String url = "https://www.app-server.example/api.php?m=user.focus";
        OkHttpUtils.post().url(url).tag(this)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    // The screen updates only on errno "0". It swaps the two buttons and changes
                    // the local fan count by one instead of reloading, so 10 fans become 11 after
                    // a follow and 9 after an unfollow.
                    if (errno.equals("0")) {
                        if (status.equals("0")) {
                            mTvFocus.setVisibility(View.VISIBLE);
                            mTvFocused.setVisibility(View.GONE);
                            mFansNum--;
                            mTvFans.setText(mFansNum+"粉丝");
                        } else {
                            mTvFocus.setVisibility(View.GONE);
                            mTvFocused.setVisibility(View.VISIBLE);
                            mFansNum++;
                            mTvFans.setText(mFansNum+"粉丝");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Local copy of the fan count, so follow and unfollow can adjust the label without a reload.
     * It is reset from the server in setData, and until then it starts at 0.
     */
    private int mFansNum = 0;

    /**
     * Stores the response for the banner editor and parses fansNum as an int into mFansNum. It
     * then fills the header text, the follow buttons, the banner and both avatar strips.
     */
    private void setData(HomePageBean dataBean) {
        mDataBean = dataBean;
        HomePageBean.RstBean bean = dataBean.getRst();
        mFansNum =  Integer.parseInt(bean.getFansNum());
        mTvName.setText(bean.getNickname());
        mTvNameTag.setText(bean.getLevel_name());
        mTvIntro.setText(bean.getIntro());
        // The coin-price label shows the "vb" value, and that text is what the coin editor
        // receives as the current price.
        mTvCoinNum.setText(bean.getVb());
        mTvFans.setText(bean.getFansNum()+"粉丝");
        // isFocus "0" means the viewer does not follow this member yet, so the follow button
        // shows; any other value shows the followed state.
        if (bean.getIsFocus().equals("0")) {
            mTvFocus.setVisibility(View.VISIBLE);
            mTvFocused.setVisibility(View.GONE);
        } else {
            mTvFocus.setVisibility(View.GONE);
            mTvFocused.setVisibility(View.VISIBLE);
        }
        // The banner is rebuilt only when images exist. An empty or null list leaves any banner
        // already shown in place, for example after a 3002 reload.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bean.getImgs().size(); i++) {
                // The banner gets the raw image URLs as returned, unlike the banner-edit path in
                // onClick.
                images.add(bean.getImgs().get(i).getUrl());
            }
            initBanner(images);
        }

        if (bean.getIntimate() != null && bean.getIntimate().size() > 0) {
            List<String> imgs = new ArrayList<>();
            // At most three relatives' avatars are shown. Sizes 1 to 3 copy everything, and size 4
            // or more takes the first three; for example, 5 relatives give avatars 0, 1 and 2.
            if (bean.getIntimate().size() < 4) {
                for (int i = 0; i < bean.getIntimate().size(); i++) {
                    imgs.add(bean.getIntimate().get(i).getAvatar());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    imgs.add(bean.getIntimate().get(i).getAvatar());
                }
            }
            // The adapter is only replaced when there is data, so an empty reply keeps the
            // previous avatars.
            relativeAdapter.setNewData(imgs);
        }

        if (bean.getCabinet() != null && bean.getCabinet().size() > 0) {
            List<String> imgs = new ArrayList<>();

            // The gift cabinet follows the same cap of three, using each entry's gift image URL.
            // For example, 2 gifts show both and 6 show the first three.
            if (bean.getCabinet().size() < 4) {
                for (int i = 0; i < bean.getCabinet().size(); i++) {
                    imgs.add(bean.getCabinet().get(i).getGift_img());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    imgs.add(bean.getCabinet().get(i).getGift_img());
                }
            }
            giftAdapter.setNewData(imgs);
        }
    }


}
