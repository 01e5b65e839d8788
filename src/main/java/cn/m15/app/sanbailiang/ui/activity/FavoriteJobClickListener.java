/*
 * Toggles whether the current job is saved in the favorites list kept in "favorite_job.bin".
 * Removing deletes the first saved job with the same id; adding drops any saved copy with that id
 * and puts the job at the front, so the newest favorite is at index 0.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;
import java.util.Iterator;

final class FavoriteJobClickListener implements View.OnClickListener {
	final CommonWebviewActivity activity;
	final Button favoriteButton;

	public final void onClick(View view)
	{
		if (JobApi.isFavoriteJob(activity.activity, activity.job)) {
			favoriteButton.setText(R.string.job_fav);
			Activity context = activity.activity;
			Job job = activity.job;
			ArrayList favorites = (ArrayList) FileStorage.readObject(context, "favorite_job.bin");
			// With no stored list there is nothing to remove, and the file is not written.
			if (favorites != null) {
				Iterator iterator = favorites.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					Job savedJob = (Job) iterator.next();
					if (!job.getId().equals(savedJob.getId())) {
						continue;
					}
					favorites.remove(savedJob);
					// The loop stops right after remove, since advancing this iterator after a
					// list removal would throw ConcurrentModificationException.
					break;
				} while (true);
				FileStorage.writeObject(context, "favorite_job.bin", favorites);
			}
		} else {
			favoriteButton.setText(R.string.job_faved);
			Activity context = activity.activity;
			Job job = activity.job;
			ArrayList favorites = (ArrayList) FileStorage.readObject(context, "favorite_job.bin");
			Job savedJob;
			if (favorites != null) {
				Iterator iterator = favorites.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					savedJob = (Job) iterator.next();
					// A job with an empty id is never matched, so it is added without removing any
					// copy.
					if (TextUtils.isEmpty(job.getId()) || !job.getId().equals(savedJob.getId())) {
						continue;
					}
					favorites.remove(savedJob);
					break;
				} while (true);
			} else {
				favorites = new ArrayList();
			}
			favorites.add(0, job);
			FileStorage.writeObject(context, "favorite_job.bin", favorites);
		}
	}

	FavoriteJobClickListener(CommonWebviewActivity commonwebviewactivity, Button button) {
		super();
		activity = commonwebviewactivity;
		favoriteButton = button;
	}
}
