/*
 * Shows each PublishAndContracting record as one row with its project name, the number of enrolled
 * nicknames, its profession name and its enroll time. Views are recycled through a holder kept as
 * the view's tag.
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
import com.garteno.bluecollar.entity.myworks.PublishAndContracting;

import java.util.List;

public class MyWorksSNoSAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<PublishAndContracting> list;
	
	public MyWorksSNoSAdapter(Context context, List<PublishAndContracting> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishAndContracting pths = list.get(position);
		pths.getEnrollnickname();
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myworks_listview_item, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.myworks_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.my_works_project_name);
			holder.mWorkersName = (TextView) convertView.findViewById(R.id.my_worker_name);
			// The view with id my_works_type is stored as mTime and receives the enroll time
			// below.
			holder.mTime = (TextView) convertView.findViewById(R.id.my_works_type);
			holder.mWorkersType = (TextView) convertView.findViewById(R.id.my_works_types);
			convertView.setTag(holder);
		}else{
			// Only this layout is ever inflated here, so a recycled view always carries a
			// ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mProjectName.setText(pths.getProjectname());
		// The size of the nickname list is shown, not the names. For example, three enrolled
		// nicknames display as "3", and an empty list displays as "0".
		holder.mWorkersName.setText(pths.getEnrollnickname().size()+"");
		// Each of the four text views is set on every bind, so nothing carries over from a
		// recycled row.
		holder.mWorkersType.setText(pths.getProfessionname());
		holder.mTime.setText(pths.getEnrolltime());
		return convertView;
	}

	
	class ViewHolder{
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mWorkersName;
		TextView mTime;
		TextView mWorkersType;
	}
}
