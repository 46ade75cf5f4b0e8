/* Stand-in for the WeChat SDK: the WeChat client app cannot run here and no registry serves the SDK. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Hands requests to the WeChat app by an Intent to its package. */
public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND = "com.tencent.mm.sdk.action.SEND";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                // This stub checks only that the WeChat package is installed, while the WeChat
                // SDK's sendReq also returns false when the request fails its checkArgs
                // validation.
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                WXMediaMessage message = req.message;
                Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .putExtra("app_id", appId)
                        .putExtra("app_package", context.getPackageName())
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", message.title)
                        .putExtra("description", message.description)
                        .putExtra("thumb", message.thumbData)
                        .putExtra("url", message.mediaObject == null ? null : message.mediaObject.webpageUrl);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
