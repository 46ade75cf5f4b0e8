/*
 * Thin static helpers that read strings, dimensions, drawables, colors, assets and typed arrays
 * from a Context's resources, set a TextView background across API levels and hide the soft
 * keyboard. Only getDrawable and getColor catch a missing resource; the other lookups let
 * Resources exceptions reach the caller.
 */
package com.mivirio.petheadlines.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 资源文件操作封装
 */

public class UIUtil {

    public static View inflate(Context context, int resId) {
        // With a null parent, the root element's layout attributes are not applied until the view
        // is added to a parent.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    public static int getDimens(Context context, int id) {
        // Returns the dimension converted to whole pixels for the current display density.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        Drawable drawable = null;
        try {
            // API 21 itself takes the Resources branch because the test is strictly greater than
            // 21; a missing id returns null after the stack trace is printed.
            if (Build.VERSION.SDK_INT > 21) {
                drawable = context.getDrawable(id);
            } else {
                drawable = context.getResources().getDrawable(id);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 设置背景
     */
    public static void setDrawable(TextView textView, Drawable drawable) {
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }
    }

    public static int getColor(Context context, int id) {
        // Zero is returned when the id is not found, which reads as fully transparent black.
        int color = 0;
        try {
            color = context.getResources().getColor(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getResources().getColorStateList(id);
    }


    public static AssetFileDescriptor openRawResourceFd(Context context, int id) {
        return context.getResources().openRawResourceFd(id);
    }

    public static AssetManager getAssets(Context context) {
        return context.getResources().getAssets();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static TypedArray getTypedArr(Context context, int id) {
        return context.getResources().obtainTypedArray(id);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The decor view's token identifies this activity's window; HIDE_NOT_ALWAYS leaves the
        // keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView()
                        .getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
