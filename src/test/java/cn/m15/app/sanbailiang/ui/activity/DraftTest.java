/*
 * Checks saving, reopening and deleting a publish-form draft through the PublishTestBase helpers.
 * saveDraft returns the form's image paths, so the reopened form can be compared with the exact
 * photos that were saved. openDrafts reaches the draft list from the drafts button on tab 4, the
 * Me tab.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;

public class DraftTest extends PublishTestBase {

    /** Fills a template form on tab 2, presses Back and saves it to the drafts. */
    static ArrayList saveDraft() throws Exception {
        PublishActivity form = openTemplate();
        type(form, "title", "旧自行车");
        type(form, "price", "300");
        addGalleryPhoto(form);
        // Back raises a confirmation that ok accepts. The form finishes only after that, hence the
        // wait before its paths are read.
        form.onBackPressed();
        ok();
        waitFor(form::isFinishing);
        return form.imagePaths;
    }

    static DraftListActivity openDrafts() throws Exception {
        TabMeActivity me = (TabMeActivity) tab(4);
        me.findViewById(R.id.activity_me_btn_draft).performClick();
        return (DraftListActivity) Host.follow(me);
    }

    @Test
    public void saveAndResumeADraft() throws Exception {
        logIn();
        ArrayList photos = saveDraft();
        TabMeActivity me = (TabMeActivity) tab(4);
        // After a single save, the draft counter on the Me tab must read 1.
        assertEquals("1", ((TextView) me.findViewById(R.id.activity_me_btn_draft_count)).getText().toString());

        DraftListActivity drafts = openDrafts();
        ListView list = (ListView) drafts.findViewById(R.id.draft_list);
        // Row 0 is built directly through the adapter's getView rather than taken from a laid-out
        // child.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("旧自行车", ((TextView) row.findViewById(R.id.draft_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        PublishActivity form = (PublishActivity) Host.follow(drafts);
        assertEquals(1, form.mode);
        // Reopening must restore both fields and the same photo paths, and it shows the
        // remove-cover control because a photo is present.
        assertEquals("旧自行车", value(form, "title"));
        assertEquals("300", value(form, "price"));
        assertEquals(photos, form.imagePaths);
        assertEquals(View.VISIBLE, form.findViewById(R.id.remove_cover).getVisibility());
        assertEquals("2", form.draft.getTempleteId());
    }

    @Test
    public void deleteADraftInEditMode() throws Exception {
        logIn();
        saveDraft();
        DraftListActivity drafts = openDrafts();
        ListView list = (ListView) drafts.findViewById(R.id.draft_list);
        // The add button switches the list into edit mode. The row is built after the switch so
        // that its delete button reflects that mode.
        drafts.addButton.performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.draft_delete_button).getVisibility());
        row.findViewById(R.id.draft_delete_button).performClick();
        // Deleting the only draft must empty the backing list and show the empty view.
        assertTrue(drafts.drafts.isEmpty());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.empty_draft_view).getVisibility());
    }
}
