package com.garteno.bluecollar.adapter.livesource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.AreaModel;

import java.util.List;

/**
 * 城市搜索结果列表：只显示城市名，不分组
 *
 */
public class ResultSortAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null until updateListView is called; the list then shows empty.
	 */
	private List<AreaModel> list;

	public ResultSortAdapter(Context mContext, List<AreaModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<AreaModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citylist_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			// Search results are not grouped, so the letter header is never shown.
			convertView.findViewById(R.id.catalog).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvTitle.setText(list.get(position).getDivisionName());

		return convertView;
	}

	final static class ViewHolder {
		/** 城市名 */
		TextView tvTitle;
	}
}
