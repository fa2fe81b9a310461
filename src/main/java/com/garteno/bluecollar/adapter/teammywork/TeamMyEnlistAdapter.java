/*
 * A list adapter that turns each Info project into a freshly inflated row. The type given at
 * construction picks one of two layouts: 0 uses the enrollment layout with an enrolled count, and
 * any other value uses the second layout with a comment button. Update supplies the list and the
 * next flag together and asks the list to redraw. Drawing the last row while next is true calls
 * NextClickListener.isNext, so the host can decide whether to load more. Clicks on the name and
 * the sign label go through MyClickListener, which picks a screen from the type, the enrolled
 * number and the stop flag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.WriteTwoLevelPingjiaActivity;
import com.garteno.bluecollar.activity.livesource.LivesDetailsActivity;
import com.garteno.bluecollar.activity.teammywork.SignedActivity;
import com.garteno.bluecollar.activity.teammywork.SignedDetailActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamMyEnlistAdapter extends BaseAdapter {
	/**
	 * getView calls this when it draws the final row while the next flag from Update is true.
	 */
	public interface NextClickListener {
		public void isNext();
	}

	/**
	 * 0 routes rows to setDateNS and to the status styling in setContent; any other value routes
	 * them to setDateYS. MyClickListener acts only on 0 and 1.
	 */
	private int TYPE;

	private ImageLoader mImageLoader;

	private Activity context;

	/**
	 * Stays null until the first Update; getCount reports zero rows until then.
	 */
	private List<Info> list;

	private DisplayImageOptions options;

	private NextClickListener mNextClickListener;

	private boolean next;

	public TeamMyEnlistAdapter(Activity context, int type, DisplayImageOptions options,
			ImageLoader imageLoader, NextClickListener mNextClickListener) {
		this.options = options;
		this.mImageLoader = imageLoader;
		this.context = context;
		this.TYPE = type;
		this.mNextClickListener = mNextClickListener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached to a list before any data
		// arrives.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null or range check here; callers must pass a position below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (TYPE == 0) {
			view = setDateNS(position);
		} else {
			view = setDateYS(position);
		}
		// With 10 items, drawing position 9 while next is true calls isNext. It fires again each
		// time the last row is redrawn, so the listener must tolerate repeated calls.
		if (list != null && position == list.size() - 1 && next) {
			mNextClickListener.isNext();
		}
		return view;
	}

	private View setDateYS(final int position) {
		// Every call inflates a new view with no parent; no view is reused between rows.
		View view = LayoutInflater.from(context).inflate(
				R.layout.myenlistyesfragmenta_list_item, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		final Info info = list.get(position);
		setTextView(view, R.id.tv_name, info.getFtProject().getName());
		setTextView(view, R.id.tv_city, info.getFtProject().getCityname());
		int need = info.getFtProject().getNeedcount();
		setTextView(view, R.id.tv_needcount, "[需" + need + "]");
		final String time = info.getFtProject().getStarttime() + "至"
				+ info.getFtProject().getEndtime();
		setTextView(view, R.id.tv_time, "起止时间：" + time);
		// Profession names are joined with no separator, so ["A","B"] becomes "AB". A null list
		// leaves the work text empty.
		List<ProjectProfessionsList> Plist = info.getProjectProfessionsList();
		String work = "";
		if (Plist != null) {
			for (int i = 0; i < Plist.size(); i++) {
				ProjectProfessionsList p = Plist.get(i);
				work += p.getProfessionname();
			}
		}
		String ispublic = "";
		// Only receive_area 1 selects the first label; 0 and every other value select the second.
		if (info.getFtProject().getReceive_area() == 1) {
			ispublic = "公开发布";
		} else {
			ispublic = "关系网发布";
		}
		setTextView(view, R.id.tv_ispublic, ispublic);
		setTextView(view, R.id.tv_ispublic1, ispublic);
		setTextView(view, R.id.tv_worktype, work);
		// For any type other than 0, setContent only attaches click listeners, because its switch
		// handles only case 0. The sign label keeps its layout default.
		setContent(view, position, info);
		// Opens the evaluation screen for this project with commenttype "2". The user id comes
		// from the application singleton, and the id, times and name come from the row's project.
		view.findViewById(R.id.tv_comment).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, WriteTwoLevelPingjiaActivity.class);
				i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
				i.putExtra("projectid", info.getFtProject().getId());
				i.putExtra("startTime", info.getFtProject().getStarttime());
				i.putExtra("endTime", info.getFtProject().getEndtime());
				i.putExtra("name", info.getFtProject().getName());
				i.putExtra("commenttype", "2");
				context.startActivity(i);

			}
		});
		return view;
	}

	private View setDateNS(final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.myenlistfragmenta_list_item, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		final Info info = list.get(position);
		setTextView(view, R.id.tv_name, info.getFtProject().getName());
		// Only this layout shows the enrolled count. Here it is the same enrollednum that
		// setContent reads as status.
		setTextView(view, R.id.sign_need, "已报名:" + info.getFtProject().getEnrollednum() + "人");
		setTextView(view, R.id.tv_city, info.getFtProject().getCityname());
		int need = info.getFtProject().getNeedcount();
		setTextView(view, R.id.tv_needcount, "[需" + need + "]");
		final String time = info.getFtProject().getStarttime() + "至"
				+ info.getFtProject().getEndtime();
		setTextView(view, R.id.tv_time, "起止时间：" + time);
		List<ProjectProfessionsList> Plist = info.getProjectProfessionsList();
		String work = "";
		if (Plist != null) {
			for (int i = 0; i < Plist.size(); i++) {
				ProjectProfessionsList p = Plist.get(i);
				work += p.getProfessionname();
			}
		}
		String ispublic = "";
		if (info.getFtProject().getReceive_area() == 1) {
			ispublic = "公开发布";
		} else {
			ispublic = "关系网发布";
		}
		setTextView(view, R.id.tv_ispublic, ispublic);
		setTextView(view, R.id.tv_worktype, work);
		setContent(view, position, info);
		return view;
	}

	/**
	 * Appending "" means a null string is shown as the text "null" rather than passed as null.
	 */
	private void setTextView(View view, int id, String string) {
		TextView tv_name = (TextView) view.findViewById(id);
		tv_name.setText(string + "");
	}

	private void setContent(View view, final int position, final Info info) {
		final TextView tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		view.findViewById(R.id.tv_name).setOnClickListener(new MyClickListener(position, info));
		tv_sign.setOnClickListener(new MyClickListener(position, info));
		int isstop = info.getFtProject().getIsstop();
		// The status is read from enrollednum. Only 0 and 1 change the sign label; other values
		// leave the layout's default text.
		int status = info.getFtProject().getEnrollednum();
		switch (TYPE) {

		case 0: {
			// 我的工作的各个状态
			if (status == 0) {
				// When status is 0, isstop 2 shows the closed label and any other isstop shows the
				// enrolled label. Both use a transparent background and the same text color.
				if (isstop == 2) {
					tv_sign.setBackgroundColor(context.getResources().getColor(
							R.color.transparent));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.myenlist_textcolor));
					tv_sign.setText("已截止报名");
				} else {
					// 已报名
					tv_sign.setBackgroundColor(context.getResources().getColor(
							R.color.transparent));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.myenlist_textcolor));
					tv_sign.setText("已报名");
				}

			} else if (status == 1) {
				// 等待签约
				tv_sign.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				tv_sign.setTextColor(context.getResources().getColor(R.color.myenlist_textcolor));
				tv_sign.setText("等待签约");
			}
			break;
		}
		}
	}

	/**
	 * Captures the Info bound when the row was inflated, so a click acts on that item even if the
	 * list later changes.
	 */
	class MyClickListener implements OnClickListener {
		private int position;

		private Info info;

		public MyClickListener(int position, Info info) {
			this.position = position;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			int isstop = info.getFtProject().getIsstop();
			int status = info.getFtProject().getEnrollednum();
			// The whole Info travels as a Serializable extra under the key "info".
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			// A name click routes by type; any other view that uses this listener (the sign label)
			// is handled in the else branch.
			if (v.getId() == R.id.tv_name) {
				switch (TYPE) {
				case 1://报名成功
					Intent i = new Intent(context, SignedDetailActivity.class);
					i.putExtras(bundle);
					context.startActivity(i);
					break;
				case 0:
					// With status 0, either isstop value opens the details screen in MYWORK mode.
					// The project id and owner user id are passed as strings, along with the
					// current power from the application.
					if (status == 0) {
						if (isstop == 2) {
							Intent intent = new Intent(context, LivesDetailsActivity.class);
							intent.putExtra("type", LivesDetailsActivity.MYWORK);
							intent.putExtra("power", LlptApplication.getInstance().getPower());
							intent.putExtra("id", info.getFtProject().getId() + "");
							intent.putExtra("content", "");
							intent.putExtra("name", "我的活");
							intent.putExtra("loginuserid",
									info.getFtProject().getUserid() + "");
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, LivesDetailsActivity.class);
							intent.putExtra("type", LivesDetailsActivity.MYWORK);
							intent.putExtra("power", LlptApplication.getInstance().getPower());
							intent.putExtra("id", info.getFtProject().getId() + "");
							intent.putExtra("content", "");
							intent.putExtra("name", "我的活");
							intent.putExtra("loginuserid",
									info.getFtProject().getUserid() + "");
							context.startActivity(intent);
						}

					} else if (status == 1) {
						// 等待签约
						Intent intent = new Intent(context, SignedActivity.class);
						bundle.putSerializable("info", info);
						intent.putExtras(bundle);
						// Request code 3 lets the host activity tell this result apart in
						// onActivityResult.
						context.startActivityForResult(intent, 3);
					}
					break;
				}
			} else {
                // Sign label clicks only open the signed detail for type 1; for type 0 they do
                // nothing.
                switch (TYPE) {
                    case 1:
                        Intent i=new Intent(context, SignedDetailActivity.class);
                        i.putExtras(bundle);
                        context.startActivity(i);
                        break;
                }
            }
		}
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show on the next
	 * redraw.
	 */
	public void Update(boolean next, List<Info> list) {
		this.next = next;
		this.list = list;
		this.notifyDataSetChanged();
	}
}
