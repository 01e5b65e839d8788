/*
 * Caches one job row's four text views so JobAdapter skips repeated lookups.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.TextView;

final class JobViewHolder {
	TextView title;
	TextView company;
	TextView date;
	TextView city;
	final JobAdapter adapter;

	JobViewHolder(JobAdapter jobAdapter) {
		this.adapter = jobAdapter;
	}
}
