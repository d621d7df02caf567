/*
 * Builds the "mine" profile page: a header with avatar, name, level, signature and coin count, a
 * follow or fans counter, an agent tag, an online toggle, and rows that open other screens, log
 * out or clear the cache. onCreateView binds the views and reads the stored role flag. Each
 * onResume posts a profile request whose successful reply is parsed into MyInfoBean, kept in mBean
 * and drawn by setInfo, which also writes role, layer and coins back to shared preferences. Click
 * handling reads mAuthRole, onLineStatus and mBean as last set by that reply, so each action
 * follows the latest successful load. Requests are tagged with this fragment and cancelled in
 * onDestroy.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.AboutMeActivity;
import com.zalbero.miyin.activity.AnchorSpreadActivity;
import com.zalbero.miyin.activity.EditPersonActivity;
import com.zalbero.miyin.activity.MessageCenterActivity;
import com.zalbero.miyin.activity.MyBarCodeActivity;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.MyFocusActivity;
import com.zalbero.miyin.activity.MyStoreActivity;
import com.zalbero.miyin.activity.PersonAnchorActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.StepRelurActivity;
import com.zalbero.miyin.activity.common.MyWalletActivity;
import com.zalbero.miyin.activity.common.SelectLoginActivity;
import com.zalbero.miyin.base.AuthPreferences;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.base.DemoCache;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.bean.MyInfoBean;
import com.zalbero.miyin.utils.CacheTools;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.SystemUtil;
import com.zalbero.miyin.utils.dialog.DialogUtil;
import com.zalbero.miyin.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvJinbi;
    private TextView mTvFocus;
    private TextView mTvTag;
    private TextView mTvCompany;
    private TextView mTvFocusName;
    private Button btnQuit;
    private TextView tvEdit;
    private TextView tvDaili;
    private ImageView imgOn;
    private ImageView imgOff;
    /**
     * "1" shows the online icon and any other value the offline one; it starts as "1" until the
     * profile reply or a confirmed toggle replaces it.
     */
    private String onLineStatus = "1";
    private String mRole = "1";
    /**
     * "1" selects the branch that shows the edit button and the fans counter and makes the avatar
     * open the profile page; any other value uses the own-follow branch. It is read from
     * preferences in initData, then replaced by each profile reply in setInfo.
     */
    private String mAuthRole = "0";
    private TextView tvversion;
    private LinearLayout llversion;
    private LinearLayout llMessage;
    private LinearLayout llCoin;
    /**
     * Null until the first successful profile reply; the barcode row checks it, while the avatar
     * and edit clicks pass it as an extra as it stands.
     */
    private MyInfoBean mBean;
    private LinearLayout ll_mine_barcode;

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quit:
                // Logout runs in order: SDK logout, empty saved token, UI kit logout, cache and
                // drop manager cleared, stored user data removed, then the login screen is
                // started.
                NIMClient.getService(AuthService.class).logout();
                AuthPreferences.saveUserToken("");
                NimUIKit.logout();
                DemoCache.clear();
                DropManager.getInstance().destroy();
                MyApplication.getInstance().removeUserAllinfomation();
                Intent intent = new Intent(mActivity, SelectLoginActivity.class);
                // setFlags replaces every flag the intent holds, so it has to come before the
                // addFlags calls.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 清空堆栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to a logged-in screen; finish() also ends the host activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mActivity.finish();
                break;
            case R.id.civ_head:
                // Role "1" opens the public profile page with the stored id, uuid and the current
                // online flag; any other role opens the edit screen with the last loaded bean.
                if (mAuthRole.equals("1")) {
                    Intent profileIntent = new Intent(mActivity, PersonCenterActivity.class);
                    profileIntent.putExtra("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
                    profileIntent.putExtra("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
                    profileIntent.putExtra("online", onLineStatus);
                    startActivity(profileIntent);

                } else {
                    Intent editIntent = new Intent(mActivity, EditPersonActivity.class);
                    editIntent.putExtra("bean", mBean);
                    startActivity(editIntent);
                }

                break;
            case R.id.layout_my_collect:
                //我的收藏
                startActivity(new Intent(mActivity, MyStoreActivity.class));
                break;
            case R.id.ll_anchor_spread:
                //主播推广
                Intent anchorSpreadIntent = new Intent(mActivity, AnchorSpreadActivity.class);
                anchorSpreadIntent.putExtra("title", "主播推广");
                anchorSpreadIntent.putExtra("anchor", true);
                anchorSpreadIntent.putExtra("type", 2);
                startActivity(anchorSpreadIntent);

                break;
            case R.id.ll_custom_spread:
                //用户推广
                Intent userSpreadIntent = new Intent(mActivity, AnchorSpreadActivity.class);
                userSpreadIntent.putExtra("title", "用户推广");
                userSpreadIntent.putExtra("anchor", false);
                userSpreadIntent.putExtra("type", 1);
                startActivity(userSpreadIntent);
                break;
            case R.id.ll_focus:
                //我的关注或者我关注--谁谁谁列表
                Intent focusIntent = new Intent(mActivity, MyFocusActivity.class);
                // The title and the endpoint are chosen together, matching the counter label that
                // setInfo sets for the same role.
                if (mAuthRole.equals("1")) {
                    focusIntent.putExtra("title", "关注我的");
                    focusIntent.putExtra("url", "https://www.backend-service.example/api.php?m=user.fansList");
                } else {
                    focusIntent.putExtra("title", "我关注的");
                    focusIntent.putExtra("url", "https://www.backend-service.example/api.php?m=user.focusList");

                }
                focusIntent.putExtra("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
                focusIntent.putExtra("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
                startActivity(focusIntent);
                break;

            case R.id.ll_mine_message:  //我的消息
                startActivity(new Intent(mActivity, MessageCenterActivity.class));
                break;
            case R.id.ll_mine_message_center:  //消息中心
                startActivity(new Intent(mActivity, PersonAnchorActivity.class));
                break;
            case R.id.ll_mine_setting:

                // On confirm a progress dialog shows, and after a 2500 ms delay the cache is
                // cleared and message 1 is sent to the handler below, which shows a toast and
                // hides the dialog.
                DialogUtil.showCustomDialog(mActivity, "是否确定清空缓存", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        CustomProgress.show(mActivity, "清理中...", true, null);
                        // This Handler is bound to the looper of the click thread, so the delayed
                        // cache clearing runs on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CacheTools.clearAppCache(mActivity);
                                handler.sendEmptyMessage(1);
                            }
                        }, 2500);

                    }

                    @Override
                    public void no() {

                    }
                });

                break;
            case R.id.ll_mine_wallet:
                Intent walletIntent = new Intent(mActivity, MyWalletActivity.class);
                walletIntent.putExtra("type", 1);
                startActivity(walletIntent);
                break;
            case R.id.ll_status:  //开启关闭接单
                // The request asks for the opposite of the current status; the local value and
                // icons change only when the server confirms.
                if (onLineStatus.equals("1")) {
                    changeOnLine("0");
                } else {
                    changeOnLine("1");
                }
                break;
            case R.id.tv_edit:
                Intent editIntent = new Intent(mActivity, EditPersonActivity.class);
                editIntent.putExtra("bean", mBean);
                startActivity(editIntent);
                break;
            case R.id.ll_my_coin:
                startActivity(MyCoinRechargeActivity.class);
                break;

        }
    }

    /**
     * Built at field initialisation, so it delivers on the thread that creates the fragment; it
     * handles only what == 1 and ignores every other message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                showToast("清除缓存成功！");
                // The check avoids hiding a dialog that is no longer shown.
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }
        }
    };


    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows changes made on other screens, such as profile edits or
        // coin recharges, when the page comes back.
        getInfo();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A profile reply that comes after the page is gone (e.g. on rotation) is dropped.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initView(View view) {

        mCivHead = (CircleImageView) view.findViewById(R.id.civ_head);
        ll_mine_barcode = (LinearLayout) view.findViewById(R.id.ll_mine_barcode);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvJinbi = (TextView) view.findViewById(R.id.tv_jinbi);
        mTvFocus = (TextView) view.findViewById(R.id.tv_focus);
        mTvTag = (TextView) view.findViewById(R.id.tv_tag);
        mTvCompany = (TextView) view.findViewById(R.id.tv_company);
        btnQuit = (Button) view.findViewById(R.id.btn_quit);
        llMessage = (LinearLayout) view.findViewById(R.id.ll_mine_message);
        llCoin = (LinearLayout) view.findViewById(R.id.ll_my_coin);
        imgOff = (ImageView) view.findViewById(R.id.img_off);
        imgOn = (ImageView) view.findViewById(R.id.img_on);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        tvDaili = (TextView) view.findViewById(R.id.tv_daili_tag);
        mTvFocusName = (TextView) view.findViewById(R.id.tv_focus_name);

        // The shared rows go to OnViewClick through this fragment as listener; the version, level
        // tag and barcode rows use their own listeners below.
        btnQuit.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        mCivHead.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        llCoin.setOnClickListener(this);
        view.findViewById(R.id.ll_mine_message_center).setOnClickListener(this);   //消息中心
        view.findViewById(R.id.ll_custom_spread).setOnClickListener(this);
        view.findViewById(R.id.ll_anchor_spread).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_wallet).setOnClickListener(this);
        view.findViewById(R.id.ll_status).setOnClickListener(this);
        view.findViewById(R.id.ll_focus).setOnClickListener(this);
        view.findViewById(R.id.layout_my_collect).setOnClickListener(this);
        //设置
        view.findViewById(R.id.ll_mine_setting).setOnClickListener(this);
        tvversion = (TextView) view.findViewById(R.id.tv_version);
        llversion = (LinearLayout) view.findViewById(R.id.ll_mine_version);
        // The version text comes from SystemUtil for the host activity.
        tvversion.setText("版本号 " + (SystemUtil.getVersion(mActivity)));

        llversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AboutMeActivity.class);
                startActivity(intent);
            }
        });

        mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StepRelurActivity.class);
                startActivity(intent);
            }
        });

        ll_mine_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded profile the click does nothing, since the nickname and avatar
                // come from mBean.
                if (mBean != null) {
                    Intent intent = new Intent(mActivity, MyBarCodeActivity.class);
                    intent.putExtra("name", mBean.getRst().getNickname());
                    intent.putExtra("icon", mBean.getRst().getAvatar());
                    intent.putExtra("barline", "111");
                    startActivity(intent);
                }

            }
        });
    }

    private void initData() {

        // The stored flag, saved by setInfo on an earlier load, lets the edit button appear before
        // the network reply; hiding it is left to setInfo.
        mAuthRole = MyApplication.getInstance().getBaseSharePreference().readAnchor();
        if (mAuthRole.equals("1")) {
            tvEdit.setVisibility(View.VISIBLE);
        }
    }

    private void getInfo() {
        // A POST with the stored member id and uuid; the tag lets onDestroy cancel it.
        OkHttpUtils
                .post()
                .url("https://www.backend-service.example/api.php?m=user.countpage")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference()
                        .readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference()
                        .readUuId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the page keeps whatever it showed before.
                        LogUtils.e("=====个人资料", e.toString());
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("=====个人资料", response);
                        // Parsing and drawing are wrapped in runOnUiThread so the views are
                        // touched on the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            JSONObject jsonObject;

                            @Override
                            public void run() {
                                try {
                                    jsonObject = new JSONObject(response);
                                    // errno "0" marks success; any other value has its errmsg
                                    // shown as a toast, and a missing key throws JSONException,
                                    // which is only printed.
                                    if ("0".equals(jsonObject.getString("errno"))) {
                                        // The whole reply is parsed again into the bean; a null
                                        // result leaves the previous mBean and views untouched.
                                        MyInfoBean infoBean = FastJsonUtils.parseObject(response,
                                                MyInfoBean.class);
                                        if (infoBean != null) {
                                            mBean = infoBean;
                                            setInfo(infoBean);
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
                });

    }

    private void setInfo(MyInfoBean bean) {

        // Role and layer are saved so that initData on the next creation starts from these values.
        mAuthRole = bean.getRst().getAuthStatus();
        MyApplication.getInstance().getBaseSharePreference().saveAnchorState(mAuthRole);
        MyApplication.getInstance().getBaseSharePreference().saveLayer(bean.getRst().getLayer());

        // The tag is shown only for a numeric layer of 2 or more; for example "2" shows it, while
        // "1" or a null layer leaves it as it is.
        if (bean.getRst().getLayer() != null && Integer.parseInt(bean.getRst().getLayer()) >= 2) {
            tvDaili.setVisibility(View.VISIBLE);
        }

        // For role "1" the layer maps in reverse to the tag text: "1" gives 三级代理商, "2" 二级代理商, "3"
        // 一级代理商; other roles keep the layout's text.
        if (bean.getRst().getRole().equals("1")) {
            if ("1".equals(bean.getRst().getLayer())) {
                tvDaili.setText("三级代理商");
            }
            if ("2".equals(bean.getRst().getLayer())) {
                tvDaili.setText("二级代理商");
            }
            if ("3".equals(bean.getRst().getLayer())) {
                tvDaili.setText("一级代理商");
            }
        }

        // Role "1" shows the fans count under the "关注我的" label, and any other role shows the
        // follow count under "我关注的", the same split used for the ll_focus click.
        if (mAuthRole.equals("1")) {
            tvEdit.setVisibility(View.VISIBLE);
            mTvFocusName.setText("关注我的");
            mTvFocus.setText(bean.getRst().getFansNum());
        } else {
            tvEdit.setVisibility(View.GONE);
            mTvFocusName.setText("我关注的");
            mTvFocus.setText(bean.getRst().getFocusNum());

        }

        // The server value decides which icon shows; the toggle then flips from this value.
        onLineStatus = bean.getRst().getOnlineStatus();

        if (onLineStatus.equals("1")) {
            imgOn.setVisibility(View.VISIBLE);
            imgOff.setVisibility(View.GONE);
        } else {
            imgOn.setVisibility(View.GONE);
            imgOff.setVisibility(View.VISIBLE);
        }

        mTvName.setText(bean.getRst().getNickname());
        mTvTag.setText(bean.getRst().getLevel_name());
        mTvCompany.setText(bean.getRst().getSignature());
        mTvJinbi.setText(bean.getRst().getJ());

        // The avatar path is turned into a full URL; the default head image stands in while
        // loading and on error, and dontAnimate keeps it from fading in.
        Glide.with(this).load(BaseContent.getCompleteImageUrl(bean.getRst().getAvatar())).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mCivHead);
        // The coin count is also saved to preferences.
        MyApplication.getInstance().getBaseSharePreference().saveCoin(bean.getRst().getJ());

    }

    /**
     * Posts the requested status; only an errno "0" reply commits it to onLineStatus and swaps the
     * icons, while a failed request or a JSONException leaves both unchanged.
     */
    private void changeOnLine(final String onStatus) {
        OkHttpUtils
                .post()
                .url("https://www.backend-service.example/api.php?m=user.onlineStatus")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference()
                        .readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference()
                        .readUuId())
                .addParams("onlineStatus", onStatus)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {

                                // Updating the field only after success means the next toggle
                                // sends the opposite of the confirmed state.
                                onLineStatus = onStatus;
                                if (onStatus.equals("1")) {
                                    imgOn.setVisibility(View.VISIBLE);
                                    imgOff.setVisibility(View.GONE);
                                } else {
                                    imgOn.setVisibility(View.GONE);
                                    imgOff.setVisibility(View.VISIBLE);
                                }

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

}
