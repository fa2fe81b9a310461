/*
 * Binds a list of QueryAccount records to rows that show a nickname, the amount payable and an
 * avatar, and builds a breakdown dialog when a row's details view is tapped. The constructor
 * stores the list and the two dates and prepares the image options. getView reuses row views
 * through a ViewHolder kept in each view's tag. Each row's click listener holds its own record and
 * reads the adapter's context and dates only when clicked.
 */
package com.garteno.bluecollar.adapter.teamnots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.model.QueryAccount;
import com.garteno.bluecollar.widget.MyCountDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队记工记录适配器
 */


@SuppressWarnings("deprecation")
public class TeamRecordWorkAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<QueryAccount> datas;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Used with endDate only in the dialog subtitle, joined as start + "至" + end.
	 */
	private String startDate;
	private String endDate;

	public TeamRecordWorkAdapter(Context context, ArrayList<QueryAccount> listData, String startDate, String endDate) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initImgOptions();
		datas = listData;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never calls getView for it.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		QueryAccount bean = datas.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.teamtecordworkactivity_list_item, null);
			viewHolder.headPic = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.info = (TextView) convertView.findViewById(R.id.tv_deails);

			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(bean.getNickName());
		viewHolder.money.setText("应发：" + bean.getTotal() + "元");
		// Called on every bind so that a recycled row's image is replaced by this record's
		// picture.
		mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);
		// A new listener is set on every bind because a recycled row may have shown another
		// record, and the old listener would open that record's breakdown.
		viewHolder.info.setOnClickListener(new MyonClickListener(bean));
		return convertView;
	}

	private void initImgOptions() {
		// A failed load or an empty URL falls back to ic_launcher, and images are cached in memory
		// and on disc and scaled exactly to the view.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	class MyonClickListener implements View.OnClickListener {
		QueryAccount mQueryAccount;

		public MyonClickListener(QueryAccount bean) {
			mQueryAccount = bean;
		}

		@Override
		public void onClick(View v) {
			// The dialog lines are, in fixed order, payment, borrowed, deductions, already paid
			// and total, each followed by 元.
			List<String> list = new ArrayList<String>();
			list.add("工钱-" + mQueryAccount.getPayment() + "元");
			list.add("借支-" + mQueryAccount.getBorrowCount() + "元");
			list.add("扣款-" + mQueryAccount.getCutCount() + "元");
			list.add("已发-" + mQueryAccount.getSalary() + "元");
			list.add("总计-" + mQueryAccount.getTotal() + "元");
			new MyCountDialog(context, "详情", startDate+"至"+endDate, list);
		}
	}

	private class ViewHolder {
		ImageView headPic;
		TextView name;
		TextView money;
		TextView info;
	}

}
