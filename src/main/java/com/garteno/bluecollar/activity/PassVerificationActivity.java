/*
 * Lets the signed-in user accept a friend request and optionally file the new friend into one of
 * their own circles. onCreate reads the requester id, apply id and requester type from the intent
 * extras, then loads the user's circles into two parallel arrays and sets saveflag. Tapping the
 * circle row opens a drop-down of circle names once they are loaded, and the chosen position is
 * remembered. The title bar's right button posts the acceptance with the chosen circle id, or an
 * empty string if none was chosen. On success it sends two refresh broadcasts, updates the message
 * list and calls finishAll.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.MessageListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.AgreeApplyRequest;
import com.garteno.bluecollar.network.request.GetGroupsByIdRequest;
import com.garteno.bluecollar.network.response.AgreeApplyResponse;
import com.garteno.bluecollar.network.response.GetGroupsByIdResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.PopMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;

/**
 * 通过验证信息
 * 
 */
@ContentView(R.layout.activity_pass_verification)
public class PassVerificationActivity extends BaseActivity {

	private static final String tag = "PassVerificationActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titlebar;
	@ViewInject(R.id.circle_classify)
	private TextView circle_classify_text;
	private String userid;// 发出请求人的id
	private String applyid;
	private String applyusertype;// 申请人的身份
	/**
	 * Becomes true only when the circle load returns status 0 with non-null data. Both the
	 * drop-down and the choice of chatgroup id depend on it.
	 */
	private Boolean saveflag = false;// 圈子数据是否保存，保存则为true，默认为false
	private String[] circle_classify_name;// 圈子分类名称
	/**
	 * Row i holds the circle id at [i][0] and its name at [i][1]. Its index matches
	 * circle_classify_name and the drop-down position.
	 */
	private String[][] circle_classify;// 圈子分类的ＩＤ和名称
	private Boolean is_circle_classify = false;// 圈子分类点击flag，默认为未点击
	/**
	 * Index of the chosen row in circle_classify; it is read only while is_circle_classify is
	 * true.
	 */
	private int circle_classify_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titlebar.setListener(this);
		titlebar.addLeftComponent(R.drawable.common_left_back, "加好友");

		Intent intent = getIntent();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with a bundle holding userid, applyid and applyusertype.
		Bundle bundle = intent.getExtras();
		userid = bundle.getString("userid");
		applyid = bundle.getString("applyid");
		applyusertype = bundle.getString("applyusertype");

		GetGroupsByIdRequest getGroupsByIdRequest = new GetGroupsByIdRequest(
				new Response.Listener<GetGroupsByIdResponse>() {

					@Override
					public void onResponse(
							GetGroupsByIdResponse getGroupsByIdResponse) {
						Utils.closeDialog();
						if (getGroupsByIdResponse != null
								&& getGroupsByIdResponse.getStatus() == 0) {// 返回状态成功
							Log.d(tag, "获取圈子列表信息成功");
							if (getGroupsByIdResponse.getData() == null) {
								saveflag = false;
							} else {
								saveflag = true;
								// Both arrays are sized from the same list, so a menu position
								// maps straight to an id row. For example, three circles give a
								// 3x2 id table and three names. An empty list still sets saveflag,
								// which produces a menu with no items.
								circle_classify = new String[getGroupsByIdResponse.getData().size()][2];
								circle_classify_name = new String[getGroupsByIdResponse
										.getData().size()];
								for (int i = 0; i < getGroupsByIdResponse.getData()
										.size(); i++) {
									circle_classify[i][0] = getGroupsByIdResponse
											.getData().get(i).getId();// 圈子ＩＤ
									circle_classify[i][1] = getGroupsByIdResponse
											.getData().get(i).getName();// 圈子名称
									circle_classify_name[i] = getGroupsByIdResponse
											.getData().get(i).getName();// 圈子名称
								}
							}

						} else if (getGroupsByIdResponse != null
								&& getGroupsByIdResponse.getStatus() == 1) {// 返回状态失败
							Log.d(tag, "获取圈子列表信息失败");

						} else if (getGroupsByIdResponse != null
								&& getGroupsByIdResponse.getStatus() == 2) {// 查询结果为空
							Log.d(tag, "查询结果为空");
							// Status 2 means the user has no circles, so the row shows the text
							// returned for the requester's numeric type instead. parseInt throws
							// NumberFormatException if applyusertype is null or not a number.
							circle_classify_text
							.setText(returnCircleType(Integer
									.parseInt(applyusertype)));
						}

					}
				}, this);
		getGroupsByIdRequest.setHandleCustomErr(false);
		// The circles are looked up for the signed-in user, not for the requester.
		getGroupsByIdRequest.setId(LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		Utils.showProgressDialog(PassVerificationActivity.this);
		WebUtils.doPost(getGroupsByIdRequest);

	}

