/*
 * Shows a tally detail list with a default entry as its first row and one row per UserListInfo
 * after it. Row 0 takes its name and picture from workdata's first element, and tapping it opens
 * AccountEditorActivity with the TallyInfo fields as extras. Each later row shows a nickname,
 * avatar, work count and common-friend count. getView inflates a fresh row on every call and never
 * reuses convertView. showImageUsingImageLoader loads images and creates the options and loader on
 * first use.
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
import com.garteno.bluecollar.entity.UserListInfo;
import com.garteno.bluecollar.entity.WorkTally;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TallyAdapter extends BaseAdapter {
private Context context;
	/** 图片缓存技术 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	/**
	 * The constructor arguments replace these initial empty lists.
	 */
	private List<WorkTally> workdata = new ArrayList<WorkTally>();
	private List<UserListInfo> userList = new ArrayList<UserListInfo>();
	private TallyInfo tallyinfo;
	/**
	 * These widget fields are overwritten on each getView call, so they only point at the most
	 * recently bound row.
	 */
	private TextView name, EnglishName, workcount, commonfriends;
	private ImageView myhead, head;
	public TallyAdapter(Context context,List<UserListInfo> userList,List<WorkTally> workdata, TallyInfo tallyinfo) {
		this.context = context;
		this.userList = userList;
		this.workdata = workdata;
		this.tallyinfo = tallyinfo;
	}

	@Override
	public int getCount() {
		// One extra slot holds the default row; for example, 3 users give a count of 4, and a null
		// userList still gives that single row.
		return userList != null ? userList.size()+1 :1;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null, so rows cannot be read back through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Position 0 reads workdata.get(0), so workdata must hold at least one entry.
		if (position == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.tally_default_details_list_item, null);
			name = (TextView) view.findViewById(R.id.name);
			name.setText(workdata.get(position).getWorkName());
			myhead = (ImageView) view.findViewById(R.id.head);
			showImageUsingImageLoader(workdata.get(position).getWorkPicurl(),
					myhead);
			view.findViewById(R.id.default_tally).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context,
									AccountEditorActivity.class);
							Bundle bundle = new Bundle();
							// Extras are read from tallyinfo when clicked, so tallyinfo must be
							// non-null by then.
							bundle.putString("type", tallyinfo.getType());
							bundle.putString("tallyid", tallyinfo.getTallyid());
							bundle.putString("referenceid",
									tallyinfo.getReferenceid());
							bundle.putString("groupname",
									tallyinfo.getGroupname());
							bundle.putString("picurl", tallyinfo.getPicurl());
							bundle.putString("unitid", tallyinfo.getUnitid());
							bundle.putString("unitname", tallyinfo.getUnitname());
							bundle.putString("price", tallyinfo.getPrice());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.tally_default_details_list_item_2, null);
			// Shifts past the default row; for example, position 1 maps to userList index 0.
			int Listposition = position - 1;
			if (userList != null) {
				EnglishName = (TextView) view.findViewById(R.id.EnglishName);
				EnglishName.setText(userList.get(Listposition).getNickname());
				head = (ImageView) view.findViewById(R.id.head);
				showImageUsingImageLoader(
						userList.get(Listposition).getPicurl(), head);
				workcount = (TextView) view.findViewById(R.id.workcount);
				// For example, a workcount of 20 shows "20平米".
				workcount.setText(userList.get(Listposition).getWorkcount()
						+ "平米");
				commonfriends = (TextView) view
						.findViewById(R.id.commonfriends);
				commonfriends.setText(userList.get(Listposition)
						.getCommonfriends() + "个共同好友");
			}
		}
		return view;
	}

	protected void showImageUsingImageLoader(String picurl, ImageView head) {
		// A null or empty URL, as judged by StringUtils.isEmpty, skips loading and leaves the
		// ImageView as inflated.
		if (!StringUtils.isEmpty(picurl)) {
			// Options and loader are set together, so imageLoader is non-null whenever
			// displayImageOptions is.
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
