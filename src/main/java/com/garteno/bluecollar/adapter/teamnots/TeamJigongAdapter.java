/*
 * Shows one row per worker for the date held in the owning activity's selectDate, choosing the row
 * type by whether the worker already has a work id. A worker without one gets an entry row: the
 * price and workload are typed in, and saving posts a SaveUpdateJigongRequest. A worker with one
 * gets a summary row (workload, price, borrowed, deducted, salary) whose update button opens
 * TeamRecordNotesReviseActivity for result. Both result-launching buttons and the save read
 * selectDate. A successful save calls refreshSaveUpdate on the same activity to reload the list.
 */
package com.garteno.bluecollar.adapter.teamnots;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.teamnots.RecordWorkpointsActivity;
import com.garteno.bluecollar.activity.teamnots.TeamRecordNotesActivity;
import com.garteno.bluecollar.activity.teamnots.TeamRecordNotesReviseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.model.TeamJigongWorkerInfo;
import com.garteno.bluecollar.network.request.SaveUpdateJigongRequest;
import com.garteno.bluecollar.network.response.SaveUpdateJigongResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class TeamJigongAdapter extends BaseAdapter {

	/**
	 * Backing list; getCount treats null as empty, but getItem and getView index it directly, so
	 * they depend on getCount bounding the position.
	 */
	private List<TeamJigongWorkerInfo> data;
	
	private Context context;
	private LayoutInflater inflater;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	
	/**
	 * The activity is used to read selectDate, to start child screens for result, to receive
	 * refreshSaveUpdate after a save and as the request's second constructor argument.
	 */
	private RecordWorkpointsActivity currentActivity;

	public TeamJigongAdapter(Context cxt, List<TeamJigongWorkerInfo> mData,RecordWorkpointsActivity activity) {
		this.data = mData;
		this.context = cxt;
		this.inflater = LayoutInflater.from(cxt);
		initImgOptions();
		this.currentActivity=activity;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final TeamJigongWorkerInfo bean = data.get(position);
		
		if (StringUtils.isEmpty(bean.getWorkId())) {
			// convertView is always replaced by a fresh inflation, never reused, so a recycled row
			// of the other layout is never bound to the wrong view ids.
			convertView = inflater.inflate(R.layout.recordworkpointsactivity_item, null);
			ImageView headPic=(ImageView) convertView.findViewById(R.id.pic);
			TextView name=(TextView) convertView.findViewById(R.id.name);
			TextView save=(TextView) convertView.findViewById(R.id.save);
			final EditText price=(EditText) convertView.findViewById(R.id.price);
			final EditText gongzuoliang=(EditText) convertView.findViewById(R.id.gongzuoliang);
			TextView danwei=(TextView) convertView.findViewById(R.id.danwei);
			final TextView danwei_id=(TextView) convertView.findViewById(R.id.danwei_id);
			TextView tv_other_btn=(TextView) convertView.findViewById(R.id.tv_other_btn);
			
			mImageLoader.displayImage(bean.getPicUrl(), headPic, options);
			name.setText(bean.getNickName());
			danwei.setText(bean.getUnitName());
			// The unit id is kept in a view of the row so the save handler can read it back and
			// send it as the unit id.
			danwei_id.setText(bean.getUnitId());
			
			tv_other_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opens TeamRecordNotesActivity with request code 0; the "id" extra here is
					// the worker's empty work id.
					Intent i=new Intent(context, TeamRecordNotesActivity.class);
					i.putExtra("name", bean.getNickName());
					i.putExtra("pic", bean.getPicUrl());
					i.putExtra("id", bean.getWorkId());
					i.putExtra("contractid", bean.getId());
					i.putExtra("workerid", bean.getUserId());
					i.putExtra("date", currentActivity.selectDate);
					i.putExtra("danweiId", bean.getUnitId());
					currentActivity.startActivityForResult(i, 0);
				}
			});
			
			save.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Price is checked before workload, so with both empty only the price message
					 // shows. Both values are sent as typed text, with no numeric parsing here.
					 if(StringUtils.isEmpty((String) price.getText().toString())){
						 Toast.makeText(context, "单价不能为空", Toast.LENGTH_SHORT).show();
					 }else if(StringUtils.isEmpty((String) gongzuoliang.getText().toString())){
						 Toast.makeText(context, "工作量不能为空", Toast.LENGTH_SHORT).show();
					 }else{
						 // The bean id goes in as contractid and the bean user id as workid, which
						 // the request sends as the worker id.
						 saveOrupdateJigong(bean.getWorkId(),bean.getId(),bean.getUserId(),price.getText().toString(),danwei_id.getText().toString(),gongzuoliang.getText().toString());
					 }
				}
			});
			
		}else{
			convertView = inflater.inflate(R.layout.team_jigong_worker_item, null);
			ImageView headPic=(ImageView) convertView.findViewById(R.id.pic);
			TextView name=(TextView) convertView.findViewById(R.id.name);
			TextView jigong=(TextView) convertView.findViewById(R.id.jigong);
			TextView price=(TextView) convertView.findViewById(R.id.price);
			TextView jiekuan=(TextView) convertView.findViewById(R.id.jiekuan);
			TextView koukuan=(TextView) convertView.findViewById(R.id.koukuan);
			TextView fagongzi=(TextView) convertView.findViewById(R.id.fagongzi);
			TextView update=(TextView) convertView.findViewById(R.id.update);
			TextView weijigong=(TextView) convertView.findViewById(R.id.weijigong);
			weijigong.setVisibility(View.GONE);
			
			name.setText(bean.getNickName());
			// Each summary field is hidden with INVISIBLE rather than GONE when empty, so its
			// space stays and the other labels keep their places; e.g. workCount "3" with unit
			// name "m" shows "记工：3m".
			if (StringUtils.isNotEmpty(bean.getWorkCount())) {
				jigong.setText("记工："+bean.getWorkCount()+bean.getUnitName());
				jigong.setVisibility(View.VISIBLE);
			}else{
				jigong.setVisibility(View.INVISIBLE);
			}
			
			if (StringUtils.isNotEmpty(bean.getPrice())) {
				// Price text joins the amount and unit, e.g. price "20" with unit "m" gives
				// "单价：¥20/m".
				price.setText("单价：¥"+bean.getPrice()+"/"+bean.getUnitName());
				price.setVisibility(View.VISIBLE);
			}else{
				price.setVisibility(View.INVISIBLE);
			}
			
			if (StringUtils.isNotEmpty(bean.getBorrowCount())) {
				jiekuan.setText("借款：¥"+bean.getBorrowCount());
				jiekuan.setVisibility(View.VISIBLE);
			}else {
				jiekuan.setVisibility(View.INVISIBLE);
			}
			
			if (StringUtils.isNotEmpty(bean.getCutCount())) {
				koukuan.setText("扣款：¥"+bean.getCutCount());
				koukuan.setVisibility(View.VISIBLE);
			}else{
				koukuan.setVisibility(View.INVISIBLE);
			}
			
			if (StringUtils.isNotEmpty(bean.getSalary())) {
				fagongzi.setVisibility(View.VISIBLE);
				fagongzi.setText("发工资：¥"+bean.getSalary()+"元");
			}else{
				fagongzi.setVisibility(View.INVISIBLE);
			}
			
			mImageLoader.displayImage(bean.getPicUrl(), headPic, options);
			
			update.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The revise screen receives every current value of the record plus the
					// contract, worker, unit and the activity's selected date.
					Intent i=new Intent(context, TeamRecordNotesReviseActivity.class);
					i.putExtra("id", bean.getWorkId());
					i.putExtra("name", bean.getNickName());
					i.putExtra("pic", bean.getPicUrl());
					i.putExtra("price", bean.getPrice());
					i.putExtra("danwei", bean.getUnitName());
					i.putExtra("gongzuoliang", bean.getWorkCount());
					i.putExtra("jie", bean.getBorrowCount());
					i.putExtra("kou", bean.getCutCount());
					i.putExtra("gongzi", bean.getSalary());
					i.putExtra("contractid", bean.getId());
					i.putExtra("workerid", bean.getUserId());
					i.putExtra("danweiId", bean.getUnitId());
					i.putExtra("date", currentActivity.selectDate);
					currentActivity.startActivityForResult(i, 0);
				}
			});
		}
		
		
		return convertView;
	}
	
	 /**
	  * Posts a new work record: the request id is always empty, and borrow, deduction and salary
	  * are fixed at "0". The progress dialog opens before the post and closes when a response
	  * arrives. Only status 0 brings the toast and the activity refresh; any other status, or a
	  * null response, just closes the dialog.
	  */
	 private void saveOrupdateJigong( String id, String contractid, String workid,String price,String danwei,String gongzuoliang){
	      	SaveUpdateJigongRequest request=new SaveUpdateJigongRequest(new Response.Listener<SaveUpdateJigongResponse>() {
	      		@Override
	      		public void onResponse(SaveUpdateJigongResponse response) {
	      			Utils.closeDialog();
	      			if (null != response && response.getStatus() == 0) {
	      				Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                         currentActivity.refreshSaveUpdate();
	      			}
	      		}
	          },currentActivity);
	        request.setId("");
	        request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
	        request.setContractid(contractid);
	        request.setWorkerid(workid);
	        request.setPrice(price);
	        request.setUnitid(danwei);
	        request.setWorkcount(gongzuoliang);
	        // Turns the selected date's 年, 月 and 日 markers into dashes, with the last one dropped:
	        // "Y年M月D日" becomes "Y-M-D". Digits are not padded.
	        String edDate=currentActivity.selectDate.replace("年", "-").replace("月", "-").replace("日", "");
	        request.setCreatetime(edDate);
	        request.setBorrowcount("0");
	        request.setCutcount("0");
	        request.setSalary("0");
	        Utils.showProgressDialog(context);
	        WebUtils.doPost(request);
	    }
	    
	  private void initImgOptions(){
		  // Failed loads and empty URLs both show the launcher icon. Images are cached in memory
		  // and on disk and scaled exactly to the view, honoring EXIF orientation.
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
}
