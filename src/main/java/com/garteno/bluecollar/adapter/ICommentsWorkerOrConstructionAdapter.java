/*
 * Lists ActivityBean records as rows of i_comments_item for one of two review levels chosen by
 * fromTo. With fromTo 3 a row hides its job line and its review button opens
 * WriteConstructionThreeLevelPingjia; with fromTo 2 it hides the work type and opens
 * WriteTwoLevelPingjiaActivity. Both screens get the current user's id from LlptApplication, the
 * record's id, start and end times and name, and the matching commenttype.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.WriteConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.WriteTwoLevelPingjiaActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;

import java.util.List;

public class ICommentsWorkerOrConstructionAdapter extends BaseAdapter {
	private Context context;
	/** 
	 * 2：二级评价，3：三级评价
	 */
	private int fromTo = 0;
	private List<ActivityBean> listData;
	private LayoutInflater inflater;

	public ICommentsWorkerOrConstructionAdapter(Context context,List<ActivityBean> listData,int fromTo) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listData = listData;
		this.fromTo = fromTo;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the review button's listener reads this row's record.
		final ActivityBean bean = listData.get(position);
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i_comments_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.workType = (TextView) convertView.findViewById(R.id.work_type);
			viewHolder.job = (TextView) convertView.findViewById(R.id.job);
			viewHolder.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);
			viewHolder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row position is stored on the review button as its tag.
		viewHolder.pingjia.setTag(position);
		
		// Any fromTo other than 2 or 3 hides neither field, and the review button then starts
		// nothing.
		if(fromTo == 3){
			viewHolder.job.setVisibility(View.GONE);
		}else if(fromTo == 2){
			viewHolder.workType.setVisibility(View.GONE);
		}
		viewHolder.name.setText(bean.getName());

		viewHolder.workType.setText("工种：       " + bean.getProfession());
		
		// Both times pass through StringUtils.FormatTime and are joined with "-".
		viewHolder.startEndTime.setText("起止时间："
				+ StringUtils.FormatTime(bean.getStarttime()) + "-"
				+ StringUtils.FormatTime(bean.getEndtime()));

		// Set on each bind, so a recycled row's button carries the record now shown.
		viewHolder.pingjia.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fromTo == 3){
					Intent i = new Intent(context,WriteConstructionThreeLevelPingjia.class);
					// The user id is read from the application's stored user info at click time,
					// not from the row.
					i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
					i.putExtra("projectid", bean.getId());
					i.putExtra("startTime", bean.getStarttime());
					i.putExtra("endTime",  bean.getEndtime());
					i.putExtra("name",  bean.getName());
					// commenttype repeats fromTo as a string: "3" here, "2" in the other branch.
					i.putExtra("commenttype", "3") ;
					context.startActivity(i);
				}else if(fromTo == 2){
					Intent i = new Intent(context,WriteTwoLevelPingjiaActivity.class);
					i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
					i.putExtra("projectid", bean.getId());
					i.putExtra("startTime", bean.getStarttime());
					i.putExtra("endTime",  bean.getEndtime());
					i.putExtra("name",  bean.getName());
					i.putExtra("commenttype", "2") ;
					context.startActivity(i);
				}
				
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView workType;
		TextView startEndTime;
		TextView pingjia;
		TextView job;
		TextView goods;
	}

}
