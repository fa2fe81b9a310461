/*
 * Lists the candidates enrolled for one profession of one project, together with the project's
 * header details. initView wires the back button and a Handler, reads projectId and professionid
 * from the intent, finds the views and calls getjson. The response fills the header from the first
 * candidate's ProjectDetailDto and fills two non-scrolling lists whose heights are set to fit
 * their rows. The candidate adapter reports back in two ways: through mMyClickListener, which
 * opens a call-confirmation dialog, and through the handler, which opens BargainActivity. A result
 * code of 100 from BargainActivity reloads the data. Both back paths return to MyWorksActivity
 * with flag "0".
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.BargainActivity;
import com.garteno.bluecollar.adapter.EnrollListAdapter;
import com.garteno.bluecollar.adapter.WorkDetailsAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.EnrollEntity;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.network.enroll.EnrollRequest;
import com.garteno.bluecollar.network.response.EnrollResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.ScrollDisabledListView;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 报名我的工作
 * */
@ContentView(R.layout.activity_enrollmywork)
public class EnrollMyWorkActivity extends AbstractBaseActivity {
	
	/**
	 * Header views, found in initHeadview and filled in the getjson response.
	 */
	private TextView mProjectName, mTime, mPlace, mArea,
			mCompany;

	@ViewInject(R.id.titlebar)
	private TitleBarView barView;
	
	/**
	 * tels holds the number from the most recent candidate click and is read when the dialog's yes
	 * button is pressed.
	 */
	private String username,projectname,tels;
	private Button mStopButton;
	List<Professions> professions;
	private ScrollDisabledListView mEnrollListView;
	private ScrollDisabledListView mWorksListView;
	private TextView mName;
	private TextView mNeedWorksAndNum;
	
	View headView;

	private String projectId;
	Handler handler;

