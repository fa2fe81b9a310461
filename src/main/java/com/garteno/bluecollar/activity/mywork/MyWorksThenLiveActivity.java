/*
 * Shows one project's contract for a work item and lets the user agree to sign it. initView reads
 * projectId, contractid and flag from the Intent, then getjson posts a ThenWorksEnrollRequest
 * under a progress dialog. Its callback takes the first returned entity and fills the person,
 * contract and project sections, including the sub-project ListView. Header clicks fold the detail
 * and sign sections, and the call and SMS icons ask for confirmation before dialing the shown
 * number. The blue button posts AgreeSignRequest; on success it opens MyWorksActivity with flag
 * "1" and finishes this screen.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.MyWorksActivity;
import com.garteno.bluecollar.adapter.WorkDetailsAdapter;
import com.garteno.bluecollar.entity.MyProjectContract;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.ProjectDetail;
import com.garteno.bluecollar.entity.ProjectUserInfo;
import com.garteno.bluecollar.entity.ThenWorksEntity;
import com.garteno.bluecollar.network.request.AgreeSignRequest;
import com.garteno.bluecollar.network.request.ThenWorksEnrollRequest;
import com.garteno.bluecollar.network.response.AgreeSignResponse;
import com.garteno.bluecollar.network.response.ThenWorksEnrollResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 此类是 我的工作 --> 工作详细 --> 工作详细 的 Activity
 */
@ContentView(R.layout.activity_myworks_then_live)
public class MyWorksThenLiveActivity extends AbstractBaseActivity {
	/**
	 * Holds the agree-sign button; initView makes it visible only when the "flag" extra is "0",
	 * and otherwise leaves the layout's own visibility.
	 */
	@ViewInject(R.id.button_layout)
	LinearLayout mButtonLayout;
	// 主标题栏
	@ViewInject(R.id.titlebar)
	private TitleBarView barView;
	
	// 详细信息带下拉的按钮
	@ViewInject(R.id.ll_details_btn_layout)
	private LinearLayout mLayoutMessage;
	// 同意签约带下拉的按钮
	@ViewInject(R.id.ll_comment_layout)
	private TextView mLayoutSign;
	
	// 用来接收详细信息的layout
	@ViewInject(R.id.ll_details_layout)
	LinearLayout mMessagelayout;
	// 更具详细信息下拉箭头控制箭头
	@ViewInject(R.id.then_live_d_image)
	ImageView mTl_image;
	/**
	 * True while the detail section is expanded; onClickDetail flips it together with the arrow
	 * icon and the layout visibility.
	 */
	private boolean detailfig = false;
	
	// 用来接收同意签约的layout
	@ViewInject(R.id.ll_star_layout)
	LinearLayout mSignMessagelayout;
	// 同意签约下拉箭头
	@ViewInject(R.id.then_live_c_image)
	private ImageView mS_image;
	/**
	 * Starts false and is flipped on each click of the sign header in onClickSiginDetail.
	 */
	private boolean startfig = false;
	// 点击拨打电话的按钮
	@ViewInject(R.id.then_live_tel_btn)
	private ImageView mPhoneImg;
	// 点击发短信的按钮
	@ViewInject(R.id.then_live_send_btn)
	private ImageView mMessage;
	// 工长或者工人的照片
	@ViewInject(R.id.then_live_picurl_image)
	ImageView mImage;
	// 实名认证标识
	@ViewInject(R.id.then_live_identification)
	private TextView mIsRealName;
	// 项目名字
	@ViewInject(R.id.then_live_project_name)
	private TextView mProjectName;
	// 类型(施工队，班组长，工人)
	@ViewInject(R.id.then_live_type)
	private TextView mType;
	// 名字
	@ViewInject(R.id.then_live_nickname)
	private TextView mName;
	// 电话号码
	@ViewInject(R.id.then_live_tel_text)
	private TextView mPhoneNumber;

	// 计费规则
	@ViewInject(R.id.sign_msg_baogong)
	TextView sign_msg_baogong;
	// 工资规则
	@ViewInject(R.id.sign_msg_gongri)
	TextView sign_msg_gongri;
	// 工作量
	@ViewInject(R.id.sign_msg_gongzuoliang)
	TextView sign_msg_gongzuoliang;
	// 工人类型
	@ViewInject(R.id.sign_msg_worker_type)
	TextView sign_msg_worker_type;
	// 人数
	@ViewInject(R.id.sign_msg_workers_num)
	TextView sign_msg_workers_num;
	// 合同金额
	@ViewInject(R.id.sign_msg_hetong)
	TextView sign_msg_hetong;
	// 同意签约的按钮
	@ViewInject(R.id.button_blue)
	private Button mblue_button;

	// 工作时间
	@ViewInject(R.id.ws_time)
	private TextView mTimeT;

