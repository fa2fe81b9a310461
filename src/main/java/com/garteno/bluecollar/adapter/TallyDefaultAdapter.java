/*
 * Lists WorkTally entries, inflating a fresh tally_default_details_list_item for each one and
 * showing its work name and picture. Every row's default_tally view opens AccountEditorActivity
 * with the same TallyInfo fields, whichever row was tapped. Pictures go through
 * showImageUsingImageLoader, which builds the options and fetches the loader on the first
 * non-empty URL.
 */
package com.garteno.bluecollar.adapter;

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
import com.garteno.bluecollar.activity.AccountEditorActivity;
import com.garteno.bluecollar.entity.TallyInfo;
import com.garteno.bluecollar.entity.WorkTally;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TallyDefaultAdapter extends BaseAdapter {
private Context context;
	/** 图片缓存技术 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	/**
	 * The constructor argument replaces this list; getCount reads it without a check, so it must
	 * be non-null.
	 */
	private List<WorkTally> workdata = new ArrayList<WorkTally>();
	private TallyInfo tallyinfo;
	public TallyDefaultAdapter(Context context,List<WorkTally> workdata, TallyInfo tallyinfo) {
		this.context = context;
		this.workdata = workdata;
		this.tallyinfo = tallyinfo;
	}

	@Override
	public int getCount() {
		return workdata.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a new row.
		View view = LayoutInflater.from(context).inflate(
				R.layout.tally_default_details_list_item, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(workdata.get(position).getWorkName());
		ImageView head = (ImageView) view.findViewById(R.id.head);
		showImageUsingImageLoader(workdata.get(position).getWorkPicurl(), head);
		// The listener captures only tallyinfo, so every row sends identical extras.
		view.findViewById(R.id.default_tally).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context,
								AccountEditorActivity.class);
						Bundle bundle = new Bundle();
						// tallyinfo must be non-null when a row is tapped.
						bundle.putString("type", tallyinfo.getType());
						bundle.putString("tallyid", tallyinfo.getTallyid());
						bundle.putString("referenceid",
								tallyinfo.getReferenceid());
						bundle.putString("groupname", tallyinfo.getGroupname());
						bundle.putString("picurl", tallyinfo.getPicurl());
						bundle.putString("unitid", tallyinfo.getUnitid());
						bundle.putString("unitname", tallyinfo.getUnitname());
						bundle.putString("price", tallyinfo.getPrice());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
		return view;
	}

	protected void showImageUsingImageLoader(String picurl, ImageView head) {
		// A null or empty URL skips loading entirely.
		if (!StringUtils.isEmpty(picurl)) {
			// Both fields are set together, so imageLoader is ready whenever the options exist.
			if (displayImageOptions == null) {
				// 图片加载配置
				displayImageOptions = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY)
						.cacheInMemory(true).cacheOnDisc(true)
						.considerExifParams(true).build();
				imageLoader = ImageLoader.getInstance();
			}
			// 显示图片
			imageLoader.displayImage(picurl, head, displayImageOptions);
		}

	}

}
