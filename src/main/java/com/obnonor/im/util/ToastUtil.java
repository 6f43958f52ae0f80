/*
 * Shows short toasts from text or from a string resource; showErrorNet uses one fixed
 * network-error message for every failure it reports.
 */
package com.obnonor.im.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showErrorNet(Context context) {
        showToast(context, "网络异常，请稍后重试");
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
