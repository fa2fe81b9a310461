/*
 * Backs a list view of ReceiveAndContracted entries in the same way as the enrollment adapter, but
 * with the signed-row layout and ids. Counts and items come straight from the list given to the
 * constructor, which must be non-null. A row is inflated only when no recycled view is supplied,
 * and its widgets are kept in a ViewHolder tag. Later calls just rebind the project name, the
 * 报-prefixed profession name and the enrollment time.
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
import com.garteno.bluecollar.entity.myworks.ReceiveAndContracted;

import java.util.List;

public class MyWorksTSAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	List<ReceiveAndContracted> receiveAndContracteds;// 接单、承包

	public MyWorksTSAdapter(Context context,
			List<ReceiveAndContracted> receiveAndContracteds) {
		super();
		this.context = context;
		this.receiveAndContracteds = receiveAndContracteds;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return receiveAndContracteds.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveAndContracteds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ReceiveAndContracted receiveAndContracted = receiveAndContracteds.get(position);
		// A non-null convertView is a reused row whose tag was set below, so the cast to
		// ViewHolder holds.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.then_signed_listview_item,
					null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.then_signed_list_item_layout);
			holder.mProjectName = (TextView) convertView.findViewById(R.id.then_signed_project_name);
			holder.mType = (TextView) convertView.findViewById(R.id.then_signed_works_types);
			holder.mTime = (TextView) convertView.findViewById(R.id.then_signed_project_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mProjectName.setText(receiveAndContracted.getProjectName());
		// A null profession name would show as 报null, since concatenation turns null into the text
		// null.
		holder.mType.setText("报"+receiveAndContracted.getProfessionName());
		holder.mTime.setText(receiveAndContracted.getEnrollTime());

		return convertView;
	}

	class ViewHolder {
		LinearLayout mLayout;
		TextView mProjectName;
		TextView mType;
		TextView mTime;
	}

}
