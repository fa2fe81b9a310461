/*
 * Binds SignInfo records to rows of team_group_sign_list_item, showing verification badges,
 * profile text, an avatar and a sign-state label for each signer. Data arrives only through
 * Update, so the list stays empty until that call, and each call replaces the list and redraws.
 * Tapping a row's phone number hands that TextView to the host's MyTeam_EListListtener. Tapping
 * the common-friends count opens ConstructionCommonFriend for that user.
 */
package com.garteno.bluecollar.adapter.teammywork;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionCommonFriend;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 签约列表
 */
public class TeamSignAdapter extends BaseAdapter {
	private Context context;
	private List<SignInfo> list;
	private ImageLoader mImageLoader;
	private DisplayImageOptions opt;
	private boolean next;
	/**
	 * Callback supplied by the host; it receives the phone-number TextView when that text is
	 * tapped.
	 */
	private Team_EListAdapter.MyTeam_EListListtener mMyTeam_EListListtener;

	public TeamSignAdapter(Context context, ImageLoader mImageLoader,
			DisplayImageOptions opt,Team_EListAdapter.MyTeam_EListListtener mMyTeam_EListListtener) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.opt = opt;
		this.mMyTeam_EListListtener = mMyTeam_EListListtener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. The badge checks below only ever switch badges on,
		// so each row starts from the layout's own defaults.
		View view = LayoutInflater.from(context).inflate(
				R.layout.team_group_sign_list_item, null);
		TextView tv_sign_btn = (TextView) view.findViewById(R.id.tv_sign_btn);
		final SignInfo info = list.get(position);
		if (info.getRealname_status()==1) {
			view.findViewById(R.id.image_real_name).setVisibility(View.VISIBLE);
		}
		if (info.getRealskill_status()==1) {
			view.findViewById(R.id.image_intermediate).setVisibility(View.VISIBLE);
		}
		if (info.getRealspecial_status()==1) {
			view.findViewById(R.id.image_special_type).setVisibility(View.VISIBLE);
		}
		// Status 4 shows the waiting label in the title colour. Every other status value is shown
		// as signed.
		if (info.getStatus()==4) {//待同意
			tv_sign_btn.setText("等待同意");
			tv_sign_btn.setTextColor(context.getResources().getColor(R.color.title_background));
		}else{
			tv_sign_btn.setText("已签约");
			tv_sign_btn.setTextColor(context.getResources().getColor(R.color.myenlist_textcolor));
		}
		TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
		tv_tel.setText(info.getLoginname());
		tv_tel.setOnClickListener(new MyonClickListener(tv_tel));
		mImageLoader.displayImage(info.getPicurl(),
				(ImageView) view.findViewById(R.id.image_head), opt);
		setTextView(view, R.id.tv_name, info.getNickname());
		setTextView(view, R.id.tv_type, info.getProfessionname());
		// For example, 3 common friends gives "3个共同的好友".
		setTextView(view, R.id.tv_cash, info.getCommonfriends()+"个共同的好友");
		setTextView(view, R.id.tv_address, info.getCityname());
		setTextView(view, R.id.tv_year, "从业" + info.getWorktime() + "年");
		view.findViewById(R.id.tv_cash).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ConstructionCommonFriend.class);
				// The row's user id and nickname are the extras the common-friend screen reads.
				i.putExtra("friendId", info.getUserid());
				i.putExtra("friendName", info.getNickname());
				context.startActivity(i);
			}
		});
		return view;
	}

	private void setTextView(View view, int tvName, String nickname) {
		((TextView) view.findViewById(tvName)).setText(nickname);
	}

	/**
	 * Description : 刷新数据列表
	 */
	public void Update(List<SignInfo> list, boolean isFinshed) {
		// The list is kept by reference. Later changes to it show only after another Update or
		// notifyDataSetChanged.
		this.list = list;
		next = isFinshed;
		notifyDataSetChanged();
	}
	/**
	 * Holds the row's phone TextView so the host callback gets that view and not the clicked one
	 * passed to onClick.
	 */
	class MyonClickListener implements View.OnClickListener{
		private TextView tv_tel;
		public MyonClickListener(TextView tv_tel) {
			this.tv_tel = tv_tel;
		}
		@Override
		public void onClick(View v) {
			mMyTeam_EListListtener.getUpDate(tv_tel);
		}
	}
}
