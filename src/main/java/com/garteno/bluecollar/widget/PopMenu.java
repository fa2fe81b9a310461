package com.garteno.bluecollar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.bluecollar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表.
 * Items are added with addItem and shown under the anchor with showAsDropDown; the item listener
 * gets the clicked position and closes the menu itself with dismiss(). The menu is as wide as the
 * screen, or, with type 1, as wide as the view given to the constructor.
 */
public class PopMenu {
	private ArrayList<String> itemList = new ArrayList<String>();
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private PopAdapter adapter;
	private int itemLayout;

	public PopMenu(Context context, View view) {
		this(context, view, 0);
	}

	public PopMenu(Context context, View view, int type) {
		this(context, view, type, R.layout.pomenu_item);
	}

	/** itemLayout: layout of a row, holding a TextView R.id.textView */
	PopMenu(Context context, View view, int type, int itemLayout) {
		this.context = context;
		this.itemLayout = itemLayout;

		View contentView = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		adapter = new PopAdapter();
		listView.setAdapter(adapter);

		int width = (type == 1) ? view.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
		popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 背景不为空时, 点击外面和返回键才能关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/** 设置菜单项点击监听器 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/** 批量添加菜单项 */
	public void addItem(List<String> items) {
		itemList.addAll(items);
		adapter.notifyDataSetChanged();
	}

	/** 在anchor下方显示 */
	public void showAsDropDown(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	/** 隐藏菜单 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
				holder = new ViewHolder();
				holder.groupItem = (TextView) convertView.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.groupItem.setText(itemList.get(position));
			return convertView;
		}

		private final class ViewHolder {
			private TextView groupItem;
		}
	}
}
