/*
 * Checks sign-in on TsbLoginActivity against the test server in two rounds on one page. A wrong
 * password leaves the page open with the authentication error toast and nothing stored. The right
 * password then finishes the page with RESULT_OK and stores the uid, the username and a non-empty
 * session. A freshly launched login page comes up with the account name filled in.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.AccountApi;

public class TsbLoginTest extends ServerTestBase {

    @Test
    public void wrongPasswordIsRefusedRightOneSignsIn() throws Exception {
        final TsbLoginActivity login = Host.launch(TsbLoginActivity.class, null);
        login.accountEdit.setText("小雨");
        login.passwordEdit.setText("xiaoyu");
        // The submit control is the navigation bar's right panel view, not a button inside the
        // form.
        login.getNavigationBar().getRightPanelView().performClick();
        // The page stays open on refusal, so the test waits for the toast instead of for
        // finishing.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.authentication_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login stores nothing: loadAccountInfo still returns null.
        assertNull(AccountApi.loadAccountInfo(login));

        login.passwordEdit.setText("xiaoyu2014");
        login.getNavigationBar().getRightPanelView().performClick();
        // Success ends the page, and the result code and stored account are read only after that.
        waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", AccountApi.getTsbUid(login));
        assertEquals("小雨", AccountApi.loadAccountInfo(login).getUsername());
        assertTrue(AccountApi.getSession(login).length() > 0);
        // the account name is offered at the next login
        assertEquals("小雨", Host.launch(TsbLoginActivity.class, null).accountEdit.getText().toString());
    }
}
