package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 弹出确认对话框的点击监听
 */
final class ExitConfirmClickListener implements View.OnClickListener {
	final ContactedOrScanedTreasureListActivity activity;

	/**
	 * The positive button runs ClearRecordsClickListener. The negative button does nothing beyond
	 * closing the dialog.
	 */
	public final void onClick(View view)
	{
		(new android.app.AlertDialog.Builder(activity.activity)).setTitle(2131361837).setMessage(2131362112).setPositiveButton(2131362113, new ClearRecordsClickListener(this)).setNegativeButton(2131362114, new DialogNoopClickListener(this)).show();
	}

	ExitConfirmClickListener(ContactedOrScanedTreasureListActivity contactedorscanedtreasurelistactivity) {
		super();
		activity = contactedorscanedtreasurelistactivity;
	}
}
