/*
 * Shows contacts as rows with an avatar, name, a status button and an alphabetical header letter
 * that appears only on the first row of each letter group. Grouping comes from
 * getSectionForPosition and getPositionForSection, both keyed on the lowercased first character of
 * each contact's pinyin head string. Rows sharing a letter must therefore be adjacent for the
 * headers to mark groups. Each contact's status code decides the button's look, and tapping it
 * starts either friend validation or an invitation screen.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ApplicantValidationActivity;
import com.garteno.bluecollar.activity.ConstructionInviteActivity;
import com.garteno.bluecollar.entity.ContactBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 通讯录列表
 *
 */
public class ContactListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ContactBean> contactListData;

	private DisplayImageOptions options;
	private ImageLoader mImageLoader;



	public ContactListAdapter(Context context, List<ContactBean> contactListDatas) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initImgOptions();      //图片初始化 
		contactListData = contactListDatas;
	}


	@Override
	public int getCount() {
		return contactListData == null ? 0 : contactListData.size();
	}

	@Override
	public Object getItem(int position) {
		return contactListData == null ? null : contactListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			holder.headPic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			// Saved once at inflation so that a status "1" row can restore the layout's own text
			// colours after the view was recycled from a row that set orange or white.
			holder.defaultStatusTextColors = holder.status.getTextColors();

			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Stored so the click listener reads the row's position from the view itself at click
		// time.
		holder.status.setTag(position);

		int section = getSectionForPosition(position);
		// A header is shown only when this row is the first index carrying its letter. Example:
		// head strings "a", "a", "b" give sections 97, 97, 98, so positions 0 and 2 show A and B
		// and position 1 hides its header.
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			// Uppercases the first head character for display, while grouping compares the
			// lowercase form.
			holder.tvLetter.setText(contactListData.get(position).getPinYinHeadChar().toUpperCase().charAt(0)+"");
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}

		holder.name.setText(contactListData.get(position).getName());

		mImageLoader.displayImage(contactListData.get(position).getHeadPicUrl(), holder.headPic, options);

		// Codes: "3" already added, "1" add friend, "2" invite to use, "4" the user's own entry.
		if ("3".equals(contactListData.get(position).getStatus())) {
			holder.status.setBackgroundResource(R.color.WHITE);
			holder.status.setTextColor(context.getResources().getColor(R.color.ORANGE));
			holder.status.setText("已添加");
		}else if ("1".equals(contactListData.get(position).getStatus())){
			holder.status.setBackgroundResource(0);
			holder.status.setTextColor(holder.defaultStatusTextColors);
			holder.status.setText("加好友");
		}else if ("2".equals(contactListData.get(position).getStatus())){
			holder.status.setBackgroundResource(R.drawable.cornor_blue_height_bg);
			holder.status.setTextColor(context.getResources().getColor(R.color.white));
			holder.status.setText("请他用");
		}else if ("4".equals(contactListData.get(position).getStatus())){  //自己
			holder.status.setBackgroundResource(R.color.WHITE);
			holder.status.setTextColor(context.getResources().getColor(R.color.ORANGE));
			holder.status.setText("自己");
		}

		holder.status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//  加好友and请他用
				int p = (Integer) v.getTag();
				// Only status "1" and "2" start a screen; taps on any other status do nothing.
				if ("1".equals(contactListData.get(p).getStatus())) { //加好友

					Intent intent = new Intent();
					intent.setClass(context, ApplicantValidationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("userid", contactListData.get(p).getId());
					intent.putExtras(bundle);
					// NEW_TASK lets startActivity run when the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}else if ("2".equals(contactListData.get(p).getStatus())){  //请他用
					Intent i = new Intent(context, ConstructionInviteActivity.class);
					i.putExtra("phone", contactListData.get(p).getNumber());
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		});


		return convertView;
	}




	private class ViewHolder {

		ImageView headPic;
		TextView name;
		TextView status;
		ColorStateList defaultStatusTextColors;
		/** 首字母 */
		TextView tvLetter;
	}


	/**
	 * 图片加载器参数
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		mImageLoader = ImageLoader.getInstance();
	}


	/**
	 * Scans the rows in order, comparing each lowercased first character with the section code,
	 * and returns the first match or -1 when no row has that letter. Each row needs a non-empty
	 * head string, since charAt(0) throws on an empty one.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contactListData.get(i).getPinYinHeadChar();
			char firstChar = sortStr.toLowerCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public int getSectionForPosition(int position) {
		// The char is widened to int, so the section number is the character's code; for example,
		// 'a' gives 97.
		return contactListData.get(position).getPinYinHeadChar().toLowerCase().charAt(0);
	}
}
