/*
 * Searches web images by keyword and shows them in a two-column staggered grid, appending further
 * results on pull-up. A search starts from the "search" argument, the search button or the
 * keyboard's search key, and each one begins again at offset zero. Selection lives in
 * ActivityCover2Activity's static list, widthList and heightList. These are kept index-aligned and
 * are shared with the recommended-images tab, so every loaded result is marked from that list, and
 * notifyData redraws the marks after changes made elsewhere. Pending requests are tagged with the
 * fragment and cancelled in onDestroy.
 */
package com.zalbero.miyin.activity.circle.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.adapter.BaiduImageAdapter;
import com.zalbero.miyin.activity.circle.bean.BaiduImageBean;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.BaseFragment;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络搜图：按关键字搜索网络图片，30 张一页。
 * Single mode downloads the tapped image and crops it into "path" through the activity (request
 * 203); multi mode toggles its URL in ActivityCover2Activity's static selection lists.
 */
public class BaiduImage2Fragment extends BaseFragment {
    /**
     * Number of results asked for per request ("rn"), and also the step by which pn moves, so
     * offsets go 0, 30, 60 and so on.
     */
    private static final int PAGE_SIZE = 30;

    private EditText etSearch;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaiduImageAdapter adapter;

    /**
     * Local file the cropped image is written to in single mode.
     */
    private String path;
    private String keyword;
    /**
     * Crop aspect ratio; the -1 default from onCreateView leaves the ratio free.
     */
    private int width;
    private int height;
    /**
     * True picks and crops one image; false toggles images into the shared selection.
     */
    private boolean isSingle;
    /**
     * Most images allowed in the shared selection, counting ActivityCover2Activity.count; defaults
     * to 9.
     */
    private int size;
    /**
     * Offset ("pn") of the next page.
     */
    private int pn = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baidu_image, container, false);
        Bundle bundle = getArguments();
        path = bundle.getString("path");
        // A missing "search" argument becomes an empty keyword, which the refresh and load-more
        // listeners treat as nothing to load.
        keyword = bundle.getString("search") == null ? "" : bundle.getString("search");
        width = bundle.getInt("width", -1);
        height = bundle.getInt("height", -1);
        isSingle = bundle.getBoolean("isSingle", true);
        size = bundle.getInt("size", 9);
        // A new selection starts empty, so the parallel size lists must be empty too.
        if (ActivityCover2Activity.list.isEmpty()) {
            ActivityCover2Activity.widthList.clear();
            ActivityCover2Activity.heightList.clear();
        }
        initView(view);
        // Only a preset keyword triggers a first load; otherwise the grid stays empty until the
        // user searches.
        if (!TextUtils.isEmpty(keyword)) {
            getData(true);
        }
        return view;
    }

    private void initView(View view) {
        etSearch = (EditText) view.findViewById(R.id.fragment_baidu_image_et);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_baidu_image_rv);
        view.findViewById(R.id.fragment_baidu_image_tv_search).setOnClickListener(this);
        etSearch.setText(keyword);
        // The keyboard's search action runs the same search as the button; returning true consumes
        // it, and other actions pass on.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new BaiduImageAdapter(mActivity);
        adapter.setIsSingle(isSingle);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // In single mode the image's middle-size URL is cropped into path with this
                // fragment's sizes; in multi mode it is toggled in the shared selection.
                BaiduImageBean item = adapter.getData().get(position);
                if (isSingle) {
                    cropImage(BaiduImage2Fragment.this, item.getMiddleURL(), path, width, height);
                } else {
                    toggle(item);
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no keyword there is nothing to query, so the indicator is closed at once,
                // since no callback would close it.
                if (TextUtils.isEmpty(keyword)) {
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                getData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same guard for load more, so the footer does not stay in its loading state.
                if (TextUtils.isEmpty(keyword)) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                getData(false);
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_baidu_image_tv_search:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        // Leading and trailing spaces are dropped; a blank entry shows a toast and leaves the old
        // keyword and results in place.
        String word = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            showToast("请输入关键字");
            return;
        }
        // The keyword is stored only now, so later refreshes and load-mores repeat this search;
        // the progress shown here is hidden in both request callbacks.
        keyword = word;
        CustomProgress.show(mActivity, "加载中...", true, null);
        getData(true);
    }

    /**
     * refresh loads the first page and replaces the list; otherwise the next page is appended.
     */
    private void getData(final boolean refresh) {
        // A refresh restarts from offset 0; a load more uses the pn left by the previous response.
        if (refresh) {
            pn = 0;
        }
        String word;
        try {
            // Encoding keeps spaces and non-ASCII text intact in the query; Java always supports
            // UTF-8, so the raw-keyword fallback exists only to satisfy the checked exception.
            word = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            word = keyword;
        }
        // Tagged with the fragment so onDestroy can cancel it; pn and rn carry the offset and
        // count, e.g. the third request after a refresh asks for pn=60, rn=30.
        OkHttpUtils.get()
                .url("https://image.baidu.com/search/acjson?tn=resultjson_com&word=" + word + "&pn=" + pn + "&rn=" + PAGE_SIZE)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // Progress and indicators are closed before parsing, so an exception below cannot
                // leave them showing.
                CustomProgress.hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A response without a "data" array, or one that throws while parsing, ends up as
                // an empty items list.
                List<BaiduImageBean> items = new ArrayList<>();
                try {
                    JSONArray data = new JSONObject(response).optJSONArray("data");
                    List<BaiduImageBean> beans = data == null ? null : FastJsonUtils.getObjectsList(data.toString(), BaiduImageBean.class);
                    if (beans != null) {
                        for (BaiduImageBean bean : beans) {
                            // 结果末尾常有一个空对象
                            if (bean != null && !TextUtils.isEmpty(bean.getMiddleURL())) {
                                // The mark comes from the shared list in the same completed-URL
                                // form toggle uses, so an image picked earlier shows as selected
                                // again after a new search.
                                bean.setSelected(ActivityCover2Activity.list.contains(BaseContent.getCompleteImageUrl(bean.getMiddleURL())));
                                items.add(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("BaiduImage2Fragment", e.toString());
                }
                // pn moves on by one page after every response, whatever it held: 0 becomes 30
                // after the first page.
                pn += PAGE_SIZE;
                // A refresh replaces the list even with an empty result, clearing old images; an
                // empty further page leaves the list as it is and only shows a toast.
                if (refresh) {
                    adapter.setNewData(items);
                    if (items.isEmpty()) {
                        showToast("没有找到相关图片");
                    }
                } else if (items.isEmpty()) {
                    showToast("没有更多图片了");
                } else {
                    adapter.addData(items);
                }
            }
        });
    }

    /**
     * Multi mode: adds or removes the image in the selection, at most size images with the ones
     * the caller already holds (count).
     */
    private void toggle(BaiduImageBean item) {
        // The selection is keyed by the completed middle-size URL, the same form onResponse and
        // notifyData test against.
        String url = BaseContent.getCompleteImageUrl(item.getMiddleURL());
        int index = ActivityCover2Activity.list.indexOf(url);
        // Removing at the same index keeps widthList and heightList aligned with list; the bounds
        // checks skip a size list shorter than list.
        if (index >= 0) {
            ActivityCover2Activity.list.remove(index);
            if (index < ActivityCover2Activity.widthList.size()) {
                ActivityCover2Activity.widthList.remove(index);
            }
            if (index < ActivityCover2Activity.heightList.size()) {
                ActivityCover2Activity.heightList.remove(index);
            }
            item.setSelected(false);
        } else {
            // Example: size 9, count 3 and six picks already give 6 + 3 = 9, so a seventh is
            // refused with a toast.
            if (ActivityCover2Activity.list.size() + ActivityCover2Activity.count >= size) {
                showToast("最多只能选择" + size + "张图片");
                return;
            }
            ActivityCover2Activity.list.add(url);
            // The image's own width and height from the search result are stored at the index its
            // URL just took.
            ActivityCover2Activity.widthList.add(item.getWidth());
            ActivityCover2Activity.heightList.add(item.getHeight());
            item.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the selection marks from ActivityCover2Activity.list.
     */
    public void notifyData() {
        // Before onCreateView has run there is no adapter and nothing to redraw.
        if (adapter == null) {
            return;
        }
        for (BaiduImageBean bean : adapter.getData()) {
            bean.setSelected(ActivityCover2Activity.list.contains(BaseContent.getCompleteImageUrl(bean.getMiddleURL())));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Single mode, for both cover tabs: the crop screen reads local files only, so the picture is
     * downloaded first; the crop starts through the activity, which handles its result.
     */
    static void cropImage(final BaseFragment fragment, String url, final String path, final int width, final int height) {
        // Static and taking the fragment, so the recommended tab reuses it; the progress shown
        // here is hidden in startCrop on both outcomes.
        com.zalbero.miyin.view.CustomProgress.show(fragment.getActivity(), "加载中...", false, null);
        // A time-stamped name in the app cache gives each download its own file, e.g.
        // cover_<millis>.jpg.
        File file = new File(fragment.getActivity().getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        new HttpUtils().download(url, file.getPath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                startCrop(fragment, responseInfo.result, path, width, height);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed download passes null, so startCrop hides the progress and reports the
                // failure in one place.
                startCrop(fragment, null, path, width, height);
            }
        });
    }

    private static void startCrop(BaseFragment fragment, File file, String path, int width, int height) {
        com.zalbero.miyin.view.CustomProgress.hideProgress();
        // The download may finish after the fragment has left its activity; then nothing is
        // started.
        if (!fragment.isAdded()) {
            return;
        }
        if (file == null) {
            fragment.showToast("图片下载失败");
            return;
        }
        File out = new File(path);
        // Missing parent folders of the output are created first, so the cropper can write to
        // path.
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(file)).setOutputUri(Uri.fromFile(out));
        // Only two positive sizes fix the ratio, e.g. 16 and 9 lock a 16:9 frame; the -1 defaults
        // leave it free.
        if (width > 0 && height > 0) {
            builder.setAspectRatio(width, height);
        }
        builder.start(fragment.getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any search still in flight for this fragment, matching the tag set in getData.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
