/*
 * Immutable holder of a parsed list; getData returns that same list, which may be null.
 */
package com.obnonor.im.xuan.xuanhttplibrary.okhttp.result;

import java.util.List;

public class ArrayResult<T> {
    private final List<T> data;

    public ArrayResult(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
