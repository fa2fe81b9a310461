/*
 * Shows the details of one project and lets the current user sign up for it. The project id comes
 * from the "info" extra and is sent with the user id to the details URL using tag 2. A successful
 * Info response fills in the header views and builds two label/value sections. The commit button
 * sends an enrollment request with tag 1. The same callback handles both requests: tag 1 sets
 * result 3 and closes the screen, while an Info response fills the page. The phone and message
 * buttons open a yes/no dialog, and the dialog's button id decides whether to place a call or send
 * a message.
 */
package com.garteno.bluecollar.activity.teammywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(value = R.layout.signedactivity)
public class SignedActivity extends AbstractBaseActivity{
	@ViewInject(value = R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(value = R.id.ll_add_layout)
	private LinearLayout ll_add_layout;

	@ViewInject(value = R.id.iv_safe)
	private TextView iv_safe;

	@ViewInject(value = R.id.sv_layout)
	private ScrollView sv_layout;
	/**
	 * Null until the details response arrives; the dialog handlers, the phone and message buttons,
	 * and doWork all read it.
	 */
	private Info info;
	/**
	 * Passed to addIitemView as the flag for the details section (false) and the sign-up section
	 * (true).
	 */
	private boolean detailsfig = false, signfig = true;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The content stays hidden until a response with status 0 arrives, so the user never sees
		// empty fields.
		sv_layout.setVisibility(View.INVISIBLE);
		setTitle(titleBar, getResources().getString(R.string.signedactivity_title));
		titleBar.setListener(mListener);
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
		iv_safe.setText("");
		doWorkIO();

	}

	private void doWorkIO() {
		Intent intent=getIntent();
		// The extra holds a workbean Info, and its getFtProject supplies the project Info whose id
		// is sent below.
		Info in=((com.garteno.bluecollar.entity.workbean.Info) intent.getExtras().getSerializable("info")).getFtProject();
		String url = MainUrl.LivesDetailsUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", in.getId());
		map.put("loginuserid",
				new StringBuilder(String.valueOf(LlptApplication.getInstance()
						.getMyUserInfo().getUserid())).toString());
		doNetWorK(url, map, true, mBaseCallResurlts, 2, Info.class);
	}

	TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {

		@Override
		public void onClickRightComponent() {

		}

		@Override
		public void onClickLeftComponent() {
			finish();
		}
	};

	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

		@Override
		public void setNo(int id) {

		}