	private String professionid;
	EnrollListAdapter adapter;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The left title button and the back key both leave through the same path: they start
		// MyWorksActivity with flag "0" and finish this screen.
		barView.setListener(new TitleBarView.TitleBarListerer() {

			@Override
			public void onClickRightComponent() {
			}

			@Override
			public void onClickLeftComponent() {

				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MyWorksActivity.class);
				intent.putExtra("flag", "0");
				startActivity(intent);
				finish();
			}
		});
        // The handler is passed to EnrollListAdapter. A message with arg1 == 0 forwards its data
        // bundle to BargainActivity under request code 100. Messages with any other arg1 are
        // ignored.
        handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(msg.arg1==0){
					 Intent intent=new Intent();
					 intent.setClass(EnrollMyWorkActivity.this, BargainActivity.class);
					 Bundle data=msg.getData();
					 intent.putExtras(data);
					 startActivityForResult(intent, 100);
				}
			};
		};

		Intent i = getIntent();
		i.getExtras();
        // Both ids are read as string extras and go to the request as they are, which is null when
        // the extra is missing.
        projectId = i.getStringExtra("projectId");
     
        professionid = i.getStringExtra("professionid");
		// initHeadview must run before getjson, because the response callback writes into the
		// views it looks up.
		initHeadview();
		getjson();
	
	}

	private void initHeadview() {
		
		
		mProjectName=(TextView) findViewById(R.id.enrol_mywork_projectname);
		mTime=(TextView) findViewById(R.id.enroll_mywork_time);
		mPlace=(TextView) findViewById(R.id.enroll_mywork_address);
		mArea=(TextView) findViewById(R.id.enroll_mywork_area);
		mCompany=(TextView) findViewById(R.id.enroll_mywork_company);
		
		
		mEnrollListView=(ScrollDisabledListView) findViewById(R.id.enroll_list);
		mWorksListView=(ScrollDisabledListView) findViewById(R.id.listviews);
		
	}

	/**
	 * Loads the enrolled candidates for projectId and professionid, then fills the header and both
	 * lists. The progress dialog is shown before posting and is closed when the answer arrives.
	 */
	public void getjson() {
		EnrollRequest request = new EnrollRequest(
				new Response.Listener<EnrollResponse>() {

					@Override
					public void onResponse(EnrollResponse response) {
						// The dialog opened before the post is closed on every response, whether
						// it succeeded or not.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							List<EnrollEntity> datas = response.getData()
									.getInfo();
							// The header data comes from the first entry only, so a successful
							// response must contain at least one candidate.
							ProjectDetailDto dto = datas.get(0).getProjectDetailDto();
							adapter = new EnrollListAdapter(datas,
									EnrollMyWorkActivity.this, mMyClickListener,professionid,handler);

							// Heights are measured before the adapter is attached; setHeight
							// builds the row views itself.
							setHeight(mEnrollListView,adapter);
							mEnrollListView.setAdapter(adapter);

							projectname = dto
									.getProjectName();
							mProjectName.setText(projectname + "-待签约候选人");
							mPlace.setText(dto.getWorkplace());
							mTime.setText(dto.getStarttime()+"至"+dto.getEndtime());
							mArea.setText(dto.getArea()+"平米");
							mCompany.setText(dto.getCompany()
									+ "");
							professions = dto
									.getProfessions();
							// This sizes the profession list inline, using the same sum as
							// setHeight. For example, 3 rows of 40 px with a 2 px divider give 120
							// + 2 × 2 = 124 px.
							int totalHeight = 0;
						
							WorkDetailsAdapter listAdapter = new WorkDetailsAdapter(
									getApplicationContext(), professions);
							for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
								View listItem = listAdapter.getView(i, null,
										mWorksListView);
								listItem.measure(0, 0); // 计算子项View 的宽高

								totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
							}

							ViewGroup.LayoutParams params = mWorksListView.getLayoutParams();
							params.height = totalHeight
									+ (mWorksListView.getDividerHeight() * (listAdapter
											.getCount() - 1));
							((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); 
							mWorksListView.setLayoutParams(params);
							mWorksListView.setAdapter(listAdapter);

						} else {
							Toast.makeText(getApplicationContext(),
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();

						}
					}

				}, this);

		request.setHandleCustomErr(false); // 该界面不是用统一的错误提示。

		request.setLoginuserid(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		request.setProjectid(projectId);
		request.setCurrentnum("");
		request.setCurrentpage("");
		request.setProfessionid(professionid);

		// The dialog is shown before the post and closed in onResponse.
		Utils.showProgressDialog(EnrollMyWorkActivity.this);
		WebUtils.doPost(request);

	}

    /**
     * The adapter passes a phone number as id. It is stored in tels and then confirmed in a yes/no
     * dialog.
     */
    EnrollListAdapter.MyClickListener mMyClickListener=new EnrollListAdapter.MyClickListener() {
		
		@Override
		public void CallBack(String id,int index) {
			tels=id;
			
			showYNDails("", "拨打电话"+id+"吗？", mMyYesNoDialogLisenter, index);

		}

	};
	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

		@Override
		public void setYes(int index) {
			// Dials the number saved by the most recent click.
			onCallMobile(tels);
		}

		@Override
		public void setNo(int index) {
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here (repeat count 0); repeats from a held key go
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MyWorksActivity.class);
			intent.putExtra("flag", "0");
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Sets the list to its full content height, so it shows every row without scrolling. Height =
	 * sum of measured row heights + divider height × (count − 1). It does nothing when the adapter
	 * is null.
	 */
	public void setHeight(ListView listview,BaseAdapter listAdapter) {
		int totalHeight = 0;
		if (listAdapter == null) {
			return;
		}
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listview);
			// measure(0, 0) passes UNSPECIFIED specs for both sides, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			int height = listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); 
		listview.setLayoutParams(params);
	}
	
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity entity) {
			if (entity != null) {
				if (entity.getStatus() == 0) {
					Toast.makeText(getApplicationContext(), "已截止报名", Toast.LENGTH_SHORT).show();
					
				}
		}
		}

	};

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pairing of request code 100 with result code 100 from BargainActivity triggers
		// a reload; any other result is ignored.
		if(resultCode==100&&requestCode==100){
			
			getjson();
		}
	}
}
