package com.garteno.bluecollar.adapter.livesource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.livesource.Group;

import java.util.List;

/**
 * 
 * @Description 选择工种，适配器 如果选中，则显示为√
 * @ClassName GridAdapter
 */
public class GridAdapter extends BaseAdapter {
	/**
	 * 定义上下文
	 */
	private Context context;
	/**
	 * 填充数据集合
	 */
	private List<Group> list;

	public GridAdapter(List<Group> list, Context context) {
		this.list = list;
		this.context = context;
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

		// Inflates a fresh row on every call; the check image starts as whatever the layout defines
		// and is switched to p2_check when the group is selected.
		View view = LayoutInflater.from(context).inflate(
				R.layout.gridlist_litem, null);

		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
		Group group = list.get(position);
		//设置行业
		tv_name.setText(group.getName());
		if (group.isFig()) {
			iv_image.setImageResource(R.drawable.p2_check);
		}
		//设置点击监听器
		view.setOnClickListener(new MyOnClickListener(group, iv_image));
		return view;
	}

	/**
	 * Each row gets its own listener, and fig starts from the group's fig, so a click on a row
	 * toggles the group's current state.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private Group group;
		private boolean fig = false;
		private ImageView iv_image;

		public MyOnClickListener(Group group, ImageView iv_image) {
			this.group = group;
			this.iv_image = iv_image;
			this.fig = group.isFig();
		}

		@Override
		public void onClick(View v) {
			//设置选中
			if (!fig) {
				fig = true;
				iv_image.setImageResource(R.drawable.p2_check);
			} else {
				fig = false;
				iv_image.setImageResource(R.drawable.p2_check_grey);
			}
			// The toggled state is written back to the Group, so callers read the selection from
			// the list, not from the images.
			group.setFig(fig);
		}

	}

}
