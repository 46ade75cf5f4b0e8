/* Stand-in for the Weibo share SDK: the Weibo client app cannot run here and no registry serves the SDK. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