	// 工作地点
	@ViewInject(R.id.ws_address)
	private TextView mAddressT;
	// 区域
	@ViewInject(R.id.ws_area)
	private TextView mAreaT;
	// listview，展示子项目要求
	@ViewInject(R.id.listviews)
	private ListView mListView;

	/**
	 * Null until getjson's callback stores the contract from the first returned entity.
	 */
	MyProjectContract myProjectContract;
	/**
	 * Both ids come from Intent extras in initView and must be set before getjson or isAgreeSign
	 * builds its request.
	 */
	String projectId;
	String contractid;

	/**
	 * Confirmation for the phone icon: Yes dials the number currently shown in mPhoneNumber, and
	 * the request code is not used.
	 */
	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {
		@Override
		public void setYes(int fRequestCode) {
			onCallMobile(mPhoneNumber.getText().toString());
		}

		@Override
		public void setNo(int fRequestCode) {
		}
	};
	/**
	 * Confirmation for the SMS icon: Yes opens a message to the shown number with an empty body.
	 */
	MyYesNoDialog.MyYesNoDialogLisenter myYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {
		@Override
		public void setYes(int fRequestCode) {
			onSendMobile(mPhoneNumber.getText().toString(), "");
		}

		@Override
		public void setNo(int fRequestCode) {
		}
	};

	@OnClick(R.id.then_live_tel_btn)
	public void callPhone(View mPohone) {
		String tels = mPhoneNumber.getText().toString();
		// The dialog text embeds the number, and the view id is passed as the request code.
		showYNDails("", "拨打电话" + tels + "吗？", mMyYesNoDialogLisenter,
				R.id.then_live_tel_btn);
	}

	@OnClick(R.id.then_live_send_btn)
	public void callMessage(View mPohone) {
		showYNDails("",
				"发送信息到" + mPhoneNumber.getText().toString() + "吗？",
				myYesNoDialogLisenter, R.id.then_live_send_btn);
	}

	/**
	 * 点击详细信息
	 */
	@OnClick(R.id.ll_details_btn_layout)
	public void onClickDetail(View v) {
		if (detailfig) {
			mTl_image.setImageResource(R.drawable.common_down);
			mMessagelayout.setVisibility(View.GONE);
			detailfig = false;
		} else {
			mTl_image.setImageResource(R.drawable.common_up);
			mMessagelayout.setVisibility(View.VISIBLE);
			detailfig = true;
		}
	}

	/**
	 * 点击同意签约
	 */
	@OnClick(R.id.ll_comment_layout)
	public void onClickSiginDetail(View v) {
		if (startfig) {
			mS_image.setImageResource(R.drawable.common_down);
			mSignMessagelayout.setVisibility(View.VISIBLE);
			startfig = false;
		} else {
			mS_image.setImageResource(R.drawable.common_up);
			mSignMessagelayout.setVisibility(View.GONE);
			startfig = true;
		}
	}

	/**
	 * 点击同意签约的按钮的操作
	 */
	@OnClick(R.id.button_blue)
	public void agreeClick(View v) {
		isAgreeSign();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		barView.setListener(this);
		mblue_button.setText("同意签约");
		Intent intent = getIntent();
		// 得到projectId
		projectId = intent.getStringExtra("projectId");
		contractid = intent.getStringExtra("contractid");
		String flag = intent.getStringExtra("flag");
		// Any flag other than "0", including a missing extra, leaves the button layout as the
		// layout file defines it.
		if ("0".equals(flag)) {
			mButtonLayout.setVisibility(View.VISIBLE);
		}
		// Runs last so that projectId and contractid are already read for the request.
		getjson();
	}

