/*
 * Shows toast messages in a custom layout and drops any request made within 3200 milliseconds of
 * the last one shown, whatever its text.
 */
package com.mivirio.petheadlines.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivirio.petheadlines.R;

/**
 * Toast工具类，防止短时间内重复显示
 */

public class ToastUtil {

    /**
     * Shared across all calls; the starting value of zero lets the first toast through.
     */
    private static long lastShowTime = 0;

    public static void toast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId, int length) {
        toast(context, UIUtil.getString(context, resId), length);
    }

    public static void toast(Context context, String msg, int length) {
        safeToast(context, msg, length);
    }

    private static void safeToast(Context context, String msg, int length) {
        if (TextUtils.isEmpty(msg) || null == context) {
            return;
        }
        // Requests inside the window are discarded, not queued, and the timer restarts only when a
        // toast actually shows.
        if (System.currentTimeMillis() - lastShowTime > 3200) {
            Toast toast = Toast.makeText(context, msg.trim(), length);
            // The inflated view_toast layout replaces the toast's default view, so the text is set
            // on its tv_toast field.
            View view = View.inflate(context, R.layout.view_toast, null);
            TextView toastView = view.findViewById(R.id.tv_toast);
            toastView.setText(msg);
            toast.setView(view);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        }
    }

}
