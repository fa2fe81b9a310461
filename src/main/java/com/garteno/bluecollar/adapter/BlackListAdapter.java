/*
 * Shows the blacklist as people grouped by letter. Each row has a head picture, a name, a
 * bracketed job, a work type and an optional team size, and rows flagged as group heads also show
 * their letter above. The image options and loader are set up once in the constructor and reused
 * by every getView call. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.BlackListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 黑名单列表
 *
 */
public class BlackListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference: BlackListActivity removes rows from the same list and then calls
	 * notifyDataSetChanged.
	 */
	private List<BlackListBean> blackListData;

	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	public BlackListAdapter(Context context, List<BlackListBean> blackListDatas) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initImgOptions();      //图片初始化
		blackListData = blackListDatas;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, and getItem below returns null in that case too.
		return blackListData == null ? 0 : blackListData.size();
	}

	@Override
	public Object getItem(int position) {
		return blackListData == null ? null : blackListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a new row pays for inflation and view lookups; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.blacklist_list_item, null);
			holder.llShowIndex = (LinearLayout) convertView.findViewById(R.id.llShowIndex);
			holder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);
			holder.headPic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.wordType = (TextView) convertView.findViewById(R.id.word_type);
			holder.personNumber = (TextView) convertView.findViewById(R.id.person_numbaer);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BlackListBean bean = blackListData.get(position);

		// 分组头：head 为 true 的行在上方显示分组字母 sortKey
		if (bean.isHead()) {
			// Both branches set visibility because a recycled row may still show the header of the
			// item it last displayed.
			holder.llShowIndex.setVisibility(View.VISIBLE);
			holder.tvIndex.setText(String.valueOf(bean.getSortKey()));
		} else {
			holder.llShowIndex.setVisibility(View.GONE);
		}

		// Loads the picture asynchronously into the ImageView; a null or empty URL, or a failed
		// load, shows ic_launcher as set in options.
		mImageLoader.displayImage(bean.getHeadPicUrl(), holder.headPic, options);
		holder.name.setText(bean.getName());
		// The job is the user type label, e.g. "班组长"; an unknown type gives "" and shows "()".
		holder.job.setText("(" + bean.getJob() + ")");
		holder.wordType.setText(bean.getWordType());
		// Workers have no team size: a null number leaves the line empty.
		holder.personNumber.setText(bean.getPersonNnumbaer() == null ? "" : "人员规模：" + bean.getPersonNnumbaer() + "人");

		return convertView;
	}

	private class ViewHolder {
		/** 分组头 */
		LinearLayout llShowIndex;
		/** 分组字母 */
		TextView tvIndex;
		ImageView headPic;
		TextView name;
		TextView job;
		/** 工种 */
		TextView wordType;
		/** 人数 */
		TextView personNumber;
	}

	/**
	 * 图片加载器参数
	 */
	private void initImgOptions() {
		// EXACTLY decodes each picture scaled down to the target view's size, and memory and disc
		// caching let rows scrolled back into view reuse pictures already loaded.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		// The Universal Image Loader singleton must have been initialised with a configuration
		// before the first displayImage call, or that call throws.
		mImageLoader = ImageLoader.getInstance();
	}
}
