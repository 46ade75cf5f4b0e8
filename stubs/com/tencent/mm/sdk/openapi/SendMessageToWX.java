/* Stand-in for the WeChat SDK: the WeChat client app cannot run here and no registry serves the SDK. */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req {
        /** To a chat, or to the Moments timeline. */
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
