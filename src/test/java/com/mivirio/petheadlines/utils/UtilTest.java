/*
 * Robolectric tests of the helper classes. They cover the toast throttle and its layout, the
 * logger's switch, its levels and its splitting of long messages, the reflection-based
 * object-to-map, and resource readers with their fallbacks plus hiding the keyboard. allowToast is
 * public and static so that ShareTest can reset the throttle too.
 */
package com.mivirio.petheadlines.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivirio.petheadlines.MainActivity;
import com.mivirio.petheadlines.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** ToastUtil, LogUtil, DWUtil and UIUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Used as a resource id where the tests expect getColor to return 0 and getDrawable to return
     * null.
     */
    private static final int MISSING = 0x7f0fffff;

    /** ToastUtil drops a toast within 3200 ms of the last, which may come from another test. */
    public static void allowToast() throws Exception {
        // Writes 0 into the private static field by reflection, so the next toast counts as far
        // past the last one.
        Field lastShowTime = ToastUtil.class.getDeclaredField("lastShowTime");
        lastShowTime.setAccessible(true);
        lastShowTime.setLong(null, 0);
    }

    @Test
    public void toastShowsOncePerGap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        allowToast();
        ToastUtil.toast(context, " 你好 ");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(" 你好 ", text.getText().toString());
        // A second toast right after the first is dropped by the gap, so the count stays at 1.
        ToastUtil.toast(context, "again");
        assertEquals(1, ShadowToast.shownToastCount());

        allowToast();
        ToastUtil.toast(context, "");
        // Empty text and a null context both show nothing, even though the gap was just reset.
        ToastUtil.toast(null, "nobody");
        assertEquals(1, ShadowToast.shownToastCount());
        // The resource-id overload resolves the string before showing it.
        ToastUtil.toast(context, R.string.share);
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOnlyWhenEnabledInPieces() {
        LogUtil.e("hidden");
        assertTrue(ShadowLog.getLogsForTag(LogUtil.LOG_TAG_E).isEmpty());
        // enabled is a static switch shared by every test, so the finally block turns it back off.
        LogUtil.enabled = true;
        try {
            LogUtil.v("v");
            LogUtil.d("d");
            LogUtil.i("i");
            LogUtil.w("w");
            LogUtil.e("e");
            String[] tags = {LogUtil.LOG_TAG_V, LogUtil.LOG_TAG_D, LogUtil.LOG_TAG_I, LogUtil.LOG_TAG_W, LogUtil.LOG_TAG_E};
            int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
            for (int i = 0; i < tags.length; i++) {
                assertEquals(levels[i], ShadowLog.getLogsForTag(tags[i]).get(0).type);
            }
            LogUtil.d("long", "a".repeat(7000));
            List<ShadowLog.LogItem> pieces = ShadowLog.getLogsForTag("long");
            // The 7000 characters are split into pieces of at most 3072: 3072 + 3072 + 856 = 7000.
            assertArrayEquals(new int[]{3072, 3072, 856}, pieces.stream().mapToInt(p -> p.msg.length()).toArray());
            // A message of only spaces logs nothing.
            LogUtil.i("blank", "   ");
            assertTrue(ShadowLog.getLogsForTag("blank").isEmpty());
        } finally {
            LogUtil.enabled = false;
        }
    }

    public static class Pet {
        public String name = "球球";
        public Integer age;
    }

    public static class Dog extends Pet {
        public int weight = 3;
        public String note = "";
        private String secret = "hidden";
    }

    @Test
    public void mapsPublicFieldsWithValues() {
        // Only public fields appear, inherited ones included, and only when non-null and
        // non-empty, with values as strings. age is null, note is empty and secret is private,
        // which leaves name and weight.
        assertEquals(Map.of("name", "球球", "weight", "3"), DWUtil.objToMap(new Dog()));
        assertTrue(DWUtil.objToMap(null).isEmpty());
    }

    @Test
    public void readsResourcesAndHidesTheKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("NewsApp", UIUtil.getString(context, R.string.app_name));
        assertEquals("Home", UIUtil.getStringArray(context, android.R.array.emailAddressTypes)[0]);
        // app_icon_size is 48dp, which reads as 48 px at the default density.
        assertEquals(48, UIUtil.getDimens(context, android.R.dimen.app_icon_size));
        assertEquals(Color.BLACK, UIUtil.getColor(context, android.R.color.black));
        assertEquals(0, UIUtil.getColor(context, MISSING));
        assertEquals(Color.WHITE, UIUtil.getColorStateList(context, android.R.color.white).getDefaultColor());
        assertEquals(48, UIUtil.getDrawable(context, R.drawable.ic_launcher).getIntrinsicWidth());
        assertNull(UIUtil.getDrawable(context, MISSING));
        // inflate returns the layout's root view, whose id is the toast text view's id.
        assertEquals(R.id.tv_toast, UIUtil.inflate(context, R.layout.view_toast).getId());

        Activity activity = Robolectric.setupActivity(MainActivity.class);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View share = activity.findViewById(R.id.tv_share);
        // The shadow input manager tracks visibility, so showing the keyboard first gives
        // hideKeyboard something to hide.
        imm.showSoftInput(share, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        UIUtil.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
