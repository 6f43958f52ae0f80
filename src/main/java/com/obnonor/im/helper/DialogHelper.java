/*
 * Keeps one shared progress dialog with a fixed wait message; dismissProgressDialog closes it and
 * clears the reference, and does nothing when none is showing.
 */
package com.obnonor.im.helper;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogHelper {
    private static ProgressDialog mProgressDialog;

    public static void showDefaulteMessageProgressDialog(Activity activity) {
        mProgressDialog = ProgressDialog.show(activity, null, "请稍候…");
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
