/*
 * A list adapter for projects the user has published, with one row per Info. Type 0 uses the
 * enrollment layout with a view-enrollment label. Other types use the second layout with a button
 * that opens a three-level evaluation screen with commenttype "3". setContent styles the sign
 * label by the stop flag for types 0 and 1; for type 1 it also toggles the comment button and the
 * two publication labels. Every row click opens TeamMyWorkActivity with request code 1 and an
 * option extra. Update supplies the list and next flag, and drawing the last row with next set
 * calls isNext.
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
import com.garteno.bluecollar.activity.WriteConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.teammywork.TeamMyWorkActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamSendMyEnlistAdapter extends BaseAdapter{
	public interface NextClickListener {
		public void isNext();
	}

	/**
	 * setContent styles the label only for 0 and 1, while getView sends every value other than 0
	 * to setDateYS.
	 */
	private int TYPE;

	private ImageLoader mImageLoader;

	private Activity context;

	private List<Info> list;

	private DisplayImageOptions options;

	private NextClickListener mNextClickListener;

	private boolean next;

	/**
	 * @param type
	 *            0 是发布招工
	 */
	public TeamSendMyEnlistAdapter(Activity context, int type, DisplayImageOptions options,
			ImageLoader imageLoader, NextClickListener mNextClickListener) {
		this.options = options;
		this.mImageLoader = imageLoader;
		this.context = context;
		this.TYPE = type;
		this.mNextClickListener = mNextClickListener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called before the first Update.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (TYPE == 0) {
			view = setDateNS(position);
		} else {
			view = setDateYS(position);
		}
		// With 5 items and next true, drawing position 4 calls isNext, and it does so again on
		// every redraw of that row.
		if (list != null && position == list.size() - 1 && next) {
			mNextClickListener.isNext();
		}
		return view;
	}
	
	private View setDateYS(final int position) {
		// A new view is inflated with no parent on each call; views are not reused.
		View view= LayoutInflater.from(context).inflate(R.layout.myenlistyesfragmenta_list_item, null);
		final ImageView imageView=(ImageView) view.findViewById(R.id.iv_image);
		final Info info=list.get(position);
		setTextView(view, R.id.tv_name, info.getFtProject().getName());
		setTextView(view, R.id.tv_city, info.getFtProject().getCityname());
		int need=info.getFtProject().getNeedcount();
		setTextView(view, R.id.tv_needcount, "[需"+need+"]");
		final String time=info.getFtProject().getStarttime()+"至"+info.getFtProject().getEndtime();
		setTextView(view, R.id.tv_time, "起止时间："+time);
		// Names are concatenated with no separator; a null profession list gives an empty string.
		List<ProjectProfessionsList> Plist= info.getProjectProfessionsList();
		String work="";
		if(Plist!=null){
			for (int i = 0; i < Plist.size(); i++) {
				ProjectProfessionsList p=Plist.get(i);
				work+=p.getProfessionname();
			}
		}
		String ispublic="";
		if(info.getFtProject().getReceive_area()==1){
			ispublic="公开发布";
		}else{
			// For a receive_area other than 1, this layout uses a shorter text than setDateNS uses
			// for the same case.
			ispublic="关系网";
		}
		setTextView(view, R.id.tv_ispublic1, ispublic);
		setTextView(view, R.id.tv_ispublic, ispublic);
		setTextView(view, R.id.tv_worktype, work);
		((TextView) view.findViewById(R.id.tv_comment)).setText("评价工人");
		view.findViewById(R.id.tv_comment).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,
						WriteConstructionThreeLevelPingjia.class);
				// The user id comes from the application singleton; the project id, times and name
				// come from this row's Info.
				i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
				i.putExtra("projectid", info.getFtProject().getId());
				i.putExtra("startTime", info.getFtProject().getStarttime());
				i.putExtra("endTime", info.getFtProject().getEndtime());
				i.putExtra("name", info.getFtProject().getName());
				i.putExtra("commenttype", "3");
				context.startActivity(i);
				
			}
		});
		// This runs after the comment listener is set, and for type 1 it may hide the comment
		// button depending on isstop.
		setContent(view, position, info);
		return view;
	}

	private View setDateNS(final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.myenlistfragmenta_list_item, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		final Info info = list.get(position);
		setTextView(view, R.id.tv_name, info.getFtProject().getName());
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
		// Only the type 0 layout shows the enrolled count.
		setTextView(view, R.id.sign_need, "已报名："+info.getFtProject().getEnrollednum()+"人");
		setTextView(view, R.id.tv_ispublic, ispublic);
		setTextView(view, R.id.tv_worktype, work);
		setContent(view, position, info);
		return view;
	}

	private void setTextView(View view, int id, String string) {
		// The "" concatenation turns a null string into the text "null".
		TextView tv_name = (TextView) view.findViewById(id);
		tv_name.setText(string + "");
	}

	private void setContent(View view, final int position, final Info info) {
		final TextView tv_sign=(TextView) view.findViewById(R.id.tv_sign);
		view.findViewById(R.id.tv_name).setOnClickListener(new MyClickListener(position, info));
		tv_sign.setOnClickListener(new MyClickListener(position, info));
		int isstop=info.getFtProject().getIsstop();
		int status=info.getFtProject().getEnrollednum();
		switch (TYPE) {
		case 0: {
			//发布招工的各个状态
			{
				// In type 0, isstop 2 shows a closed, transparent label. Any other value gives the
				// blue shaped background and the view-enrollment text.
				if (isstop == 2) {
					tv_sign.setBackgroundColor(context.getResources().getColor(
							R.color.transparent));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.myenlist_textcolor));
					tv_sign.setText("已截止报名");
				} else {
					tv_sign.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.bule_background_shape));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.title_background));
					tv_sign.setText("查看报名");
				}

			}
			break;
		}
		case 1:{
			{
				if (isstop == 2) {
					tv_sign.setBackgroundColor(context.getResources().getColor(
							R.color.transparent));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.myenlist_textcolor));
					tv_sign.setText("已截止报名");
					// A closed project hides the comment button and shows tv_ispublic1 in place of
					// tv_ispublic. INVISIBLE keeps their space, so the row layout does not shift.
					view.findViewById(R.id.tv_comment).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.tv_ispublic).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.tv_ispublic1).setVisibility(View.VISIBLE);
				} else {
					tv_sign.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.bule_background_shape));
					tv_sign.setTextColor(context.getResources().getColor(
							R.color.title_background));
					tv_sign.setText("查看签约");
					// An open project reverses this: the comment button and tv_ispublic are
					// visible and tv_ispublic1 is hidden.
					view.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_ispublic).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_ispublic1).setVisibility(View.INVISIBLE);
				}

			}
			break;
			}
		}
	}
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
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			// Sign label clicks send option 1 for type 0 and 2 for any other type, so type 1 sends
			// 2. Name clicks always send 0.
			int option = TYPE == 0 ? 1 : 2;
			if (v.getId() == R.id.tv_name) {
				Intent i = new Intent(context, TeamMyWorkActivity.class);
				i.putExtras(bundle);
				i.putExtra("option", 0);
				// Request code 1 is shared by both branches, so the host sees one code and must
				// read the option to tell the clicks apart.
				context.startActivityForResult(i, 1);
			} else {
				Intent i = new Intent(context, TeamMyWorkActivity.class);
				i.putExtras(bundle);
				i.putExtra("option", option);
				context.startActivityForResult(i, 1);
			}
		}
	}
	/**
	 * Replaces the list reference and the next flag together, then asks the list to redraw with
	 * them.
	 */
	public void Update(boolean next, List<Info> list) {
		this.next = next;
		this.list = list;
		this.notifyDataSetChanged();
	}
	
}
