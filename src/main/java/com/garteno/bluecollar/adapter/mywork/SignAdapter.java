/*
 * Shows signed workers in a list, each row with profession and group size, nickname, rounded
 * rating, phone, price, city, years worked, spare count, common friends, avatar and a button whose
 * look follows the contract status. Data arrive through setDate, which replaces the list and
 * refreshes; before that the count is zero. Each getView call builds a fresh row and attaches one
 * MyClickListener per clickable view. Phone taps go to MyListener.CallBack, button taps reach
 * MyListener.CallBtn only for status 1, and taps on the friends label open
 * ConstructionCommonFriend.
 */
package com.garteno.bluecollar.adapter.mywork;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SignAdapter extends BaseAdapter {
	/**
	 * CallBack 回调接口
	 * */
	public interface MyListener {
		/**
		 * 实现电话呼叫
		 * */
		public void CallBack(String tel_num, int ViewId);

		/**
		 * 实现解约
		 * */
		public void CallBtn(TextView tv, int type, String signId);
	}

	private List<SignInfo> list;

	private boolean next;

	private ImageLoader mImageLoader;

	private Context context;
	private DisplayImageOptions options;

	public SignAdapter(Context context, MyListener myListener,
			DisplayImageOptions options, ImageLoader mImageLoader) {
		super();
		this.context = context;
		this.mMyListener = myListener;
		this.options = options;
		this.mImageLoader = mImageLoader;
	}

	@Override
	public int getCount() {
		// A null list, before setDate is first called, yields no rows.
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
		return setContnetView(position);
	}

	/**
	 * A new row is inflated on every call and convertView is not reused, so each call repeats all
	 * view lookups.
	 */
	private View setContnetView(final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sign_list_item, null);
		// 解约按钮
		final TextView tv_sign_btn = (TextView) view
				.findViewById(R.id.tv_sign_btn);

		// 数据
		SignInfo info = list.get(position);

		String pname = info.getProfessionname();
		int num = info.getGroup_num();
		// For example, profession Painter with group_num 5 shows Painter[5].
		setTextView(view, R.id.tv_type, pname + "[" + num + "]");

		// Appending the empty string turns a null nickname into the text null instead of passing
		// null.
		setTextView(view, R.id.tv_name, info.getNickname() + "");

		// An empty rating string counts as 0; otherwise the value is parsed and rounded half up by
		// adding 0.5 and truncating. For example, 87.6 becomes 88 and 87.4 stays 87. A non-numeric
		// string makes parseFloat throw.
		int goodpercent = (int) (Float.parseFloat(info.getGoodpercent()
				.equals("") ? "0" : info.getGoodpercent())+0.5f);
		setTextView(view, R.id.tv_comment, "好评度："+goodpercent+"%");

		setTextView(view, R.id.tv_tel, info.getLoginname());
		setTextView(view, R.id.tv_cash, info.getPrice());
		setTextView(view, R.id.tv_city, info.getCityname());
		setTextView(view, R.id.tv_work_time, "从业" + info.getWorktime() + "年");
		setTextView(view, R.id.tv_group_num_last,
				"富余" + info.getGroup_num_last());
		setTextView(view, R.id.iv_friends, info.getCommonfriends() + "个共同好友");
		// 头像
		String url = info.getPicurl();
		// The avatar loads through the shared ImageLoader with the display options given to the
		// constructor.
		mImageLoader.displayImage(url,
				(ImageView) view.findViewById(R.id.iv_image), options);
		// Statuses other than 1, 2, 3 and 4 leave the button as the layout defines it.
		int status = info.getStatus(); 
		if (status == 1) { // 正常
			tv_sign_btn.setText("解约");
			tv_sign_btn.setTextColor(context.getResources().getColor(
					R.color.title_background));
			tv_sign_btn.setBackgroundResource(R.drawable.bule_background_shape);
		} else if(status == 4) { // 等待同意
			tv_sign_btn.setText("等待同意");
			tv_sign_btn.setTextColor(context.getResources().getColor(
					R.color.green_color));
			tv_sign_btn.setBackgroundResource(R.drawable.green_background_shape);
		}else if(status == 3 || status == 2) { // 已解约
			tv_sign_btn.setText("已解约");
			tv_sign_btn.setTextColor(context.getResources().getColor(
					R.color.myenlist_textcolor));
			tv_sign_btn.setBackgroundResource(R.drawable.gray_background_shape);
		}

		// ............以下是设置事件............
		// 电话
		view.findViewById(R.id.tv_tel).setOnClickListener(
				new MyClickListener(position, info));
		// 共同好友
		view.findViewById(R.id.iv_friends).setOnClickListener(
				new MyClickListener(position, info));
		// 解约（传入的是状态而非位置）
		tv_sign_btn.setOnClickListener(new MyClickListener(status, info));
		return view;
	}

	private void setTextView(View view, int i, String string) {
		((TextView) view.findViewById(i)).setText(string);
	}

	public void setDate(List<SignInfo> list, boolean next) {
		this.list = list;
		this.next = next;
		notifyDataSetChanged();
	}

	class MyClickListener implements OnClickListener {
		private int position;
		private SignInfo info;

		public MyClickListener(int position, SignInfo info) {
			super();
			this.position = position;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_sign_btn:
				// Here position holds the status passed for the button, so only status 1, shown as
				// 解约, forwards the tap with the button, its view id as the type and the sign id;
				// other statuses ignore it.
				if (position == 1) {
					mMyListener.CallBtn((TextView) v, v.getId(), info.getId()); 
				}else{
					return;
				}
				break;
			case R.id.tv_tel:
				// The number is read back from the label, which setContnetView filled with the
				// login name.
				mMyListener.CallBack(((TextView) v).getText().toString(),
						v.getId());
				break;
			case R.id.iv_friends:
				Intent i = new Intent(context,
						ConstructionCommonFriend.class);
				// The target activity receives the friend's user id and nickname as extras.
				i.putExtra("friendId", info.getUserid()); 
				i.putExtra("friendName", info.getNickname()); 
				context.startActivity(i);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set once in the constructor and used by every MyClickListener; a null listener would fail on
	 * the first phone or button tap.
	 */
	private MyListener mMyListener;

}
