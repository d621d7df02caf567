// Stand-in for okhttp-utils' GetBuilder: a plain GET of the url.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
    }
}
