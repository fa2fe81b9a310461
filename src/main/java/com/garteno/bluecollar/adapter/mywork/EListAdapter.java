/*
 * Shows EListInfo rows with trade, count, price, rating, city and contact, and routes taps on the
 * sign, phone and common-friends views through MyonClick. The sign button is active only when type
 * is 1. It builds a ProjectDetailDto from info1's name plus the row's trade and price, converts
 * the row to FtProjectEnroll2Dto, and starts BargainActivity for a result on the host Activity.
 * Rows come only from Update, which also resets type and the paging flag. Drawing the last row
 * with next true calls SendListener.getUpDate.
 */
package com.garteno.bluecollar.adapter.mywork;

import android.annotation.SuppressLint;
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
import com.garteno.bluecollar.activity.mywork.BargainActivity;
import com.garteno.bluecollar.activity.mywork.MyWorkActivity;
import com.garteno.bluecollar.entity.FtProjectEnroll2Dto;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.mywork.EListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists EListInfo rows. info1 is the project whose name goes to the bargain screen together with
 * whichever row was tapped.
 */
public class EListAdapter extends BaseAdapter {

	/**
	 * The list stays null until Update, so getCount is 0 until then. context must be an Activity
	 * because the sign tap calls startActivityForResult on it.
	 */
	public EListAdapter(int type, Activity context,
			MyClickListener mMyClickListener, SendListener mSendListener,
			ImageLoader mImageLoader, DisplayImageOptions options, Info info) {
		super();
		this.context = context;
		this.mMyClickListener = mMyClickListener;
		this.mSendListener = mSendListener;
		this.mImageLoader = mImageLoader;
		this.options = options;
		this.type = type;
		this.info1 = info;
	}

	private Activity context;

	private List<EListInfo> list;

	private MyClickListener mMyClickListener;

	private SendListener mSendListener;

	private ImageLoader mImageLoader;

	private DisplayImageOptions options;

	private boolean next;

	/**
	 * When type is 1 the sign button is shown and wired; any other value hides it with GONE.
	 */
	private int type;
	
	private Info info1;

	/**
	 * 
	 * 电话按钮的回调
	 * 
	 */
	public interface MyClickListener {
		public void CallBack(String phone, int id);
	}

	/**
	 * 
	 * 显示到最后一项时加载下一页
	 * 
	 */
	public interface SendListener {
		public void getUpDate();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.elist_list_item, null);
		TextView tv_sign_btn = (TextView) view.findViewById(R.id.tv_sign_btn);

		EListInfo info = list.get(position);
		String pname = info.getProfessionname(), num = info.getGroup_num();
		// 已签约人的工种 个数 现金 姓名 电话
		setTextView(view, R.id.tv_cash, info.getPrice());
		setTextView(view, R.id.tv_type, new StringBuilder(String.valueOf(pname)).append("[")
				.append((int) Float.parseFloat(num)).append("]").toString());
		setTextView(view, R.id.tv_name, info.getNickname());
		setTextView(view, R.id.tv_tel, info.getLoginname());
		// The rating is rounded half up by adding 0.5 before truncating: "87.6" gives 88%. An
		// empty string is treated as "0" instead of being parsed.
		setTextView(
				view,
				R.id.tv_comment,
				"好评度："
						+ (int) (Float.parseFloat((info.getGoodpercent())
								.equals("") ? "0" : info.getGoodpercent()) + 0.5f)
						+ "%");
		setTextView(view, R.id.tv_city, info.getCityname());
		setTextView(view, R.id.tv_work_time, "从业" + info.getWorktime() + "年");
		setTextView(view, R.id.tv_group_num_las,
				"富余" + (int) Float.parseFloat(info.getGroup_num_last()));
		// The common-friend count is shown as an integer; for example, "2.0" becomes "2个共同的好友".
		// Tapping it opens ConstructionCommonFriend for this row's user id and nickname.
		setTextView(view, R.id.iv_friends, new StringBuilder()
				.append((int) Float.parseFloat(info.getCommonfriends()))
				.append("个共同的好友").toString());
		TextView iv_friends = (TextView) view.findViewById(R.id.iv_friends);
		iv_friends.setOnClickListener(new MyonClick(info));
		// 图片的显示
		String url = info.getPicurl();
		mImageLoader.displayImage(url,
				(ImageView) view.findViewById(R.id.iv_image), options);

		if (type == 1) {
			tv_sign_btn.setOnClickListener(new MyonClick(info));
		} else {
			tv_sign_btn.setVisibility(View.GONE);
		}
		view.findViewById(R.id.tv_tel).setOnClickListener(new MyonClick(info));
		// Paging trigger: showing the last position with next true requests the next page, and the
		// request can repeat each time that row is redrawn.
		if (position == list.size() - 1) {
			if (next) {
				mSendListener.getUpDate();
			}
		}
		return view;
	}

	class MyonClick implements View.OnClickListener {

		EListInfo info;

		public MyonClick(EListInfo info) {
			super();
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_sign_btn:

				// 进入签约议价界面
				Intent intent = new Intent(context,
						BargainActivity.class);
				// BargainActivity reads the project as "detailDto" (its name, the row's trade and
				// price) and the application as "einfo", as EnrollListAdapter puts them.
				ProjectDetailDto dto = new ProjectDetailDto();
				dto.setProjectName(info1.getName());
				Professions trade = new Professions();
				trade.setName(info.getProfessionname());
				trade.setPrice(info.getPrice());
				dto.setProfessions(new ArrayList<Professions>(Collections.singletonList(trade)));
				// Gson serializes the EListInfo and reads it back as FtProjectEnroll2Dto, so only
				// fields whose JSON names match carry over. enrollPeopleNum is then set from
				// group_num; for example, "4.0" becomes 4.
				FtProjectEnroll2Dto einfo = new Gson().fromJson(new Gson().toJson(info), FtProjectEnroll2Dto.class);
				einfo.setEnrollPeopleNum((int) Float.parseFloat(info.getGroup_num()));
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("detailDto", dto);
				bundle1.putSerializable("einfo", einfo);
				bundle1.putString("professionid", info.getProfessionid());
				intent.putExtras(bundle1);
				context.startActivityForResult(intent,
						MyWorkActivity.requestCode);

				break;

			case R.id.tv_tel:
				// The phone number is taken from the view's displayed text rather than from info,
				// trimmed, and passed with the view id.
				mMyClickListener.CallBack(((TextView) v).getText().toString()
						.trim(), v.getId());
				break;
			case R.id.iv_friends:
				Intent i = new Intent(context,
						ConstructionCommonFriend.class);
				i.putExtra("friendId", info.getUserid());
				i.putExtra("friendName", info.getNickname());
				context.startActivity(i);
				break;
			}
		}
	}

	private void setTextView(View view, int viewid, String text) {
		((TextView) view.findViewById(viewid)).setText(text);
	}

	/**
	 * Replaces list, next and type together, then redraws, so a type change toggles the sign
	 * buttons on every row.
	 */
	public void Update(List<EListInfo> list, boolean next, int type) {
		this.list = list;
		this.next = next;
		this.type = type;
		notifyDataSetChanged();
	}

}
