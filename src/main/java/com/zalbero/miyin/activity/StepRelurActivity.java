/*
 * Shows the level rules together with the current user's level. initView prepares ten background
 * drawables for StepRelurAdapter, attaches the list, inflates a header view, opens the BASE_PF
 * preferences and calls loadData. loadData posts the stored UID and UUID to get.level_page. On
 * success the reply's level list is sorted by numeric level and loaded into the adapter, and
 * initheaderview fills the header with the user's nickname, level name, exponent and avatar before
 * adding it above the list. Failures and empty replies show VaryViewHelper views whose retry calls
 * loadData again.
 */
package com.zalbero.miyin.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.StepRelurAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.bean.StepRelurBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.GlideUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StepRelurActivity
 *
 * @description(描述) : 等级规则
 */
public class StepRelurActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Ten shape drawables, filled by initDrawable and handed to StepRelurAdapter when the adapter
     * is constructed.
     */
    private List<Drawable> listDrawable = new ArrayList<>();
    private StepRelurAdapter stepRelurAdapter;
    /**
     * Inflated once in initView, but filled and attached only after a successful load.
     */
    private View headview;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_relur);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("等级规则");
        title_bar.leftBack(this);
        // initDrawable runs before the adapter is constructed, so the list already holds its
        // drawables when it is handed over.
        initDrawable();
        recyclerView = findViewById(R.id.recycle);
        helper = new VaryViewHelper(recyclerView);
        stepRelurAdapter = new StepRelurAdapter(listDrawable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stepRelurAdapter);
        headview = this.getLayoutInflater().inflate(R.layout.header_step_relur, null);
        // sharedPreferences must be assigned before loadData, which reads UID and UUID from it at
        // once; calling loadData first would dereference a null field.
        sharedPreferences = getSharedPreferences("BASE_PF", MODE_PRIVATE);
        loadData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    private void initDrawable() {
        // The size check keeps a repeated call from adding a second set of ten.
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
     * The BASE_PF store, opened in initView; loadData reads the member id from the UID key and the
     * uuid from the UUID key.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Fills the shared headview from the reply and then attaches it. It runs after the sorted
     * levels are added, so the header appears above a list that is already in place.
     */
    private void initheaderview(StepRelurBean stepRelurBean) {
        ImageView imageView = (ImageView) headview.findViewById(R.id.civ_head);
        TextView tvName = (TextView) headview.findViewById(R.id.tv_name);
        TextView tvTag = (TextView) headview.findViewById(R.id.tv_tag);
        TextView tv_daili_info = (TextView) headview.findViewById(R.id.tv_daili_info);
        tvName.setText(stepRelurBean.getNickname());
        tvTag.setText(stepRelurBean.getLevel_name());
        // Shows the fixed label "消费J币 " followed by the exponent: an exponent of 120 gives "消费J币
        // 120".
        tv_daili_info.setText("消费J币 " + stepRelurBean.getExponent());
        // The avatar path is expanded by BaseContent.getCompleteImageUrl; logo_discover shows
        // while the image loads and logo_error shows if the load fails.
        Glide.with(getBaseContext()).load(BaseContent.getCompleteImageUrl(stepRelurBean.getAvatar())).
                apply(GlideUtils.options1().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error)).into(imageView);
        stepRelurAdapter.addHeaderView(headview);
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Missing keys fall back to empty strings, so the request is still sent when no user is
        // stored.
        map.put("memberid", sharedPreferences.getString("UID", ""));
        map.put("uuid", sharedPreferences.getString("UUID", ""));
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=get.level_page")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            // Only errno "0" counts as success; any other value toasts errmsg and
                            // leaves the current view unchanged.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                StepRelurBean stepRelurBean = FastJsonUtils.parseObject(jsonObject.getString("rst"),StepRelurBean.class);
                                // A null bean and an empty level list both give the empty view.
                                // The null check comes first, so getLevel_list is never called on
                                // null.
                                if (stepRelurBean == null || stepRelurBean.getLevel_list().size() <= 0) {
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadData();
                                        }
                                    });
                                } else {
                                    helper.showDataView();
                                    // Clearing before adding makes a later successful load replace
                                    // the rows rather than append to them.
                                    stepRelurAdapter.setNewData(null);
                                    // 按等级数值升序排列
                                    Collections.sort(stepRelurBean.getLevel_list(),new Comparator<StepRelurBean.item>(){
                                        @Override
                                        public int compare(StepRelurBean.item x,StepRelurBean.item y){
                                            // lv is compared as an integer: "3" against "10" gives
                                            // 3 - 10 = -7, so level 3 comes before level 10, where
                                            // string order would put "10" first.
                                            return Integer.parseInt(x.getLv()) - Integer.parseInt(y.getLv());
                                        }
                                    });
                                    stepRelurAdapter.addData(stepRelurBean.getLevel_list());
                                    initheaderview(stepRelurBean);
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks errno or rst, ends here and
                            // is shown as the empty view with a retry.
                            e.printStackTrace();
                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                });
    }

}
