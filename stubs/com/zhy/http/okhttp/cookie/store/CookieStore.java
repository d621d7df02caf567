// Stand-in for okhttp-utils' CookieStore: where CookieJarImpl keeps the cookies.
package com.zhy.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Stores the cookies a response to url set. */
    void add(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies to send with a request to url. */
    List<Cookie> get(HttpUrl url);
}
