/*
 * Background task that applies a batch of image edits to a listing and then reports the outcome to
 * PublishActivity. A non-null UploadImageInfo with no image is deleted. One with an image but
 * neither a Taobao nor a TSB image id is uploaded, and any other is updated. Upload and update
 * steps publish a progress number that the progress dialog shows. On completion the handler gets
 * 10 on success or 100 to close the dialog, and syncToSina runs in both cases.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.UploadImageInfo;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ImageUploadTask extends ContextTask {
    final PublishActivity publishActivity;

    /**
     * mode goes to the delete and update calls, and applyAll goes to all three calls. The two
     * treasure ids are read only after the batch, for failure logging and the Sina sync.
     */
    ImageUploadTask(PublishActivity pa, int mode, boolean applyAll, String tid,
                    String fid) {
        this.publishActivity = pa;
        this.uploadMode = mode;
        this.applyAll = applyAll;
        this.taobaoTreasureId = tid;
        this.creditTreasureId = fid;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        UploadImageInfo[] infos = (UploadImageInfo[]) objects;
        // result holds only the latest upload or update response, because delete calls discard
        // theirs; with no uploads or updates this freshly built ApiData is what gets returned.
        ApiData result = new ApiData();
        // Counts upload and update steps, not array slots. For [delete, upload, update], the
        // delete shows nothing, the upload shows "1" and the update shows "2".
        int progressIndex = 1;
        for (UploadImageInfo info : infos) {
            if (info != null) {
                if (info.getImage() == null) {
                    ItemApi.deleteImage(publishActivity.getApplicationContext(),
                            info.getTaobaoTreasureId(), info.getTsbTreasureId(),
                            info.getTaobaoImageId(), info.getTsbImageId(), uploadMode, applyAll);
                } else if (TextUtils.isEmpty(info.getTaobaoImageId()) && TextUtils.isEmpty(info.getTsbImageId())) {
                    int nextUploadIndex = progressIndex + 1;
                    publishProgress(new String[] {
                        progressIndex + ""
                    });
                    result = ItemApi.uploadImage(publishActivity.activity,
                                                 info.getTaobaoTreasureId(), info.getTsbTreasureId(), applyAll, info.getImage());
                    progressIndex = nextUploadIndex;
                } else {
                    int nextUpdateIndex = progressIndex + 1;
                    publishProgress(new String[] {
                        progressIndex + ""
                    });
                    result = ItemApi.updateImage(publishActivity.getApplicationContext(), info.getTaobaoTreasureId(), info.getTsbTreasureId(),
                                    info.getTaobaoImageId(), uploadMode, info.isMajor(),
                                    applyAll, info.getImage());
                    progressIndex = nextUpdateIndex;
                }
            }
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        ApiData data =  (ApiData) taskResult;

        // A null result logs the failure and sends 100, which closes the progress dialog. An
        // ApiData that carries an error also goes through handleError first.
        if (data == null) {
            publishActivity.logUploadImageFailed(taobaoTreasureId, creditTreasureId);
            publishActivity.handler.sendEmptyMessage(100);
        } else if (data.getE() != null) {
            publishActivity.handleError(data.getE());
            publishActivity.logUploadImageFailed(taobaoTreasureId, creditTreasureId);
            publishActivity.handler.sendEmptyMessage(100);
        } else {
            publishActivity.handler.sendEmptyMessage(10);
        }
        // Runs after every outcome, success or failure, with the same two treasure ids.
        publishActivity.syncToSina(creditTreasureId, taobaoTreasureId);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        String[] progress = (String[]) values;
        // The dialog is null once message 100 has cleared it, and in that case the progress text
        // is dropped.
        if (publishActivity.dialog != null) {
            // uploading_image is formatted with the step number as a string, for example "2".
            String desc = publishActivity.getResources().getString(R.string.uploading_image, progress[0]);
            publishActivity.dialog.setMessage(desc);
        }
    }

    final String creditTreasureId;
    final String taobaoTreasureId;
    final boolean applyAll;
    final int uploadMode;

}
