/*
 * Lists PublishAndContracted entries using a recycled ViewHolder. Each row shows the project name,
 * how many enroll nicknames there are, the fixed label "人已签约", and the enroll time. The list is
 * given at construction and read directly; no method replaces it, and no click handling is
 * attached.
 */
package com.garteno.bluecollar.adapter.mywork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.myworks.PublishAndContracted;

import java.util.List;

public class MyWorksSSAdapter extends BaseAdapter {

	private Context context;
	List<PublishAndContracted> publishAndContracteds;

	private LayoutInflater mInflater;

	/**
	 * The list must be non-null, because getCount calls size() on it without a check.
	 */
	public MyWorksSSAdapter(Context context, List<PublishAndContracted> publishAndContracteds) {
		super();
		this.context = context;
		this.publishAndContracteds = publishAndContracteds;

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return publishAndContracteds.size();
	}

	@Override
	public Object getItem(int arg0) {
		return publishAndContracteds.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PublishAndContracted publishAndContracted = publishAndContracteds.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.send_works_signed_listview_item, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.myworks_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.send_work_signed_project_name);
			holder.mNumber = (TextView) convertView.findViewById(R.id.send_work_signed_worker_name);
			holder.mType = (TextView) convertView.findViewById(R.id.send_work_signed_types);
			holder.mTime = (TextView) convertView.findViewById(R.id.send_work_signed_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mProjectName.setText(publishAndContracted.getProjectname());

		// The count is the size of the enrollnickname collection; for example, three nicknames
		// show "3" beside the label. Appending "" turns the int into text, since setText(int)
		// would treat it as a resource id.
		holder.mNumber.setText(publishAndContracted.getEnrollnickname().size()+"");
		holder.mType.setText("人已签约");
		holder.mTime.setText(publishAndContracted.getEnrolltime());

		return convertView;
	}

	class ViewHolder {
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mNumber;
		TextView mType;
		TextView mTime;
	}
}
