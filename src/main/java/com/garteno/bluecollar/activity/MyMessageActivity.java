/*
 * Shows the signed-in user's profile as one colored sentence, plus the phone number and years of
 * work, and links to the edit, add and blacklist screens. initView(Bundle) sets the layout, finds
 * the views, then calls getJson. getJson posts the user id, and a status-0 reply stores the bean
 * and calls setJson to build the text. The click handlers and the role name read state that
 * setJson leaves behind. When the add screen returns result code 11, the whole load runs again.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.MyMessageBean;
import com.garteno.bluecollar.network.request.MyMessageRequest;
import com.garteno.bluecollar.network.response.MyMessageResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.util.List;

public class MyMessageActivity extends AbstractBaseActivity implements View.OnClickListener {
	/** 自定义标题栏 */
	private TitleBarView mTitleBarView;
	/** 添加信息 */
	private TextView mAdd;
	/** 修改个人信息 */
	private TextView mUpdate;
	/** TextView内容信息 */
	private TextView content;
	/** 手机号码 */
	private TextView mPhoneNum;
	/** 黑名单 */
	private TextView mBlackList;
	/** 从业年限 */
	private TextView mYearth;
	/**
	 * Holds the role name chosen by the last setJson call and is sent as the "type" extra to the
	 * add screen. It stays "" until data has loaded, and a user type other than 1, 3 or 5 leaves
	 * it unchanged.
	 */
	String mUserTypeName = "";
	/**
	 * 线性布局
	 */
	private LinearLayout mLinearLayout;
	/**
	 * Set from the last successful response; the click handlers read it, so they depend on data
	 * having loaded.
	 */
	private MyMessageBean myMessageBean;

	/**
	 * 类型列表
	 */
	List<String> typeList;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views, and those views must exist
		// before getJson's reply fills them.
		setContentView(R.layout.activity_mymessage);
		initView();
		getJson();
	}

	// 初始化控件
	public void initView() {
		// 标题栏
		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		// 线性布局
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearlayout);
		// 标题栏设置监听
		mTitleBarView.setListener(this);
		// 添加
		mAdd = (TextView) findViewById(R.id.mymsg_add);
		// 修改
		mUpdate = (TextView) findViewById(R.id.mymsg_update);
		// 显示内容控件
		content = (TextView) findViewById(R.id.mymsg_content);
		// 显示手机号控件
		mPhoneNum = (TextView) findViewById(R.id.mymsg_phone_num);
		// 黑名单
		mBlackList = (TextView) findViewById(R.id.black_list);
		// 从业年限
		mYearth = (TextView) findViewById(R.id.mymsg_yearth);

		// 添加信息点击
		mAdd.setOnClickListener(this);
		// 修改个人信息
		mUpdate.setOnClickListener(this);
		// 黑名单
		mBlackList.setOnClickListener(this);

	}

	// 界面数据请求
	public void getJson() {
		MyMessageRequest request = new MyMessageRequest(new Response.Listener<MyMessageResponse>() {
			@Override
			public void onResponse(MyMessageResponse response) {
				Log.d("response", response.getStatus() + "");
				// Only status 0 fills the screen; any other status shows the server's message as a
				// toast.
				if (response != null && response.getStatus() == 0) {

					// 0 is View.VISIBLE, so the content layout appears only once data is
					// available.
					mLinearLayout.setVisibility(0);
					myMessageBean = response.getData();
					setJson();

				} else {
					Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}, this);
		request.setHandleCustomErr(false);
		request.setUserid((LlptApplication.getInstance().getMyUserInfo().getUserid()));
		WebUtils.doPost(request);
	}

	// 设值
	public void setJson() {

		// 此账户用户类型 1 队长 3 班组长 5工人
		int mUserType = myMessageBean.getUsertype();
		// 用户呢称
		String nickname = myMessageBean.getNickname() + "";
		// 所在城市
		String cityname = myMessageBean.getCity() + "";
		// 类型列表
		typeList = myMessageBean.getProfessionlist();

		// Appends "丶" after each profession name and then drops the last character. For example,
		// ["木工","瓦工"] becomes "木工丶瓦工丶" and then "木工丶瓦工"; an empty or null list leaves "".
		String type = "";
		int i;
		if (typeList != null) {
			for (i = 0; i < typeList.size(); i++) {
				type += typeList.get(i) + "丶";
			}
			if (type.length() > 0) {
				type = type.substring(0, type.length() - 1);
			}
		}

		// 人数
		int num = myMessageBean.getPeoplenum();

		// Stays null for user types other than 1, 3 and 5, and in that case the content is set to
		// empty text.
		SpannableString style = null;
		if (1 == mUserType) {
			// 身份名
			mUserTypeName = "施工队长";
			// 队长
			String contents;
			// Concatenation with "" above turns a null nickname or city into the text "null", so
			// the lengths below always come from non-null strings. Each span offset is a running
			// sum of the fixed label lengths: "我是" is 2 characters, ",身份是" is 4, ",现在" is 3, ",能干"
			// is 3 and ",手头有" is 4.
			contents = "我是" + nickname + ",身份是" + mUserTypeName + ",现在" + cityname + ",能干" + type + ",手头有" + num + "人";
			style = new SpannableString(contents);

			// Colors each variable part orange. For example, with nickname "张三" and role "施工队长",
			// the nickname span is 2 to 4, the role is 8 to 12 and the city starts at 15. The ends
			// are exclusive, so text inserted at either edge is not colored.
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2, 2 + nickname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4, 2
					+ nickname.length() + 4 + mUserTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3 + cityname.length() + 3,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 + type.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() + 4,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() + 4
							+ (String.valueOf(num)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (3 == mUserType) {
			String contents;
			// 班长
			mUserTypeName = "班组长";
			// Here the city is followed by "能干" with no comma, which is one character shorter than
			// ",能干" in the captain text, so the type and people-count spans below subtract 1.
			contents = "我是" + nickname + ",身份是" + mUserTypeName + ",现在" + cityname + "能干" + type + ",手头有" + num + "人";
			style = new SpannableString(contents);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2, 2 + nickname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4, 2
					+ nickname.length() + 4 + mUserTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Shifted back by 1 because the text has no comma before "能干".
			style.setSpan(
					new ForegroundColorSpan(Color.rgb(255, 145, 52)),
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 - 1,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() + 4 - 1, 2 + nickname.length()
					+ 4 + mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() + 4
					+ (String.valueOf(num)).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (5 == mUserType) {
			// 工人
			mUserTypeName = "工人";
			String contents;
			// The worker text ends at the profession names and has no people count, so only four
			// spans are set, and the type span uses the same minus-1 shift.
			contents = "我是" + nickname + ",身份是" + mUserTypeName + ",现在" + cityname + "能干" + type;
			style = new SpannableString(contents);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2, 2 + nickname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4, 2
					+ nickname.length() + 4 + mUserTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 52)), 2 + nickname.length() + 4
					+ mUserTypeName.length() + 3,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(Color.rgb(255, 145, 52)),
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 - 1,
					2 + nickname.length() + 4 + mUserTypeName.length() + 3 + cityname.length() + 3 + type.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		content.setText(style);
		mPhoneNum.setText(myMessageBean.getLoginname());
		// Years of work are shown as "" when the value is null.
		mYearth.setText((myMessageBean.getWorktime() == null) ? "" : myMessageBean.getWorktime());
	}

	@Override
	public void onClick(View v) {
		// Each case reads myMessageBean, so these handlers work only after a successful load.
		switch (v.getId()) {
		case R.id.mymsg_update:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PersonInfoCompleteActivity.class);
			intent.putExtra("IsRegist", "1");
			intent.putExtra("nickname", myMessageBean.getNickname() + "");
			intent.putExtra("city", myMessageBean.getCity() + "");
			// The edit screen receives the current profile values as string extras, and the people
			// count becomes its decimal text.
			intent.putExtra("peoplenum", String.valueOf(myMessageBean.getPeoplenum() + ""));
			String realspecialstatus = String.valueOf(myMessageBean.getRealnamestatus());
			// Only for workers (type 5) whose real-name status is "0" is that status also sent as
			// "realspecialstatus".
			if (5 == myMessageBean.getUsertype()) {
				if ("0".equals(realspecialstatus)) {
					intent.putExtra("realspecialstatus", String.valueOf(myMessageBean.getRealnamestatus()));

					intent.putExtra("realspecialstatus", String.valueOf(myMessageBean.getRealnamestatus()));

				}
			}
			String type = "";
			int i;
			// Profession names are joined here with "," instead of "丶", and the profession id list
			// is joined the same way, with each trailing comma removed. Both happen only when
			// typeList, set in setJson, is non-null; otherwise type is "" and no professionList
			// extra is sent.
			if (typeList != null) {
				for (i = 0; i < typeList.size(); i++) {
					type += typeList.get(i).toString() + ",";
				}
				List<String> professionLists = myMessageBean.getProfessionidlist();
				String ids = "";
				for (i = 0; i < professionLists.size(); i++) {
					ids += professionLists.get(i) + ",";
				}
				intent.putExtra("type", type.length() > 0 ? type.substring(0, type.length() - 1) : type);
				if (ids.length() > 0) {
					ids = ids.substring(0, ids.length() - 1);
				}
				intent.putExtra("professionList", ids);
			} else {
				intent.putExtra("type", "");
			}
			intent.putExtra("cardnum", myMessageBean.getCardnum());
			intent.putExtra("cardurl", myMessageBean.getCardurl());
			// isRealName is passed as the getter's raw value, unlike the string forms above.
			intent.putExtra("isRealName", myMessageBean.getRealnamestatus());
			startActivity(intent);
			break;
		case R.id.mymsg_add:
			Intent intent2 = new Intent();
			intent2.setClass(getApplicationContext(), CompletePersonMessageActivity.class);
			intent2.putExtra("type", mUserTypeName);
			// 昵称为空时传空串，否则传昵称
			intent2.putExtra("nickname", (myMessageBean.getNickname() == null) ? "" : myMessageBean.getNickname());
			intent2.putExtra("worktime", (myMessageBean.getWorktime() == null) ? "" : myMessageBean.getWorktime());
			intent2.putExtra("company", (myMessageBean.getCompany() == null) ? "" : myMessageBean.getCompany());
			startActivityForResult(intent2, 11);
			break;
		case R.id.black_list:
			Utils.moveTo(this, BlackListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			// The profile reloads only when the add screen returns result code 11; any other
			// result leaves the shown data as it is.
			if (resultCode == 11) {
				getJson();
			}
			break;
		default:
			break;
		}
	}
	
}
