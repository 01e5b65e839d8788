/*
 * Adapts a growing list of Job entries to a list view, one job_list_item row per job. Rows are
 * recycled through a JobViewHolder stored as the view tag, so the four text views are looked up
 * only when a row is first inflated. Callers page data in with addJobs and reset with clearJobs,
 * and both redraw the list.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Job;

import java.util.ArrayList;

public final class JobAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list expected to hold only Job objects, since getView casts each element.
	 */
	private ArrayList jobs;
	private LayoutInflater inflater;

	public JobAdapter(Context hostContext) {
		this.context = hostContext;
		this.inflater = LayoutInflater.from(this.context);
		this.jobs = new ArrayList();
	}

	public final int getCount() {
		return this.jobs == null ? 0 : this.jobs.size();
	}

	public final Object getItem(int position) {
		return this.jobs == null ? null : this.jobs.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		JobViewHolder holder;
		Job job;
		if (convertView == null) {
			holder = new JobViewHolder(this);
			convertView = this.inflater.inflate(R.layout.job_list_item, null);
			holder.title = ((TextView) convertView.findViewById(R.id.job_title));
			holder.company = ((TextView) convertView
					.findViewById(R.id.job_company));
			holder.date = ((TextView) convertView.findViewById(R.id.job_date));
			holder.city = ((TextView) convertView.findViewById(R.id.job_city));
			convertView.setTag(holder);
		} else {
			holder = (JobViewHolder) convertView.getTag();
		}

		job = (Job) this.jobs.get(position);
		holder.title.setText(job.getTitle());
		// Jobs already viewed get a grey title and the rest a dark one. Both branches set the
		// color so a recycled row never keeps the previous job's color.
		if (job.isScaned()) {
			holder.title.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.title.setTextColor(Color.parseColor("#222222"));
		}

		holder.company.setText(job.getCompany());
		holder.date.setText(job.getDate());
		holder.city.setText(job.getCity());

		return convertView;
	}

	/**
	 * Appends rather than replaces, so successive pages accumulate.
	 */
	public final void addJobs(ArrayList newJobs) {
		this.jobs.addAll(newJobs);
		this.notifyDataSetChanged();
	}

	public final void clearJobs() {
		this.jobs.clear();
		this.notifyDataSetChanged();
	}

}
