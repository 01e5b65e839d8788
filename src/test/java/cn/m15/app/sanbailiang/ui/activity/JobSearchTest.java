/*
 * Robolectric test of the part-time job search, from a home icon's search form through result
 * lists to a job's web page and back. The same form activity serves a typed keyword, a hot label
 * and a recent search, and each starts a new list. The first list then opens a job page. Its
 * favourite, share and download actions are checked through the intents Robolectric records. The
 * viewed mark is checked by returning the page's result to the list and redrawing a row.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.util.FileStorage;

public class JobSearchTest extends FromTabs {

    @Test
    public void findOpenKeepAndShareAJob() throws Exception {
        locatedInHangzhou();

        // part-time jobs: hot labels, the city from the start, a typed keyword kept as a recent search
        SearchJobActivity form = (SearchJobActivity) openIcon(3);
        GridView hot = (GridView) form.findViewById(R.id.hot_job_list);
        assertEquals("家教", hot.getAdapter().getItem(0));
        // The city field starts filled from the location that locatedInHangzhou set up.
        assertEquals("杭州", ((EditText) form.findViewById(R.id.job_city)).getText().toString());
        ((EditText) form.findViewById(R.id.job_keyword)).setText("促销");
        form.findViewById(R.id.job_search).performClick();
        GridView recent = (GridView) form.findViewById(R.id.search_history);
        // The keyword is kept among recent searches as soon as search is tapped, before the list
        // screen starts.
        assertEquals("促销", recent.getAdapter().getItem(0));
        final ItemListContainerActivity list = (ItemListContainerActivity) Host.follow(form);
        waitFor(() -> list.jobAdapter.getCount() == 1);
        assertEquals("周末兼职 商场促销员", ((Job) list.jobAdapter.getItem(0)).getTitle());

        // a hot label searches the other city's tutoring jobs, newest first on request
        ((EditText) form.findViewById(R.id.job_city)).setText("上海");
        hot.performItemClick(null, 0, 0);
        final ItemListContainerActivity tutoring = (ItemListContainerActivity) Host.follow(form);
        waitFor(() -> tutoring.jobAdapter.getCount() == 2);
        assertEquals("j1003", ((Job) tutoring.jobAdapter.getItem(0)).getId());
        // The newest-first sort reorders the list, observed as the first id moving from j1003 to
        // j1005.
        tutoring.findViewById(R.id.search_new_s).performClick();
        waitFor(() -> "j1005".equals(((Job) tutoring.jobAdapter.getItem(0)).getId()));

        // a recent search runs again
        assertEquals("家教", recent.getAdapter().getItem(1));
        recent.performItemClick(null, 0, 0);
        // This start is not followed; the started intent is read from the form's shadow to check
        // the SearchJob it carries under "search".
        assertEquals("促销", ((SearchJob) shadowOf(form).getNextStartedActivity().getSerializableExtra("search")).getKeyword());

        // the job opens on its site and is marked viewed
        ((ListView) list.listView.getRefreshableView()).performItemClick(null, 1, 0);
        CommonWebviewActivity page = (CommonWebviewActivity) Host.follow(list);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://cn.indeed.com/m/viewjob?jk=j1001"));
        // Opening the job stores it in scan_job.bin, and its first entry is the opened job.
        assertEquals("j1001", ((Job) ((java.util.List) FileStorage.read(page, "scan_job.bin")).get(0)).getId());

        // favourite it and share it; a download goes to another app
        TextView fav = (TextView) ((ViewGroup) page.findViewById(R.id.right_bar)).getChildAt(0);
        assertEquals(page.getString(R.string.title_activity_job_fav), fav.getText());
        fav.performClick();
        assertEquals(page.getString(R.string.job_faved), fav.getText());
        assertTrue(JobApi.isFavoriteJob(page, page.job));
        page.findViewById(R.id.webDaYa).performClick();
        // Share and download both start a wrapping intent that holds the real one under
        // EXTRA_INTENT, as a chooser does, so the inner intent is unwrapped before checking.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("周末兼职 商场促销员"));
        // The download listener is called directly with an apk address, as the WebView would call
        // it.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "application/vnd.android.package-archive", 1);
        Intent view = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/a.apk", view.getDataString());

        // The page is finished and its result returned to the list, after which the list shows the
        // viewed job's title in grey.
        page.finish();
        Host.returnResult(list, page);
        // A row built fresh with a null convertView reflects the adapter's state after the
        // returned result.
        TextView title = (TextView) list.jobAdapter.getView(0, null, null).findViewById(R.id.job_title);
        assertEquals(Color.parseColor("#999999"), title.getCurrentTextColor());
    }
}
