package cn.m15.app.sanbailiang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;

import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f {
    private e api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = n.a(this, "YOUR_WECHAT_APP_ID", false);
        this.api.a("YOUR_WECHAT_APP_ID");
        this.api.a(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to show; leave as soon as the result has been handled.
        onBackPressed();
    }

    @Override
    public final void a(b resp) {
        // Response codes other than -4, -2 and 0 keep the unknown-error message.
        int result = R.string.errcode_unknown;
        switch (resp.a) {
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
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, result, 1).show();
    }
}
