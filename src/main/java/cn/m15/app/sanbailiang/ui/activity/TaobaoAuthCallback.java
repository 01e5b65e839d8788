/*
 * Receives the Taobao OAuth result. On success it builds a new OauthData of type 32 from the
 * returned map and starts an EditTreasureTask with six empty strings; on failure it shows dialog
 * 3.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;

import java.util.HashMap;

final class TaobaoAuthCallback implements ResultCallback {
    final PublishActivity publishActivity;

    TaobaoAuthCallback(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onResult(boolean suc, HashMap result) {
        // The four map values are cast to String, so a missing key leaves that field null rather
        // than throwing.
        if (suc) {
            String uid = (String) result.get("taobao_user_id");
            String nick = (String) result.get("taobao_user_nick");
            String accessToken = (String) result.get("access_token");
            String refreshToken = (String) result.get("refresh_token");

            publishActivity.oauthData = new OauthData();
            publishActivity.oauthData.setType(32);
            publishActivity.oauthData.setUid(uid);
            publishActivity.oauthData.setName(nick);
            publishActivity.oauthData.setRefreshToken(refreshToken);
            // The access token is stored as the Taobao session, which is the field ShareAuthTask
            // reads through getTaoBaoSession.
            publishActivity.oauthData.setTaoBaoSession(accessToken);
            (new EditTreasureTask(publishActivity, (byte) 0)).execute (new String[] {
                "", "", "", "", "", ""
            });
        } else {
            publishActivity.showDialog(3);
            return;
        }
    }

}