		@Override
		public void setYes(int id) {
			// The id is the clicked view's id, passed through showYNDails. The phone button places
			// a call, and any other id, here the message button, sends a message with an empty
			// body.
			switch (id) {
			case R.id.iv_tel_btn:
				if (info != null)
					onCallMobile(info.getLoginname());
				break;

			default:
				if (info != null)
					onSendMobile(info.getLoginname(), "");
				break;
			}
		}
	};

	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entity) {
			// A null entity or a status other than 0 is ignored, and the page stays hidden.
			if (entity != null && entity.getStatus() == 0) {
				sv_layout.setVisibility(View.VISIBLE);

				if (entity.getTag() == 1) {// 报名成功返回先我的活
					setResult(3);
					finish();
				}

				if (entity instanceof Info) {

					setContent((Info) entity);
				}

			}
		}
	};

	private void setContent(Info info) {
		this.info = info;
		SetTextView(R.id.tv_name, info.getName());

		// The value is parsed as a float and then truncated, so "2.0" gives 2. An empty type
		// counts as 1, and any value other than 1 picks the second job label.
		int type = (int) Float.parseFloat((info.getType().equals("")) ? "1"
				: info.getType());
		// An empty value counts as 0, which hides the phone row. INVISIBLE keeps the row's space
		// in the layout.
		int ishidden = (int) Float.parseFloat((info.getIshidden().equals("")) ? "0"
				: info.getIshidden());

		String tv_job;
		if (type == 1) {
			tv_job = "项目经理";
		} else {
			tv_job = "班组长";
		}
		int Isrealname = info.getIsrealname();
		if (Isrealname == 0) {
			findViewById(R.id.tv_identification).setVisibility(
					View.INVISIBLE);
		} else {
			findViewById(R.id.tv_identification).setVisibility(
					View.VISIBLE);
		}
		if (ishidden == 1) {
			findViewById(R.id.rl_tel_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_tel_layout).setVisibility(View.INVISIBLE);
		}
		SetTextView(R.id.tv_work_type, tv_job);
		String bailprice = info.getBailprice();
		// The exact text "0.00" becomes "0元", and other non-empty values are formatted by
		// setPrice. A null or empty value is left as it is.
		if (bailprice != null && bailprice.length() > 0) {
			if (bailprice.equals("0.00")) {
				bailprice = "0元";
			} else {
				bailprice = setPrice(bailprice);
			}
		}
		ImageView iv_picurl_image = (ImageView) findViewById(R.id.iv_picurl_image);
		SetTextView(R.id.tv_name, info.getName());
		SetTextView(R.id.tv_nickname, info.getNickname());
		SetTextView(R.id.iv_safe, "履约保障金：" + bailprice);
		SetTextView(R.id.tv_tel_text, "电话：" + info.getLoginname());
		
		mImageLoader.displayImage(info.getPicurl(), iv_picurl_image, options);

		// Both sections are added to ll_add_layout, the details section first and then the sign-up
		// section.
		initdlist(info);
		initslist(info);

	}

	private void initslist(Info info) {
		LinearLayout ll = addIitemView(getString(R.string.signedactivity_sign), signfig,
				ll_add_layout);

		String[] dlist = getResources().getStringArray(
				R.array.signedactivity_list);
		
		// The values are matched to the labels in signedactivity_list by index. The loop runs for
		// the length of that array, so the array can have at most these 7 entries. A professionnum
		// of "3.0" is shown as "3", and a null one as "0".
		String[] contetns1 = new String[] {
				info.getContract_price() ,
				info.getContract_price() + "元/平方米",
				info.getPrice_date() ,
				info.getWorkload() ,
				info.getProfessionname() ,
				new StringBuilder(
						String.valueOf((int) Float
								.parseFloat((info.getProfessionnum() == null) ? "0"
										: info.getProfessionnum()))).toString() ,
				info.getPrice_contract() + "元" };
		for (int i = 0; i < dlist.length; i++) {
			ll.addView(getDetais(dlist[i], contetns1[i]));
		}
	}

	private void initdlist(Info entity) {
		LinearLayout ll = addIitemView(getString(R.string.signedactivity_details), detailsfig,
				ll_add_layout);

		String[] dlist = getResources().getStringArray(
				R.array.livesdetailsactivity_detail);
		for (int i = 0; i < dlist.length; i++) {

		}
		// The entries are joined with no separator, so two professions come out as "A[2]B[3]".
		List<ProfessionInfo> plist = entity.getProfessionList();
		String profession = "";
		if (plist != null && plist.size() > 0) {
			for (ProfessionInfo p : plist) {
				profession += p.getName() + "[" + p.getNum() + "]";
			}
		}

		entity.getBailprice();
		String price = entity.getPrice_format();

		// Matched by index to the 6 labels in livesdetailsactivity_detail, which therefore can
		// have no more than 6 entries.
		String[] contetns = new String[] {
				entity.getCompany() ,
				entity.getCityname() ,
				entity.getArea_format() + "平米",
				entity.getStarttime() + "至" + entity.getEndtime(),
				profession,
				price + "元" };
		for (int i = 0; i < dlist.length; i++) {
			ll.addView(getDetais(dlist[i], contetns[i]));
		}
	}

	@OnClick(value = R.id.tv_commit)
	public void onClickCommit(View view) {
		doWork(true, 1);
	}

	/**
	 * Requires info to be loaded first, because the contract id comes from it. isagree is always
	 * sent as "1", and the tag is passed on to the callback.
	 */
	private void doWork(boolean isShow, int tag) {
		String url = MainUrl.projectenrollUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("contractid", new StringBuilder(String.valueOf(info.getContractid())).toString());
		map.put("loginuserid",LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		map.put("isagree", "1");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				BaseEntity.class);
	}

	@OnClick(value = R.id.iv_tel_btn)
	public void onClickTel(View v) {
		// Passes the button's own id as the dialog id so that setYes can tell the phone and
		// message actions apart.
		if (info != null)
			showYNDails("", "拨打电话" + info.getLoginname(), mMyYesNoDialogLisenter,
					v.getId());
	}

	@OnClick(value = R.id.iv_sand_btn)
	public void onClickSend(View v) {
		if (info != null)
			showYNDails("", "发送信息" + info.getLoginname(), mMyYesNoDialogLisenter,
					v.getId());
	}
}
