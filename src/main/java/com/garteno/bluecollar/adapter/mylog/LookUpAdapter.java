/*
 * Shows each SignInfo as a row of the lookupactivity_list_item layout with nickname, rating,
 * profession and count, plus an avatar loaded through the given ImageLoader and options. Tapping a
 * row's tv_array text opens LookUpDetailsActivity, passing that row's SignInfo and the adapter's
 * shared ThirdInfo as extras.
 */
package com.garteno.bluecollar.adapter.mylog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mylog.LookUpDetailsActivity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LookUpAdapter extends BaseAdapter {
	private List<SignInfo> list;
	/**
	 * One ThirdInfo, given to the constructor, is sent with every click, whichever row is tapped.
	 */
	private ThirdInfo tinfo;

	private Context context;

	// 加载图片的参数、配置
	private DisplayImageOptions options;
	// 加载图片
	private ImageLoader mImageLoader;

	public LookUpAdapter(Context context, List<SignInfo> list,
			ThirdInfo tinfo, DisplayImageOptions options,
			ImageLoader mImageLoader) {
		super();
		this.context = context;
		this.list = list;

		this.options = options;
		this.mImageLoader = mImageLoader;
		this.tinfo = tinfo;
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
		// Inflates a new row on every call and ignores convertView, so no state carries over from
		// a recycled row.
		View view = LayoutInflater.from(context).inflate(
				R.layout.lookupactivity_list_item, null);
		SignInfo info = list.get(position);
		setTextView(view, R.id.tv_name, info.getNickname());
		// The rating string is parsed and cast to int, which truncates, so "87.6" shows as 87%. A
		// null or non-numeric value throws while the row is being bound.
		setTextView(view, R.id.tv_goodpercent,
				"好评度：" + (int) Float.parseFloat(info.getGoodpercent()) + "%");
		setTextView(view, R.id.tv_type, info.getProfessionname() + "["
				+ (int) Float.parseFloat(info.getNum()) + "]");
		mImageLoader.displayImage(info.getPicurl(),
				(ImageView) view.findViewById(R.id.iv_image), options);

		TextView tv_array = (TextView) view.findViewById(R.id.tv_array);
		tv_array.setOnClickListener(new MyOnClickListener(info));
		return view;
	}

	private void setTextView(View view, int id, String string) {
		TextView tv = (TextView) view.findViewById(id);
		tv.setText(string);
	}

	class MyOnClickListener implements View.OnClickListener {
		private SignInfo info;

		public MyOnClickListener(SignInfo info) {
			super();
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// 跳转到详情页面
			Intent intent = new Intent(context, LookUpDetailsActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable only takes Serializable values, so both SignInfo and ThirdInfo
			// implement it; they are sent under the keys info and tinfo.
			bundle.putSerializable("info", info);
			bundle.putSerializable("tinfo", tinfo);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}

}
