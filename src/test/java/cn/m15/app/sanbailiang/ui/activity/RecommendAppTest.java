/*
 * Checks that the recommended-apps screen points its WebView at the tsb.server property. The
 * shadow WebView fetches nothing, so the test downloads the page itself and checks its text. It
 * then reports progress 100 through the screen's chrome client and expects the progress bar to be
 * hidden.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;

public class RecommendAppTest extends ServerTestBase {

    @Test
    public void pageOfRecommendedAppsComesFromTheServer() throws Exception {
        RecommendAppActivity screen = Host.launch(RecommendAppActivity.class, null);
        WebView web = (WebView) screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("tsb.server")));

        // the WebView's part: fetch the page, report the progress
        InputStream in = new URL(url).openStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(page, page.contains("天气通") && page.contains("随手地图") && page.contains("公交地铁换乘一查便知。"));
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar1).getVisibility());
    }
}
