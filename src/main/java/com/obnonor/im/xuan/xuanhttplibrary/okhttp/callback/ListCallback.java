/*
 * Adapts JsonCallback to typed lists by converting the response's data array to objects with
 * fastjson.
 */
package com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

/**
 * 把 "data" 数组解析成列表，没有 "data" 时为 null
 */
public abstract class ListCallback<T> implements JsonCallback {
    private final Class<T> mClazz;

    public ListCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    @Override
    public void onResponse(String s) {
        JSONArray data = JSON.parseObject(s).getJSONArray("data");
        // For example, {"data":[{"id":"c01"}]} with CardModel gives a one-element list whose id is
        // c01.
        onResponse(new ArrayResult<>(data == null ? null : data.toJavaList(mClazz)));
    }

    public abstract void onResponse(ArrayResult<T> result);
}
