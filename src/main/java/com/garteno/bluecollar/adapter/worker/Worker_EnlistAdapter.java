/*
 * Fills a list of Info projects using one of two row layouts, chosen by the TYPE given at
 * construction, and turns taps on a row's name or sign button into activity launches. Data arrives
 * only through Update, which sets the list and the paging flag and then asks for a redraw, so
 * getCount is zero until Update has been called. Each getView inflates a fresh row, fills it from
 * the project's fields and wires its listeners in setContentView. When the last row is built while
 * next is true, it calls NextListener.NextDate so that the caller can load more. For TYPE 0 rows,
 * setPosition also styles the sign button from the enrolment fields.
 */
package com.garteno.bluecollar.adapter.worker;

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
import com.garteno.bluecollar.activity.WriteTwoLevelPingjiaActivity;
import com.garteno.bluecollar.activity.worker.WorkerLivesDetailsActivity;
import com.garteno.bluecollar.activity.worker.WorkerSignedDetailActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Worker_EnlistAdapter extends BaseAdapter {

	/**
	 * Paging callback, invoked from the builder of the last row.
	 */
	public interface NextListener {
		void NextDate();
	}

	

	/**
	 * 0 selects the item01 layout and the sign-button styling, and any other value selects item02.
	 * Only 1 adds the comment button handler.
	 */
	private int TYPE;
	private Activity context;

	private NextListener mNextListener;
	private DisplayImageOptions opt;
	private ImageLoader mImageLoader;

	public Worker_EnlistAdapter(Activity context, int ty,NextListener listener, DisplayImageOptions opt, ImageLoader imgLoader) {
		super();
		this.context = context;
		TYPE = ty;
		this.mNextListener=listener;
		this.opt = opt;
		this.mImageLoader = imgLoader;
	}

	/**
	 * Set only by Update and kept until the next Update, so every rebuild of the last row calls
	 * NextDate again while it is true.
	 */
	boolean next;

	private List<Info> list;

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
		// convertView is ignored, so each call inflates and fills a new row, and no row is
		// recycled.
		View view = null;
		if (TYPE == 0) {
			view = setDateNS(position);
		} else {
			view = setDateYS(position);
		}
		return view;
	}

	private View setDateYS(int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.worker_enlist_list_item02, null);
		Info info = list.get(position);
		// 设置名字
		setTextView(view, R.id.tv_name, info.getFtProject().getName() + "");
		// 设置时间
		String time = info.getFtProject().getStarttime() + "至" + info.getFtProject().getEndtime();
		setTextView(view, R.id.tv_time, "起止时间：" + time);
		// 设置图片
		ImageView view1 = (ImageView) view.findViewById(R.id.iv_image);
		
		List<ProjectProfessionsList> Plist=info.getProjectProfessionsList();
		// Profession names are joined with no separator, so ["A","B"] gives "AB". A null list
		// leaves the text empty.
		String work = "";
		if (Plist!=null) {
			for (int i = 0; i < Plist.size(); i++) {
				ProjectProfessionsList p=Plist.get(i);
				work = work+p.getProfessionname();
			}
		}
		setTextView(view, R.id.tv_city, ""+info.getFtProject().getCityname());
		setTextView(view, R.id.tv_worktype, work + "");
		setTextView(view, R.id.tv_needcount, "[需" + info.getFtProject().getNeedcount() + "]");
		setContentView(view, info);
		
		
	
		// This check runs after the row is filled and wired, so the row is still returned normally
		// after NextDate.
		if (position == list.size() - 1 && next) {
			mNextListener.NextDate();
		}
		
		return view;
	}

	private View setDateNS(int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.worker_enlist_list_item01, null);
		Info info = list.get(position);
		setTextView(view, R.id.tv_name, info.getFtProject().getName() + "");
		String time = info.getFtProject().getStarttime() + "至" + info.getFtProject().getEndtime();
		setTextView(view, R.id.tv_time, "起止时间：" + time);
		setTextView(view, R.id.sign_need, "已报名：" + info.getFtProject().getEnrollednum() + "人");
		// 设置图片
		ImageView view1 = (ImageView) view.findViewById(R.id.iv_image);

		
		List<ProjectProfessionsList> Plist=info.getProjectProfessionsList();
		String work = "";
		if (Plist!=null) {
			for (int i = 0; i < Plist.size(); i++) {
				ProjectProfessionsList p=Plist.get(i);
				work = work+p.getProfessionname();
			}
		}
	
		
		setTextView(view, R.id.tv_worktype, work + "");
		String ispublic="";
		// receive_area 1 shows a public posting label, and any other value shows the
		// relationship-network label.
		if (info.getFtProject().getReceive_area()==1) {
			ispublic="公开发布";
		}else{
			ispublic="关系网发布";
		}
		setTextView(view, R.id.tv_ispublic, ispublic+ "");
		
		// This is the same paging check as in setDateYS, but here it runs before the listeners are
		// wired.
		if (position == list.size() - 1 && next) {
			mNextListener.NextDate();
		}
		setContentView(view, info);
		return view;
	}

	private void setTextView(View view, int i, String string) {
		((TextView) view.findViewById(i)).setText(string);
	}

	private void setContentView(View view, final Info info) {

		TextView tv_btn = (TextView) view.findViewById(R.id.tv_sign);
		switch (TYPE) {
		// For TYPE 0 the sign button is only restyled, and its tap does nothing in MyOnClick.
		case 0:
			setPosition(info, tv_btn);
			break;
		case 1:
			// TYPE 1 rows get a comment button that opens the review screen for the current user
			// and this project, with the project times and name and commenttype "4".
			view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, WriteTwoLevelPingjiaActivity.class);
					i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
					i.putExtra("projectid", info.getFtProject().getId());
					i.putExtra("startTime", info.getFtProject().getStarttime());
					i.putExtra("endTime", info.getFtProject().getEndtime());
					i.putExtra("name", info.getFtProject().getName());
					i.putExtra("commenttype","4");
					context.startActivity(i);
				}
			});
			break;
		default:
			break;
		}

		// The name view and the sign button share MyOnClick, which tells them apart by view id.
		view.findViewById(R.id.tv_name).setOnClickListener(new MyOnClick(info));
		tv_btn.setOnClickListener(new MyOnClick(info));
	}

	private void setPosition(Info info, TextView tv_btn) {
		int isstop = info.getFtProject().getIsstop();
		// enrollednum is read as a status code here. 0 shows 已报名, or 已截止报名 when isstop is 2, and 1
		// shows 等待签约. Any other value keeps the layout's own text and colours.
		int status = info.getFtProject().getEnrollednum();
		if (status == 0) {
			if (isstop == 2) {
				tv_btn.setText("已截止报名");
				tv_btn.setTextColor(context.getResources().getColor(R.color.text_gray));
				tv_btn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			} else {
				tv_btn.setText("已报名");
				tv_btn.setTextColor(context.getResources().getColor(R.color.text_gray));
				tv_btn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		} else if (status == 1) {
			tv_btn.setText("等待签约");
			tv_btn.setTextColor(context.getResources().getColor(R.color.text_gray));
			tv_btn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
	}

	/**
	 * The list reference is replaced and not merged, so the caller passes the full list each time,
	 * and notifyDataSetChanged rebuilds every visible row.
	 */
	public void Update(boolean next, List<Info> list) {
		this.next = next;
		this.list = list;
		notifyDataSetChanged();
	}

	class MyOnClick implements View.OnClickListener {
		private Info info;

		public MyOnClick(Info bean) {
			this.info = bean;
		}

		@Override
		public void onClick(View v) {
			int isstop =info.getFtProject().getIsstop();
			int status = info.getFtProject().getEnrollednum();
			// For a tap on the name in a TYPE 0 row, the screen is chosen by status. For any other
			// TYPE, the signed-detail screen opens.
			if (v.getId() == R.id.tv_name) {
				switch (TYPE) {
				case 0:
					if (status == 0) {
						if (isstop == 2) {
							// Both isstop branches launch the same detail screen, with type "2"
							// and the Info passed as a Serializable extra under "info".
							Intent intent = new Intent(context, WorkerLivesDetailsActivity.class);
							intent.putExtra("type", "2");
							intent.putExtra("content", "");
							intent.putExtra("name", "我的活");
							Bundle bundle = new Bundle();
							bundle.putSerializable("info", info);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, WorkerLivesDetailsActivity.class);
							intent.putExtra("type", "2");
							intent.putExtra("content", "");
							intent.putExtra("name", "我的活");
							Bundle bundle = new Bundle();
							bundle.putSerializable("info", info);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					} else if (status == 1) {
						Intent intent = new Intent(context, WorkerSignedDetailActivity.class);
						intent.putExtra("type", TYPE);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						intent.putExtras(bundle);
						// This screen is started for a result with request code 4, so the hosting
						// activity's onActivityResult receives it. A status other than 0 or 1
						// launches nothing.
						context.startActivityForResult(intent, 4);
					}
					break;
				default:
					Intent intent = new Intent(context, WorkerSignedDetailActivity.class);
					intent.putExtra("type", TYPE);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				}
			} else {
				// A tap on the sign button does nothing for TYPE 0 and otherwise opens the
				// signed-detail screen with the current TYPE.
				switch (TYPE) {
				case 0:
					break;
				default:
					Intent intent = new Intent(context, WorkerSignedDetailActivity.class);
					intent.putExtra("type", TYPE);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				}
			}
		}

	}
}
