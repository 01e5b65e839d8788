// Stand-in for the WeChat SDK's IWXAPIEventHandler: IWXAPI.handleIntent hands WeChat's response to it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
