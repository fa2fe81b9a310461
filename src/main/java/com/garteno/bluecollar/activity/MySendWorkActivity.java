/*
 * Shows the details of one posted work project. initView reads the project id and name from the
 * launching intent, shows the name at once, and calls MyRequest, which posts the project id and
 * the current user id behind a progress dialog. A status-0 reply fills the place, time range,
 * area, avatar, real-name badge, nickname and the list of professions. Any other reply only closes
 * the dialog.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.WorkDetailsAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.worksource.WorkSourceBean;
import com.garteno.bluecollar.network.request.WorkSourceRequest;
import com.garteno.bluecollar.network.response.WorkSourceResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_mysend_work)
public class MySendWorkActivity extends AbstractBaseActivity{
	private String projectName;
	private String projectId;
	
	/**
	 * 工种列表
	 */
	@ViewInject(R.id.listviews)
	ListView mListview;
	@ViewInject(R.id.titlebar)
	TitleBarView barView;
	@ViewInject(R.id.iv_image_name)
	ImageView imageView;
	@ViewInject(R.id.tv_identification)
	TextView mRealName;
	@ViewInject(R.id.tv_nickname)
	TextView tv_nickname;
	@ViewInject(R.id.ws_time)
	private TextView mTimeT;
	@ViewInject(R.id.ws_address)
	private TextView mAddressT;
	@ViewInject(R.id.ws_area)
	private TextView mAreaT;
	@ViewInject(R.id.my_send_project_name)
	private TextView mProjectName;
	
	List<Professions> professions;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		barView.setListener(this);
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		projectName = intent.getStringExtra("projectName");
		// The project name comes from the intent rather than the reply, so it shows before the
		// request finishes.
		mProjectName.setText(projectName);
		
		MyRequest();
	}
	/**
	 * Holds the last successful reply's data and stays null until one arrives.
	 */
	public WorkSourceBean bean;
	/**发单接口请求 */
	public void MyRequest() {
		WorkSourceRequest request = new WorkSourceRequest(new Response.Listener<WorkSourceResponse>() {
			@Override
			public void onResponse(WorkSourceResponse response) {
				Utils.closeDialog();
				if(response!=null && response.getStatus()==0){
					bean = response.getData();
					mAddressT.setText(bean.getWorkplace());
					// Start and end are joined by "至", giving "start至end", and the area is
					// followed by "平米".
					mTimeT.setText(bean.getStarttime() + "至" + bean.getEndtime());
					mAreaT.setText(bean.getArea() + "平米");
					showImageUsingImageLoader(bean.getAvatarUrl(),imageView);
					// The real-name label shows only when isRealname is exactly 1; any other value
					// hides it.
					if(bean.getIsRealname() == 1)
						mRealName.setVisibility(View.VISIBLE);
					else
						mRealName.setVisibility(View.GONE);
					tv_nickname.setText(bean.getUserNickname());
					professions = bean.getProfessions();
					// The professions list goes to WorkDetailsAdapter, which supplies the rows of
					// the list view.
					mListview.setAdapter(new WorkDetailsAdapter(getApplicationContext(),professions));
				}
			}
		}, this);
		request.setHandleCustomErr(false);
		request.setProjectid(projectId);
		request.setUserid((LlptApplication.getInstance().getMyUserInfo().getUserid()));
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
		
	}
		
		
	
}
