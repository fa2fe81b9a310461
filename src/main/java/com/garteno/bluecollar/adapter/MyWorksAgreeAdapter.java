/*
 * Shows each ReceiveAndenrolling record as one row with its project name, its profession name
 * prefixed with 报, and its enroll time. A holder stored as the view's tag lets recycled rows skip
 * the view lookups.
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
import com.garteno.bluecollar.entity.ReceiveAndenrolling;

import java.util.List;

public class MyWorksAgreeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	List<ReceiveAndenrolling> receiveAndenrollings;
	
	public MyWorksAgreeAdapter(Context context, List<ReceiveAndenrolling> receiveAndenrollings) {
		this.context = context;
		this.receiveAndenrollings = receiveAndenrollings;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return receiveAndenrollings.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveAndenrollings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is read by position, so the list must not shrink between getCount and this
		// call.
		ReceiveAndenrolling receiveAndenrolling = receiveAndenrollings.get(position);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.send_works_nosign_listview_item, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.sw_sign_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.sw_sign_project_name);
			holder.mType = (TextView) convertView.findViewById(R.id.sw_sign_works_types);
			holder.mType = (TextView) convertView.findViewById(R.id.sw_sign_works_types);
			holder.mTime = (TextView) convertView.findViewById(R.id.sw_sign_project_time);
			// The holder is stored as the plain tag. Every view this adapter inflates uses the
			// same layout, so any recycled view's tag is a ViewHolder.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so text from a row's earlier record is always
		// replaced.
		holder.mProjectName.setText(receiveAndenrolling.getProjectName());
		// The character is prepended to whatever getProfessionName returns, so a null name shows
		// as the character followed by "null".
		holder.mType.setText("报"+receiveAndenrolling.getProfessionName());
		holder.mTime.setText(receiveAndenrolling.getEnrollTime());
		return convertView;
	}

	class ViewHolder{
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mType;
		TextView mTime;
	}
	
}
