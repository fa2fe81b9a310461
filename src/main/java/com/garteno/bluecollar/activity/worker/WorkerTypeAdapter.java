/*
 * Adapts a list of Profession entries to a list view, showing one name per row and reusing
 * recycled rows.
 */
package com.garteno.bluecollar.activity.worker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.livesource.Profession;

import java.util.List;

/**
 * 工种（或技能等级）选择列表：每行显示一个名称，点击由调用界面处理
 *
 */
public class WorkerTypeAdapter extends BaseAdapter {
	/**
	 * 填充数据集合
	 */
	private List<Profession> list;
	/**
	 * 定义上下文
	 */
	private Context context;

	public WorkerTypeAdapter(List<Profession> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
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
		TextView tv_name;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_position, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The tag stores the name TextView itself rather than a holder, so a recycled row
			// skips findViewById.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		//设置工种名称
		tv_name.setText(list.get(position).getName());
		return convertView;
	}

}
