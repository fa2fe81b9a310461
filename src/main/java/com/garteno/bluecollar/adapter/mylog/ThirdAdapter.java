/*
 * Builds list rows for ThirdInfo items; the layout and buttons depend on the application-wide
 * power value read from LlptApplication. With power 1, rows offer an apply button or a look
 * button; with power 2, they offer accepting an invitation or recording a log. The list and the
 * next flag arrive only through UpDate, which must run before rows can be drawn. Taps go through
 * MyonClickListener, which either starts an activity carrying the ThirdInfo or hands the item to
 * the ThirdAdapterListener. When the last row is drawn and next is true, NextListener.getNext is
 * called so the host can load another page.
 */
package com.garteno.bluecollar.adapter.mylog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mylog.LookUpActivity;
import com.garteno.bluecollar.activity.mylog.RequestDutyActivity;
import com.garteno.bluecollar.activity.mylog.record.RecordUpActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.mylog.Pro;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThirdAdapter extends BaseAdapter {

	private List<ThirdInfo> list;

	private Context context;

	private ThirdAdapterListener mThirdAdapterListener;

	private DisplayImageOptions opt;

	private ImageLoader mImageLoader;

	private NextListener mNextListener;

	/**
	 * Set only by UpDate; when true, drawing the last position asks mNextListener for more data.
	 */
	boolean next;

	/**
	 * The list stays null here, so getCount returns 0 until UpDate supplies data.
	 */
	public ThirdAdapter(Context context,
			ThirdAdapterListener mThirdAdapterListener,
			DisplayImageOptions opt, ImageLoader mImageLoader,
			NextListener mNextListener) {
		super();
		this.context = context;
		this.mThirdAdapterListener = mThirdAdapterListener;
		this.opt = opt;
		this.mImageLoader = mImageLoader;
		this.mNextListener = mNextListener;
	}

	/**
	 * Receives the tapped item when the accept button is pressed while power is not 1.
	 */
	public interface ThirdAdapterListener {
		public void upDateAdapterListener(ThirdInfo info);
	}

	/**
	 * Asked for more data when the last row is drawn and next is true.
	 */
	public interface NextListener {
		public void getNext();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes list directly, so UpDate must already have set a non-null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ThirdInfo info = list.get(position);
		switch (LlptApplication.getInstance().power) {

		case 1:
			String logid = info.getLogApplyId();
			int status = info.getStatus();

			// A null or empty logApplyId and status 1 both lead to the third_list_item layout. For
			// example, logid "L1" with status 3 takes the look layout instead.
			if (logid == null || logid.equals("")) {

				// logid为空：显示申请条目
				view = LayoutInflater.from(context).inflate(
						R.layout.third_list_item, null);
				setContentView(view, info);
			} else {
				// 状态为1时同样显示申请条目，否则显示查看条目
				if (status == 1) {
					view = LayoutInflater.from(context).inflate(
							R.layout.third_list_item, null);
					setContentView(view, info);
				} else {
					view = LayoutInflater.from(context).inflate(
							R.layout.third_list_look_item, null);
					setTextContext(view, info);
					// iv_leading is written through a TextView cast, so in third_list_look_item
					// that id must belong to a TextView.
					setContext(view, R.id.iv_leading,
							"负责人：" + info.getResponseName());
					// 设置点击跳转详情
					view.findViewById(R.id.tv_look_btn).setOnClickListener(
							new MyonClickListener(info));
				}
			}
			break;

		case 2:
			int stat = info.getStatus();

			// 状态1：接受代班邀请
			if (stat == 1) {
				view = LayoutInflater.from(context).inflate(
						R.layout.third_list_item, null);
				TextView tv_send_accept = (TextView) view
						.findViewById(R.id.tv_send_accept);

				tv_send_accept.setText("接受“" + info.getApplyUserName()
						+ "”邀请对该活进行代班管理");
				setContentView(view, info);
				tv_send_accept.setOnClickListener(new MyonClickListener(info));
			} else if (stat == 2) {
				// 状态2：记录日志
				view = LayoutInflater.from(context).inflate(
						R.layout.third_list_look_item, null);
				TextView tv_look_btn = (TextView) view
						.findViewById(R.id.tv_look_btn);
				tv_look_btn.setText("记录日志");
				setTextContext(view, info);
				tv_look_btn.setOnClickListener(new MyonClickListener(info));
			}

			break;

		}
		// Checked after the row is built. getView can run several times for the last position, so
		// getNext may be called more than once per page while next stays true.
		if (position == list.size() - 1) {

			if (next) {

				mNextListener.getNext();
			}

		}
		return view;
	}

	/**
	 * Dispatches by the clicked view's id and reads power again at click time, not the value in
	 * force when the row was built.
	 */
	class MyonClickListener implements View.OnClickListener {

		private ThirdInfo info;

		public MyonClickListener(ThirdInfo info) {
			super();
			this.info = info;
		}

		public MyonClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_look_btn:
				if (LlptApplication.getInstance().power == 1) {

					Intent intent = new Intent(context, LookUpActivity.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
					context.startActivity(intent);

				} else {
					initPutActivity(info);
				}
				break;

			case R.id.tv_send_accept:

				if (LlptApplication.getInstance().power == 1) {

					Intent intent = new Intent(context,
							RequestDutyActivity.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("mold", 1);
					intent.putExtra("name", "日志");
					// A null logApplyId is sent as "", so the target never receives a null "logid"
					// extra.
					intent.putExtra("logid",
							info.getLogApplyId() == null ? "" : info
									.getLogApplyId());
					context.startActivity(intent);

				} else {
					mThirdAdapterListener.upDateAdapterListener(info);
				}
				break;

			}
		}

	}

	/**
	 * Fills a row's image, name, trade list and date range. pcontent concatenates each Pro as
	 * name, count, then a space; for example, mason with 3 and painter with 2 give "mason3
	 * painter2 ".
	 */
	private void setTextContext(View view, ThirdInfo info) {

		List<Pro> plist = info.getProList();
		String pcontent = "";
		if (plist != null) {
			for (Pro p : plist) {

				pcontent = new StringBuilder(pcontent)
						.append(p.getProfessionName()).append(p.getNum())
						.append(" ").toString();
			}
		}
		// 图片的显示

		mImageLoader.displayImage(info.getPicUrl(),
				(ImageView) view.findViewById(R.id.iv_image), opt);

		setContext(view, R.id.tv_name, info.getName());
		setContext(view, R.id.tv_type, "工种：" + pcontent);
		// Shown as start time, "至", end time; StringBuilder.append writes a null time as "null".
		setContext(view, R.id.tv_time, new StringBuilder().append(
				info.getStartTime()).append("至")
				.append(info.getEndTime()).toString());
	}

	/**
	 * Fills the same fields as setTextContext and also attaches a MyonClickListener to
	 * tv_send_accept, so the given view must contain that id.
	 */
	private void setContentView(View view, ThirdInfo info) {
		view.findViewById(R.id.tv_send_accept).setOnClickListener(
				new MyonClickListener(info));

		List<Pro> plist = info.getProList();
		String pcontent = "";
		if (plist != null) {
			for (Pro p : plist) {

				pcontent = new StringBuilder(pcontent)
						.append(p.getProfessionName()).append(p.getNum())
						.append(" ").toString();
			}
		}
		// 图片的显示

		mImageLoader.displayImage(info.getPicUrl(),
				(ImageView) view.findViewById(R.id.iv_image), opt);

		setContext(view, R.id.tv_name, info.getName());
		setContext(view, R.id.tv_type, "工种：" + pcontent);
		setContext(view, R.id.tv_time, new StringBuilder().append(
				info.getStartTime()).append("至")
				.append(info.getEndTime()).toString());

	}

	private void setContext(View view, int viewid, String text) {
		((TextView) view.findViewById(viewid)).setText(text);
	}

	/**
	 * Used for tv_look_btn when power is not 1. Like the power-1 LookUpActivity branch, it passes
	 * the whole ThirdInfo as a Serializable under "info".
	 */
	private void initPutActivity(ThirdInfo info) {

		Intent intent = new Intent(context, RecordUpActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	/**
	 * Stores the given list reference and the paging flag, then redraws. Later changes to the
	 * caller's list appear on the next redraw.
	 */
	public void UpDate(List<ThirdInfo> list, boolean next) {
		this.list = list;
		this.next = next;
		notifyDataSetChanged();
	}

}
