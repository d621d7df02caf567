package com.zalbero.miyin.utils.requestutils;

/**
 * Answer of a CommonRequest call, on the UI thread.
 */
public interface ResultCallBack {

    /**
     * data is the whole response body.
     */
    void onSuccess(String data);

    void onFailure(Exception e);

    void onNetWorkNo();
}
