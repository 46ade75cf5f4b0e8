/* Stand-in for the Weibo share SDK: the Weibo client app cannot run here and no registry serves the SDK. */
package com.sina.weibo.sdk.constant;

public class WBConstants {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final String ACTION_REGISTER = "com.sina.weibo.sdk.action.REGISTER";
    /** The extras of the reply that the Weibo app sends back. */
    public static final String EXTRA_ERR_CODE = "weibo_err_code";
    public static final String EXTRA_ERR_MSG = "weibo_err_msg";

    public static class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;
    }
}
