/*
 * Lists the entries the server returns for the signed-in user, described in the class comment as
 * the circles they commented on. onCreate posts a GetProjectByUseridRequest carrying the user's id
 * and usertype while a progress dialog shows. A status 0 reply's list is handed, together with the
 * fixed type value, to ConstructionCommentsRelationMeAdapter, which is then set on the ListView.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ConstructionCommentsRelationMeAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.GetProjectByUseridRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/*
 *  建筑工人-我评论的圈子
 */
@ContentView(R.layout.activity_construction_i_comments_class)
public class ConstructionICommentsClassActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.list)
	private ListView list;

	private ConstructionCommentsRelationMeAdapter adapter;
	private List<ActivityBean > listData;
	/**
	 * Fixed at "1" and passed unchanged to the adapter, which decides what it selects.
	 */
	private String type = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");


		GetProjectByUseridRequest request = new GetProjectByUseridRequest(
				new Response.Listener<GetProjectByUseridResponse>() {

					@Override
					public void onResponse(GetProjectByUseridResponse response) {
						Utils.closeDialog();
						// Any other status or a null reply closes the dialog but attaches no
						// adapter, leaving the list blank.
						if (response != null && response.getStatus() == 0) {
							listData = response.getData();
							adapter = new ConstructionCommentsRelationMeAdapter(ConstructionICommentsClassActivity.this.mContext, listData, type);
							list.setAdapter(adapter);
						}
						
					}

				}, this);

		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setUsertype(LlptApplication.getInstance().getMyUserInfo()
				.getUsertype());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	
	
	

}
