/*
 * Backs a list view of enrollment entries. The constructor takes a caller-owned list, and the row
 * count, items and row contents all read from that same list, so it must be non-null and the
 * caller must call notifyDataSetChanged after changing it. getView inflates a row layout only when
 * no recycled view is passed and caches the row's widgets in a ViewHolder stored as the view's
 * tag. It then refills the three text fields from the entry at that position.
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
import com.garteno.bluecollar.entity.myworks.ReceiveAndContracting;

import java.util.List;

/**
 * 
 * 我的作品报名listview的Adapter
 *
 */
public class MyWorksTNoSAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	List<ReceiveAndContracting> receiveAndContractings;// 接单、承包

	public MyWorksTNoSAdapter(Context context,
			List<ReceiveAndContracting> receiveAndContractings) {
		super();
		this.context = context;
		this.receiveAndContractings = receiveAndContractings;
		// The inflater is created once here and reused for every new row.
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return receiveAndContractings.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveAndContractings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ReceiveAndContracting receiveAndContracting = receiveAndContractings.get(position);
		// A recycled view already carries its ViewHolder as its tag, so inflation and view lookups
		// happen only for brand-new rows.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.then_enroll_listview_item,
					null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.then_enroll_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.then_enroll_project_name);
			holder.mType = (TextView) convertView.findViewById(R.id.then_enroll_types);
			holder.mTime = (TextView) convertView.findViewById(R.id.then_enroll_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mProjectName.setText(receiveAndContracting.getProjectName());
		// The profession name gets the 报 prefix, and a null name shows as the text null through
		// string concatenation.
		holder.mType.setText("报"+receiveAndContracting.getProfessionName());
		holder.mTime.setText(receiveAndContracting.getEnrollTime());

		return convertView;
	}

	class ViewHolder {
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mType;
		TextView mTime;
	}

}
