/* Stand-in for the WeChat SDK: the WeChat client app cannot run here and no registry serves the SDK. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
