/*
 * Shows two record lists in one scrolling list: rows for the WorkerContractListInfo entries come
 * first, then rows for the BillbookList entries, and getCount is the sum of both sizes. getView
 * compares the position with the first list's size to pick the row layout and the list to read. It
 * binds the text fields and starts an image load through showImageUsingImageLoader, which builds
 * its display options on first use and then uses the shared ImageLoader instance. Each row wires
 * two click targets, the project name and the tally view, which open
 * WorkersAccountStatisticalActivity and AccountEditorActivity with a string Bundle whose "type" is
 * "1" for first-list rows and "2" for second-list rows.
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
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.entity.BillbookList;
import com.garteno.bluecollar.entity.WorkerContractListInfo;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ThirdWorkAdapter extends BaseAdapter {
	private static final String tag = "ThirdWorkAdapter";
	private Context context;
	private ArrayList<WorkerContractListInfo> mTallyInfo  = new ArrayList<WorkerContractListInfo>();
	private ArrayList<BillbookList> mBillbookList  = new ArrayList<BillbookList>();

	private ImageLoader  imageLoader;
	private DisplayImageOptions displayImageOptions;


	/**
	 * Keeps the caller's two lists by reference, replacing the empty lists the fields start with;
	 * neither may be null, since getCount calls size on both.
	 */
	public ThirdWorkAdapter(Context context, ArrayList<WorkerContractListInfo> mTallyInfo, ArrayList<BillbookList> billbookList) {
		super();
		this.context = context;
		this.mTallyInfo = mTallyInfo;
		this.mBillbookList = billbookList;
	}

	@Override
	public int getCount() {
		// With 3 contract entries and 2 billbook entries this gives 5 rows: positions 0 to 2 read
		// mTallyInfo and positions 3 to 4 read mBillbookList.
		return mTallyInfo.size() + mBillbookList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No row object is exposed here; row data is read straight from the two lists inside
		// getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView, so the listeners and
	 * values bound below belong only to this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (position < mTallyInfo.size()) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.third_tally_list_item, null);
			TextView project_name = (TextView) convertView
					.findViewById(R.id.project_name);
			project_name.setText(mTallyInfo.get(position).getProjectname());
			TextView time_1 = (TextView) convertView.findViewById(R.id.time_1);
			time_1.setText(mTallyInfo.get(position).getStarttime() + "-"
					+ mTallyInfo.get(position).getEndtime());
			TextView groupname = (TextView) convertView
					.findViewById(R.id.groupname);
			groupname.setText(mTallyInfo.get(position).getGroupname());
			TextView cityname = (TextView) convertView
					.findViewById(R.id.cityname);
			cityname.setText(mTallyInfo.get(position).getCityname());
			ImageView groupurl = (ImageView) convertView
					.findViewById(R.id.groupurl);
			showImageUsingImageLoader(mTallyInfo.get(position).getGroupurl(), groupurl);

			convertView.findViewById(R.id.project_name).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setClass(context,
									WorkersAccountStatisticalActivity.class);
							Bundle bundle = new Bundle();
							// Only the statistics screen gets a "from" key: "p47" for contract
							// rows here and "p47_1" for billbook rows below.
							bundle.putString("from", "p47");
							// Contract rows send the project id as tallyid and the contract id as
							// referenceid.
							bundle.putString("tallyid", mTallyInfo.get(position).getProjectid());
							bundle.putString("type", "1");
							bundle.putString("referenceid", mTallyInfo.get(position).getContractid());
							bundle.putString("groupname", mTallyInfo.get(position).getGroupname());
							bundle.putString("picurl", mTallyInfo.get(position).getGroupurl());
							bundle.putString("unitid", mTallyInfo.get(position).getUnitid());
							bundle.putString("unitname", mTallyInfo.get(position).getUnitname());
							bundle.putString("price", mTallyInfo.get(position).getPrice());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
			convertView.findViewById(R.id.tally).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context,
							AccountEditorActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "1");
					bundle.putString("tallyid", mTallyInfo.get(position).getProjectid());
					bundle.putString("referenceid", mTallyInfo.get(position).getContractid());
					bundle.putString("groupname", mTallyInfo.get(position).getGroupname());
					bundle.putString("picurl", mTallyInfo.get(position).getGroupurl());
					bundle.putString("unitid", mTallyInfo.get(position).getUnitid());
					bundle.putString("unitname", mTallyInfo.get(position).getUnitname());
					bundle.putString("price", mTallyInfo.get(position).getPrice());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}else{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.third_tally_default_list_item, null);
			// Maps the list position into mBillbookList: with 3 contract entries, position 4
			// becomes index 1.
			final int default_tally_position = position-mTallyInfo.size();
			//bookname
			TextView project_name = (TextView) convertView
					.findViewById(R.id.project_name);
			project_name.setText(mBillbookList.get(default_tally_position).getBookname());
			//starttime+endtime
			TextView time_1 = (TextView) convertView.findViewById(R.id.time_1);
			time_1.setText(mBillbookList.get(default_tally_position).getStarttime() + "-"
					+ mBillbookList.get(default_tally_position).getEndtime());
			//groupname
			TextView groupname = (TextView) convertView
					.findViewById(R.id.groupname);
			groupname.setText(mBillbookList.get(default_tally_position).getGroupname());

			//price+/+unitname
			TextView remuneration_1 = (TextView) convertView
					.findViewById(R.id.remuneration_1);
			// Shown as price, a slash, then the unit name; for example a price "150" and a unit
			// name "day" give "150/day".
			remuneration_1.setText(mBillbookList.get(default_tally_position).getPrice() + "/" + mBillbookList.get(default_tally_position).getUnitname());

			//groupurl==picurl
			ImageView groupurl = (ImageView) convertView
					.findViewById(R.id.groupurl);
			// Billbook rows take their image from getPicurl, where contract rows use getGroupurl.
			showImageUsingImageLoader(mBillbookList.get(default_tally_position).getPicurl(), groupurl);
			convertView.findViewById(R.id.project_name).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setClass(context,
									WorkersAccountStatisticalActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("from", "p47_1");
							// A billbook entry supplies a single id, so it fills both tallyid and
							// referenceid, and unitid is sent empty because no unit id is read
							// from the entry.
							bundle.putString("tallyid", mBillbookList.get(default_tally_position).getId());
							bundle.putString("type", "2");
							bundle.putString("referenceid", mBillbookList.get(default_tally_position).getId());
							bundle.putString("groupname", mBillbookList.get(default_tally_position).getGroupname());
							bundle.putString("picurl", mBillbookList.get(default_tally_position).getPicurl());
							bundle.putString("unitid", "");
							bundle.putString("unitname", mBillbookList.get(default_tally_position).getUnitname());
							bundle.putString("price", mBillbookList.get(default_tally_position).getPrice());

							intent.putExtras(bundle);
							context.startActivity(intent);
						}


					});
			convertView.findViewById(R.id.tally).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context,
							AccountEditorActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "2");
					bundle.putString("tallyid", mBillbookList.get(default_tally_position).getId());
					bundle.putString("referenceid", mBillbookList.get(default_tally_position).getId());
					bundle.putString("groupname", mBillbookList.get(default_tally_position).getGroupname());
					bundle.putString("picurl", mBillbookList.get(default_tally_position).getPicurl());
					bundle.putString("unitid", "");
					bundle.putString("unitname", mBillbookList.get(default_tally_position).getUnitname());
					bundle.putString("price", mBillbookList.get(default_tally_position).getPrice());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * When img is empty, no load starts and the view keeps whatever image its layout gives it.
	 */
	protected void showImageUsingImageLoader(String img, ImageView imageView) {
		if (!StringUtils.isEmpty(img)) {

			// displayImageOptions and imageLoader are only set here, and together, so a null
			// options field also means the loader has not been fetched yet; both are set once per
			// adapter, on the first non-empty url.
			if(displayImageOptions == null){
				// With memory and disc caching on, a row shown again can reuse the decoded image;
				// EXACTLY scaling fits it to the view, and considerExifParams applies the photo's
				// EXIF orientation.
				displayImageOptions =  new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
				imageLoader = ImageLoader.getInstance();
			}
			imageLoader.displayImage(img, imageView,displayImageOptions);
		} 

	}


}
