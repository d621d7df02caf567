/*
 * Shows a ranked list of users fetched from the server for one type and one period (day, week or
 * month), with the top entries drawn in a fixed header and the rest in a RecyclerView.
 * onCreateView builds the drawables, views and listeners, then loads once. Pull-to-refresh and
 * period changes reload through initData. Each successful response clears headdata and the
 * adapter, refills both, and initHeadView copies headdata into the header slots. VaryViewHelper
 * switches the refresh layout between data, empty and error states, and tapping a header slot or
 * list row opens that user's info by uuid.
 */
package com.zalbero.miyin.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.HoteGroupAdapter;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.utils.ScreenUtil;
import com.zalbero.miyin.utils.UserStatus;
import com.zalbero.miyin.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HotGroupFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Ten background drawables handed to the adapter when it is built; filled once by
     * initDrawable.
     */
    private List<Drawable> listDrawable = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private VaryViewHelper helper;
    /**
     * Read from the "type" argument on every load and sent as the "type" request parameter.
     */
    private int type;
    private HoteGroupAdapter hoteGroupAdapter;
    private View headview;
    /**
     * The top entries shown in the header, at most three. Cleared and refilled on every successful
     * response, and read by the header click listeners at tap time.
     */
    private List<AnchorBean.RstBean> headdata = new ArrayList<>();
    /**
     * Sent as "type2": 1 for rb_day, 2 for rb_week, 3 for rb_mouth. Starts at 1 to match rb_day
     * being checked in initView.
     */
    private int period = 1;
    private RadioGroup rg_coutainer;
    private RadioButton rb_day, rb_week, rb_mouth;
    private int page = 1;
    /**
     * The size check keeps a repeat call, such as onCreateView running again on the same instance,
     * from appending a second set of ten.
     */
    private void initDrawable() {
        if (listDrawable.size() == 0) {
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color0));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color1));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color2));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color3));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color4));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color5));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color6));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color7));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color8));
            listDrawable.add(getResources().getDrawable(R.drawable.shape_form_color9));
        }
    }

    /**
     * Stores type in the arguments bundle. initData reads it back through getArguments, so the
     * fragment must be created here or otherwise given a "type" argument.
     */
    public static HotGroupFragment getInstance(int type) {
        HotGroupFragment fragment = new HotGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the drawables must exist before initView hands listDrawable to the
        // adapter, and initView must create the adapter, helper and refresh layout before
        // initData's callbacks use them.
        View view = inflater.inflate(R.layout.fragment_hot_group, container, false);
        initDrawable();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }

    @Override
    public void OnViewClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycle);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh);
        // Pull-to-refresh reloads with the current period; with load-more turned off, only full
        // reloads happen.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        hoteGroupAdapter = new HoteGroupAdapter(listDrawable);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(hoteGroupAdapter);
        // The helper swaps the refresh layout's area for error or empty views, and back again
        // through showDataView.
        helper = new VaryViewHelper(smartRefreshLayout);
        // Inflated with no parent, so its layout params are set explicitly below before it is
        // added as the adapter header.
        headview = getLayoutInflater().inflate(R.layout.header_hot_group, null);
        rg_coutainer = view.findViewById(R.id.rg_coutainer);
        rb_day = view.findViewById(R.id.rb_day);
        rb_week = view.findViewById(R.id.rb_week);
        rb_mouth = view.findViewById(R.id.rb_mouth);

        // Checked before the listener is attached, so this initial check does not start a second
        // load on top of the one from onCreateView.
        rb_day.setChecked(true);

        rg_coutainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to period. An id matching no case leaves period
                // unchanged but still refreshes.
                switch (checkedId) {
                    case R.id.rb_day:
                        period = 1;
                        break;
                    case R.id.rb_mouth:
                        period = 3;
                        break;
                    case R.id.rb_week:
                        period = 2;
                        break;
                }
                // autoRefresh shows the refresh header and calls onRefresh, which reloads with the
                // new period.
                smartRefreshLayout.autoRefresh();
            }
        });
        // The header is 180dp tall with 10dp bottom, left and right margins, each converted to
        // pixels by ScreenUtil.dip2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtil.dip2px(180);
        params.bottomMargin = ScreenUtil.dip2px(10);
        params.leftMargin = ScreenUtil.dip2px(10);
        params.rightMargin = ScreenUtil.dip2px(10);
        headview.setLayoutParams(params);
        hoteGroupAdapter.addHeaderView(headview);
        // Looks up the tapped row in the adapter's data by position and opens that user by uuid.
        hoteGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new UserStatus().enterUserInfo((hoteGroupAdapter.getData().get(position)).getUuid(), mActivity);
            }
        });
    }

    /**
     * Each call posts the current type and period and is tagged with this fragment. Both callbacks
     * end the refresh first, so the spinner stops whether the call succeeds or fails.
     */
    private void initData() {
        type = getArguments().getInt("type");
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("type2", period + "");
        OkHttpUtils.post().url("https://www.app-server.example/api.php?m=get.favourite").tag(this)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // On network failure, the error view's retry calls initData directly, without the
                // refresh animation.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("================", response);
                    // An errno of "0" marks success. Any other value only shows errmsg as a toast
                    // and leaves the current header and list in place. A missing key makes
                    // getString throw, which lands in the catch below.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        // Header and list are both emptied before parsing, so a short result never
                        // keeps rows from an earlier period.
                        headdata.clear();
                        hoteGroupAdapter.setNewData(null);
                        // The null and size checks below send both a null and an empty result to
                        // the empty view.
                        List<AnchorBean.RstBean> resultdata = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), AnchorBean.RstBean.class);
                        if (resultdata != null && resultdata.size() > 0) {
                            // Example: five results put entries 0 to 2 in headdata and leave
                            // entries 3 and 4 for the list. Two results fill header slots 1 and 2,
                            // hide slot 3 and leave the list empty.
                            if (resultdata.size() > 3) {
                                // the first three entries go to the header, the rest to the list
                                for (int i = 0; i < 3; i++) {
                                    headdata.add(resultdata.get(i));
                                }
                                // removeAll drops the three header objects from resultdata, along
                                // with any element equal to one of them.
                                resultdata.removeAll(headdata);
                                initHeadView();
                                helper.showDataView();
                                hoteGroupAdapter.setNewData(null);
                                hoteGroupAdapter.addData(resultdata);
                            } else {
                                // Three or fewer results all go to the header; the list stays
                                // empty from the clear above.
                                headdata.addAll(resultdata);
                                initHeadView();
                                helper.showDataView();
                            }

                        } else {
                            // The empty view's retry triggers autoRefresh, so the spinner shows
                            // while reloading.
                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    smartRefreshLayout.autoRefresh();
                                }
                            });
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is handled the same way as an empty result.
                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills header slot N from headdata entry N-1. The switch covers sizes 1 to 3, which is every
     * size initData produces. An empty headdata shows the empty view instead.
     */
    private void initHeadView() {
        if (headview != null && headdata.size() > 0) {
            ImageView icon01, icon02, icon03;
            TextView tv_name01, tv_name02, tv_name03, tv_level01, tv_level02, tv_level03, tv_info01, tv_info02, tv_info03;
            LinearLayout ll_coutainer1, ll_coutainer2, ll_coutainer3;
            icon01 = headview.findViewById(R.id.icon_01);
            icon02 = headview.findViewById(R.id.icon_02);
            icon03 = headview.findViewById(R.id.icon_03);
            tv_name01 = headview.findViewById(R.id.tv_name_01);
            tv_name02 = headview.findViewById(R.id.tv_name_02);
            tv_name03 = headview.findViewById(R.id.tv_name_03);
            tv_level01 = headview.findViewById(R.id.tv_level_01);
            tv_level02 = headview.findViewById(R.id.tv_level_02);
            tv_level03 = headview.findViewById(R.id.tv_level_03);
            tv_info01 = headview.findViewById(R.id.tv_info_01);
            tv_info02 = headview.findViewById(R.id.tv_info_02);
            tv_info03 = headview.findViewById(R.id.tv_info_03);
            ll_coutainer1 = headview.findViewById(R.id.ll_coutainer1);
            ll_coutainer2 = headview.findViewById(R.id.ll_coutainer2);
            ll_coutainer3 = headview.findViewById(R.id.ll_coutainer3);
            // Unused slots are set INVISIBLE rather than GONE, so the filled slots keep their
            // positions in the header.
            switch (headdata.size()) {
                case 1:
                    // BaseContent completes the avatar path into a full URL. A placeholder shows
                    // while the image loads, and an error image shows if loading fails.
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(0).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon01);
                    ll_coutainer1.setVisibility(View.VISIBLE);
                    ll_coutainer2.setVisibility(View.INVISIBLE);
                    ll_coutainer3.setVisibility(View.INVISIBLE);
                    tv_name01.setText(headdata.get(0).getNickname());
                    tv_level01.setText(headdata.get(0).getLevel_name());
                    tv_info01.setText(headdata.get(0).getExponent());
                    // The listener reads headdata when tapped, so it follows whatever entry sits
                    // at that index after later reloads.
                    ll_coutainer1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(0).getUuid(), mActivity);
                        }
                    });
                    break;
                case 2:
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(0).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon01);
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(1).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon02);
                    ll_coutainer1.setVisibility(View.VISIBLE);
                    ll_coutainer2.setVisibility(View.VISIBLE);
                    ll_coutainer3.setVisibility(View.INVISIBLE);
                    tv_name01.setText(headdata.get(0).getNickname());
                    tv_name02.setText(headdata.get(1).getNickname());
                    tv_level01.setText(headdata.get(0).getLevel_name());
                    tv_level02.setText(headdata.get(1).getLevel_name());
                    tv_info01.setText(headdata.get(0).getExponent());
                    tv_info02.setText(headdata.get(1).getExponent());
                    ll_coutainer1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(0).getUuid(), mActivity);
                        }
                    });
                    ll_coutainer2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(1).getUuid(), mActivity);
                        }
                    });
                    break;
                case 3:
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(0).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon01);
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(1).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon02);
                    Glide.with(mActivity).load(BaseContent.getCompleteImageUrl(headdata.get(2).getAvatar()))
                            .apply(GlideUtils.options1().placeholder(R.drawable.logo_discover)
                                    .error(R.drawable.logo_error)).into(icon03);
                    ll_coutainer1.setVisibility(View.VISIBLE);
                    ll_coutainer2.setVisibility(View.VISIBLE);
                    ll_coutainer3.setVisibility(View.VISIBLE);
                    tv_name01.setText(headdata.get(0).getNickname());
                    tv_name02.setText(headdata.get(1).getNickname());
                    tv_name03.setText(headdata.get(2).getNickname());
                    tv_level01.setText(headdata.get(0).getLevel_name());
                    tv_level02.setText(headdata.get(1).getLevel_name());
                    tv_level03.setText(headdata.get(2).getLevel_name());
                    tv_info01.setText(headdata.get(0).getExponent());
                    tv_info02.setText(headdata.get(1).getExponent());
                    tv_info03.setText(headdata.get(2).getExponent());
                    ll_coutainer1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(0).getUuid(), mActivity);
                        }
                    });
                    ll_coutainer2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(1).getUuid(), mActivity);
                        }
                    });
                    ll_coutainer3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UserStatus().enterUserInfo(headdata.get(2).getUuid(), mActivity);
                        }
                    });
                    break;
            }
        } else {
            helper.showEmptyView();
        }
    }
}
