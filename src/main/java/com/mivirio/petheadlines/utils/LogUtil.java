/*
 * Wraps android.util.Log behind one static switch. Every v/d/i/w/e call does nothing unless
 * enabled is true, and the one-argument forms fall back to a fixed tag per level. Output goes
 * through show, which splits long text into chunks, and then through print, which picks the Log
 * method for the level.
 */
package com.mivirio.petheadlines.utils;

import android.util.Log;

/**
 * 统一log工具类
 */

public class LogUtil {

    /**
     * Off by default, so nothing is logged until a caller sets this to true.
     */
    public static boolean enabled = false;

    public static String LOG_TAG_V = "LOG_TAG_V";
    public static String LOG_TAG_D = "LOG_TAG_D";
    public static String LOG_TAG_I = "LOG_TAG_I";
    public static String LOG_TAG_W = "LOG_TAG_W";
    public static String LOG_TAG_E = "LOG_TAG_E";

    public static void v(String msg) {
        if (enabled) {
            v(LOG_TAG_V, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            show(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String msg) {
        if (enabled) {
            d(LOG_TAG_D, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            show(Log.DEBUG, tag, msg);
        }

    }

    public static void i(String msg) {
        if (enabled) {
            i(LOG_TAG_I, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            show(Log.INFO, tag, msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {
            w(LOG_TAG_W, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            show(Log.WARN, tag, msg);
        }

    }

    public static void e(String msg) {
        if (enabled) {
            e(LOG_TAG_E, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            show(Log.ERROR, tag, msg);
        }

    }

    /**
     * logcat 单条打印的长度有限
     */
    public static void show(int level, String tag, String msg) {
        // Because the message is trimmed first, a blank message prints nothing, since the loop
        // never runs; a null message throws here. Unlike the level methods, show does not check
        // enabled.
        String miniMsg = msg.trim();
        int showMax = 1024 * 3;
        String cutMsg;
        // Splits the message into 3072-character pieces: a 7000-character message prints as 0 to
        // 3072, then 3072 to 6144, then the last 856 characters.
        for (int i = 0; i < miniMsg.length(); i += showMax) {
            if (miniMsg.length() <= i + showMax) {
                cutMsg = miniMsg.substring(i);
            } else {
                cutMsg = miniMsg.substring(i, i + showMax);
            }
            print(level, tag, cutMsg);
        }
    }

    private static void print(int level, String tag, String msg) {
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            // Any level other than the five handled ones is logged as verbose.
            default:
                Log.v(tag, msg);
                break;
        }
    }

}
