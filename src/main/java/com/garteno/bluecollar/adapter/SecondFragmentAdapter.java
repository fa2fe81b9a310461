/*
 * Drives a ListView of project Info records in one of two modes fixed at construction. When
 * contract_status is 2, rows use the not-enrolled layout with price, enrolled count and an
 * enrol-or-closed button. Any other value uses the enrolled layout with a time range and an
 * evaluate button. UpDate supplies the data, replacing both the list and the next flag and
 * refreshing the view. When the last row is bound while next is true, the adapter asks
 * NextListener for another page. Clicks go through MyonClick and MyonClickL to MyWorkActivity with
 * a type and a send code, or to WriteConstructionThreeLevelPingjia for evaluation.
 */
package com.garteno.bluecollar.adapter;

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
import com.garteno.bluecollar.activity.WriteConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.mywork.MyWorkActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.entity.workbean.ProjectProfessionsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecondFragmentAdapter extends BaseAdapter {

	/**
	 * Null until the first UpDate call; getCount reports zero until then.
	 */
	private List<Info> list;
	private Activity context;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Set only by UpDate; when true, binding the last row requests another page.
	 */
	private boolean next;
	private int contract_status = 2;// contract_status=2显示未报名列表，其他情况显示已报名列表

	public SecondFragmentAdapter(Activity context,
			DisplayImageOptions options, ImageLoader mImageLoader,
			NextListener mNextListener,int contract_status) {
		this.context = context;
		this.options = options;
		this.mImageLoader = mImageLoader;
		this.mNextListener = mNextListener;
		this.contract_status=contract_status;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no guard for a null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Both modes share one ViewHolder class. contract_status never changes after construction,
		// so a recycled view always comes from the same layout.
		return contract_status==2?setDateNS(position, convertView):setDateYS(position, convertView);
	}

	/**
	 * 显示已施工列表
	 * @param position
	 * @param convertView
	 * @return
	 */
	private View setDateYS(int position, View convertView) {
		ViewHolder holder;
		if(convertView==null){
			// The ViewHolder constructor stores itself as the view tag, and the else branch reads
			// that tag back.
			convertView=LayoutInflater.from(context).inflate(R.layout.secondyesfragment_list_item, null);
			holder=new ViewHolder(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Info info = list.get(position);
		String time = info.getFtProject().getStarttime() + "至"+ info.getFtProject().getEndtime();
		String profession = "";
		List<ProjectProfessionsList> plist =info.getProjectProfessionsList();

		// Each profession name is followed by a space; for example, names A and B give "A B ".
		if (plist != null && plist.size() > 0) {
			for (ProjectProfessionsList p : plist) {
				profession = profession + p.getProfessionname() + " ";
			}
		}
		// Two statements share this line: the needed head count, then the prefixed start-to-end
		// time range.
		holder.tv_need.setText("[需" + info.getFtProject().getNeedcount() + "人]");		holder.tv_time.setText("起止时间："+time);
		holder.tv_name.setText(info.getFtProject().getName() + "");
		holder.tv_jobs.setText("工种：" + profession + "");
		// The request fires again each time the last row is rebound, until UpDate sets next to
		// false; the page argument is always 2.
		if (position == list.size() - 1 && next) {
			mNextListener.getNextDate(2);
		}
		// An isStop of 0 sends a name tap to the details branch of MyonClick.
		holder.tv_name.setOnClickListener(new MyonClick(0,info));
		setContentView(holder,info);
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tv_name;
		TextView tv_need;
		TextView tv_time;
		TextView tv_jobs;
		TextView tv_price;
		TextView tv_count;
		TextView tv_query;
		TextView tv_evaluate;
		ImageView iv_imageview;
		public ViewHolder(View view){
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_need = (TextView) view.findViewById(R.id.tv_need);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_jobs = (TextView) view.findViewById(R.id.tv_jobs);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_count = (TextView) view.findViewById(R.id.tv_count);
			tv_query = (TextView) view.findViewById(R.id.tv_query);
			tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
			iv_imageview = (ImageView) view.findViewById(R.id.iv_imageview);
			view.setTag(this);
		}
	}

	/**
	 * 显示未施工列表
	 * @param position
	 * @param convertView
	 * @return
	 */
	private View setDateNS(int position, View convertView) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.secondfragment_list_item, null);
			holder=new ViewHolder(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		Info info = list.get(position);
		String time = info.getFtProject().getStarttime() + "至"+ info.getFtProject().getEndtime();
		List<ProjectProfessionsList> plist = info.getProjectProfessionsList();
		String profession = "";
		if (plist != null && plist.size() > 0) {
			for (ProjectProfessionsList p : plist) {
				profession = profession + p.getProfessionname() + " ";
			}
		}

		String bailprice = info.getFtProject().getPrice_format() + "元";
		// A value of 1 takes the enrol branch in MyonClick; any other value leads to details.
		final int isstop = info.getFtProject().getIsstop();
		holder.tv_need.setText("[需" + info.getFtProject().getNeedcount() + "人]");
		holder.tv_count.setText(info.getFtProject().getEnrollednum() + "");
		holder.tv_price.setText(bailprice + "");
		holder.tv_name.setText(info.getFtProject().getName() + "");
		holder.tv_time.setText(time + "");
		holder.tv_jobs.setText(profession + "");
		if (position == list.size() - 1 && next) {
			mNextListener.getNextDate(2);
		}
		// The three-argument overload wires the name and query taps and styles the query button.
		setContentView(holder, isstop,info);
		return convertView;
	}

	private void setContentView(ViewHolder holder, int isStop, Info info) {
		holder.tv_query.setOnClickListener(new MyonClick(isStop, info));
		holder.tv_name.setOnClickListener(new MyonClick(0, info));
		// Both branches set background, text and colour, so a recycled row never keeps the other
		// state's styling.
		if (isStop == 1) {
			holder.tv_query.setBackgroundResource(R.drawable.bule_background_shape);
			holder.tv_query.setText("查看报名");
			holder.tv_query.setTextColor(context.getResources().getColor(R.color.title_background));

		} else {
			holder.tv_query.setBackgroundResource(R.drawable.gray_background_shape);
			holder.tv_query.setText("已截止报名");
			holder.tv_query.setTextColor(context.getResources().getColor(R.color.text_gray));
		}
	}
	
	/**
	 * The two-argument overload is used by the enrolled layout: evaluate opens the evaluation
	 * screen, and query goes through MyonClickL.
	 */
	private void setContentView(ViewHolder holder, final  Info info) {
		holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intoIntentConstruction(info.getFtProject().getIsstop(),info,0);
			}
		});
		int stop = info.getFtProject().getIsstop();
		holder.tv_query.setOnClickListener(new MyonClickL(stop,info));
	}
	
	/**
	 * Carries type, send and the serialized Info to MyWorkActivity; the result comes back to the
	 * host's onActivityResult under request code 2.
	 */
	private void intoIntent(int type, Info info,int send) {
		Intent intent = new Intent(context, MyWorkActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("send", send);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);

		intent.putExtras(bundle);
		context.startActivityForResult(intent, 2);
	}

	/**
	 * Sends the current user's id from the application singleton, plus the project's id, dates and
	 * name; commenttype is fixed at "1".
	 */
	private void intoIntentConstruction(int type,Info info, int optin) {
		Intent i= new Intent(context, WriteConstructionThreeLevelPingjia.class);
		i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
		i.putExtra("projectid",info.getFtProject().getId() );
		i.putExtra("startTime", info.getFtProject().getStarttime());
		i.putExtra("endTime",info.getFtProject().getEndtime());
		i.putExtra("name",info.getFtProject().getName());
		i.putExtra("commenttype","1");
		context.startActivity(i);
	}

	//改变容器的数据
	public void UpDate(List<Info> list, boolean next) {
		this.list = list;
		this.next = next;
		notifyDataSetChanged();
	}

	public class MyonClick implements View.OnClickListener {
		private int isStop;
		private Info info;

		public MyonClick(int isStop, Info info) {
			this.isStop = isStop;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// A value of 1 opens enlists with send 1; every other value opens details with send 0.
			switch (isStop) {
			case 1:// 未结束 报名
				intoIntent(MyWorkActivity.enlists, info,1);
				break;

			default:// 已结束详情

				intoIntent(MyWorkActivity.details, info,0);
				break;
			}
		}

	}
	
	
	public class MyonClickL implements View.OnClickListener {
		private int isStop;
		private Info info;

		public MyonClickL(int isStop, Info info) {
			this.isStop = isStop;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// Same split as MyonClick, but both branches pass send 2.
			switch (isStop) {
			case 1:// 未结束 报名
				intoIntent(MyWorkActivity.enlists, info,2);
				break;

			default:// 已结束详情

				intoIntent(MyWorkActivity.details, info,2);
				break;
			}
		}

	}

	// 回调获取下一页接口
	private NextListener mNextListener;

	/**
	 * The host implements this to load the following page; both bind paths call it with the
	 * constant 2.
	 */
	public interface NextListener {
		void getNextDate(int page);
	}

}
