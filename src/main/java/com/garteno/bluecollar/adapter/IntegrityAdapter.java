/*
 * Shows a list of evaluation texts, one string per row, recycling rows through a holder kept in
 * each row's tag.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;

import java.util.List;

/**
 * 诚信评价列表：每行显示一条评价文字
 *
 */
public class IntegrityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
	 */
	private List<String> list;

	/**
	 * The inflater is taken once from the context and reused for every row.
	 */
	public IntegrityAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and getItem returns null for it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the stored TextView, so only new rows inflate the layout and look up
		// tv_content.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.integrity_listview_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null string in the list shows as an empty row.
		holder.content.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView content;
	}
}
