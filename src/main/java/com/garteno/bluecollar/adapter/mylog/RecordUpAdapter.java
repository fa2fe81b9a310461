/*
 * Lists SignInfo records with the same row layout and bindings as the look-up list. It relabels
 * each row's tv_array as 记日志 and, on tap, opens RecordActivity with only that row's SignInfo under
 * the key info.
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
import com.garteno.bluecollar.activity.mylog.record.RecordActivity;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecordUpAdapter extends BaseAdapter {
	private List<SignInfo> list;

	private Context context;

	// 加载图片的参数、配置
	private DisplayImageOptions options;
	// 加载图片
	private ImageLoader mImageLoader;

	public RecordUpAdapter(Context context, List<SignInfo> list,
			DisplayImageOptions options, ImageLoader mImageLoader) {
		super();
		this.context = context;
		this.list = list;
		this.options = options;
		this.mImageLoader = mImageLoader;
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
		// A new row is inflated per call and convertView is ignored, so every label and listener
		// is set fresh.
		View view = LayoutInflater.from(context).inflate(
				R.layout.lookupactivity_list_item, null);
		SignInfo info = list.get(position);
		setTextView(view, R.id.tv_name, info.getNickname());
		// Parsing and then casting to int truncates the rating; a null or non-numeric value throws
		// during binding.
		setTextView(view, R.id.tv_goodpercent,
				"好评度：" + (int) Float.parseFloat(info.getGoodpercent()) + "%");
		// The count goes through the same float-to-int truncation, so a num of "3.0" shows as [3].
		setTextView(view, R.id.tv_type, info.getProfessionname() + "["
				+ (int) Float.parseFloat(info.getNum()) + "]");
		TextView tv_array = (TextView) view.findViewById(R.id.tv_array);
		// Overrides the layout's own text for this view, which the look-up list leaves as the
		// layout defines it.
		tv_array.setText("记日志");
		mImageLoader.displayImage(info.getPicurl(),
				(ImageView) view.findViewById(R.id.iv_image), options);
		// Each row gets its own listener holding that row's SignInfo, so a tap sends the record
		// that was bound with it.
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
			// 跳转到记日志页面
			Intent intent = new Intent(context, RecordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}

}