	@OnClick(R.id.relatives_group)
	public void doCircleClassify(View v) {
		// Clicks made before the circles load, or after a failed load, are ignored.
		if (saveflag) {
			Log.d(tag, "你单击了圈子分类");
			ShowPopMenu(v, circle_classify_name);
		}
	}

	private void ShowPopMenu(View v, String[] sts) {
		final PopMenu popMenu = new PopMenu(this, v);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The saved position lets onClickRightComponent read the circle id from
				// circle_classify[position][0].
				circle_classify_number = position;
				is_circle_classify = true;
				circle_classify_text.setText(getString(R.string.applicant_validation_circle_classify) + " " + circle_classify_name[position]);
				popMenu.dismiss();
			}
		});
		popMenu.addItem(Arrays.asList(sts));
		popMenu.showAsDropDown(v);
	}

	@Override
	public void onClickRightComponent() {
		super.onClickRightComponent();
		Log.d(tag, "你单击了标题右边完成按钮");
		AgreeApplyRequest agreeApplyRequest = new AgreeApplyRequest(
				new Response.Listener<AgreeApplyResponse>() {

					@Override
					public void onResponse(AgreeApplyResponse agreeApplyResponse) {
						Utils.closeDialog();
						if (agreeApplyResponse != null
								&& agreeApplyResponse.getStatus() == 0) {//请求完成
							Log.d(tag, "同意好友申请成功");
							Toast.makeText(getApplicationContext(),
									"同意好友申请消息已发送", Toast.LENGTH_SHORT).show();
							// Two broadcasts are sent, one with the plain action string and one
							// with AgreeReceiver.ACTION, so receivers registered for either action
							// can refresh.
							Intent refreshMsgIntent = new Intent("com.garteno.bluecollar.view");
							sendBroadcast(refreshMsgIntent);
							// 好友列表随之刷新（AgreeReceiver）
							sendBroadcast(new Intent(AgreeReceiver.ACTION));
							MessageListAdapter.updateList();
							finishAll();

						} else if (agreeApplyResponse != null
								&& agreeApplyResponse.getStatus() == 1) {//请求状态失败
							Toast.makeText(getApplicationContext(),
									"同意好友申请失败", Toast.LENGTH_SHORT).show();
						}else if(agreeApplyResponse != null){
							Toast.makeText(getApplicationContext(),
									agreeApplyResponse.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, this);
		agreeApplyRequest.setUserid(LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		agreeApplyRequest.setFriendid(userid);
		// Without loaded circles, or without a selection, the server gets an empty chatgroupid.
		// For example, if saveflag is true and position 1 was picked, it sends
		// circle_classify[1][0].
		if (saveflag) {
			if (is_circle_classify) {// 有设置圈子分类
				agreeApplyRequest.setChatgroupid(circle_classify[circle_classify_number][0]);
			} else {// 无设置圈子分类，默认发送空字符串
				agreeApplyRequest.setChatgroupid("");
			}

		} else {// 无圈子分类
			agreeApplyRequest.setChatgroupid("");
		}
		agreeApplyRequest.setApplyid(applyid);
		// applyusertype is the requester's type taken from the intent, while usertype is the
		// signed-in user's own type.
		agreeApplyRequest.setApplyusertype(applyusertype);
		agreeApplyRequest.setUsertype(LlptApplication.getInstance()
				.getMyUserInfo().getUsertype());
		agreeApplyRequest.setHandleCustomErr(false);
		Utils.showProgressDialog(PassVerificationActivity.this);
		WebUtils.doPost(agreeApplyRequest);

	}

}
