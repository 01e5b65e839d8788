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

/**
 * Adapter for a job list. Loads append, and clearJobs resets the list before a fresh load.
 */
public final class JobAdapter extends BaseAdapter {

	private Context context;
	private ArrayList jobs;
	private LayoutInflater inflater;

	public JobAdapter(Context paramContext) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.jobs = new ArrayList();
	}

	public final int getCount() {
		return this.jobs == null ? 0 : this.jobs.size();
	}

	public final Object getItem(int paramInt) {
		return this.jobs == null ? null : this.jobs.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		JobViewHolder holder;
		Job localJob;
		// A recycled row carries its holder as the tag. Only new rows are inflated and looked up.
		if (paramView == null) {
			holder = new JobViewHolder(this);
			paramView = this.inflater.inflate(R.layout.job_list_item, null);
			holder.title = ((TextView) paramView.findViewById(R.id.job_title));
			holder.company = ((TextView) paramView
					.findViewById(R.id.job_company));
			holder.date = ((TextView) paramView.findViewById(R.id.job_date));
			holder.city = ((TextView) paramView.findViewById(R.id.job_city));
			paramView.setTag(holder);
		} else {
			holder = (JobViewHolder) paramView.getTag();
		}

		localJob = (Job) this.jobs.get(paramInt);
		holder.title.setText(localJob.getTitle());
		// Viewed jobs are grey (#999999) and the rest are dark (#222222). Both branches set the
		// color because a recycled row keeps the previous row's color.
		if (localJob.isScaned()) {
			holder.title.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.title.setTextColor(Color.parseColor("#222222"));
		}

		holder.company.setText(localJob.getCompany());
		holder.date.setText(localJob.getDate());
		holder.city.setText(localJob.getCity());

		return paramView;
	}

	/**
	 * Appends rather than replaces, so pages accumulate. Call clearJobs first to start over.
	 */
	public final void addJobs(ArrayList paramArrayList) {
		this.jobs.addAll(paramArrayList);
		this.notifyDataSetChanged();
	}

	public final void clearJobs() {
		this.jobs.clear();
		this.notifyDataSetChanged();
	}

}
