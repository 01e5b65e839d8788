// Stand-in for the WeChat SDK's WXAPIFactory and the IWXAPI it makes. There is no WeChat here: sendReq acts
// as WeChat would after the user shares, logging the message and starting the app's
// <package>.wxapi.WXEntryActivity with the response (errCode 0) in the intent; handleIntent reads that
// response back and hands it to the handler's onResp. The WeChat API level reported is the setting
// tsb.wechat.api (default 0x21050001, a WeChat that shares to the timeline).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    private static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_SENDMESSAGE_TO_WX) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
                handler.onResp(resp);
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                WXMediaMessage msg = send.message;
                Log.i("WeChat", "shared to " + (send.scene == 1 ? "timeline" : "chat") + " by " + registeredAppId + ": "
                        + msg.title + " / " + msg.description + " / " + msg.mediaObject);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_COMMAND, COMMAND_SENDMESSAGE_TO_WX);
                intent.putExtra(EXTRA_ERRCODE, 0);
                context.startActivity(intent);
                return true;
            }

            public int getWXAppSupportAPI() {
                return Integer.decode(System.getProperty("tsb.wechat.api", "0x21050001"));
            }
        };
    }
}
