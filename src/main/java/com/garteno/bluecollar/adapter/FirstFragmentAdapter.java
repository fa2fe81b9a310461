/*
 * Feeds a paged project list into rows of firstfragmenta_list_item. The owner pushes each page
 * through putDate, which swaps in the data, a has-more flag and a tag, then refreshes the list.
 * getView binds each project's dates, name, head count, city, area icon and up to two professions
 * with prices, and opens the project detail screen on tap. When the last row is bound and more
 * data is flagged, it asks NextListener for the next page, passing back the tag from putDate.
 */
package com.garteno.bluecollar.adapter;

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

import java.util.List;

public class FirstFragmentAdapter extends BaseAdapter{
	
	private List<Info> list ;
	private Context context ;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private LayoutInflater mInflater;
	/**
	 * next and tag are set only by putDate and are read when the last row binds, to decide whether
	 * to request more data and with which tag.
	 */
	boolean next;
	int tag;
	private String projectname;
	NextListener mNextListener = null;
	public FirstFragmentAdapter(Context context, DisplayImageOptions options,
			ImageLoader mImageLoader, NextListener nextListener) {
		super();
		this.context = context;
		this.options = options;
		this.mImageLoader = mImageLoader;
		this.mNextListener = nextListener;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * The list is stored by reference; notifyDataSetChanged makes the view re-query getCount and
	 * rebind the visible rows.
	 */
	public void putDate(List<Info> alist , boolean mNext , int mTag ){
		list = alist ;
		next = mNext ;
		tag = mTag;
		notifyDataSetChanged() ;
	
	}

	public int getCount() {
		// A null list, as before the first putDate, shows no rows.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Expects a non-null price, since callers check null first; "1200.5" becomes "1200", and "80",
	 * with no dot, stays "80".
	 */
	private static String beforeDot(String price) {
		int dot = price.indexOf(".");
		return dot < 0 ? price : price.substring(0, dot);
	}

	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {

		int area;
		final Info info = list.get(position);
		List<ProjectProfessionsList> plist = info .getProjectProfessionsList();

		ViewHolder holder ;
		if(convertView == null){			
			convertView = mInflater.inflate(R.layout.firstfragmenta_list_item, null);
			holder = new ViewHolder(convertView);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}	
		
		// receive_area 1 picks the gongkaifabu drawable below; any other value picks guanxiwang.
		area = info.getFtProject().getReceive_area();
        String time="起止时间：" + info.getFtProject().getStarttime() +"至"+info.getFtProject().getEndtime();
        holder.mTime.setText(time);
		projectname=info.getFtProject().getName();
		holder.mProjectName.setText(projectname);
		
		
		// The project's own need count is only a default; the first profession's count replaces it
		// below when professions exist.
		holder.tv_needcount.setText(info.getFtProject().getNeedcount()+"人");

		holder.mCity.setText(info.getFtProject().getCityname()+"");
		
		/**
		 * 判断项目类型
		 */
		if(area == 1)
		{
			holder.tv_receive_area.setImageResource(R.drawable.gongkaifabu);
		}
		else
		{
			holder.tv_receive_area.setImageResource(R.drawable.guanxiwang);
		}
		
		// Resetting these before the branches keeps a recycled row from showing the extra line,
		// more label, job or price of its previous project, e.g. when the profession list is null
		// or empty.
		holder.mMore.setVisibility(View.GONE);
		holder.mLayout.setVisibility(View.GONE);
		holder.tv_jobs.setText("");
		holder.tv_price.setText("");
		if(info.getProjectProfessionsList() != null)
		{			
			/**
			 * 判断是否有更多工种 
			 */
			if(plist.size()>2)
			{
				holder.mMore.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mMore.setVisibility(View.GONE);
			}
			
			/**
			 * 根据项目显示项目的工种
			 */
			if(plist.size() > 1)
			{	
				// With two or more professions the second line becomes visible; only the first two
				// are shown and more_text marks any beyond them, e.g. three professions show two
				// lines plus the more label.
				holder.mLayout.setVisibility(View.VISIBLE);
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				holder.tv_needcount.setText(plist.get(0).getNum()+"人");
				// "0.0" or no price shows 面议; any other price keeps the text before the first dot,
				// if any, e.g. "350.00" becomes "350元".
				if(plist.get(0).getPrice() == null || "0.0".equals(plist.get(0).getPrice()))
				{
					holder.tv_price.setText("面议");
				}
				else
				{
					String price = beforeDot(plist.get(0).getPrice());
					holder.tv_price.setText(price+"元");
				}
				// The second profession follows the same price rule as the first: no price or
				// "0.0" shows 面议, otherwise the part before the dot plus 元.
				holder.tv_jobs2.setText(plist.get(1).getProfessionname());
				holder.tv_needcount2.setText(plist.get(1).getNum()+"人");
				if(plist.get(1).getPrice() == null || "0.0".equals(plist.get(1).getPrice()))
				{
					holder.tv_price2.setText("面议");
				}
				else
				{
					String price2 = beforeDot(plist.get(1).getPrice());
					holder.tv_price2.setText(price2+"元");
				}
			}
			else if(plist.size() == 1)
			{
				// With exactly one profession the price string is shown whole, so "350.00"
				// displays as "350.00元".
				holder.mLayout.setVisibility(View.GONE);
				holder.tv_jobs.setText(plist.get(0).getProfessionname());
				holder.tv_needcount.setText(plist.get(0).getNum()+"人");
				if(plist.get(0).getPrice()==null || "0.0".equals(plist.get(0).getPrice())){
					holder.tv_price.setText("面议");
				}else{
					holder.tv_price.setText(plist.get(0).getPrice()+"元");
				}
			}
		}
		holder.mNumber.setText("已报名"+info.getEnrollednum()+"人");
		holder.mLayoutClick.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The record is read from list by position at click time, so after putDate swaps
				// the list a tap reaches whatever item now sits at this position.
				Intent intent = new Intent(context , WorksSourceDetails.class) ;
					FtProject  ftProject = list.get(position).getFtProject() ;
					String projectId = ftProject.getId();
					String bossName = ftProject.getNickname();
					// Concatenating with "" turns a null id or nickname into the text "null".
					intent.putExtra("projectId", projectId+"");
					intent.putExtra("bossName", bossName+"");
				
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		// Binding the last row is the paging trigger; because rows rebind on scroll, the call
		// repeats each time the last row binds until putDate sets next to false.
		if( position == list.size() - 1 && next ){
			mNextListener.getNextDate(tag);
		}
		return convertView;
	}
	class ViewHolder{

		TextView mProjectName,tv_needcount,mCity,mCheckUp,mRecommend,mNumber,mMore,
		tv_jobs,tv_needcount2,tv_price,tv_price2,tv_jobs2,tv_goodpercent;
		TextView mTime;
		LinearLayout mLayoutClick,mLayout;
		ImageView tv_receive_area,iv_image;
		
		/**
		 * The holder stores itself as the view's tag, so getView only has to inflate the row and
		 * construct the holder.
		 */
		public ViewHolder(View convertView) {
			mProjectName = (TextView) convertView.findViewById(R.id.tv_name);
			tv_needcount = (TextView) convertView.findViewById(R.id.tv_needcount);
			mCity = (TextView) convertView.findViewById(R.id.tv_city);
			mTime = (TextView) convertView.findViewById(R.id.iv_time);
			tv_jobs = (TextView) convertView.findViewById(R.id.tv_jobs);
			tv_jobs2 = (TextView) convertView.findViewById(R.id.tv_jobs2);
			mCheckUp = (TextView) convertView.findViewById(R.id.tv_checkup);
			mRecommend = (TextView) convertView.findViewById(R.id.tv_recommend);
			mNumber = (TextView) convertView.findViewById(R.id.tv_number);
			mMore = (TextView) convertView.findViewById(R.id.more_text);
			tv_needcount2 = (TextView) convertView.findViewById(R.id.tv_needcount2);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			mLayout = (LinearLayout) convertView.findViewById(R.id.tv_linear);
			mLayoutClick = (LinearLayout) convertView.findViewById(R.id.layout_click);
			tv_goodpercent = (TextView) convertView.findViewById(R.id.tv_goodpercent);
			tv_receive_area = (ImageView) convertView.findViewById(R.id.tv_receive_area);
			iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(this) ;
		}
	}
	/**
	 * Called with the tag from the latest putDate when the last row binds and next is true.
	 */
	public interface NextListener{
		void  getNextDate(int mtag ) ; 
	}
}
