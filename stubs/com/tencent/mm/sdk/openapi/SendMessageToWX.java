// Stand-in for the WeChat SDK's SendMessageToWX: the "share a message" request (scene 0 = chat,
// 1 = timeline) and its response.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
