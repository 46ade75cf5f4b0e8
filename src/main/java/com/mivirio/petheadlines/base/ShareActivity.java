/*
 * An abstract web activity that lets subclasses open the share popup, then posts the stored title,
 * content, page URL and image to Weibo, a WeChat chat or the WeChat timeline. showSharePop
 * normalises the share data and stores it in fields. The popup's callback then loads the image
 * with Glide, falls back to the launcher icon, compresses it and routes by the target string.
 * Weibo results return through the intent to onResponse. WeChat shares are also logged as Umeng
 * events.
 */
package com.mivirio.petheadlines.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivirio.petheadlines.IResultStringListener;
import com.mivirio.petheadlines.R;
import com.mivirio.petheadlines.SharePopupWindow;
import com.mivirio.petheadlines.utils.BitmapUtil;
import com.mivirio.petheadlines.utils.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboDownloader;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class ShareActivity extends BaseWebActivity implements IResultStringListener, IWeiboHandler.Response {

    protected SharePopupWindow sharePopupWindow;
    private final static String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public final static String U_PAI_YUN_URL = "http://imagebucket.example";
    private final static String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";
    /**
     * The WeChat thumbnail is scaled to this many pixels square in share2Wechat.
     */
    private final static int THUMB_SIZE = 80;

    /**
     * These fields are written by showSharePop and read later by share2Sina and share2Wechat,
     * possibly after an asynchronous image load.
     */
    private String shareVal;
    private String content;
    private String title;
    private String webUrl;
    private String shareImageUrl;


    private IWXAPI wxApi;
    private IWeiboShareAPI mWeiboShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_KEY);

        // 注册第三方应用到微博客户端
        mWeiboShareAPI.registerApp();
        // On a recreated activity, any Weibo result carried by the current intent is processed.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_KEY);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo reports share results by relaunching this activity with a new intent, which is
        // handed to the SDK here.
        super.onNewIntent(intent);
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    /**
     * Normalises and stores the share data, then shows a single popup instance that is reused
     * across calls. The parent view is used only when the popup is first created.
     */
    protected void showSharePop(View parent, String title, String content, String imageUrl, String webUrl, String shareVal){
        // For image URLs under U_PAI_YUN_URL, everything after the first '!' is replaced with
        // "!w240". For example, ".../a.jpg!x" becomes ".../a.jpg!w240".
        if (!TextUtils.isEmpty(imageUrl) &&  imageUrl.startsWith(U_PAI_YUN_URL)){
            imageUrl =imageUrl.split("!")[0];
            imageUrl = imageUrl + "!w240";
        }
        // Content of 80 or more characters is cut to its first 80. For example, 100 characters
        // become 80, and 79 stay as they are.
        if (!TextUtils.isEmpty(content) && content.length() >= 80){
            content = content.substring(0,80);
        }
        //标题和内容有重复则不显示标题
        this.title = content.startsWith(title) ? "" : title;
        // A title repeated at the start of the content is dropped. For example, title "Cats" with
        // content "Cats rule the day" stores an empty title.
        this.content = content;
        this.shareImageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareVal=shareVal;

        if (sharePopupWindow == null){
            sharePopupWindow = new SharePopupWindow(this, parent, this);
        }
        sharePopupWindow.show();
    }

    @Override
    public void onResultString(final String resultStr) {
        // The image loads asynchronously; if it fails to load, share falls back to the launcher icon.
        if (!TextUtils.isEmpty(shareImageUrl)){
            // share runs later on Glide's callback. If showSharePop is called again before the
            // load ends, the newer fields are the ones shared.
            Glide.with(this).load(shareImageUrl).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    share(resultStr,resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    share(resultStr,null);
                }
            });
        } else {
            share(resultStr,null);
        }

    }

    /**
     * The image is compressed before the target is chosen, so all targets get the same bitmap. A
     * type that matches no SHARE_TO_* constant leaves state at -1, and nothing is shared.
     */
    void share(String type,Bitmap bitmap){
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        }
        // BitmapUtil.compressBitmap is given 30720L as its limit. The result replaces the bitmap
        // for every target.
        bitmap = BitmapUtil.compressBitmap(bitmap,false,30720L);
        int state = -1;
        switch (type){
            case SharePopupWindow.SHARE_TO_WEIBO:
                state = 0;
                break;
            case SharePopupWindow.SHARE_TO_WECHAT:
                state = 1;
                break;
            case SharePopupWindow.SHARE_TO_PENGYOUQUAN:
                state = 2;
                break;
        }
        switch (state){
            case 0:
                share2Sina(bitmap);
                break;
            case 1:
                share2Wechat(bitmap,SharePopupWindow.SHARE_TO_WECHAT);
                break;
            case 2:
                share2Wechat(bitmap,SharePopupWindow.SHARE_TO_PENGYOUQUAN);
                break;
        }
    }



    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject geTextObj() {
        TextObject textObject = new TextObject();
        // title may be empty after the duplicate check in showSharePop, leaving just the content.
        textObject.text = title + content;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // Each message gets a fresh GUID as its identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "网页链接";
        // The description is the current time in milliseconds, as a string.
        mediaObject.description = String.valueOf(System.currentTimeMillis());


        mediaObject.setThumbImage(bitmap);

        mediaObject.actionUrl = webUrl;

        return mediaObject;
    }


    /**
     * Sends text, image and webpage objects in one multi-message. If the Weibo app is not
     * installed, a download prompt is shown and nothing is sent.
     */
    private void share2Sina(Bitmap bitmap){
        // 检查微博客户端环境是否正常，如果未安装微博，弹出对话框询问用户下载微博客户端
        if (!mWeiboShareAPI.isWeiboAppInstalled()){
            Dialog dialog = WeiboDownloader.createDownloadConfirmDialog(this, new IWeiboDownloadListener() {
                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // 1. 初始化微博的分享消息
            weiboMessage.textObject = geTextObj();
            weiboMessage.imageObject = getImageObj(bitmap);
            weiboMessage.mediaObject = getWebpageObj(bitmap);

            // 2. 初始化分享消息
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time is used as the transaction id, which ties the request to its
            // response.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;


            mWeiboShareAPI.sendRequest(this, request);

        }
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    ToastUtil.toast(this,"分享成功");
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    ToastUtil.toast(this,"取消分享");
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    ToastUtil.toast(this,"分享失败"  + " errCode: " + baseResponse.errCode
                            + ", errMsg:" + baseResponse.errMsg);
                    break;
            }
        }
    }

    /**
     * Builds a webpage message whose thumbnail is the bitmap scaled to THUMB_SIZE square. flag
     * selects a chat share or a timeline share. The request is sent without checking whether
     * WeChat is installed, and the analytics event is logged either way.
     */
    private void share2Wechat(Bitmap bitmap ,String flag){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        WXMediaMessage wxmsg = new WXMediaMessage(webpage);
        wxmsg.description = content;

        wxmsg.thumbData = BitmapUtil.bitmapToByte(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true),false);
        if (SharePopupWindow.SHARE_TO_WECHAT.equals(flag)){
            // For a chat share, title and content are joined with no separator. With an empty
            // title the message title is just the content.
            wxmsg.title = title + content;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            if (!TextUtils.isEmpty(title)){
                // For the timeline, a space is added between a non-empty title and the content.
                wxmsg.title = title + " " + content ;
            }else {
                wxmsg.title = content;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = wxmsg;
        wxApi.sendReq(req);

        // The analytics map records the subclass-supplied shareVal and the shared URL under
        // separate event ids for chat and timeline.
        HashMap<String, String> map=new HashMap<>();
        map.put("shareFrom",shareVal);
        map.put("shareUrl",webUrl);
        if(SharePopupWindow.SHARE_TO_WECHAT.equals(flag)){
            //分享统计
            MobclickAgent.onEvent(this,"share_vx",map);
        } else if(SharePopupWindow.SHARE_TO_PENGYOUQUAN.equals(flag)){
            //分享统计
            MobclickAgent.onEvent(this,"share_pyq",map);
        }

    }
}
