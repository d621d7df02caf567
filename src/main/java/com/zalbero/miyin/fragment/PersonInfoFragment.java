/*
 * Shows a member's profile: region, height, weight, constellation, signature and call rate as
 * text, plus three lists of impression tags. onCreateView binds the views in initView and attaches
 * the adapters in initData. onActivityCreated then reads "memberid" and "uuid" from the arguments
 * and posts them in getData. A reply with errno "0" is parsed into HomePageInfoBean.RstBean and
 * passed to setData, which fills the views. The adapters already exist by then because
 * onCreateView runs before onActivityCreated. Tapping a tag in the short customer list opens
 * CustomFormActivity for the same member.
 */
package com.zalbero.miyin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.CustomFormActivity;
import com.zalbero.miyin.adapter.FormCustomerAdapter;
import com.zalbero.miyin.adapter.FormCustomerListAdapter;
import com.zalbero.miyin.adapter.FormTypeAdapter;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.bean.HomePageInfoBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoFragment extends BaseFragment {
    private View view;
    private TextView mTvSign;
    private RecyclerView mRvForm;
    private RecyclerView mRvCustomForm;
    private RecyclerView mRvCustomFormTotal;
    private TextView mTvLastTime;
    private TextView mTvJietong;
    private TextView mTvHeight;
    private TextView mTvWeight;
    private TextView mTvStar;
    private TextView mTvCity;
    private NestedScrollView scroll_view;
    private FormTypeAdapter mFormAdapter;
    private FormCustomerAdapter mFormCustomerAdapter;
    private FormCustomerListAdapter mFormCustomerListAdapter;
    /**
     * Filled from the arguments in onActivityCreated, together with mUuid; both are sent with the
     * request and forwarded to CustomFormActivity.
     */
    private String mMemberid;
    private String mUuid;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_info, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnViewClick(View view) {

    }

    private void initView(View view) {
        mTvSign = (TextView) view.findViewById(R.id.tv_sign);
        mRvForm = (RecyclerView) view.findViewById(R.id.rv_form);
        mRvCustomForm = (RecyclerView) view.findViewById(R.id.rv_custom_form);
        mRvCustomFormTotal = (RecyclerView) view.findViewById(R.id.rv_custom_form_total);
        mTvLastTime = (TextView) view.findViewById(R.id.tv_last_time);
        mTvJietong = (TextView) view.findViewById(R.id.tv_jietong);
        mTvHeight = (TextView) view.findViewById(R.id.tv_height);
        mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
        mTvStar = (TextView) view.findViewById(R.id.tv_star);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        scroll_view = (NestedScrollView) view.findViewById(R.id.scroll_view);
        // Lets this scroll view take part in nested scrolling with the scrolling parent that hosts
        // the fragment.
        scroll_view.setNestedScrollingEnabled(true);
    }

    private void initData() {
        mFormAdapter = new FormTypeAdapter(mActivity);
        mFormCustomerAdapter = new FormCustomerAdapter(mActivity);
        mFormCustomerListAdapter = new FormCustomerListAdapter(mActivity);
        // Anchor impressions and the customer-impression preview each scroll as a single
        // horizontal row.
        mRvForm.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvForm.setAdapter(mFormAdapter);
        mRvCustomForm.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvCustomForm.setAdapter(mFormCustomerAdapter);
        // The full customer list uses the default vertical orientation, so it stacks below the two
        // horizontal rows.
        mRvCustomFormTotal.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCustomFormTotal.setAdapter(mFormCustomerListAdapter);
        // The tapped position is not read, so every tag in the preview opens the same form screen
        // for this member.
        mFormCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, CustomFormActivity.class);
                intent.putExtra("memberid", mMemberid);
                intent.putExtra("uuid", mUuid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both ids are read only once the view and adapters exist, so a reply to getData can
        // always reach setData's targets.
        mMemberid = getArguments().getString("memberid");
        mUuid = getArguments().getString("uuid");
        getData();
    }

    private void getData() {
        // tag(this) files the request under this fragment, so it can be cancelled with
        // OkHttpUtils' cancel-by-tag call.
        OkHttpUtils.post()
                .url("https://www.media-service.example/api.php?m=user.material")
                .tag(this)
                .addParams("memberid", mMemberid)
                .addParams("uuid", mUuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("================", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when "errno" is absent, and that is
                            // caught below; any code other than "0" leaves the screen unchanged.
                            String errno = object.getString("errno");
                            if ("0".equals(errno)) {
                                HomePageInfoBean.RstBean info = FastJsonUtils.parseObject(object.getString("rst"),
                                        HomePageInfoBean.RstBean.class);
                                setData(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(HomePageInfoBean.RstBean bean) {
        mTvCity.setText(bean.getRegion());
        // Units are added here, so a height of 170 shows as "170cm" and a weight of 50 as "50kg".
        mTvHeight.setText(bean.getHeight() + "cm");
        mTvWeight.setText(bean.getWeight() + "kg");
        mTvStar.setText(bean.getConstellation());
        mTvSign.setText(bean.getSignature());
        mTvJietong.setText(bean.getCall_rate());
        mFormAdapter.setNewData(bean.getAnchor_impression());
        // A null or empty customer list leaves both customer adapters as they were. With 1 or 2
        // tags, both lists show all of them. With 3 or more, the preview shows only the first two
        // and the vertical list shows all. For example, 5 tags give a preview of 2 and a full list
        // of 5.
        if (bean.getConsumer_impression_list() != null && bean.getConsumer_impression_list().size() > 0) {
            if (bean.getConsumer_impression_list().size() < 3)
            {
                mFormCustomerAdapter.setNewData(bean.getConsumer_impression_list());
                mFormCustomerListAdapter.setNewData(bean.getConsumer_impression_list());
            } else {
                // The first two items are copied into a new list, so the preview adapter does not
                // hold the same list object as the full adapter.
                List tags = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    tags.add(bean.getConsumer_impression_list().get(i));
                }
                mFormCustomerAdapter.setNewData(tags);
                mFormCustomerListAdapter.setNewData(bean.getConsumer_impression_list());
            }
        }
    }
}
