/*
 * Renders workbean Info projects using a recycled ViewHolder, filling name, city, dates, enrolled
 * count and up to two trade slots from getProjectProfessionsList. The list is fixed at
 * construction. flag decides whether tapping a row's layouts area opens EnrollMyWorkActivity.
 * Because views are reused, getView hides mLayout and clears tv_jobs and tv_price before filling
 * them, so values from a previous item don't carry over.
 */
package com.garteno.bluecollar.adapter.mywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.EnrollMyWorkActivity;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;

import java.util.List;

public class MyWorksContentAdapter extends BaseAdapter {

	private Context context;
	private List<Info> list;
	private LayoutInflater mInflater;
	/**
	 * Captured once in the constructor; when false, row taps do nothing.
	 */
	private boolean flag;
	

	/**
	 * The list reference is kept as given. A null list gives a count of 0, but getItem would then
	 * throw.
	 */
	public MyWorksContentAdapter(Context context, List<Info> list, boolean flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener created below captures this row's item.
		final Info info = list.get(position);

		ViewHolder holder;
		// Children are inflated and looked up only for new views. A recycled view brings its
		// ViewHolder in the tag, so every shown field must be overwritten for each item.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.firstfragmenta_list_item,
					null);
			holder.mProjectName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_needcount = (TextView) convertView
					.findViewById(R.id.tv_needcount);
			holder.mCity = (TextView) convertView.findViewById(R.id.tv_city);
			holder.mTime = (TextView) convertView.findViewById(R.id.iv_time);
			holder.tv_jobs = (TextView) convertView.findViewById(R.id.tv_jobs);
			holder.tv_jobs2 = (TextView) convertView
					.findViewById(R.id.tv_jobs2);
			holder.mCheckUp = (TextView) convertView
					.findViewById(R.id.tv_checkup);
			holder.mRecommend = (TextView) convertView
					.findViewById(R.id.tv_recommend);
			holder.mNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_needcount2 = (TextView) convertView.findViewById(R.id.tv_needcount2);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.tv_linear);
			holder.tv_goodpercent = (TextView) convertView.findViewById(R.id.tv_goodpercent);
			holder.tv_receive_area= (ImageView) convertView.findViewById(R.id.tv_receive_area);
			holder.iv_image= (ImageView) convertView.findViewById(R.id.iv_image);
			holder.layouts= (LinearLayout) convertView.findViewById(R.id.layouts);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getFtProject() is read for every project field, so it must be non-null.
		int area = info.getFtProject().getReceive_area();
		String time = new StringBuilder("起止时间：").append(info.getFtProject().getStarttime()).append("至").append(info.getFtProject().getEndtime()).toString();
		holder.mTime.setText(time);
		holder.mProjectName.setText(new StringBuilder(String.valueOf(info.getFtProject().getName())).toString());
		// The project-wide needcount is shown first; when any trade exists, it is overwritten with
		// the first trade's num.
		holder.tv_needcount.setText(new StringBuilder().append(info.getFtProject().getNeedcount()).append("人").toString());
		holder.mCity.setText(new StringBuilder(String.valueOf(info.getFtProject().getCityname())).toString());
		if(area==1){
			holder.tv_receive_area.setImageResource(R.drawable.gongkaifabu);
		}else {
			holder.tv_receive_area.setImageResource(R.drawable.gongkaifabu);
		}
		// Reset before filling. Without it, a recycled view that showed two trades would keep
		// mLayout visible and stale text for an item that has none.
		holder.mLayout.setVisibility(View.GONE);
		holder.tv_jobs.setText("");
		holder.tv_price.setText("");
		if (info.getProjectProfessionsList() != null) {
			List<ProjectProfessionsList> plist = info.getProjectProfessionsList();
			// With more than two trades, only the first two are shown; for example, with 3 trades,
			// slots 0 and 1 appear and the third is not displayed.
			if (plist.size() > 1) {
				holder.mLayout.setVisibility(View.VISIBLE);
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				holder.tv_needcount.setText(new StringBuilder().append(plist.get(0).getNum()).append("人").toString());
				// "0.0" or a null price shows "面议" instead of an amount followed by the currency suffix.
				if(plist.get(0).getPrice() == null || "0.0".equals(plist.get(0).getPrice())){
					holder.tv_price.setText("面议");
				} else {
					holder.tv_price.setText(new StringBuilder(String.valueOf(plist.get(0).getPrice())).append("元").toString());
				}
				
				holder.tv_jobs2.setText(plist.get(1).getProfessionname());
				holder.tv_needcount2.setText(new StringBuilder().append(plist.get(1).getNum()).append("人").toString());
				if(plist.get(1).getPrice() == null || "0.0".equals(plist.get(1).getPrice())){
					holder.tv_price2.setText("面议");
				} else {
					holder.tv_price2.setText(new StringBuilder(String.valueOf(plist.get(1).getPrice())).append("元").toString());
				}
			
			} else if(plist.size()==1){
				holder.mLayout.setVisibility(View.GONE);
				
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				holder.tv_needcount.setText(new StringBuilder().append(plist.get(0).getNum())
						.append("人").toString());
				if(plist.get(0).getPrice() == null || "0.0".equals(plist.get(0).getPrice())){
					holder.tv_price.setText("面议");
				} else {
					holder.tv_price.setText(new StringBuilder(String.valueOf(plist.get(0).getPrice())).append("元").toString());
				}
			}

		}
		holder.mNumber.setText("已报名" + info.getEnrollednum() + "人");
		
		// A new listener is attached on every bind, replacing the one from the view's previous
		// item, so a tap always refers to the current info.
		holder.layouts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(flag){
					Intent intent = new Intent();
					intent.setClass(context, EnrollMyWorkActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					// The target receives the item both as the serializable "info" and as separate
					// name, nickname and projectId extras; no trade: professionid "" (all of them).
					intent.putExtra("name", info.getFtProject().getName());
					intent.putExtra("nickname", info.getFtProject().getNickname());
					intent.putExtra("projectId",info.getFtProject().getId());
					intent.putExtra("professionid", "");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		

		return convertView;
	}
	/**
	 * Cached child views of firstfragmenta_list_item, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView mProjectName;
		TextView mCity;
		TextView mTime;
		TextView tv_jobs;
		TextView tv_jobs2;
		TextView mCheckUp;
		TextView mRecommend;
		TextView mNumber;
		TextView tv_needcount;
		TextView tv_needcount2;
		TextView tv_price;
		TextView tv_price2;
		LinearLayout mLayout;
		TextView tv_goodpercent;
		ImageView tv_receive_area;
		ImageView iv_image;
		LinearLayout layouts;
	}
}
