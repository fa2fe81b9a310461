/*
 * Binds the enrollment records held by the first element of the supplied list into rows of
 * enrolled_list_item, one row per FtProjectEnroll2Dto. getCount, getItem and getView all reach
 * those rows through list.get(0).getFtProjectEnroll2Dto(), so that first entity is the one shared
 * data source. Each bound row wires its sign button and avatar to start activities with the row's
 * own ids, and its phone icon to the MyClickListener supplied by the owner. Avatars load through
 * showImageUsingImageLoader, which builds its loader options on first use.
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
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.activity.mywork.MyWorksThenLiveActivity;
import com.garteno.bluecollar.entity.EnrollEntity;
import com.garteno.bluecollar.entity.FtProjectEnroll2Dto;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class EnrolledListAdapter extends BaseAdapter{
	private DisplayImageOptions displayImageOptions;
	private ImageLoader imageLoader;
	private MyClickListener mMyClickListener ;
	private List<EnrollEntity> list ;
	private Context context;
	ProjectDetailDto detailDto;
	private LayoutInflater mInflater;
	/**
	 * The list must hold at least one element, because the constructor reads list.get(0) to take
	 * the project detail; an empty list throws here.
	 */
	public EnrolledListAdapter(List<EnrollEntity> list, Context context, MyClickListener mMyClickListener) {
		super();
		this.list = list;
		this.context = context;
		this.mMyClickListener = mMyClickListener;
		mInflater = LayoutInflater.from(context);
		this.detailDto = list.get(0).getProjectDetailDto();
	}

	@Override
	public int getCount() {
		// Both branches yield the enrollment count, so an empty enrollment list gives 0 rows.
		return list.get(0).getFtProjectEnroll2Dto().size() == 0 ? 0:list.get(0).getFtProjectEnroll2Dto().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty enrollment list; otherwise position must be inside the list.
		return list.get(0).getFtProjectEnroll2Dto().size() == 0 ? null:list.get(0).getFtProjectEnroll2Dto().get(position);
	}

	@Override
	public long getItemId(int position) {
		return  list.get(0).getFtProjectEnroll2Dto().size() == 0 ? 0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners created below capture this row's record.
		final FtProjectEnroll2Dto entity = list.get(0).getFtProjectEnroll2Dto().get(position);
		
		ViewHolder holder;
		// Child views are looked up once, when a row is inflated, and cached in the view's tag;
		// recycled rows reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.enrolled_list_item, null);
			holder.layouts = (LinearLayout) convertView.findViewById(R.id.layouts);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.mTel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.mGoodPercent = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.mFriends = (TextView) convertView.findViewById(R.id.iv_friends);
			holder.mYears = (TextView) convertView.findViewById(R.id.tv_work_time);
			holder.mJieyue = (TextView) convertView.findViewById(R.id.tv_sign_btn);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_cash);
			holder.mHeadImage = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.mTelImage = (ImageView) convertView.findViewById(R.id.tv_img_tel);
			 convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(entity.getNickname());
		holder.mGoodPercent.setText("好评度："+entity.getGoodpercent()+"%");
		holder.mTel.setText(entity.getLoginname());
		holder.mYears.setText("从业"+entity.getWorktime()+"年");
		holder.mPrice.setText(String.valueOf(entity.getPrice()));
		holder.mFriends.setText(entity.getCommonfriends()+"个共同好友");
		// Listeners are set on every bind and replace those from the recycled view's earlier use,
		// so each click carries the record now shown.
		holder.mJieyue.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent() ;
				intent.setClass(context, MyWorksThenLiveActivity.class) ;
				// The target screen receives the project id, this enrollment's own id as
				// contractid, and the flag "1".
				intent.putExtra("projectId", entity.getProjectid()) ;
				intent.putExtra("contractid", entity.getId()) ;
				intent.putExtra("flag", "1") ;
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
				context.startActivity(intent) ;
			}
		});
		

		// A null or empty picture URL falls back to the bundled round launcher icon; setting it
		// also clears an avatar left over from the recycled row.
		if(entity.getPicurl() != null && !"".equals(entity.getPicurl())){
			showImageUsingImageLoader(entity.getPicurl(), holder.mHeadImage) ;
		}else{
			holder.mHeadImage.setImageResource(R.drawable.ic_launcher_round);
		}
		
		holder.mHeadImage.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent() ;
				intent.setClass(context, PersonalHomePageActivity.class) ;
				intent.putExtra("userId", entity.getUserid()) ;
				// The avatar URL is passed as an empty string; only the user id and nickname carry
				// data.
				intent.putExtra("headIconUrl", "") ;
				intent.putExtra("nickname", entity.getNickname()) ;
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
				context.startActivity(intent) ;
			}
		});
		holder.mTelImage.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the trimmed text of the phone field, which is filled from the login name,
				// plus the id of the tapped icon to the owner's callback.
				mMyClickListener.CallBack(holder.mTel.getText().toString().trim(), v.getId()) ;
			}
		});
		holder.layouts.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	class ViewHolder{
		LinearLayout layouts ;;
		TextView mName;
		TextView mType;
		TextView mTel;
		TextView mGoodPercent;
		TextView mFriends;
		TextView mYears;
		TextView mJieyue;
		TextView mPrice;
		ImageView mHeadImage;
		ImageView mTelImage;
	}
	/**
	 * Implemented by the adapter's owner to act on the number shown in a row whose phone icon is
	 * tapped; viewId is the id of that icon.
	 */
	public interface MyClickListener{
		void CallBack(String phone , int viewId) ;
	}
	/**
	 * A URL that StringUtils.isEmpty reports as empty loads nothing and leaves the view's current
	 * image. The first non-empty URL builds the options once: scale exactly to the view, cache in
	 * memory and on disk, follow EXIF orientation; later calls reuse them.
	 */
	public void showImageUsingImageLoader(String imgUrl , ImageView imageView) {
		if(!StringUtils.isEmpty(imgUrl))
		{
			if(displayImageOptions == null)
			{
				displayImageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
				imageLoader = ImageLoader.getInstance() ;
			}
			imageLoader.displayImage(imgUrl, imageView,displayImageOptions);
		}
		
	}
}
