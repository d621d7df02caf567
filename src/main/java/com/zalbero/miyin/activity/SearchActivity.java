/*
 * Live search over AnchorBean.RstBean rows. Each edit of the search box posts its current text as
 * key_words to the get.anchor endpoint, and the reply fills the RecyclerView through
 * SearchAdapter. VaryViewHelper switches between the list, an empty view and an error view. The
 * text watcher and both network callbacks share the adapter and the box, and every callback
 * compares the text it was sent for with what the box holds now before it touches the screen.
 * Tapping a row opens PersonCenterActivity for that row.
 */
package com.zalbero.miyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.SearchAdapter;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.bean.AnchorBean;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.SearchEdittext;
import com.zalbero.miyin.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    private SearchEdittext edittext;
    private RecyclerView recyclerView;
    private TextView cancle;
    private VaryViewHelper helper;
    private SearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base
        // class's creation steps already find this layout's views.
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycle);
        cancle = findViewById(R.id.cancle);
        edittext = findViewById(R.id.search_edittext);
        helper = new VaryViewHelper(recyclerView);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is created and attached before the text watcher is registered, because the
        // watcher's empty-text branch calls mAdapter directly.
        mAdapter = new SearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box empties the list locally without a request, and any other text
                // sends a query: typing "abc" sends three requests, for "a", "ab" and "abc".
                if (TextUtils.isEmpty(s.toString())){
                    mAdapter.setNewData(null);
                }else{
                    getData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All three extras come from the adapter's current data at the tapped position, so
                // they describe the row as it is shown now.
                Intent intent = new Intent(SearchActivity.this, PersonCenterActivity.class);
                intent.putExtra("memberid",mAdapter.getData().get(position).getMemberid());
                intent.putExtra("uuid",mAdapter.getData().get(position).getUuid());
                intent.putExtra("online",mAdapter.getData().get(position).getOnlineStatus());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one query for text. The parameter is final because both callbacks compare it with the
     * box, while every retry handler rereads the box and so searches what is typed at click time.
     */
    private void getData(final String text){
        Map<String,String> map = new HashMap<>();
        map.put("key_words",text);
        OkHttpUtils.post()
                .url("https://www.api-host.example/api.php?m=get.anchor")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reply for text no longer in the box is dropped: a later keystroke or
                        // the cleared box owns the list.
                        if (!text.equals(edittext.getText().toString())) {
                            return;
                        }
                        // Only a failed request for the text still in the box reaches this point,
                        // and its error view replaces the list until a retry or a new keystroke.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(edittext.getText().toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This check mirrors the one in onError: if the reply for "a" arrives
                        // after the box already holds "ab", it returns here and the "ab" reply
                        // decides the list.
                        if (!text.equals(edittext.getText().toString())) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================",response);
                            // errno is read as a string and only "0" counts as success; any other
                            // value shows the server's errmsg as a toast and leaves the list as it
                            // was.
                            if ("0".equals(jsonObject.getString("errno"))){
                                List<AnchorBean.RstBean> array = FastJsonUtils.getObjectsList(jsonObject.getString("rst"),AnchorBean.RstBean.class);
                                if (array != null && array.size() > 0){
                                    helper.showDataView();
                                    // Clearing before adding makes the new rows replace earlier
                                    // results instead of being appended to them.
                                    mAdapter.setNewData(null);
                                    mAdapter.addData(array);
                                }else{
                                    // A null or empty rst list gives the empty view, whose retry
                                    // searches again with whatever the box holds then.
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData(edittext.getText().toString());
                                        }
                                    });
                                }
                            }else{
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks errno or rst, lands here
                            // and is shown as the empty view rather than the error view.
                            e.printStackTrace();
                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(edittext.getText().toString());
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }
}