	public void getjson() {
		ThenWorksEnrollRequest myRequest = new ThenWorksEnrollRequest(
				new Response.Listener<ThenWorksEnrollResponse>() {

					@Override
					public void onResponse(ThenWorksEnrollResponse response) {
						// The progress dialog opened in getjson is closed on both the failure path
						// and the success path.
						if (response == null || response.getStatus() != 0) {
							Utils.closeDialog();
							return;
						}
						Utils.closeDialog();
						List<ThenWorksEntity> entities = response.getData();
						// Only the first entity is used; user info, project detail and contract
						// all come from it.
						ProjectUserInfo projectUserInfo = entities.get(0)
								.getProjectUserInfo();
						ProjectDetail projectDetail = entities.get(0)
								.getProjectDetail();

						int status = projectUserInfo.getStatus();
						// Status 1 is the only value that shows the real-name badge, and it is
						// also the value labeled 施工队 below.
						if (status == 1) {
							mIsRealName.setVisibility(View.VISIBLE);
						}
						myProjectContract = entities.get(0)
								.getMyProjectContract();
						mProjectName.setText(projectDetail.getProjectName());
						// Maps status to a role label: 1 gives 施工队, 3 gives 班组长 and 5 gives 工人;
						// any other value keeps the label's previous text.
						if (projectUserInfo.getStatus() == 1) {
							mType.setText("施工队");
						} else if (projectUserInfo.getStatus() == 3) {
							mType.setText("班组长");
						} else if (projectUserInfo.getStatus() == 5) {
							mType.setText("工人");
						}

						mName.setText(projectUserInfo.getNickname());
						mPhoneNumber.setText(""
								+ projectUserInfo.getLoginname());
						// Hides both contact icons when the number text is empty, so no call or
						// SMS dialog can open without a number.
						if ("".equals(mPhoneNumber.getText().toString())) {
							mPhoneImg.setVisibility(View.GONE);
							mMessage.setVisibility(View.GONE);
						} else {
							mPhoneImg.setVisibility(View.VISIBLE);
							mMessage.setVisibility(View.VISIBLE);
						}
						showImageUsingImageLoader(
								projectUserInfo.getPicurl(), mImage);
						
						mImage.setVisibility(View.VISIBLE);
						
						String price = String.valueOf(myProjectContract
								.getPrice());
						// The unit price is rendered through Utils.split and followed by 元/ and
						// the contract's unit name.
						sign_msg_baogong.setText((Utils.split(price)) + "元/"
								+ myProjectContract.getUnitname());
						sign_msg_gongri.setText(myProjectContract
								.getPrice_date() + "元/工日");
						sign_msg_gongzuoliang.setText(myProjectContract
								.getWorkload() + "");
						sign_msg_worker_type.setText(myProjectContract
								.getProfessionname() + "");
						sign_msg_workers_num
								.setText(myProjectContract.getNum() + "");
						String contract_price = String.valueOf(myProjectContract.getPrice_contract());
						sign_msg_hetong
								.setText((Utils.split(contract_price)) + "");
						mTimeT.setText(projectDetail.getStarttime() + "至"
								+ projectDetail.getEndtime());
						mAddressT.setText(projectDetail.getWorkplace() + "");
						String prices = String.valueOf(projectDetail.getArea());
						mAreaT.setText((Utils.split(prices)) + "平米");
						List<Professions> professions = projectDetail
								.getProfessions();
						// Sizes the ListView from a separate measuring adapter before the list's
						// own adapter is set, so it shows every profession row at full height.
						setHeight(mListView, true, new WorkDetailsAdapter(
								getApplicationContext(), professions));
						mListView.setAdapter(new WorkDetailsAdapter(
								getApplicationContext(), professions));

					}
				}, this);
		// The ids are set on the request after construction and before doPost, and the progress
		// dialog opens just before sending.
		myRequest.setHandleCustomErr(false);
		myRequest.setProjectid(projectId);
		myRequest.setContractid(contractid);
		Utils.showProgressDialog(this);
		WebUtils.doPost(myRequest);
	}

	/**
	 * 设置listview的高度
	 */
	public void setHeight(ListView mListView, boolean autoHeight,
			BaseAdapter adapter) {
		// With no adapter, nothing is measured and the layout params stay untouched.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is inflated without a recycled view and measured with unspecified specs; its
		// height is added to the total.
		for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, mListView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

			listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// Adds one divider between each pair of rows: for example, 3 rows of 50 px with a 2 px
		// divider give 150 + 2 × 2 = 154 px.
		params.height = totalHeight
				+ (mListView.getDividerHeight() * (adapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度

		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
		mp.setMargins(10, 10, 10, 10);// 左上右下
		// The computed height is applied only when autoHeight is true, and the margin change is
		// written into the same params object.
		if (autoHeight) {
			mListView.setLayoutParams(params);
		}
	}

	/**
	 * 同意签约
	 */

	public void isAgreeSign() {
		// Sends the contract id with isagree set to "1"; unlike getjson, no progress dialog is
		// shown.
		AgreeSignRequest myRequest = new AgreeSignRequest(
				new Response.Listener<AgreeSignResponse>() {
					@Override
					public void onResponse(AgreeSignResponse response) {
						// A null response or non-zero status ends the callback silently and the
						// screen stays open.
						if (response == null || response.getStatus() != 0) {
							return;
						}
						Toast.makeText(getApplicationContext(),
								response.getMessage(), Toast.LENGTH_SHORT)
								.show();
					// On success the server message is toasted, MyWorksActivity is opened with
					// flag "1", and this activity finishes.
					Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								MyWorksActivity.class);
						intent.putExtra("flag", "1");
						startActivity(intent);
						finish();
					}
				}, this);
		myRequest.setHandleCustomErr(false);
		myRequest.setContractid(contractid);
		myRequest.setIsagree("1");
		WebUtils.doPost(myRequest);
	}
}
