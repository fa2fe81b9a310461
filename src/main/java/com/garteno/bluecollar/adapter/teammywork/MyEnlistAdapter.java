/*
 * Lists project entries for the team's work screens, with the TYPE chosen at construction deciding
 * how rows look and where taps lead. TYPE 1 opens SignedDetailActivity, TYPE 0 branches on the
 * project's isstop and enrollednum, and any other value opens TeamMyWorkActivity for a result.
 * Update replaces the list and the next flag and refreshes. getView inflates a fresh row for each
 * position and, when next is set, calls NextClickListener.isNext as the last row is drawn so the
 * host can load more. setContent sets labels and listeners from an Info, and MyClickListener
 * passes that Info to the opened screen in a bundle.
 */
package com.garteno.bluecollar.adapter.teammywork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.livesource.LivesDetailsActivity;
import com.garteno.bluecollar.activity.teammywork.SignedActivity;
import com.garteno.bluecollar.activity.teammywork.SignedDetailActivity;
import com.garteno.bluecollar.activity.teammywork.TeamMyWorkActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.workbean.Info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyEnlistAdapter extends BaseAdapter {

	private List<Info> list;

	private boolean next;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private Activity context;
	private int TYPE;

	private NextClickListener mNextClickListener;

	public MyEnlistAdapter(Activity context, int TYPE,
			DisplayImageOptions options, ImageLoader mImageLoader,
			NextClickListener mNextClickListener) {
		super();
		this.options = options;
		this.mImageLoader = mImageLoader;
		this.context = context;
		this.TYPE = TYPE;
		this.mNextClickListener = mNextClickListener;
	}

	@Override
	public int getCount() {
		// A null list, before Update is first called, yields no rows.
		return list != null ? list.size() : 0;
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
	public View getView(final int position, View view, ViewGroup parent) {
		// The passed view is ignored and a new row is inflated each time.
		view = LayoutInflater.from(context).inflate(
				R.layout.myenlistfragmenta_list_item, null);
		// With next true and a 10-item list, drawing position 9 triggers isNext; this fires again
		// whenever the last row is redrawn, so the listener must tolerate repeated calls.
		if (next && position == list.size() - 1) {
			mNextClickListener.isNext();
		}
		return view;
	}

	private void setTextView(View view, int i, String string) {
		((TextView) view.findViewById(i)).setText(string + "");
	}

	private void setContent(View view, int position, Info info) {
		TextView tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		view.findViewById(R.id.tv_name).setOnClickListener(
				new MyClickListener(position, info));
		tv_sign.setOnClickListener(new MyClickListener(position, info));
		// enrollednum is treated as a status: 0 shows 已报名, 1 shows 等我同意, and other values leave
		// the label's text as inflated.
		int isstop = info.getFtProject().getIsstop();
		int status = info.getFtProject().getEnrollednum();
		// TYPE 1 keeps the layout's label, and any TYPE other than 0 or 1 shows 查看详情. TYPE 0
		// checks isstop first, so a closed project shows 已截止 whatever its enrollednum.
		switch (TYPE) {
		case 1:
			break;
		case 0:
			if (isstop == 2) { // 截止
				tv_sign.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
				tv_sign.setTextColor(context.getResources().getColor(
						R.color.myenlist_textcolor));
				tv_sign.setText("已截止");
			} else if (status == 0) { // 已报名
				tv_sign.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
				tv_sign.setTextColor(context.getResources().getColor(
						R.color.text_yellow));
				tv_sign.setText("已报名");
			} else if (status == 1) { // 签约
				tv_sign.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.bule_background_shape));
				tv_sign.setTextColor(context.getResources().getColor(
						R.color.title_background));
				tv_sign.setText("等我同意");
			}
			break;

		default:
			tv_sign.setText("查看详情");
			break;
		}

	}

	class MyClickListener implements OnClickListener {
		private int position;
		private Info info;

		public MyClickListener(int position, Info info) {
			super();
			this.position = position;
			this.info = info;
		}

		@Override
		public void onClick(View v) {

			// Both fields are read from the Info at tap time, not captured when the row was drawn.
			int isstop = info.getFtProject().getIsstop();
			int status = info.getFtProject().getEnrollednum();
			Bundle bundle = new Bundle();
			// The whole Info goes in as a Serializable under the key info, so the target
			// activities read it from the extras.
			bundle.putSerializable("info", info);
			if (v.getId() == R.id.tv_name) {
				switch (TYPE) {
				case 1:
					// 查看详情
					Intent intent = new Intent(context,
							SignedDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				// For TYPE 0, each of the three states opens LivesDetailsActivity in MYWORK mode
				// with identical extras: the app's power, the project id and owner id as strings,
				// empty content and the title 我的活. Any other enrollednum on an open project does
				// nothing.
				case 0:
					// 已截止
					if (isstop == 2) {
						Intent intent_0 = new Intent(context,
								LivesDetailsActivity.class);
						intent_0.putExtra("type",LivesDetailsActivity.MYWORK);
						intent_0.putExtra("power", LlptApplication.getInstance().getPower());
						intent_0.putExtra("id",info.getFtProject().getId()+"");
						intent_0.putExtra("content","");
						intent_0.putExtra("name", "我的活");
						intent_0.putExtra("loginuserid", info.getFtProject().getUserid()+"");
						context.startActivity(intent_0);
					} else if (status == 0) { // 已报名
						Intent intent_0 = new Intent(context,
								LivesDetailsActivity.class);
						intent_0.putExtra("type",LivesDetailsActivity.MYWORK);
						intent_0.putExtra("power", LlptApplication.getInstance().getPower());
						intent_0.putExtra("id",info.getFtProject().getId()+"");
						intent_0.putExtra("content","");
						intent_0.putExtra("name", "我的活");
						intent_0.putExtra("loginuserid", info.getFtProject().getUserid()+"");
						context.startActivity(intent_0);
					} else if (status == 1) { // 签约
						Intent intent_0 = new Intent(context,
								LivesDetailsActivity.class);
						intent_0.putExtra("type",LivesDetailsActivity.MYWORK);
						intent_0.putExtra("power", LlptApplication.getInstance().getPower());
						intent_0.putExtra("id",info.getFtProject().getId()+"");
						intent_0.putExtra("content","");
						intent_0.putExtra("name", "我的活");
						intent_0.putExtra("loginuserid", info.getFtProject().getUserid()+"");
						context.startActivity(intent_0);
					}
					break;

				default:
					// Request code 1 lets the host activity's result handler tell this return
					// apart from the signing screen, which is started with 3.
					intent = new Intent(context, TeamMyWorkActivity.class);
					intent.putExtras(bundle);
					context.startActivityForResult(intent, 1); 
					break;
				}
			} else {
				switch (TYPE) {
				case 1:
					// 查看详情
					Intent intent = new Intent(context,
							SignedDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case 0:
					// Only the sign label of an open status-1 project acts, opening SignedActivity
					// for result 3; closed or merely enrolled projects ignore the tap.
					if (isstop == 2) { // 截止
					} else if (status == 0) { // 已报名
					} else if (status == 1) { // 签约
						Intent intent_0 = new Intent(context,
								SignedActivity.class);
						bundle.putSerializable("info", info);
						intent_0.putExtras(bundle);
						context.startActivityForResult(intent_0, 3); 
					}
					break;
				default:
					intent = new Intent(context, TeamMyWorkActivity.class);
					intent.putExtras(bundle);
					context.startActivityForResult(intent, 1); 
					break;
				}
			}
		}
	}

	/**
	 * Takes next before the list, the reverse of SignAdapter.setDate, and both replace the
	 * adapter's state before the refresh.
	 */
	public void Update(boolean next, List<Info> list) {
		this.next = next;
		this.list = list;
		notifyDataSetChanged();

	}

	/**
	 * Implemented by the host to load the next page when the last row is drawn while next is true.
	 */
	public interface NextClickListener {
		public void isNext();
	}

}
