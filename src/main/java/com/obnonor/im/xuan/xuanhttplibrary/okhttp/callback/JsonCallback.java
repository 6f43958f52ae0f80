/*
 * Receives the raw success body, or the failed call and its exception.
 */
package com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback;

import okhttp3.Call;

public interface JsonCallback {
    void onResponse(String s);

    void onError(Call call, Exception e);
}
