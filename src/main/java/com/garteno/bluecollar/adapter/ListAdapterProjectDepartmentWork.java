/*
 * Shows ActivityBean records as rows of list_itme_project_department_work with a picture, name,
 * needed count, city, dates, profession, count and rating. The constructor prepares one shared set
 * of image options and the ImageLoader singleton through initImgOptions, and getView uses them to
 * load each row's picture.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ListAdapterProjectDepartmentWork extends BaseAdapter {
	private Context context;

	private List<ActivityBean> listData;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	public ListAdapterProjectDepartmentWork(Context context,
			List<ActivityBean> listData2) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Runs before any getView, so options and mImageLoader are set by the time rows bind.
		initImgOptions();
		this.listData = listData2;
	}

	@Override
	public int getCount() {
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
		ActivityBean bean = listData.get(position);
		
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = inflater.inflate(
					R.layout.list_itme_project_department_work, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.needNums = (TextView) convertView
					.findViewById(R.id.need_nums);
			holder.location = (TextView) convertView
					.findViewById(R.id.location);
			holder.startEndTime = (TextView) convertView
					.findViewById(R.id.start_end_time);
			holder.workType = (TextView) convertView
					.findViewById(R.id.work_type);
			holder.teamNums = (TextView) convertView
					.findViewById(R.id.team_nums);
			holder.goodReputation = (TextView) convertView
					.findViewById(R.id.pingjia);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.name.setText(bean.getName());
		// An empty need count displays as "[需0]" rather than empty brackets.
		if (StringUtils.isNotEmpty(bean.getNeednum())) {
			holder.needNums.setText("[需"+bean.getNeednum()+"]");
		}else{
			holder.needNums.setText("[需0]");
		}
		holder.location.setText(bean.getCity());
		// Start and end times pass through StringUtils.FormatTime and are joined with "-".
		holder.startEndTime.setText(StringUtils.FormatTime(bean.getStarttime()) + "-"
				+ StringUtils.FormatTime(bean.getEndtime()));
		holder.workType.setText(bean.getProfession());
		holder.teamNums.setText(bean.getCount());
		holder.goodReputation.setText("好评度：   " + bean.getGoods());
		
		// Called on every bind, so a recycled row's picture is replaced; a null or empty URL shows
		// the launcher icon through showImageForEmptyUri.
		mImageLoader.displayImage(bean.getPicUrl(), holder.pic, options);
		return convertView;
	}

	class HolderView {
		ImageView pic;
		TextView name;
		TextView needNums;
		TextView location;
		TextView startEndTime;
		TextView workType;
		TextView teamNums;
		TextView goodReputation;
	}

	/**
	 * Failed loads and empty URIs both show the launcher icon; images scale exactly to the view,
	 * are cached in memory and on disk, and follow EXIF orientation.
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

}
