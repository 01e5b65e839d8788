// Stand-in for the QQ connect SDK's IUiListener (shrunk name c): the answer of a login.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
    void onComplete(JSONObject response);

    void onError(e error);

    void onCancel();
}
