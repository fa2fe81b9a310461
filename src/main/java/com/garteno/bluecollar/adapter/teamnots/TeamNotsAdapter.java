/*
 * Lists jobs with a reused row holder and switches the row's action on the from flag. Under "1" a
 * row invites a site manager; under "2" it offers to accept an invitation. Each row's data is
 * stored as keyed tags on its views, and the click listeners read those tags from the clicked view
 * instead of from the adapter. Once an item has an apply user and status "2", the action button
 * gives way to a "查看记工" entry that opens RecordWorkpointsActivity. Accepting posts an
 * AccepteTeamRequest, and on success the item's status is set to "2" locally and the list is
 * redrawn, which switches that row over.
 */
package com.garteno.bluecollar.adapter.teamnots;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.mylog.RequestDutyActivity;
import com.garteno.bluecollar.activity.teamnots.RecordWorkpointsActivity;
import com.garteno.bluecollar.network.model.JigongItem;
import com.garteno.bluecollar.network.model.WorkType;
import com.garteno.bluecollar.network.request.AccepteTeamRequest;
import com.garteno.bluecollar.network.response.AcceoteTeamResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class TeamNotsAdapter extends BaseAdapter {
	
	
	private LayoutInflater inflater;
	private Context context;
	
	private ArrayList<JigongItem> data;
	
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	
	/**
	 * Mode flag: "1" and "2" choose the behaviour in getView; any other value leaves the action
	 * button's text, visibility and listener unset.
	 */
	private String from;
	 private MainActivity currentActivity;
	public TeamNotsAdapter(Context cxt,ArrayList<JigongItem> mData,String fromFlag,final MainActivity activity) {
		this.context = cxt;
		inflater = LayoutInflater.from(cxt);
		
		this.data = mData;

        initImgOptions();
        
        from=fromFlag;
        this.currentActivity=activity;
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final JigongItem bean = data.get(position);
		
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored as the view's tag, so every field and listener must be set again below.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.team_jigong_list_item, null);
			viewHolder.headPic=(ImageView) convertView.findViewById(R.id.pic);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.city=(TextView) convertView.findViewById(R.id.city);
			viewHolder.gongzhong=(TextView) convertView.findViewById(R.id.gongzhong);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			viewHolder.jigong=(TextView) convertView.findViewById(R.id.jigong);
			viewHolder.fuzeren=(TextView) convertView.findViewById(R.id.fuzeren);
			viewHolder.tv_send_accept=(TextView) convertView.findViewById(R.id.tv_send_accept);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(bean.getName());
		viewHolder.city.setText(bean.getCityName());

		// Lists each profession with its count, each followed by two spaces; e.g. professions A
		// (3) and B (2) give "A 3  B 2  ".
		StringBuffer sb=new StringBuffer();
		for (WorkType wt : bean.getProList()) {
		   sb.append(wt.getProfessionName()+" "+wt.getNum()+"  ");
		}
		viewHolder.gongzhong.setText("工种："+sb);
		viewHolder.time.setText(StringUtils.FormatTime(bean.getCreateTime()) + "-" + StringUtils.FormatTime(bean.getEndTime()));
		viewHolder.jigong.setText("查看记工");
		viewHolder.fuzeren.setText("现场负责人："+bean.getResponseName());

		mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);
		
		// The view ids double as tag keys carrying the row's data to the click handlers
		viewHolder.tv_send_accept.setTag(bean.getId());
		// The log apply id under the pic key is read by the accept handler. String.valueOf turns a
		// null tag there into the text "null".
		viewHolder.tv_send_accept.setTag(R.id.pic, bean.getLogApplyId());
		// The position under the name key is cast back to Integer by the accept handler so it can
		// update that item after the response.
		viewHolder.tv_send_accept.setTag(R.id.name, position);
		viewHolder.tv_send_accept.setTag(R.id.tv_send_accept, bean.getLogApplyId());
		// Under the tv_send_accept key, jigong and name carry the log apply id, which their handlers
		// send as the logId extra.
		viewHolder.jigong.setTag(R.id.tv_send_accept, bean.getLogApplyId());
		viewHolder.jigong.setTag(R.id.name, bean.getName());
		viewHolder.jigong.setTag(R.id.city, bean.getId());
		viewHolder.jigong.setTag(R.id.gongzhong, sb.toString());
		viewHolder.jigong.setTag(R.id.time, StringUtils.FormatTime(bean.getCreateTime()) + "-" + StringUtils.FormatTime(bean.getEndTime()));
		viewHolder.jigong.setTag(R.id.fuzeren, bean.getResponseName());
		
		viewHolder.name.setTag(R.id.tv_send_accept, bean.getLogApplyId());
		viewHolder.name.setTag(R.id.name, bean.getName());
		viewHolder.name.setTag(R.id.city, bean.getId());
		viewHolder.name.setTag(R.id.gongzhong, sb.toString());
		viewHolder.name.setTag(R.id.time, StringUtils.FormatTime(bean.getCreateTime()) + "-" + StringUtils.FormatTime(bean.getEndTime()));
		viewHolder.name.setTag(R.id.fuzeren, bean.getResponseName());
		
		// Mode "1": the responsible-person line is hidden.
		if ("1".equals(from)) {
			viewHolder.tv_send_accept.setText("邀请现场负责人管理活、记录施工日志");
			viewHolder.fuzeren.setVisibility(View.GONE);
			
			// An accepted invitation is an apply user being set and status "2".
			if(StringUtils.isNotEmpty(bean.getApplyUserId())&&"2".equals(bean.getStatus())){
				// The name listener is cleared because a recycled row may still carry one set by
				// the non-accepted branch.
				viewHolder.name.setOnClickListener(null);
				viewHolder.tv_send_accept.setVisibility(View.GONE);
				viewHolder.jigong.setVisibility(View.VISIBLE);
				
				viewHolder.jigong.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String name=(String) v.getTag(R.id.name);
						String huoId=(String) v.getTag(R.id.city);
						String gongzhong=(String) v.getTag(R.id.gongzhong);
						String time=(String) v.getTag(R.id.time);
						String fuzeren=(String) v.getTag(R.id.fuzeren);
						String logId=(String) v.getTag(R.id.tv_send_accept);
						Intent i=new Intent(context, RecordWorkpointsActivity.class);
						i.putExtra("name", name);
						i.putExtra("logId", logId);
						i.putExtra("city", huoId);
						// From the accepted row, isUpdate is "2"; the name click in the other
						// branch sends "1".
						i.putExtra("isUpdate", "2");
						i.putExtra("gongzhong", gongzhong);
						i.putExtra("time", time);
						i.putExtra("fuzeren", fuzeren);
						context.startActivity(i);
					}
				});
			}else{
				viewHolder.jigong.setVisibility(View.GONE);
				viewHolder.tv_send_accept.setVisibility(View.VISIBLE);
				
				viewHolder.tv_send_accept.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context, RequestDutyActivity.class);
						intent.putExtra("id", (String)v.getTag());
						intent.putExtra("mold", 1);
						// A null log apply id is sent as an empty logid.
						intent.putExtra("logid", (String)v.getTag(R.id.tv_send_accept)==null?"":(String)v.getTag(R.id.tv_send_accept));
						context.startActivity(intent);
					}
				});
				
				viewHolder.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						String name=(String) v.getTag(R.id.name);
						String huoId=(String) v.getTag(R.id.city);
						String gongzhong=(String) v.getTag(R.id.gongzhong);
						String time=(String) v.getTag(R.id.time);
						String fuzeren=(String) v.getTag(R.id.fuzeren);
						String logId=(String) v.getTag(R.id.tv_send_accept);
						Intent i = new Intent(context, RecordWorkpointsActivity.class);
						i.putExtra("name", name);
						i.putExtra("city", huoId);
						i.putExtra("logId", logId);
						i.putExtra("isUpdate", "1");
						i.putExtra("gongzhong", gongzhong);
						i.putExtra("time", time);
						i.putExtra("fuzeren", fuzeren);
						context.startActivity(i);
					}
				});
			}
		}else if ("2".equals(from)) {
			// Mode "2": the button names the inviting user.
			viewHolder.tv_send_accept.setText("接收“"+bean.getApplyUserName()+"”的邀请对该活进行现场管理");
			if(StringUtils.isNotEmpty(bean.getApplyUserId())&&"2".equals(bean.getStatus())){
				// In this mode the name listener is never set or cleared.
				viewHolder.tv_send_accept.setVisibility(View.GONE);
				viewHolder.jigong.setVisibility(View.VISIBLE);
				
				viewHolder.jigong.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String name=(String) v.getTag(R.id.name);
						String city=(String) v.getTag(R.id.city);
						String gongzhong=(String) v.getTag(R.id.gongzhong);
						String time=(String) v.getTag(R.id.time);
						String fuzeren=(String) v.getTag(R.id.fuzeren);
						String logId=(String) v.getTag(R.id.tv_send_accept);
						Intent i=new Intent(context, RecordWorkpointsActivity.class);
						i.putExtra("isUpdate", "1");
						i.putExtra("name", name);
						i.putExtra("logId", logId);
						i.putExtra("city", city);
						i.putExtra("gongzhong", gongzhong);
						i.putExtra("time", time);
						i.putExtra("fuzeren", fuzeren);
						context.startActivity(i);
					}
				});
			}else{
				viewHolder.jigong.setVisibility(View.GONE);
				viewHolder.tv_send_accept.setVisibility(View.VISIBLE);
				
				viewHolder.tv_send_accept.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the row position and the log apply id read from this button's
							// tags.
							AccepteTeamAndRefreshUI((Integer) v.getTag(R.id.name), String.valueOf(v.getTag(R.id.pic)));
						}
					});
			}
		}
		return convertView;
	}

	/**
	 * Sends the log apply id as the request id with status "2". The progress dialog opens before
	 * the post and closes on any response. Only status 0 updates the cached item: its status
	 * becomes "2", and notifyDataSetChanged re-runs getView so the row takes the accepted branch.
	 * On any other status the list stays unchanged.
	 */
	private void AccepteTeamAndRefreshUI(final int position, String userinfoId) {
			AccepteTeamRequest request=new AccepteTeamRequest(new Response.Listener<AcceoteTeamResponse>() {
	    	
	    	 @Override
	    		public void onResponse(AcceoteTeamResponse response) {
	    	      Utils.closeDialog();
 	    		 if (null != response &&response.getStatus() == 0) {
 	    	         Toast.makeText(currentActivity, "同意邀请", Toast.LENGTH_SHORT).show();
 	    	         data.get(position).setStatus("2");
 	    	         notifyDataSetChanged();
	    	      }
	    	 }
	    },currentActivity);
	         request.setId(userinfoId);
	         request.setStatus("2");
	         Utils.showProgressDialog(currentActivity);
	         WebUtils.doPost(request);
	}

	  private void initImgOptions(){
		  // Failed loads and empty URLs both show the launcher icon. Images are cached in memory
		  // and on disk and scaled exactly, honoring EXIF orientation.
		  options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.imageScaleType(ImageScaleType.EXACTLY)       
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
	        mImageLoader = ImageLoader.getInstance();
	        
	    }
	    /**
	     * Caches a row's views so findViewById runs only once per inflated row.
	     */
	    private class ViewHolder{
	    	ImageView headPic;
	    	TextView name;
	    	TextView gongzhong;
	    	TextView time;
	    	TextView jigong;
	    	TextView city;
	    	TextView fuzeren;
	    	TextView tv_send_accept;
	    }
	    
	    public interface AcceptTeamRefreshListener {
	    	
	    	public void refresh();
	    }
}
