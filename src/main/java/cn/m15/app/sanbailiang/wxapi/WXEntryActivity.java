/*
 * Receives the result WeChat sends back to the app, shows it as a toast and closes. onCreate
 * creates and registers the API, then hands it the launching intent with this activity as the
 * event handler, which leads to onResp. onResume then leaves at once.
 */
package cn.m15.app.sanbailiang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to show; leave as soon as the result has been handled.
        onBackPressed();
    }

    @Override
    public final void onResp(BaseResp resp) {
        int result = R.string.errcode_unknown;
        // Only the codes -4, -2 and 0 have their own messages; any other code keeps the unknown
        // message.
        switch (resp.errCode) {
            case -4:
                result = R.string.errcode_deny;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case 0:
                result = R.string.errcode_success;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
}
