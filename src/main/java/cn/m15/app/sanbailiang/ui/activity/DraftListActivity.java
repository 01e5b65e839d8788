/*
 * Lists the message drafts of the logged-in account, read from the local SQLite database through
 * MessageDao. refreshDrafts reloads the shared drafts list on every resume, after a returned edit
 * that reports an update, and after each delete. The activity is the adapter's delete listener:
 * the adapter reports a position, DraftHelper deletes that draft, and the list is reloaded. The
 * navigation-bar button is shown only while there are drafts.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.DraftHelper;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.ui.adapter.DraftAdapter;
import cn.m15.app.sanbailiang.ui.adapter.OnDraftDeleteListener;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;

import java.util.ArrayList;

public class DraftListActivity extends BaseActivity implements
		OnDraftDeleteListener {
	/**
	 * The same list instance is cleared and refilled on each refresh and handed to the adapter.
	 */
	ArrayList drafts = new ArrayList();
	DraftAdapter draftAdapter;
	private ListView draftList;
	Button addButton;
	private ImageView emptyView;

	private NavigationBarEx navigationBar3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.draft_list);
		setupNavigationBar(R.id.navbar);
		navigationBar3 = getNavigationBar();
		draftList = (ListView) findViewById(R.id.draft_list);
		emptyView = (ImageView) findViewById(R.id.empty_draft_view);

		setTitle(R.string.mine_draft);

		addButton = (Button) getLayoutInflater().inflate(
				R.layout.multi_message_add_button, null);
		addButton.setText(R.string.message_edit_button_title);
		navigationBar3.setRightPanelView(addButton);

		draftAdapter = new DraftAdapter(activity);
		draftAdapter.setOnDeleteListener(this);
		addButton.setOnClickListener(new DraftEditToggleListener(this));
		draftList.setAdapter(draftAdapter);
		draftList.setOnItemClickListener(new DraftItemClickListener(this));
	}

	private void refreshDrafts() {
		// The list is hidden first. If no uid is stored, nothing below runs, so the list stays
		// hidden and the empty view and button keep their previous state.
		draftList.setVisibility(View.GONE);

		drafts.clear();
		String tsbUid = AccountApi.getTsbUid(activity);

		if (!TextUtils.isEmpty(tsbUid)) {
			SQLiteDatabase db = new DbHelper(activity).getWritableDatabase();

			ArrayList ds = MessageDao.loadDrafts(db, tsbUid);
			// The database is closed before the UI is updated; the loaded list is already in
			// memory.
			db.close();

			if (ds != null && ds.size() > 0) {

				drafts.addAll(ds);
				draftAdapter.setDrafts(drafts);

				addButton.setVisibility(View.VISIBLE);
				draftList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				addButton.setVisibility(View.GONE);
				draftList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so the drafts are reloaded each time the screen comes back
		// into view.
		refreshDrafts();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Reloads only when the returned intent sets "update" to true.
				if (data.getBooleanExtra("update",
						false)) {
					refreshDrafts();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDelete(int position) {
		String tsbUid = AccountApi.getTsbUid(activity);
		if (TextUtils.isEmpty(tsbUid)) {
			return;
		}

		// Deletes by adapter position; the reload afterwards keeps the positions in line with the
		// new list.
		DraftHelper.deleteDraft(activity, position);

		refreshDrafts();
	}
}
