/*
 * Shows and saves one daily log entry for a contract. It reads a SignInfo from the launching
 * intent, fills the worker header, then asks the server for the log of the date in ed_date.
 * Lookups (tag 2) and saves (tag 1) share one callback: a found record fills the form and
 * remembers its id, an empty result clears the form, and a successful save closes the screen. The
 * stop toggle keeps fig, stop_status and the visibility of the stop-reason block in step, and
 * every path that sets one sets all three.
 */
package com.garteno.bluecollar.activity.mylog.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.Record;
import com.garteno.bluecollar.entity.mylog.RecordEnity;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志详情
 * 
 */
@ContentView(R.layout.recordactivity)
public class RecordActivity extends AbstractBaseActivity {

	@ViewInject(R.id.ed_date)
	private EditText ed_date;
	@ViewInject(R.id.et_type)
	private EditText et_type;
	@ViewInject(R.id.et_num)
	private EditText et_num;
	@ViewInject(R.id.et_workload)
	private EditText et_workload;
	@ViewInject(R.id.et_part)
	private EditText et_part;
	@ViewInject(R.id.et_reason)
	private EditText et_reason;
	@ViewInject(R.id.ll_stop_btn)
	private LinearLayout ll_stop_btn;
	@ViewInject(R.id.iv_stop_image)
	private ImageView iv_stop_image;

	@ViewInject(R.id.et_stop)
	private EditText et_stop;

	@ViewInject(R.id.ll_forfeit_layout)
	private LinearLayout ll_forfeit_layout;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * Contract passed in under the extra key "info"; its id keys both the lookup and the save, so
	 * it must be set before any request.
	 */
	private SignInfo info;
	/**
	 * True when the stop box is checked; always paired with stop_status "2", and false with "1".
	 */
	private boolean fig = false;

