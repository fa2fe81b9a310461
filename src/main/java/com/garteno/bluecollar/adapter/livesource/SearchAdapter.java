/*
 * Binds a list of Info project records, supplied through putDate, to recycled rows of the
 * firstfragmenta_list_item layout, caching each row's views in a ViewHolder stored as the view's
 * tag. Each bind fills in the project's name, city, date range, head count, enrolled count and an
 * image chosen by receive_area, then shows up to two profession entries with their count and
 * price. Tapping a row's layout_click area opens WorksSourceDetails for that project. getFloat and
 * setPrice format a numeric price string, switching to units of 万 at 10000 and above.
 */
package com.garteno.bluecollar.adapter.livesource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.WorksSourceDetails;
import com.garteno.bluecollar.entity.workbean.FtProject;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	public interface NextListener {
		void getNextDate(int id);
	}

	/**
	 * Starts null, so getCount reports 0 rows until putDate supplies a list. The adapter holds the
	 * caller's list reference itself.
	 */
	private List<Info> list;
	// 布局填充器
	private LayoutInflater mInflater;
	// 加载图片的参数、配置
	private DisplayImageOptions options;
	// 加载图片
	private ImageLoader mImageLoader;
	// 上下文
	private Context context;
	/**
	 * Reassigned on every getView call, so it holds the name of the row bound most recently, not
	 * the name of any particular row.
	 */
	String projectname;
	
	private int tag;
	private NextListener mNextListener;
	private boolean next;

	
	public SearchAdapter(Context context, DisplayImageOptions options,
			ImageLoader mImageLoader, NextListener mNextListener) {
		this.context = context;
		this.options = options;
		this.mImageLoader = mImageLoader;
		this.mNextListener = mNextListener;
		mInflater = LayoutInflater.from(context);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reading list directly assumes putDate has given a non-null list. While it is null,
		// getCount returns 0 and no rows are requested.
		Info info = list.get(position);
		
		List<ProjectProfessionsList> plist = info.getProjectProfessionsList();
		ViewHolder holder;
		// A recycled convertView comes from this same layout, so its ViewHolder is read back from
		// the tag set in the ViewHolder constructor instead of repeating the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.firstfragmenta_list_item,
					null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// A receive_area of 1 selects the gongkaifabu image, and any other value selects
		// guanxiwang.
		int area=info.getFtProject().getReceive_area();
		
		String time = "起止时间：" + info.getFtProject().getStarttime() + "至"
				+ info.getFtProject().getEndtime();

		holder.mTime.setText(time);

		projectname = info.getFtProject().getName();
		holder.mProjectName.setText(projectname);
		// 需求总人数
		holder.tv_needcount.setText(info.getFtProject().getNeedcount() + "人");
		holder.mCity.setText(info.getFtProject().getCityname() + "");
		
		if (area==1) {
			holder.tv_receive_area.setImageResource(R.drawable.gongkaifabu);
		}else {
			holder.tv_receive_area.setImageResource(R.drawable.guanxiwang);
		}

		// Two or more professions: the first two are shown and the second row is made visible, and
		// any further entries are not shown. Exactly one: the second row is hidden. A missing or
		// empty list hides the second row and clears the job name and price.
		holder.mLayout.setVisibility(View.GONE);
		holder.tv_jobs.setText("");
		holder.tv_price.setText("");
		// An empty list matches neither branch below, so the row keeps the cleared job and price
		// and the hidden second row set just above.
		if (info.getProjectProfessionsList() != null) {
			if ((plist.size() > 1)) {
				holder.mLayout.setVisibility(View.VISIBLE);
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				// Replaces the project-wide need count set earlier with the first profession's own
				// count. The single-entry branch does the same.
				holder.tv_needcount.setText(plist.get(0).getNum() + "人");
				// "0.0" or no price shows 面议; any other price is shown with 元.
				if(plist.get(0).getPrice() == null || "0.0".equals(plist.get(0).getPrice())){
					holder.tv_price.setText("面议");
				}else{
					holder.tv_price.setText(plist.get(0).getPrice() + "元");

				}
				// tv_jobs2, tv_needcount2 and tv_price2 are set only in this branch, so in the
				// other cases a recycled row keeps their previous text.
				holder.tv_jobs2.setText(plist.get(1).getProfessionname());
				holder.tv_needcount2.setText(plist.get(1).getNum() + "人");
				
				if(plist.get(1).getPrice() == null || "0.0".equals(plist.get(1).getPrice())){
					holder.tv_price2.setText("面议");
				}else{
					holder.tv_price2.setText(plist.get(1).getPrice() + "元");

				}
			
			} else if (plist.size() == 1) {
				holder.mLayout.setVisibility(View.GONE);
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				// 需求总人数
				holder.tv_needcount.setText(plist.get(0).getNum() + "人");
				if (plist.get(0).getPrice() == null || "0.0".equals(plist.get(0).getPrice())) {
					holder.tv_price.setText("面议");
				} else {
					holder.tv_price.setText(plist.get(0).getPrice() + "元");
				}
			}

		}
		//已报名人数
		holder.mNumber.setText("已报名" + info.getFtProject().getEnrollednum()
				+ "人");

		// A new listener replaces the previous one on each bind. It calls list.get(position) at
		// tap time, so it reads whatever list putDate last supplied.
		holder.mLayoutClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, WorksSourceDetails.class);

				FtProject ftProject = list.get(position).getFtProject();
				
				String projectId = ftProject.getId();
				String bossName = ftProject.getNickname();
				
				intent.putExtra("projectId", projectId);
				intent.putExtra("bossName", bossName);

				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private void setTextView(View view, String string, int id) {
		TextView tv = (TextView) view.findViewById(id);
		tv.setText(string);
	}

	/**
	 * Replaces the backing list and stores tag and next. notifyDataSetChanged then makes the list
	 * view rebind its visible rows from the new data.
	 */
	public void putDate(List<Info> list, int tag, boolean next) {
		this.list = list;
		this.tag = tag;
		this.next = next;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView mProjectName;
		TextView mCity;
		TextView mTime;
		TextView mCheckUp;
		TextView mRecommend;
		TextView mNumber;
		TextView tv_needcount;
		TextView tv_needcount2;
		TextView tv_price;
		TextView tv_price2;
		LinearLayout mLayout;
		LinearLayout mLayoutClick;

		TextView tv_jobs;
		TextView tv_jobs2;
		TextView tv_goodpercent;
		ImageView tv_receive_area;
		ImageView iv_image;

		public ViewHolder(View convertView) {
			mProjectName = (TextView) convertView.findViewById(R.id.tv_name);
			tv_needcount = (TextView) convertView
					.findViewById(R.id.tv_needcount);
			mCity = (TextView) convertView.findViewById(R.id.tv_city);
			mTime = (TextView) convertView.findViewById(R.id.iv_time);
			tv_jobs = (TextView) convertView.findViewById(R.id.tv_jobs);
			tv_jobs2 = (TextView) convertView.findViewById(R.id.tv_jobs2);
			mCheckUp = (TextView) convertView.findViewById(R.id.tv_checkup);
			mRecommend = (TextView) convertView.findViewById(R.id.tv_recommend);
			mNumber = (TextView) convertView.findViewById(R.id.tv_number);
			tv_needcount2 = (TextView) convertView
					.findViewById(R.id.tv_needcount2);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			mLayout = (LinearLayout) convertView.findViewById(R.id.tv_linear);
			mLayoutClick = (LinearLayout) convertView
					.findViewById(R.id.layout_click);
			tv_goodpercent = (TextView) convertView
					.findViewById(R.id.tv_goodpercent);

			tv_receive_area = (ImageView) convertView.findViewById(R.id.tv_receive_area);
			
			iv_image = (ImageView) convertView.findViewById(R.id.iv_image);

			convertView.setTag(this);
		}
	}

	/**
	 * 对float进行保留俩位小数
	 * 
	 * @param b
	 * @return
	 */
	public String getFloat(float b) {
		// "#.00" always prints two decimals and no forced integer digit, using DecimalFormat's
		// default half-even rounding; for example, 2.5 gives "2.50". setPrice only passes values
		// of 1 or more, so a leading zero is never needed.
		DecimalFormat df = new DecimalFormat("#.00");
		String s = df.format(b);
		return s;
	}

	public String setPrice(String bailprice) {
		// Throws NumberFormatException for a non-numeric string and NullPointerException for null.
		float b = Float.parseFloat(bailprice);
		// For example, "25000" becomes 2.5 and returns "2.50万元". "8000" is below the threshold and
		// returns the original string unchanged, as "8000元".
		if (b >= 10000) {
			b = b / 10000;
			return getFloat(b) + "万元";
		}

		return bailprice + "元";
	}

}
