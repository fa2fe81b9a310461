/*
 * Binds a list of SecondRelationshipDto records to ListView rows. Each record gets one
 * relation_list_item row, and rows are recycled through a ViewHolder kept in the view tag. A row
 * shows the nickname, a user-type label with a category line, an avatar loaded by the shared
 * Universal Image Loader instance, a percentage, a head-count line and two visibility flags.
 * Tapping the add-friends view opens ApplicantValidationActivity with the row's user id. Tapping
 * the avatar opens PersonalHomePageActivity with the id, avatar URL and nickname. The constructor
 * stores the caller's list reference, so after changing that list the caller must call
 * notifyDataSetChanged.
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
import com.garteno.bluecollar.activity.ApplicantValidationActivity;
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.entity.friend.SecondRelationshipDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class RelationListAdapter extends BaseAdapter
{
	/**
	 * Kept as the reference passed in. A null list gives a count of zero. getView is only reached
	 * when the count is above zero, so it reads the list without a check.
	 */
	List<SecondRelationshipDto> dto;

	private Context context;

	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	private LayoutInflater inflater;

	public RelationListAdapter(Context con,
			List<SecondRelationshipDto> mDtoList)
	{
		this.context = con;
		inflater = LayoutInflater.from(context);

		// getView relies on options and mImageLoader, so this must run before any row is bound.
		initImgOptions();
		dto = mDtoList;
	}

	@Override
	public int getCount()
	{

		return dto == null ? 0 : dto.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for a null list; otherwise List.get throws for a position out of range.
		return dto == null ? null : dto.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so an id follows the slot, not the record, when the data
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored by setTag below.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.relation_list_item, null);
			holder.headPic = (ImageView) convertView
					.findViewById(R.id.relation_head_pic);
			holder.name = (TextView) convertView
					.findViewById(R.id.relation_name);
			holder.mRealname =  (TextView) convertView
					.findViewById(R.id.relation_real_name);
			holder.mA =  (TextView) convertView
					.findViewById(R.id.relation_a);
			holder.mType = (TextView) convertView
					.findViewById(R.id.relation_type);
			holder.mNumber = (TextView) convertView
					.findViewById(R.id.relation_numbers);
			holder.goods = (TextView) convertView
					.findViewById(R.id.relation_evaluate);
			holder.status = (TextView) convertView
					.findViewById(R.id.add_friends);

			holder.mTeamType = (TextView) convertView
					.findViewById(R.id.relation_team_type);

			// The else branch reads this tag back, so every inflated row must get its holder here.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(dto.get(position).getNickname());
		
		// Only usertype 1, 3 and 5 fill the type label and the category line; others clear them.
		if (1 == dto.get(position).getUsertype())
		{
			holder.mType.setText("( 施工队 )");
			holder.mTeamType.setText("队伍类型：" + dto.get(position).getProfessionName());
		}
		else if (3 == dto.get(position).getUsertype())
		{
			holder.mType.setText("(班组长)");
			holder.mTeamType.setText("班组类别："+dto.get(position).getProfessionName());
		}
		else if (5 == dto.get(position).getUsertype())
		{
			holder.mType.setText("(工人)");
			holder.mTeamType.setText("工人类别："+dto.get(position).getProfessionName());
		}
		else
		{
			holder.mType.setText("");
			holder.mTeamType.setText("");
		}
		
		// The image is set again on every bind, so a recycled row does not keep the previous
		// avatar; an empty or failed URI shows ic_launcher.
		mImageLoader.displayImage(dto.get(position).getAvatarUrl(),
				holder.headPic, options);
		// For example, a goodpercent of 85 renders as "85%".
		holder.goods.setText(dto.get(position).getGoodpercent() + "%");
		
		// Both branches set visibility because a recycled row keeps its last state; only the value
		// 1 shows the badge.
		if(dto.get(position).getRealname()==1){
			holder.mRealname.setVisibility(View.VISIBLE);
		}else{
			holder.mRealname.setVisibility(View.GONE);
		}
		// Only an exactly empty level hides mA; a null level fails "".equals and keeps it visible.
		if("".equals(dto.get(position).getLevel())){
			holder.mA.setVisibility(View.GONE);
		}else{
			holder.mA.setVisibility(View.VISIBLE);
		}
		
		// For example, a peplenum of 12 gives the prefix followed by "12人".
		holder.mNumber.setText("人员规模：" + String.valueOf(dto.get(position).getPeplenum())+"人");
		// A new listener is set on every bind so the captured position matches the row's current
		// slot. It reads dto when clicked, so it uses whatever record holds that position at that
		// moment.
		holder.status.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();

				// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, ApplicantValidationActivity.class);

				Bundle b = new Bundle();
				b.putString("userid", dto.get(position).getUserid());

				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		holder.headPic.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, PersonalHomePageActivity.class);

				Bundle b = new Bundle();
				b.putString("userId", dto.get(position).getUserid());
				b.putString("headIconUrl", dto.get(position).getAvatarUrl());
				b.putString("nickname", dto.get(position).getNickname());

				intent.putExtras(b);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder
	{
		ImageView headPic;
		TextView name;
		TextView mRealname;
		TextView mA;
		TextView mType;
		TextView mNumber;
		TextView goods;
		TextView status;
		
		TextView mTeamType;
	}

	/**
	 * Failed or empty URIs show ic_launcher, images scale EXACTLY, caching is in memory and on
	 * disk, and EXIF orientation is applied; getInstance returns the process-wide loader.
	 */
	private void initImgOptions()
	{
		options = new DisplayImageOptions.Builder().showImageOnFail(
				R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Sections map one-to-one to positions in both directions.
	 */
	public int getPositionForSection(int section)
	{
		return section;
	}

	public int getSectionForPosition(int position)
	{
		return position;
	}
}
