/* Stand-in for the Weibo share SDK: the Weibo client app cannot run here and no registry serves the SDK. */
package com.sina.weibo.sdk.api.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboDownloader {

    /** Asks to install the Weibo app: yes opens its store page, no calls onCancel. */
    public static Dialog createDownloadConfirmDialog(final Context context, final IWeiboDownloadListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("未安装微博客户端，是否现在去下载？")
                .setPositiveButton("现在下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + WBConstants.WEIBO_PACKAGE)));
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }
}
