/*
 * Exercises the share flow of ShareActivity through MainActivity: the sheet's dimming and
 * callbacks, the intents started for Weibo and WeChat, and the toasts for Weibo replies. Target
 * apps are made present by registering packages with the shadow package manager. MockWebServer
 * serves image downloads. Helpers click sheet entries and wait for shares that fetch an image
 * before starting an activity.
 */
package com.mivirio.petheadlines.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.mivirio.petheadlines.MainActivity;
import com.mivirio.petheadlines.R;
import com.mivirio.petheadlines.SharePopupWindow;
import com.mivirio.petheadlines.utils.UtilTest;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The share sheet, sharing to Weibo, WeChat chat and Moments, and the Weibo reply, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Must equal the home page URL that MainActivity builds from this build's server domain,
     * because the WeChat test compares it with what MainActivity's own share control sends.
     */
    private static final String PAGE = "http://www.appserver.example:8080/yctt/index.html";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // handler are ready. The controller is kept so that reply() can deliver new intents later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void sheetDimsTheWindowAndReportsEachTarget() {
        List<String> reported = new ArrayList<>();
        View parent = activity.findViewById(R.id.tv_share);
        SharePopupWindow popup = new SharePopupWindow(activity, parent, reported::add);
        int[] targets = {R.id.tv_share_sina, R.id.tv_share_wechat, R.id.tv_share_pengyouquan, R.id.tv_calcle_share_popup_window};
        for (int target : targets) {
            popup.show();
            assertTrue(popup.isShowing());
            // While the sheet shows, the window's alpha drops to 0.75. It must be back at 1 once
            // any entry, cancel included, dismisses the sheet.
            assertEquals(0.75f, activity.getWindow().getAttributes().alpha, 0f);
            popup.getContentView().findViewById(target).performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        }
        // Cancel reports nothing, so only the three share targets are collected, in the order they
        // were clicked.
        assertEquals(List.of(SharePopupWindow.SHARE_TO_WEIBO, SharePopupWindow.SHARE_TO_WECHAT,
                SharePopupWindow.SHARE_TO_PENGYOUQUAN), reported);
    }

    @Test
    public void sharesToWeiboOrOffersItsDownload() throws Exception {
        // Without the Weibo package installed, choosing Weibo shows a dialog and starts no
        // activity.
        activity.findViewById(R.id.tv_share).performClick();
        choose(R.id.tv_share_sina);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(WBConstants.WEIBO_PACKAGE);
        // The content is 102 characters long, which is more than 80, so the text extra checks that
        // it is cut to its first 80 characters.
        String content = "宠物" + "新闻".repeat(50);
        MockWebServer server = new MockWebServer();
        // The image request is answered with a 600 by 600 JPEG of random noise, which compresses
        // badly.
        server.enqueue(new MockResponse().setBody(new Buffer().write(noiseJpeg(600))));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            activity.showSharePop(activity.findViewById(R.id.tv_share), "宠物", content,
                    ShareActivity.U_PAI_YUN_URL + "/a.jpg!w800", PAGE, "test");
            choose(R.id.tv_share_sina);
            awaitShare();
            // The requested URL's suffix changes from !w800 to !w240 before the image is fetched.
            assertEquals("GET " + ShareActivity.U_PAI_YUN_URL + "/a.jpg!w240 HTTP/1.1", server.takeRequest().getRequestLine());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBConstants.WEIBO_PACKAGE, sent.getPackage());
        assertEquals(content.substring(0, 80), sent.getStringExtra("text"));
        assertEquals("网页链接", sent.getStringExtra("webpage_title"));
        assertEquals(PAGE, sent.getStringExtra("webpage_url"));
        // 600 pixels do not fit 30720 bytes even at the lowest quality, so the image is halved.
        byte[] image = sent.getByteArrayExtra("image");
        // A width of 300 rather than 150 shows that a single halving was enough to fit.
        assertEquals(300, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    public void sharesToWechatChatAndMoments() throws Exception {
        // No awaitShare is needed here: with no image URL, the intent has already been started
        // when the click returns.
        install("com.tencent.mm");
        activity.findViewById(R.id.tv_share).performClick();
        choose(R.id.tv_share_wechat);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", chat.getPackage());
        assertEquals(PAGE, chat.getStringExtra("url"));
        assertEquals("来自 NewsApp 的宠物新闻", chat.getStringExtra("description"));
        // The chat title joins the app name to the description with no space, while the Moments
        // title below puts a space between them.
        assertEquals("NewsApp来自 NewsApp 的宠物新闻", chat.getStringExtra("title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.getIntExtra("scene", -1));
        // No image URL: the thumbnail is the orange launcher icon.
        byte[] thumb = chat.getByteArrayExtra("thumb");
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(80, thumbnail.getWidth());
        assertEquals(80, thumbnail.getHeight());
        assertTrue(Color.red(thumbnail.getPixel(40, 40)) > 200 && Color.blue(thumbnail.getPixel(40, 40)) < 100);

        activity.findViewById(R.id.tv_share).performClick();
        choose(R.id.tv_share_pengyouquan);
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertEquals("NewsApp 来自 NewsApp 的宠物新闻", moments.getStringExtra("title"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.getIntExtra("scene", -1));

        // A share that supplies its own content makes the Moments title that content alone,
        // without the app name.
        activity.showSharePop(activity.findViewById(R.id.tv_share), "宠物", "宠物新闻", null, PAGE, "test");
        choose(R.id.tv_share_pengyouquan);
        assertEquals("宠物新闻", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // An image that fails to load is shared with the launcher icon in its place.
        MockWebServer server = new MockWebServer();
        // A 404 for the image exercises the fallback. No proxy is needed because server.url points
        // at this server directly.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            activity.showSharePop(activity.findViewById(R.id.tv_share), "宠物", "宠物新闻", server.url("/gone.jpg").toString(), PAGE, "test");
            choose(R.id.tv_share_wechat);
            awaitShare();
        } finally {
            server.shutdown();
        }
        thumb = shadowOf(activity).getNextStartedActivity().getByteArrayExtra("thumb");
        assertEquals(80, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    /**
     * Polls up to 200 times, about 4 seconds in all, idling the main looper so posted work runs,
     * and stops as soon as an activity start is recorded. It does not fail on timeout; the
     * assertions that follow do that.
     */
    private void awaitShare() throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsAToastForEachWeiboReply() throws Exception {
        reply(WBConstants.ErrorCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Code 99 matches none of the handled codes, so no toast appears.
        reply(99);
        assertNull(ShadowToast.getLatestToast());
        reply(WBConstants.ErrorCode.ERR_FAIL);
        // The failure toast shows the code's number, 2 for ERR_FAIL here, and the message taken
        // from the intent.
        assertEquals("分享失败 errCode: 2, errMsg:refused", ShadowToast.getTextOfLatestToast());

        // A Weibo reply can also arrive in the intent that creates the activity; creating with a
        // saved-state bundle must still show the cancel toast.
        Intent relaunch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(WBConstants.EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_CANCEL);
        UtilTest.allowToast();
        Robolectric.buildActivity(MainActivity.class, relaunch).create(new Bundle());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Resets the toast gap first, since consecutive replies fall within it, then delivers the
     * reply to the kept activity through onNewIntent.
     */
    private void reply(int code) throws Exception {
        UtilTest.allowToast();
        controller.newIntent(new Intent().putExtra(WBConstants.EXTRA_ERR_CODE, code)
                .putExtra(WBConstants.EXTRA_ERR_MSG, "refused"));
    }

    private void choose(int target) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(target).performClick();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Seed 1 makes the noise the same on every run, and opaque random pixels keep the JPEG large
     * even at low quality.
     */
    private static byte[] noiseJpeg(int size) {
        Random random = new Random(1);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
