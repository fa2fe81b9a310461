/*
 * Shows another user's profile, opened from the relation network. onCreate requests that user's
 * worker details by userid and fills the header views when the response arrives. The fetched bean
 * in data is shared state: the strength-info, posted-work and blacklist actions return early until
 * it is set. The comment-list and chat buttons work from the intent extras and cached fields.
 * Blacklisting asks for confirmation and posts a request to the server. On success it also blocks
 * the user in the EaseMob contact manager on a background thread, sends a broadcast and calls
 * finishAll.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.WorkersInfoBean;
import com.garteno.bluecollar.network.request.AddBlackListRequest;
import com.garteno.bluecollar.network.request.WorkersInfoRequest;
import com.garteno.bluecollar.network.response.AddBlackListResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

//此页面专为关系网而生的人员中心
/**
 * 人员中心页面
 * 
 * 类名称：RelationNetPersonCenterActivity 
 * 类描述：
 */
@ContentView(R.layout.activity_person_center)
public class RelationNetPersonCenterActivity extends BaseActivity {
	private static final String tag = "PersonCenterActivity";
	private String id;
	/**
	 * userid identifies the person shown and keys the info request, the comment list, the chat
	 * screen and the EaseMob block. The server blacklist request uses data.getId() instead.
	 */
	private String userid;
	private String userType;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.button_blue)
	private Button button_blue;
	@ViewInject(R.id.person_center_portrait)
	private ImageView person_center_portrait;
	@ViewInject(R.id.person_center_name)
	private TextView person_center_name;
	@ViewInject(R.id.person_center_good_reputation)
	private TextView person_center_good_reputation;
	@ViewInject(R.id.person_center_grow)
	private TextView person_center_grow;
	@ViewInject(R.id.person_center_phone_number)
	private TextView person_center_phone_number;
	@ViewInject(R.id.person_center_number)
	private TextView person_center_number;
	@ViewInject(R.id.construction_team_attestation_image)
	private ImageView construction_team_attestation_image;
	/**
	 * Built once in initImgOptions and read by showData when the portrait is displayed.
	 */
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Stays null until the info request returns status 0; every handler that reads it first checks
	 * for null and silently returns.
	 */
	private WorkersInfoBean data;
	private CustomDialog dialog;
	/**
	 * Cached in showData for the chat screen. They remain null if the chat button is pressed
	 * before the profile has loaded.
	 */
	private String headPic;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入view和事件
		ViewUtils.inject(this);
		
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "关系网");

		// Must run before the request is posted, since showData uses options and mImageLoader.
		initImgOptions();

		button_blue.setText(getString(R.string.person_center_blue_text));
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		id = bundle.getString("id");
		userid=bundle.getString("userid");
		userType=bundle.getString("userType");
		
		// The listener closes the progress dialog first, then fills the views only for status 0. A
		// null response or any other status leaves data null and the views unfilled.
		WorkersInfoRequest request = new WorkersInfoRequest(new Response.Listener<WorkersInfoResponse>() {

			@Override
			public void onResponse(WorkersInfoResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					data = response.getData();
					showData();
				}
			}
		}, this);
		request.setId(userid);
		// The progress dialog opened here is closed at the start of the response listener.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private void initImgOptions() {
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片下载失败在ImageView上显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).build(); // 创建配置过的DisplayImageOption对象
		mImageLoader = ImageLoader.getInstance();
	}

	protected void showData() {
		// usertype must be numeric text, because Integer.parseInt converts it before
		// returnUserType maps it. The name line reads as the nickname followed by that mapped
		// label in parentheses.
		person_center_name.setText(data.getNickname()+"("+returnUserType(Integer.parseInt(data.getUsertype()))+")");
		// The server values are inserted as they come: comment is shown as a percentage and
		// totalArea in units of ten thousand square metres. For example, 3.5 reads as 3.5万平方米.
		person_center_good_reputation.setText("好评度：" + data.getComment() + "%");// 好评度：百分比
		person_center_grow.setText("成长值：" + data.getTotalArea() + "万平方米");// 成长值：面积大小
		person_center_phone_number.setText("手机号：" + data.getCellphone());// 手机号
		person_center_number.setText("评价数：" + data.getCommentCount() + "次");// 评价数：总评论个数
		mImageLoader.displayImage(data.getPicurl(), person_center_portrait, options);
		
		// 获取显示实名认证字段
			if (data.getRealname() != null && "0".equals(data.getRealname())) {
				construction_team_attestation_image.setVisibility(View.VISIBLE);
			} else {
				construction_team_attestation_image.setVisibility(View.GONE);
			}
			
		headPic = data.getPicurl();
		nickName = data.getNickname();
		
	}

	/**
	 * 实力信息、个人信息、部门信息按钮单击
	 * 
	 * @param view
	 */
	@OnClick(R.id.construction_team_information_layout_1)
	public void doConstructionTeamMessage(View view) {
		Log.d(tag, "你单击了施工队实力信息");
		// Needs the loaded bean for its id, so taps before the profile arrives are ignored.
		if (data == null) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, ProjectDepartmentMessageActivity.class);
		Bundle bundle = new Bundle();
		// Sends the id from the server record, not the userid extra.
		bundle.putString("id", data.getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 发的活按钮单击
	 * 
	 * @param view
	 */
	@OnClick(R.id.construction_team_information_layout_2)
	public void doConstructionTeamWork(View view) {
		Log.d(tag, "你单击了施工队发的活");
		if (data == null) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, ProjectDepartmentWorkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", data.getId());
		bundle.putString("usertype", data.getUsertype());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 班组评价按钮单击
	 * 
	 * @param view
	 */
	@OnClick(R.id.construction_team_information_layout_3)
	public void doClassComment(View view) {
		Log.d(tag, "你单击了班组评价施工队");
		
		// Uses only the intent extras, so this works even before the profile has loaded.
		Intent intent = new Intent();
		intent.setClass(this, ConstructionActivityListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", userid);
		bundle.putString("usertype", userType);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 聊天按钮单击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.button_blue)
	public void doButtonBlue(View view) {
		Intent intent = new Intent(mContext, ChatActivity.class);
		intent.putExtra("userId", userid);
		// headPic and nickName come from showData and are null if it has not run yet.
		intent.putExtra("headIconUrl", headPic);
		intent.putExtra("nickname", nickName);
		startActivity(intent);
	}
	//添加到黑名单
	@Override
	public void onClickRightComponent() {
		// The superclass handler runs first. The confirmation dialog appears only once data is
		// loaded, because the request needs data.getId().
		super.onClickRightComponent();
		if (data == null) {
			return;
		}
		showTipDialog("确定添加黑名单吗？", new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AddBlackListRequest request = new AddBlackListRequest(new Response.Listener<AddBlackListResponse>() {

					@Override
					public void onResponse(AddBlackListResponse response) {
						Utils.closeDialog();
						// On status 0 the block is repeated in EaseMob off the UI thread. A
						// broadcast with action com.garteno.bluecollar.view is then sent and
						// finishAll is called.
						if (response != null && response.getStatus() == 0) {
							Log.d(tag, "添加黑名单成功");
							new AddUserToBlackListThread().start();
							Intent intent = new Intent("com.garteno.bluecollar.view");
							sendBroadcast(intent);
							finishAll();
						} else if (response != null && response.getStatus() == 1) {
							Log.d(tag, "添加黑名单失败");
							
							showToastDialog(getString(R.string.person_center_add_blacklist_fail));
						
						}
					}
				}, RelationNetPersonCenterActivity.this);
				request.setHandleCustomErr(false);
				// id is the signed-in user's id from the application singleton, and userid is the
				// target's id from the fetched record.
				request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
				request.setUserid(data.getId());
				Utils.showProgressDialog(RelationNetPersonCenterActivity.this);
				WebUtils.doPost(request);
				
			}
		});
	
	}

	/**
	 * Runs once per successful server blacklist. An EaseMobException is only printed, and the
	 * server-side block has already succeeded by then.
	 */
	class AddUserToBlackListThread extends Thread{   //添加到黑名单后，环信也要加入黑名单
		@Override
		public void run() {
			try {
				EMContactManager.getInstance().addUserToBlackList(userid,true);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
	
}
