/*
 * Shows a full-width popup anchored to the bottom of the screen, offering three share targets and
 * a cancel button. Each target click dismisses the popup and then reports one of the SHARE_TO_*
 * strings to the listener. While the popup is showing, the host window is dimmed to 0.75 alpha.
 * The dismiss listener restores alpha 1, so the window is undimmed however the popup closes: by a
 * button, an outside touch or back.
 */
package com.mivirio.petheadlines;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SharePopupWindow extends PopupWindow {

    /**
     * These values are passed to onResultString. ShareActivity switches on them to pick the
     * target.
     */
    public final static String SHARE_TO_WEIBO = "share_to_weibo";
    public final static String SHARE_TO_WECHAT = "share_to_wechat";
    public final static String SHARE_TO_PENGYOUQUAN = "share_to_pengyouquan";
    private FragmentActivity activity;
    private View parentView;

    /**
     * The listener may be null; target clicks then only dismiss. The parent view is kept only to
     * anchor showAtLocation.
     */
    public SharePopupWindow(final FragmentActivity context,final View parent, final IResultStringListener resultStringListener) {
        this.activity = context;
        this.parentView = parent;

        View popView = View.inflate(context, R.layout.view_popup_share, null);

        popView.findViewById(R.id.tv_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the share flow starts.
                dismiss();
                if (resultStringListener != null){
                    resultStringListener.onResultString(SHARE_TO_WEIBO);
                }
            }
        });

        popView.findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (resultStringListener != null){
                    resultStringListener.onResultString(SHARE_TO_WECHAT);
                }
            }
        });

        popView.findViewById(R.id.tv_share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (resultStringListener != null){
                    resultStringListener.onResultString(SHARE_TO_PENGYOUQUAN);
                }
            }
        });

        // Cancel dismisses without calling the listener.
        popView.findViewById(R.id.tv_calcle_share_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set plus focusable and outside-touchable, touches outside the
        // popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.sharePopupWindow);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Every dismissal path passes through here, so the dimming applied in show() is always
        // undone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    public PopupWindow show(){
        // The window is dimmed before the popup appears. The method returns this so the call can
        // be chained.
        backgroundAlpha(.75f);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * The alpha applies to the whole host activity window, not just the area behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

}