	/**
	 * Sent to the server as stop_status: "1" means no stop, "2" means stopped; it also decides
	 * whether a stop reason is required on save.
	 */
	private String stop_status = "1";
	/**
	 * Id of the record loaded for the chosen date, or empty when none was found; sent as "id" on
	 * save so the request carries the existing record's id.
	 */
	private String id = "";


	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		Intent intent = getIntent();
		// getExtras() is not null-checked, so the activity must be started with a bundle holding
		// "info".
		info = (SignInfo) intent.getExtras().getSerializable("info");
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		titleBar.setListener(mListener);
		titleBar.setTitle(getString(R.string.recordactivity_title), false);
		titleBar.addBackBtn();
		titleBar.addRightImageComponent(0,
				getString(R.string.recordactivity_save));
		et_type.setText("" + info.getProfessionname());
		setContent();
	}

	private void setContent() {
		mImageLoader.displayImage(info.getPicurl(),
				(ImageView) findViewById(R.id.tv_image), options);
		SetTextView(R.id.tv_name, info.getNickname());
		SetTextView(R.id.tv_tel, "电话：" + info.getLoginname());
		SetTextView(R.id.tv_price, "包工：" + info.getPrice() + "元");

		
		ed_date.setText(getDateTime());
		// The initial load uses tag 2, so its reply fills the form and does not close the screen.
		doWorkIO(true, 2,getDateString(getDateTime()));
	}

	/**
	 * Requests the log for one contract and date; the reply arrives in mBaseCallResurlts as a
	 * RecordEnity with the tag passed here.
	 */
	private void doWorkIO(boolean isShow, int tag,String createtime) {
		String url = "/blueapp/projectLog/findLogByCond";
		Map<String, String> map = new HashMap<String, String>();
		map.put("contractid", info.getId());
		map.put("createtime", createtime);
		doNetIOWorK(url, map, isShow, mBaseCallResurlts, tag, RecordEnity.class);
	}

	@OnClick(R.id.ed_date)
	private void onClickDate(View view) {
		showDailsDateLister(mTimeListener, ed_date);
	}
	
	

	@OnClick(R.id.ll_stop_btn)
	public void onClickStop(View view) {
		// Flips the stop state: checked shows the reason block and sets "2", unchecked hides it
		// and sets "1".
		if (fig) {
			fig = false;
			stop_status="1";
			ll_forfeit_layout.setVisibility(View.GONE);
			iv_stop_image.setImageResource(R.drawable.p2_check_grey);
		} else {
			fig = true;
			stop_status="2";
			ll_forfeit_layout.setVisibility(View.VISIBLE);
			iv_stop_image.setImageResource(R.drawable.p2_check);

		}
	}

	TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {

		@Override
		public void onClickLeftComponent() {
			finish();
		}

		@Override
		public void onClickRightComponent() {
			// The date is checked in its displayed form and converted with getDateString only
			// after that check passes.
			String createtime = ed_date.getText().toString();
			
			// When isbeforeTime returns false, nothing is saved and a toast is shown.
			if(!isbeforeTime(createtime)){
				Utils.makeToastAndShow(RecordActivity.this, "选择日期大于当前日期");
			}else{
				createtime = getDateString(createtime);
				String num = et_num.getText().toString();
				String workcount = et_workload.getText().toString();
				String area = et_part.getText().toString();
				String punish_resion = et_reason.getText().toString();
				String stop_resion = et_stop.getText().toString();
				// Required fields are checked in order (count, workload, part), and only the first
				// empty one is reported; the punishment reason is optional.
				if(num.equals("")){
					Utils.makeToastAndShow(RecordActivity.this, "请输入出勤人数");
				}else if(workcount.equals("")){
					Utils.makeToastAndShow(RecordActivity.this, "请输入工作量");
				}else if(area.equals("")){
					Utils.makeToastAndShow(RecordActivity.this, "请输入部位");
				}else if(stop_status.equals("2")&&stop_resion.equals("")){
					Utils.makeToastAndShow(RecordActivity.this, "请输入停工原因");
				}else{
					doWork(true, 1, num, createtime, workcount, area, punish_resion, stop_status, stop_resion);
				}
			}
		}
	};
	private void doWork(boolean isShow, int tag, String num,
			String createtime, String workcount, String area,
			String punish_resion, String stop_status, String stop_resion) {
		String url = "/blueapp/projectLog/insertLog";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().myUserInfo.getUserid()
				+ "");
		map.put("contractid", info.getId());
		map.put("projectid", info.getProjectid());
		map.put("professionid", info.getProfessionid());
		map.put("createtime", createtime);
		map.put("num", num);
		map.put("workcount", workcount);
		map.put("area", area);
		// punish_price is always sent as an empty string.
		map.put("punish_price", "");
		map.put("punish_resion", punish_resion);
		map.put("stop_status", stop_status);
		map.put("stop_resion", stop_resion);
		// An empty id is sent when no record was loaded for the date.
		map.put("id", id);
		// Tag 1 marks this as a save, so a status-0 reply finishes the activity.
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, BaseEntity.class);
	}
	

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity entity) {
			// Replies with a non-zero status are ignored and leave the form unchanged.
			if (entity.getStatus() == 0) {
				if (entity.getTag() == 1) {
					finish();
				}
				// Save replies are parsed as BaseEntity, not RecordEnity, so only lookups reach
				// this branch.
				if (entity instanceof RecordEnity) {
					Record r = ((RecordEnity) entity).getData();
					if(r!=null){
						setContext(r);
					}else {
						setAgain();
					}
					
				}
			}
		}

		// Resets the form for a date with no record, including id, so the next save carries an
		// empty id.
		private void setAgain() {
			et_num.setText("");
			et_workload.setText("");
			et_part.setText("");
			et_reason.setText("");
			et_stop.setText("");
			id = "";
			fig = false;
			stop_status="1";
			ll_forfeit_layout.setVisibility(View.GONE);
			iv_stop_image.setImageResource(R.drawable.p2_check_grey);
		}

		private void setContext(Record r) {
			et_num.setText(r.getNum()+"");
			et_workload.setText(r.getWorkcount()+"");
			et_part.setText(r.getArea()+"");
			et_reason.setText(r.getPunish_resion()+"");
			et_stop.setText(r.getStop_resion()+"");
			id = r.getId();
			// Any stop status other than 1 is shown as stopped.
			if(r.getStop_status()==1){
				fig = false;
				stop_status="1";
				ll_forfeit_layout.setVisibility(View.GONE);
				iv_stop_image.setImageResource(R.drawable.p2_check_grey);
			}else{
				fig = true;
				stop_status="2";
				ll_forfeit_layout.setVisibility(View.VISIBLE);
				iv_stop_image.setImageResource(R.drawable.p2_check);
			}
			
			
		}
	};
	TimeListener mTimeListener = new TimeListener() {

		@Override
		public void SendTime(String time) {
			// Each date picked in the dialog triggers a fresh lookup, replacing the form's
			// contents with that date's record or an empty form.
			doWorkIO(true, 2,getDateString(time));
		}
	};

}
