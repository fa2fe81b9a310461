/*
 * Shows one worker's profile fetched from the server, with actions to chat, view reviews, view
 * personal details and add the worker to the blacklist. onCreate reads the worker's userid from
 * the launching intent and posts a WorkersInfoRequest. Its callback stores the bean and calls
 * showData, which fills the views and records the head picture and nickname that the chat button
 * passes on. Taps on the info and review rows go through onClick, which forwards userid to the
 * next screen. The title bar's right component asks for confirmation and posts a blacklist
 * request; on success it also blacklists the user in the EaseMob chat contacts on a separate
 * thread.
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

/**
 * 工人信息
 * 
 */

@ContentView(R.layout.activity_workers_info)
public class WorkersInfoActivity extends BaseActivity implements View.OnClickListener {
	private static final String tag = "WorkersInfoActivity";
	/**
	 * Read from the "id" extra; the profile request and every outgoing intent use userid instead.
	 */
	private String id;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.re_pingjia)
	private RelativeLayout re_pingjia;
	/**
	 * The worker's user id from the "userid" extra: it is the profile request id, it is passed to
	 * chat, reviews and personal details, and it is the user who gets blacklisted.
	 */
	private String userid;
	/**
	 * Passed unchanged to the reviews screen under the lower-case key "usertype".
	 */
	private String userType;
	/**
	 * Set only by a successful profile response, and showData reads it, so showData must not run
	 * before that.
	 */
	private WorkersInfoBean data;

	@ViewInject(R.id.name)
	private TextView nickname;

	@ViewInject(R.id.tel)
	private TextView cellphone;

	@ViewInject(R.id.work_type)
	private TextView profession;

	@ViewInject(R.id.goods)
	private TextView commentRate;

	@ViewInject(R.id.chengzhangzhi)
	private TextView totalArea;

	@ViewInject(R.id.time)
	private TextView worktime;

	@ViewInject(R.id.head)
	private ImageView picurl;

	@ViewInject(R.id.real_name)
	private ImageView realname;

	@ViewInject(R.id.special_type)
	private ImageView realspecial;

	@ViewInject(R.id.The_intermediate)
	private ImageView realskill;

	@ViewInject(R.id.button_blue)
	private Button button_blue;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	@ViewInject(R.id.info)
	private RelativeLayout info;
	/**
	 * Copied from data at the end of showData; until the profile loads, both are null and the chat
	 * button passes null extras.
	 */
	private String headPic;
	private String nickName;
	private CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initImgOptions();
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "关系网");
		info.setOnClickListener(this);
		re_pingjia.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		id = bundle.getString("id");
		userid = bundle.getString("userid");
		userType = bundle.getString("userType");

		// The progress dialog shown just before posting is closed on every response, but the views
		// are filled only for a non-null response with status 0; any other outcome leaves the
		// layout's default text.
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
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * Opens chat with the worker; the extra keys used here ("userId", "headIconUrl", "nickname")
	 * differ from those read by the other screens.
	 */
	@OnClick(R.id.button_blue)
	public void doButtonBlue(View view) {
		Intent intent = new Intent(mContext, ChatActivity.class);
		intent.putExtra("userId", userid);
		intent.putExtra("headIconUrl", headPic);
		intent.putExtra("nickname", nickName);
		startActivity(intent);
	}

	protected void showData() {
		nickname.setText(data.getNickname());
		worktime.setText(data.getWorktime());
		// Example: a comment of 95 and a totalArea of 12 show as "好评度：95%" and "成长值：12万平方米".
		commentRate.setText("好评度：" + data.getComment() + "%");
		totalArea.setText("成长值：" + data.getTotalArea() + "万平方米");
		cellphone.setText("手机号：" + data.getCellphone());
		profession.setText(data.getProfession());
		mImageLoader.displayImage(data.getPicurl(), picurl, options);

		// A realname of "0" shows the real-name badge, and any other value, null included, hides
		// it; realspecial below follows the same rule.
		if ("0".equals(data.getRealname())) {
			realname.setVisibility(View.VISIBLE);
		} else {
			realname.setVisibility(View.GONE);
		}

		// realskill must be a decimal integer string; 1, 2 and 3 pick the primary, intermediate
		// and high badges, and any other number leaves the badge's image and visibility as the
		// layout set them.
		switch (Integer.parseInt(data.getRealskill())) {
			case 1:
				realskill.setImageResource(R.drawable.primary);
				realskill.setVisibility(View.VISIBLE);
				break;

			case 2:
				realskill.setImageResource(R.drawable.intermediate);
				realskill.setVisibility(View.VISIBLE);
				break;

			case 3:
				realskill.setImageResource(R.drawable.high);
				realskill.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

		if ("0".equals(data.getRealspecial())) {
			realspecial.setVisibility(View.VISIBLE);
		} else {
			realspecial.setVisibility(View.GONE);
		}
		headPic = data.getPicurl();
		nickName = data.getNickname();
	}

	/**
	 * Failed loads and empty URIs fall back to the launcher icon; images are scaled exactly to the
	 * view, cached in memory and on disc, and have EXIF orientation applied.
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder() //
				.showImageOnFail(R.drawable.ic_launcher)//
				.showImageForEmptyUri(R.drawable.ic_launcher)//
				.imageScaleType(ImageScaleType.EXACTLY) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.considerExifParams(true) //
				.build(); //
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The review screen gets the worker's userid under "id" plus the user type; the
			// personal screen gets only the userid under "id", which WorkersInfoPersonalActivity
			// reads.
			case R.id.re_pingjia:
				Intent intent = new Intent();
				intent.setClass(WorkersInfoActivity.this, ConstructionCommentsWorkerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", userid);
				bundle.putString("usertype", userType);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.info:
				Intent intents = new Intent();
				intents.setClass(mContext, WorkersInfoPersonalActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("id", userid);
				intents.putExtras(bundles);
				startActivity(intents);
				break;
			default:
				break;
		}
	}

	/**
	 * Nothing is sent unless the user confirms the tip dialog.
	 */
	@Override
	public void onClickRightComponent() {
		showTipDialog("确定添加黑名单吗？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddBlackListRequest request = new AddBlackListRequest(new Response.Listener<AddBlackListResponse>() {
					@Override
					public void onResponse(AddBlackListResponse response) {
						Utils.closeDialog();
						// Status 0 means the server accepted the entry: the chat-side blacklist is
						// updated off the UI thread, the "com.garteno.bluecollar.view" broadcast
						// is sent and finishAll runs. Status 1 shows the failure message, and any
						// other status only closes the progress dialog.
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
				}, WorkersInfoActivity.this);
				request.setHandleCustomErr(false);
				// id is the current user and userid is the worker, whose profile may not have loaded yet.
				request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
				request.setUserid(userid);
				Utils.showProgressDialog(WorkersInfoActivity.this);
				WebUtils.doPost(request);
			}
		});

	}

	/**
	 * Makes the EaseMob blacklist call outside the UI thread; an EaseMobException is only printed,
	 * so a failure here leaves the server-side entry in place without telling the user.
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
