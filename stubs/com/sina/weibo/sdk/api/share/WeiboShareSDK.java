/* Stand-in for the Weibo share SDK: the Weibo client app cannot run here and no registry serves the SDK. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.constant.WBConstants;

/** Hands requests to the Weibo app by Intents to its package, and reads its replies. */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                context.sendBroadcast(toWeibo(WBConstants.ACTION_REGISTER));
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WBConstants.WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                // Unlike the Weibo SDK, whose sendRequest also runs the request's own check
                // against the installed Weibo app before sending, this stub tests only that the
                // package is installed and that a message is present.
                if (!isWeiboAppInstalled() || request.multiMessage == null) {
                    return false;
                }
                WeiboMultiMessage message = request.multiMessage;
                Intent intent = toWeibo(WBConstants.ACTION_SHARE).putExtra("transaction", request.transaction);
                if (message.textObject != null) {
                    intent.putExtra("text", message.textObject.text);
                }
                if (message.imageObject != null) {
                    intent.putExtra("image", message.imageObject.imageData);
                }
                if (message.mediaObject != null) {
                    intent.putExtra("webpage_identify", message.mediaObject.identify)
                            .putExtra("webpage_title", message.mediaObject.title)
                            .putExtra("webpage_description", message.mediaObject.description)
                            .putExtra("webpage_url", message.mediaObject.actionUrl)
                            .putExtra("webpage_thumb", message.mediaObject.thumbData);
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || response == null || !intent.hasExtra(WBConstants.EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errCode = intent.getIntExtra(WBConstants.EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                baseResponse.errMsg = intent.getStringExtra(WBConstants.EXTRA_ERR_MSG);
                response.onResponse(baseResponse);
                return true;
            }

            private Intent toWeibo(String action) {
                return new Intent(action).setPackage(WBConstants.WEIBO_PACKAGE)
                        .putExtra("app_key", appKey)
                        .putExtra("app_package", context.getPackageName());
            }
        };
    }
}
