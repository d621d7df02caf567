/*
 * Shows web content in a WebView, taking every input from intent extras. When the "url" extra is
 * an empty string and "contents" is present, the HTML string is rendered directly. Otherwise the
 * url is loaded with JavaScript on, and a WebViewClient steers navigation: tel links go to the
 * dialer, links containing "userAgreement" open a new instance of this screen, and the rest load
 * in place. VaryViewHelper shows a loading view while pages load. The back key walks the WebView
 * history first, and the WebView follows the activity's resume, pause and destroy.
 */
package com.zalbero.miyin.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseActivity;
import com.zalbero.miyin.utils.LogUtils;
import com.zalbero.miyin.view.EaseTitleBar;
import com.zalbero.miyin.view.VaryViewHelper;

public class CommonWebActivity extends BaseActivity {

    private WebView mCommonWebview;

    /**
     * url picks the branch in initData: an empty string with content present renders inline,
     * anything else is passed to loadUrl.
     */
    private String url,params;

    private String content;

    private String imgurl;

    private String description;

    private String title;

    private EaseTitleBar titleBar;

    private VaryViewHelper helper;

    private String shareTitle;
    private String shareDescription;
    private String shareImg;



    /**
     * initView looks views up by id, so the layout is set before super.onCreate in case the base
     * class runs its setup there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mCommonWebview = (WebView) findViewById(R.id.common_webview);
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("contents");
        imgurl = getIntent().getStringExtra("imgurl");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDescription = getIntent().getStringExtra("shareDescription");
        shareImg = getIntent().getStringExtra("shareImg");
        // A missing "title" extra shows as an empty title rather than null.
        titleBar.setTitle(title==null?"":title);
        titleBar.leftBack(this);
    }

    @Override
    public void initData() {
        // The helper swaps between a loading view and the WebView; only the url branch below ever
        // toggles it.
        helper = new VaryViewHelper(mCommonWebview);

        // Only an empty string selects inline HTML; a null url falls to the else branch. The null
        // base URL means the content has no page address to resolve relative links against.
        if(("").equals(url) && content != null){
            mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
        }else {
            //其中 javaScriptEnale 这句话是设置 允许加载 js 代码。
            mCommonWebview.getSettings().setJavaScriptEnabled(true);
            mCommonWebview.getSettings().setUseWideViewPort(false);
            mCommonWebview.loadUrl(url);
            mCommonWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("===========",url);
                    // Compares the first three characters, so "tel:123" opens the dialer with the
                    // number filled in; ACTION_DIAL does not place the call itself.
                    if ("tel".equals(url.substring(0,3))) {
                        Intent intent_tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent_tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_tel);
                    } else if(url.contains("userAgreement")){
                        Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
                        intent.putExtra("title", "服务协议及隐私条款");
                        intent.putExtra("url", "https://www.app.example/api.php?m=h5&f=userAgreement");
                        startActivity(intent);
                    }else {
                        view.loadUrl(url);
                    }
                    // Returning true stops the WebView from loading on its own, which is why the
                    // plain case calls loadUrl itself.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Runs for every page start, redirects included, so the loading view can show
                    // several times per navigation.
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    helper.showDataView();
                }
            });
        }

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history; only when there is nothing to go back to does the
        // default handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK && mCommonWebview.canGoBack()){
            mCommonWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        // The null checks matter because onDestroy clears the field; the WebView is paused and
        // resumed together with the activity.
        if(mCommonWebview != null) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(mCommonWebview != null) {
            mCommonWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mCommonWebview != null) {
            // destroy releases the WebView, and nulling the field stops later lifecycle calls from
            // touching it.
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
    }
}
