/*
 * Clears one kind of history list, chosen by the owning screen's state, when the dialog button is
 * pressed. It reaches that screen through the ExitConfirmClickListener's activity field. Every
 * branch ends by asking the screen to refresh its empty state.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;

/**
 * 清空历史记录
 * 
 */
final class ClearRecordsClickListener implements DialogInterface.OnClickListener {
    final ExitConfirmClickListener listener;

    ClearRecordsClickListener(ExitConfirmClickListener exitConfirmClickListener) {
        listener = exitConfirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // With listType 1, every entry's contacted flag is reset and only scanned entries are
        // written back. For example, entries A (contacted and scanned), B (contacted only) and C
        // (scanned only) leave A and C. If the file has nothing to read, nothing is written, but
        // items is still cleared.
        if(listener.activity.listType == 1) {
            //已联系
            final Activity context = listener.activity.activity;
            @SuppressWarnings("unchecked")
            ArrayList<Treasure> list = (ArrayList<Treasure>)FileStorage.read(context, "track_scan.bin");
            ArrayList<Treasure> newRecord = new ArrayList<Treasure>();
            
            if(null != list) {
                for(int ii = 0; ii < list.size(); ++ ii) {
                    list.get(ii).setContacted(false);
                }
                for(Treasure treasure : list) {
                    if(!treasure.isContacted() && !treasure.isScaned()) {
                        continue;
                    }
                    newRecord.add(treasure);
                }
                FileStorage.write(context, "track_scan.bin", newRecord);
            }
            listener.activity.items.clear();
        } else {
            // Positions other than 0 and 1 clear nothing but still refresh the empty state.
            if(listener.activity.position == 0) {
                //清空浏览标注
                TreasureApi.clearScanFlags(listener.activity.activity);
                listener.activity.items.clear();
            } else if(listener.activity.position == 1) {
                //删除职位浏览临时数据
                FileStorage.delete(listener.activity.activity, "scan_job.bin");
                listener.activity.treasureAdapter.clearJobs();
            }
            
        }
        listener.activity.refreshEmptyState();
    }
}
