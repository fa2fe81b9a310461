/*
 * Shows each PublishAndUnenrolle record as one row with its project name and its creation time. A
 * holder kept as the view's tag avoids repeated view lookups when rows are recycled.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.PublishAndUnenrolle;

import java.util.List;

public class MyWorksSendAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	List<PublishAndUnenrolle> publishAndUnenrolles;
	
	public MyWorksSendAdapter(Context context, List<PublishAndUnenrolle> publishAndUnenrolles) {
		this.context = context;
		this.publishAndUnenrolles = publishAndUnenrolles;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return publishAndUnenrolles.size();
	}

	@Override
	public Object getItem(int position) {
		return publishAndUnenrolles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is fetched by position, so the list must still hold that index when the row
		// is drawn.
		PublishAndUnenrolle paus = publishAndUnenrolles.get(position);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.send_works_listview_item, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.myworks_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.send_work_project_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.send_work_time);
			convertView.setTag(holder);
		}else{
			// The only layout inflated is send_works_listview_item, so every recycled view's tag
			// is this holder.
			holder = (ViewHolder) convertView.getTag();
		}
		// Both text views are overwritten on each bind, which clears whatever a recycled row
		// showed before.
		holder.mProjectName.setText(paus.getProjectname());
		holder.mTime.setText(paus.getProjectCreateTime());
		return convertView;
	}

	class ViewHolder{
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mTime;
	}
	
}
