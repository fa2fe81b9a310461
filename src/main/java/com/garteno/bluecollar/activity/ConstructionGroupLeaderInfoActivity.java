/*
 * Displays another user's profile and offers navigation to their team, ratings, comments and chat,
 * plus blacklisting. onCreate wires the click targets, reads id, userid and userType from the
 * extras, and posts a WorkersInfoRequest for userid. On status 0 the reply is stored in data, and
 * showData fills the views and caches the avatar URL and nickname for the chat intent. The title
 * bar's right component asks for confirmation and then posts an AddBlackListRequest. On success it
 * starts a thread that adds userid to the chat SDK blacklist, sends a broadcast and calls
 * finishAll.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garteno.bluecollar.view.RoundImageView;
import com.garteno.bluecollar.view.TitleBarView;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * @Description: 个人信息
 */
@ContentView(R.layout.activity_groupleader_activity)
public class ConstructionGroupLeaderInfoActivity extends BaseActivity
		implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.relayout)
	private RelativeLayout relayout;

	@ViewInject(R.id.re_pingjia)
	private RelativeLayout re_pingjia;

	
	@ViewInject(R.id.job)
	private TextView job;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.work_type)
	private TextView work_type;
	@ViewInject(R.id.tel)
	private TextView tel;
	@ViewInject(R.id.head)
	private RoundImageView head;
	
	@ViewInject(R.id.goods)
	private TextView goods;
	@ViewInject(R.id.rl_group)
	private RelativeLayout rl_group;// 所属班组
	@ViewInject(R.id.rl_group_good)
	private RelativeLayout rl_group_good;// 好评度
	@ViewInject(R.id.shiming)
	private ImageView shiming;
	@ViewInject(R.id.chengzhangzhi)
	private TextView chengzhangzhi;
	
	
	@ViewInject(R.id.button_blue)
	private Button button_blue; // 发送
	/**
	 * Set only in showData; before the profile reply arrives, the chat button passes these as null
	 * extras.
	 */
	private String headPic;
	private String nickName;

	private WorkersInfoBean data;
	private String id;
	private String userid;
	private String userType;
	private static final String tag  = "ConstructionGroupLeaderInfoActivity";

	private CustomDialog dialog;

	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// The back arrow is labelled with the relationship-network screen's name.
		titleBar.addLeftComponent(R.drawable.common_left_back, "关系网");
     
	
		rl_group.setOnClickListener(this);
		re_pingjia.setOnClickListener(this);
		rl_group_good.setOnClickListener(this);
		button_blue.setOnClickListener(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		id = bundle.getString("id");//关系网请求的id 
		userid = bundle.getString("userid");//用户id
		userType = bundle.getString("userType");
		// data is set only here, and only on status 0. showData, the rl_group_good handler and the
		// blacklist confirm all read it; the latter two do nothing until this response has arrived.
		WorkersInfoRequest request = new WorkersInfoRequest(
				new Response.Listener<WorkersInfoResponse>() {

					@Override
					public void onResponse(WorkersInfoResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							data = response.getData();
							showData();
						}
					}

				}, this);
		// The profile is fetched by the userid extra, not by the id extra.
		request.setId(userid);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}




	/**
	 * Requires data to be non-null; it is called only from the status 0 branch of the profile
	 * listener.
	 */
	protected void showData() {
		name.setText(data.getNickname());
		job.setText("(" + Utils.getPower(data.getUsertype()) + ")");
		time.setText(data.getWorktime());
		work_type.setText(data.getProfession());
		goods.setText("好评度："+data.getComment()+"%");
		// For example, a totalArea of 12 renders as 成长值：12万平方米.
		chengzhangzhi.setText("成长值："+data.getTotalArea()+"万平方米");
		tel.setText("手机号："+data.getCellphone());
		showImageUsingImageLoader(data.getPicurl(), head);
		// The real-name icon is hidden only when realname is "1". Any other value, including null,
		// shows it, since "1".equals never throws on null.
		if ("1".equals(data.getRealname())) {
			shiming.setVisibility(View.GONE);
		} else {
			shiming.setVisibility(View.VISIBLE);
		}
		
		headPic =data.getPicurl();
		nickName =data.getNickname();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// This case and re_pingjia use the intent extras, so they work before the profile reply;
		// rl_group_good instead needs values from data.
		case R.id.rl_group:// 所属班组
			Intent intent = new Intent();
			intent.setClass(mContext, ConstructionClassTeamActivity.class);
			Bundle bungle = new Bundle();
			bungle.putString("id", userid);
			bungle.putString("usertype", userType);
			intent.putExtras(bungle);
			startActivity(intent);

			break;
		case R.id.rl_group_good:// 好评度
			if (data == null) {
				break;
			}

			Intent intent1 = new Intent();
			intent1.setClass(mContext, LivelistActivity.class);
			Bundle bungle1 = new Bundle();
			bungle1.putString("id", data.getId());
			bungle1.putString("usertype", data.getUsertype());
			intent1.putExtras(bungle1);
			startActivity(intent1);
			break;
		case R.id.re_pingjia:
			Intent intent3 = new Intent();
			intent3.setClass(this,
					ConstructionWorkerCommentsClassTeamActivity.class);
			Bundle bungle3 = new Bundle();
			bungle3.putString("id", userid);
			bungle3.putString("usertype", userType);
			intent3.putExtras(bungle3);
			startActivity(intent3);

			break;
		// Opens the chat screen with the other user's id and the avatar and nickname cached by
		// showData.
		case R.id.button_blue:// 发送
			Intent intenttest = new Intent(mContext, ChatActivity.class);
			
			intenttest.putExtra("userId",userid);
			intenttest.putExtra("headIconUrl", headPic);
		    intenttest.putExtra("nickname", nickName);
			startActivity(intenttest);
			break;
		}

	
		
	}

	
	@Override
	public void onClickRightComponent() {
		// The blacklist request is posted only after the user confirms in this dialog.
		this.showTipDialog("确定添加黑名单吗？", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (data == null) {
					return;
				}
				AddBlackListRequest request = new AddBlackListRequest(
						new com.android.volley.Response.Listener<AddBlackListResponse>() {

							@Override
							public void onResponse(
									final AddBlackListResponse response) {
								Utils.closeDialog();
								// Only status 0 and status 1 get feedback; a null reply or any
								// other status just closes the progress dialog.
								if (response != null && response.getStatus() == 0) {
									
									Log.d(tag, "添加黑名单成功");
									
									// The chat-side blacklist runs on a new thread, so this
									// callback returns without waiting. A failure there is only
									// printed and does not undo the server-side entry.
									new AddUserToBlackListThread().start();
									Intent intent = new Intent("com.garteno.bluecollar.view");
									sendBroadcast(intent);
									// The broadcast is sent before finishAll, so listeners
									// registered for that action are notified as this screen
									// closes.
									ConstructionGroupLeaderInfoActivity.this.finishAll();
								} else if(response != null && response.getStatus() == 1){//添加失败
									Log.d(tag, "添加黑名单失败");
									showToastDialog(getString(R.string.person_center_add_blacklist_fail));
								}
							}
						}, ConstructionGroupLeaderInfoActivity.this);
				request.setHandleCustomErr(false);
				// id is the signed-in user and userid is the profile's own id from data, which is
				// why data must be loaded first.
				request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
				request.setUserid(data.getId());
				Utils.showProgressDialog(ConstructionGroupLeaderInfoActivity.this);
				WebUtils.doPost(request);
				
			}
		});
		
		
	}
	
	
	
	/**
	 * Adds the userid extra to the chat SDK blacklist; exceptions are printed and swallowed.
	 */
	class AddUserToBlackListThread extends Thread {

		@Override
		public void run() {
			try {
				EMContactManager.getInstance().addUserToBlackList(userid, true);
				
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

}
