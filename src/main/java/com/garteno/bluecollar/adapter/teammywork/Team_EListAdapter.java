/*
 * Shows a team's signed foremen as rows built from SignInfo records, with badges, profile text, an
 * avatar and three tap targets each. The host supplies the data and a mode through Update, and
 * mode 2 hides every row's sign button. One MyOnClickListener type dispatches on the tapped view's
 * id. The sign button starts TeamGroupSignContractActivity for a result, the phone number goes to
 * MyTeam_EListListtener, and the common-friends text opens ConstructionCommonFriend. Drawing the
 * last row while Update's flag is true asks NextListtener for more data.
 */
package com.garteno.bluecollar.adapter.teammywork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionCommonFriend;
import com.garteno.bluecollar.activity.TeamGroupSignContractActivity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description :我已的团队-----已签约工头列表
 */
public class Team_EListAdapter extends BaseAdapter {
	private Activity context;
	private List<SignInfo> list;
	/**
	 * Stays 0 until Update sets it. Only the value 2 changes rendering.
	 */
	private int isstop = 0;// 0:新招聘信息 1:暂停接单 2:追加人数
	private DisplayImageOptions opt;
	private ImageLoader mImageLoader;
	private boolean next = false;
	private MyTeam_EListListtener mMyTeam_EListListtener;
	private NextListtener mNextListtener = null;
	/**
	 * The Info sent to the contract screen alongside the tapped row's SignInfo.
	 */
	private Info info;

	public Team_EListAdapter(Activity context,
			MyTeam_EListListtener mMyTeam_EListListtener,
			DisplayImageOptions options, ImageLoader mImageLoader,
			NextListtener nextListtener,Info info) {
		this.context = context;
		this.mMyTeam_EListListtener = mMyTeam_EListListtener;
		this.opt = options;
		this.mImageLoader = mImageLoader;
		this.mNextListtener = nextListtener;
		this.info = info;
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.team_elist_list_item, null);

		// This local shadows the Info field. The listeners get this SignInfo, while the contract
		// screen still receives the field.
		SignInfo info = list.get(position);
		if (info.getRealname_status()==1) {
			view.findViewById(R.id.image_real_name).setVisibility(View.VISIBLE);
		}
		if (info.getRealskill_status()==1) {
			view.findViewById(R.id.image_intermediate).setVisibility(View.VISIBLE);
		}
		if (info.getRealspecial_status()==1) {
			view.findViewById(R.id.image_special_type).setVisibility(View.VISIBLE);
		}
		setTextView(view, R.id.tv_name, info.getNickname());
		setTextView(view, R.id.tv_type, info.getProfessionname());
		setTextView(view, R.id.tv_tel, info.getLoginname());
		setTextView(view, R.id.tv_cash, info.getCommonfriends()+"个共同的好友");
		setTextView(view, R.id.tv_city, info.getCityname());
		setTextView(view, R.id.tv_work_time, "从业" + info.getWorktime() + "年");
		// Each tap target gets its own listener bound to the same SignInfo. onClick tells them
		// apart by view id.
		view.findViewById(R.id.tv_cash).setOnClickListener(new MyOnClickListener(info));
		TextView tv_sign_btn = (TextView) view.findViewById(R.id.tv_sign_btn);
		tv_sign_btn.setOnClickListener(new MyOnClickListener(info));
		view.findViewById(R.id.tv_tel).setOnClickListener(
				new MyOnClickListener(info));
		ImageView image_view = (ImageView) view.findViewById(R.id.image_view);
		if (isstop == 2) {// 0:新招聘信息 1:暂停接单 2:追加人数
			tv_sign_btn.setVisibility(View.GONE);
		}
		mImageLoader.displayImage(info.getPicurl(), image_view, opt);
		// With 20 items and next true, drawing position 19 calls getNext. It fires again each time
		// that last row is redrawn while next is still true.
		if (position == list.size() - 1 && next) {
			mNextListtener.getNext();
		}
		return view;
	}

	private void setTextView(View view, int resId, String text) {
		((TextView) view.findViewById(resId)).setText(text + "");
	}

	/**
	 * Description : 刷新数据列表
	 * 
	 * @param isstop
	 *            0:新招聘信息 1:暂停接单 2:追加人数
	 */
	public void Update(List<SignInfo> list, boolean isFinshed, int isstop) {
		// Replaces the data, paging flag and mode together, then redraws all rows.
		this.list = list;
		next = isFinshed;
		this.isstop = isstop;
		notifyDataSetChanged();

	}

	class MyOnClickListener implements View.OnClickListener {
		private SignInfo sinfo;

		public MyOnClickListener(SignInfo info) {
			this.sinfo = info;
		}

		@Override
		public void onClick(View v) {
			// Any other view id does nothing. tv_cash is the last case, so it needs no break.
			switch (v.getId()) {
			case R.id.tv_sign_btn: // 签约
				Intent inetnt = new Intent(context,
						TeamGroupSignContractActivity.class);
				Bundle bundle = new Bundle();
				// Both objects go in as Serializable extras under the keys "info" and "sinfo".
				bundle.putSerializable("info", info);
				bundle.putSerializable("sinfo", sinfo);
				inetnt.putExtras(bundle);
				// The result returns to the hosting Activity's onActivityResult with request code
				// 100.
				context.startActivityForResult(inetnt, 100);
				break;
			case R.id.tv_tel:
				mMyTeam_EListListtener.getUpDate((TextView) v);
				break;
			case R.id.tv_cash:
				Intent i = new Intent(context, ConstructionCommonFriend.class);
				i.putExtra("friendId", sinfo.getUserid());
				i.putExtra("friendName", sinfo.getNickname());
				context.startActivity(i);
			}
		}

	}

	/**
	 * Implemented by the host to act on a tapped phone-number TextView.
	 */
	public interface MyTeam_EListListtener {
		public void getUpDate(TextView tv);
	}

	/**
	 * Implemented by the host to load the next page of rows.
	 */
	public interface NextListtener {
		public void getNext();
	}
}
