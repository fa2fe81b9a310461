/*
 * Lists the workers signed for one project and profession under a header that describes the
 * project. initView reads projectId and professionid from the intent, adds the inflated header,
 * binds its views and posts the list request while a progress dialog shows. On success the header
 * is filled from the first entry's project and the adapter is set. Tapping a worker's phone opens
 * a yes/no dialog, and choosing yes dials the number kept in tels.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.adapter.EnrolledListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.EnrollEntity;
import com.garteno.bluecollar.entity.ProjectDetailDto;
import com.garteno.bluecollar.network.request.GetcontractedlistRequest;
import com.garteno.bluecollar.network.response.GetcontractedlistResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的活 签约 工人
 * */
@ContentView(R.layout.activity_myworksss)
public class MyWorksSSActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView barView;
	@ViewInject(R.id.myworksss_listview)
	private ListView mListView;
	String projectId;
	String professionid;
	@Override
	protected void initView(Bundle savedInstanceState) {
		barView.setListener(this);
		barView.setTitle("签约详情", false);
		headView = LayoutInflater.from(this).inflate(R.layout.mywork_item, null);
		Intent intent =  getIntent();
		projectId = intent.getStringExtra("projectId");
		professionid=intent.getStringExtra("professionid");
		// The header is added before the adapter is set in the reply, an order that ListView
		// requires on older platforms.
		mListView.addHeaderView(headView);
		initheadview(headView);
		getjson();
	}
	private TextView mProjectName, mName, mIsRealName;
	private ImageView mImage;
	private View headView;
	
	public void initheadview(View view) {
		mProjectName = (TextView) view.findViewById(R.id.tv_name);
		mName = (TextView) view.findViewById(R.id.tv_nickname);
		mIsRealName = (TextView) view.findViewById(R.id.tv_identification);
		mImage = (ImageView) view.findViewById(R.id.iv_image_name);
	}
	
	public void getjson() {
		GetcontractedlistRequest request = new GetcontractedlistRequest(
				new Response.Listener<GetcontractedlistResponse>() {
					@Override
					public void onResponse(GetcontractedlistResponse response) {
						if (response != null && response.getStatus() == 0) {
							// The progress dialog is closed on both branches of the reply.
							Utils.closeDialog();
							List<EnrollEntity> list = response.getData()
									.getInfo();
							// The header takes the project name, owner name and real-name flag
							// from the first entry's project, so the list must hold at least one
							// entry.
							ProjectDetailDto projectDetailDto= list.get(0).getProjectDetailDto();
							mProjectName.setText(projectDetailDto.getProjectName());
							mName.setText(projectDetailDto.getUserNickname());
							// A flag of 1 shows the real-name badge and 0 hides it; any other
							// value leaves the badge as it was.
							if (projectDetailDto.getIsRealname() == 1) {
								mIsRealName.setVisibility(View.VISIBLE);
							} else if (projectDetailDto.getIsRealname() == 0) {
								mIsRealName.setVisibility(View.GONE);
							}
							mListView.setAdapter(new EnrolledListAdapter(
									list, getApplicationContext(), mMyClickListener));
							
						} else {
							Utils.closeDialog();
							Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
						}
						
					}
				}, MyWorksSSActivity.this);
		request.setHandleCustomErr(false);
		request.setLoginuserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setProjectid(projectId);
		// Paging values are set empty; the request sends its own fixed page "0" of "10" rows.
		request.setCurrentnum("");
		request.setCurrentpage("");
		request.setProfessionid(professionid);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}


	EnrolledListAdapter.MyClickListener mMyClickListener = new EnrolledListAdapter.MyClickListener() {
		
		@Override
		public void CallBack(String tel,  int id) {
			   // The number is stored in tels because the dialog listener receives only the id;
			   // setYes dials tels.
			   tels=tel;
			   showYNDails("", "拨打电话"+tel+"吗？", mMyYesNoDialogLisenter, id);
		}
	};
	private String tels;
	MyYesNoDialog.MyYesNoDialogLisenter  mMyYesNoDialogLisenter=new MyYesNoDialog.MyYesNoDialogLisenter(){

		@Override
		public void setYes(int id) {
			onCallMobile(tels);
		}

		// Declining leaves tels unchanged and does nothing else.
		@Override
		public void setNo(int id) {
			
		}};
		
		
	
}
