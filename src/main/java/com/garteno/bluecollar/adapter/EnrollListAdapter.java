/*
 * Lists the enrollments of one project. All rows come from the first EnrollEntity in the list: its
 * FtProjectEnroll2Dto list supplies each row, and its ProjectDetailDto goes along with signing
 * requests. Each row shows the applicant's name, trade, rating, phone, years worked, price and
 * common friends, and handles three taps in different ways. The sign button posts a Message to the
 * caller's Handler, the phone icon calls back through MyClickListener with the shown number, and
 * the avatar opens PersonalHomePageActivity directly.
 */
package com.garteno.bluecollar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.entity.EnrollEntity;
import com.garteno.bluecollar.entity.FtProjectEnroll2Dto;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 报名列表Adapter
 * 
 * 
 */
@SuppressLint("ResourceAsColor")
public class EnrollListAdapter extends BaseAdapter {
	private List<EnrollEntity> list;
	private LayoutInflater mInflater;
	private DisplayImageOptions displayImageOptions;
	private ImageLoader imageLoader;
	private Context context;
	private MyClickListener mMyClickListener;
	private Handler handler;

	/**
	 * Passed through unchanged in every signing message.
	 */
	String professionid;
    /**
     * Reassigned from the first entity on each getView call, and read by the sign listener when it
     * is clicked rather than when it is bound.
     */
    ProjectDetailDto detailDto;

	public EnrollListAdapter(List<EnrollEntity> list, Context context,
			MyClickListener mMyClickListener,String professionid,Handler handler) {
		this.list = list;
		this.context = context;
		this.mMyClickListener = mMyClickListener;
		this.handler=handler;
		mInflater = LayoutInflater.from(context);
		this.professionid = professionid;
	}

	public int getCount() {
		// Reads only the first entity, so the list must hold at least one; both branches yield the
		// size, so an empty enrollment list gives 0.
		return list.get(0).getFtProjectEnroll2Dto().size() == 0 ? 0 : list.get(0).getFtProjectEnroll2Dto().size();
	}

	public Object getItem(int position) {
		return list.get(0).getFtProjectEnroll2Dto().size() == 0 ? null : list.get(0).getFtProjectEnroll2Dto().get(position);
	}

	public long getItemId(int position) {
		// Returns the position whenever there are rows, and 0 only for an empty enrollment list.
		return list.get(0).getFtProjectEnroll2Dto().size() == 0 ? 0 : position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		// position indexes the first entity's enrollment list, not the outer list.
		final FtProjectEnroll2Dto entity = list.get(0).getFtProjectEnroll2Dto().get(position);
        detailDto = list.get(0).getProjectDetailDto();

		final ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = mInflater.inflate(R.layout.elist_list_item, null);
			holder.mName = (TextView) convertview.findViewById(R.id.tv_name);
			holder.mType = (TextView) convertview.findViewById(R.id.tv_type);
			holder.mTel = (TextView) convertview.findViewById(R.id.tv_tel);
			holder.mGoodPercent = (TextView) convertview.findViewById(R.id.tv_comment);
			holder.mFriends = (TextView) convertview.findViewById(R.id.iv_friends);
			holder.mYears = (TextView) convertview.findViewById(R.id.tv_work_time);
			holder.mQianyue = (TextView) convertview.findViewById(R.id.tv_sign_btn);
			holder.mPrice = (TextView) convertview.findViewById(R.id.tv_cash);
			holder.mHeadImage = (ImageView) convertview.findViewById(R.id.iv_image);
			holder.mTelImage = (ImageView) convertview.findViewById(R.id.tv_img_tel);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		holder.mName.setText(entity.getNickname()); // 姓名
		holder.mType.setText(entity.getProfessionname()); // 工种
		holder.mGoodPercent.setText("好评度：" + entity.getGoodpercent() + "%"); // 好评度
		holder.mTel.setText(entity.getLoginname()); // 电话
		holder.mYears.setText("从业" + entity.getWorktime() + "年"); // 从业年限
		// String.valueOf turns the price into text; passing a bare int to setText would make it be
		// read as a string resource id.
		holder.mPrice.setText(String.valueOf(entity.getPrice())); // 价格
		holder.mFriends.setText(entity.getCommonfriends() + "个共同好友");// 共同好友

		// Status 1 means the request awaits agreement. The sign button then shows 待同意 and is
		// disabled; any other status offers 签约.
		if (entity.getStatus() == 1) {
			holder.mQianyue.setBackgroundResource(R.drawable.add_people_bg);
			holder.mQianyue.setTextColor(context.getResources().getColor(R.color.blue_text));
			holder.mQianyue.setText("待同意");
			holder.mQianyue.setEnabled(false);
		} else {
			holder.mQianyue.setBackgroundResource(R.color.sign_btn_background);
			holder.mQianyue.setTextColor(context.getResources().getColor(R.color.sign_btn_text));
			holder.mQianyue.setText("签约");
			holder.mQianyue.setEnabled(true);
		}
		// 签约点击交给handler处理
		holder.mQianyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("einfo", entity);
				bundle.putSerializable("detailDto", detailDto);
				bundle.putString("professionid", professionid);
				Message message = new Message();
				// arg1 0 marks the message as a sign request. The bundle carries the row's
				// enrollment, the project detail and professionid for the Handler's owner to
				// unpack.
				message.arg1 = 0;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		// 头像赋值
		if (StringUtils.isEmpty(entity.getPicurl())) {
			// A null or empty URL is set to the icon here.
			holder.mHeadImage.setImageResource(R.drawable.ic_launcher_round);
		} else {
			// Only non-empty URLs reach the loader; the branch above covers empty ones.
			showImageUsingImageLoader(entity.getPicurl(), holder.mHeadImage);
		}
		
		holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, PersonalHomePageActivity.class);
				intent.putExtra("userId", entity.getUserid());
				// The avatar URL is sent empty, so only the user id and nickname identify the
				// profile.
				intent.putExtra("headIconUrl", "");
				intent.putExtra("nickname", entity.getNickname());
				// NEW_TASK permits starting the activity from a non-Activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		holder.mTelImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the phone text as shown in the row, trimmed, together with the icon's
				// view id so one listener can tell which view fired.
				mMyClickListener.CallBack(holder.mTel.getText().toString().trim(), v.getId());
			}
		});
		return convertview;
	}

	/**
	 * 头像使用显示图片
	 * 
	 */
	public void showImageUsingImageLoader(String url, ImageView imageView) {
		if (!StringUtils.isEmpty(url)) {
			// Options and loader are created on the first non-empty URL and reused for every later
			// row; they set no fallback images.
			if (displayImageOptions == null) {
				displayImageOptions = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
				imageLoader = ImageLoader.getInstance();
			}
			imageLoader.displayImage(url, imageView, displayImageOptions);
		}
	}

	/**
	 * 回调接口
	 */
	public interface MyClickListener {
		/**
		 * Implemented by the adapter's creator; receives the phone number and the id of the tapped
		 * view.
		 */
		void CallBack(String phone, int viewId);
	}

	class ViewHolder {
		TextView mName;
		TextView mType;
		TextView mTel;
		TextView mGoodPercent;
		TextView mFriends;
		TextView mYears;
		TextView mQianyue;
		TextView mPrice;
		ImageView mHeadImage;
		ImageView mTelImage;
	}
}
