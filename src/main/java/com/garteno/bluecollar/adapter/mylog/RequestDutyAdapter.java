/*
 * Shows Request entries as rows with nickname, profession, avatar, common-friend count and rating,
 * plus a select button whose image follows each entry's fig flag. Tapping a button makes that
 * entry the only selected one in the list and refreshes the rows. updateListView swaps in a new
 * list and refreshes the same way.
 */
package com.garteno.bluecollar.adapter.mylog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.mylog.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RequestDutyAdapter extends BaseAdapter {
	/**
	 * The entries' fig flags hold the selection state, and the adapter changes them in place on
	 * the caller's objects.
	 */
	private List<Request> list;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	public RequestDutyAdapter(Context context, List<Request> newlist,
			ImageLoader mImageLoader, DisplayImageOptions options) {
		super();
		this.context = context;
		this.list = newlist;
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.requestdutyactivity_son_item, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title1);

		ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
		ImageView iv_slect_btn = (ImageView) view
				.findViewById(R.id.iv_slect_btn);
		Request entity = list.get(position);
		// Both images are set explicitly, so each row's button is redrawn entirely from the
		// entry's current flag.
		if (entity.isFig()) {
			iv_slect_btn.setImageResource(R.drawable.r_yes_image);
		} else {
			iv_slect_btn.setImageResource(R.drawable.r_no_image);
		}

		// Appending "" turns a null picurl into the string "null" before it reaches the loader.
		mImageLoader.displayImage(entity.getPicurl() + "", iv_image, options);

		setContext(view, R.id.tv_comment_friend, entity.getComfriend()
				+ "个共同好友");
		setContext(view, R.id.tv_conment, "好评度：" + entity.getComment() + "%");
		iv_slect_btn.setOnClickListener(new MyClackListener(position));

		tv_title.setText(entity.getNickname() + "");

		tv_title1.setText(entity.getProfession() + "");

		return view;
	}

	private void setContext(View view, int id, String string) {
		TextView tv = (TextView) view.findViewById(id);
		tv.setText(string);
	}
	
	/**
	 * 更新列表
	 * @param newlist
	 */
	public void updateListView(List<Request> newlist){
		this.list=newlist;
		notifyDataSetChanged();
	}

	class MyClackListener implements View.OnClickListener {
		private int position;

		/**
		 * Keeps the row index from bind time, not the Request itself; onClick applies that index
		 * to the list held at tap time.
		 */
		public MyClackListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 单选：只选中被点击的一项
			for (int i = 0; i < list.size(); i++) {
				Request entity = list.get(i);
				if (position==i) {
					entity.setFig(true);
				}else {
					entity.setFig(false);
				}
	
			}
			// Rebinding the visible rows redraws every select image from the updated flags.
			notifyDataSetChanged();

		}

	}
	
	//定义个接口
	public interface upDateListenter{
		public  void upDate();
	}

}
