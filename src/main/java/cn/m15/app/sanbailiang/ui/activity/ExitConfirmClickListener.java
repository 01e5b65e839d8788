/*
 * Asks for confirmation before clearing records: onClick shows a dialog whose clear button runs
 * ClearRecordsClickListener and whose cancel button does nothing, so records are cleared only
 * after the user confirms.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import cn.m15.app.sanbailiang.R;

/**
 * 弹出确认对话框的点击监听
 */
final class ExitConfirmClickListener implements View.OnClickListener {
	final ContactedOrScanedTreasureListActivity activity;

	public final void onClick(View view)
	{
		(new android.app.AlertDialog.Builder(activity.activity)).setTitle(R.string.dialog_notice).setMessage(R.string.clear_records_msg).setPositiveButton(R.string.btn_clear, new ClearRecordsClickListener(this)).setNegativeButton(R.string.btn_cancel, new DialogNoopClickListener(this)).show();
	}

	ExitConfirmClickListener(ContactedOrScanedTreasureListActivity contactedorscanedtreasurelistactivity) {
		super();
		activity = contactedorscanedtreasurelistactivity;
	}
}
