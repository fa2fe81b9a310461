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
 * 城市列表，按简拼首字母分组，每组第一行显示字母
 *
 */
public class SortAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must be sorted by getDivisionJp, so cities with the same first letter sit together (the
	 * shared LlptApplication.CityList is).
	 */
	protected List<AreaModel> list;

	public SortAdapter(Context mContext, List<AreaModel> list) {
		this.mContext = mContext;
		this.list = list;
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
		final AreaModel mContent = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citylist_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			// The letter is shown in upper case, e.g. "bjs" gives "B".
			viewHolder.tvLetter.setText(mContent.getDivisionJp().toUpperCase().charAt(0) + "");
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(mContent.getDivisionName());

		return convertView;
	}

	final static class ViewHolder {
		/** 首字母 */
		TextView tvLetter;
		/** 城市名 */
		TextView tvTitle;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值. For example, "bjs" gives 'b', which is 98.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getDivisionJp().toLowerCase().charAt(0);
	}

	/**
	 * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置. Returns -1 if no city starts with
	 * the section's letter.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getDivisionJp();
			char firstChar = sortStr.toLowerCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
}
