/*
 * Wraps fastjson's object and array parsing so that any exception is logged with its toString and
 * turned into a null result, which callers must check.
 */
package com.zalbero.miyin.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson parsing that answers null instead of throwing on bad JSON.
 */
public class FastJsonUtils {

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LogUtils.e("FastJsonUtils", e.toString());
            return null;
        }
    }

    public static <T> List<T> getObjectsList(String jsonArray, Class<T> cls) {
        try {
            // For example, [{"id":"1"}] with SubClassTitleBean.RstBean.class gives a one-item list
            // whose getId returns "1".
            return JSON.parseArray(jsonArray, cls);
        } catch (Exception e) {
            LogUtils.e("FastJsonUtils", e.toString());
            return null;
        }
    }
}
