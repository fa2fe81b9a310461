/*
 * Shows the details of one work-source project and lets a logged-in worker sign up for it or chat
 * with its poster. initView reads the project id from the launching Intent, binds the views and
 * posts a WorkSourceRequest; its response fills the header, the trade list and the field bean,
 * which the header and chat clicks later read. Tapping the take-work button checks login and
 * real-name status, then fetches the work types that match this user. When that list is not null
 * it opens the enroll screen for result 100, and onActivityResult marks the project as signed up.
 * Whenever a logged-out user taps one of these three buttons, a message with arg1 = 1 goes to the
 * application's handler and finishAll() is called.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.WorkDetailsAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.worksource.WorkSourceBean;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.model.WorkType;
import com.garteno.bluecollar.network.request.WorkGetTypeRequest;
import com.garteno.bluecollar.network.request.WorkSourceRequest;
import com.garteno.bluecollar.network.response.WorkGetTypeResponse;
import com.garteno.bluecollar.network.response.WorkSourceResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.RoundImageView;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_works_details)
@SuppressLint("ResourceAsColor")
public class WorksSourceDetails extends AbstractBaseActivity {

	private TextView mThenLive;//我接活
	private TitleBarView mTitleBarView;
	private ListView mListView;
	private ImageView mImageBg;
	private LinearLayout mPricelayout; //履约保证金的线性布局
	private RelativeLayout mPagerlayout;//个人主页
	//顶部个人信息的相关属性
	private TextView mProjectNameT;
	private TextView mBossNameT;
	private TextView mEvaluaeT;
	private TextView mBidBondT;
	public RoundImageView imageview;
	private TextView mAddressT;
	private TextView mTimeT;
	private TextView mAreaT;
	private TextView mCompany;
	//个人信息
	String bossName;
	String cityName;
	public String mBossName;
	
	/**
	 * Project id taken from the "projectId" Intent extra; it is sent with every request made here.
	 */
	public String projectId;
	/**
	 * Project data from the WorkSourceRequest response; it stays null until a response with status
	 * 0 arrives.
	 */
	public WorkSourceBean bean;
	private Button mButton;
	private TextView mRealName;
	Info entity;
	String projectname, company, evalute, bidbond,time, area;
	String type1,type2,num1,num2,price1,price2;
	List<Professions> professions;
	@ViewInject(R.id.linearlayouts)
	private LinearLayout myLayout;
	@ViewInject(R.id.button_linear)
	private LinearLayout mButtonLinear;
	/**
	 * Views are bound and their listeners set before handler is assigned further down; the
	 * listeners only read handler when a click happens, so it is set by then.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		mBossName = intent.getStringExtra("bossName");
		
		findByid();
		MyRequest();
		
		getMyIntent();
		
		mApp = (LlptApplication) getApplication();
		handler = mApp.getMyHandler();
	}
	private LlptApplication mApp;
	private MainActivity.MyHandlers handler;

	/**
	 * Posts projectid and the logged-in user id, tagged 1 with Info as the result type;
	 * mBaseCallResurlts then stores the Info through setDate. Nothing is sent when no user is
	 * logged in.
	 */
	private void doWork() {
		if (LlptApplication.getInstance().getMyUserInfo() != null) {
			String url = MainUrl.LivesDetailsUrl;
			Map<String, String> map = new HashMap<String, String>();
			map.put("projectid", projectId);		
			map.put("loginuserid", LlptApplication.getInstance()
					.getMyUserInfo().getUserid());
			
			doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
		}
	}
	
	public void findByid() {
		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBarView.setListener(this);
		mThenLive = (TextView) findViewById(R.id.then_live);

		// Status "0" (real-name review pending) and "2" (review failed) only show a toast; any
		// other status goes on to the work-type lookup.
		mThenLive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LlptApplication.getInstance().getMyUserInfo() != null) {
					if ("0".equals(LlptApplication.getInstance().getMyUserInfo().getStatus())) {//没有实名认证
						Toast.makeText(getApplicationContext(), "实名审核中，请稍后接活！", Toast.LENGTH_SHORT).show();
					}else
					if ("2".equals(LlptApplication.getInstance().getMyUserInfo().getStatus())) {
						Toast.makeText(getApplicationContext(), "实名失败，请重新提交实名信息！", Toast.LENGTH_SHORT).show();
					}else{
						getWorksTypeNet(projectId);
					}
				} else {		
					// Not logged in: arg1 = 1 is sent to the application's handler, and
					// finishAll() is called before the toast.
					Message message = new Message();
					message.arg1 = 1;
					handler.sendMessage(message);
					finishAll();
					
					Toast.makeText(getApplicationContext(), "请先登录~",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		mImageBg = (ImageView) findViewById(R.id.background_image);
		mImageBg.setImageResource(R.drawable.background2);

		mListView = (ListView) findViewById(R.id.listviews);
		// Disabling the list stops its rows from reacting to touches; it is only used to display
		// the trades.
		mListView.setEnabled(false);
		mCompany = (TextView) findViewById(R.id.company);//总包公司
		mProjectNameT = (TextView) findViewById(R.id.project_name);//项目名称
		mBossNameT = (TextView) findViewById(R.id.person_homepage_name);//老板名称
		mEvaluaeT = (TextView) findViewById(R.id.person_homepage_evaluate);//好评度
		mBidBondT = (TextView) findViewById(R.id.person_homepage_price);//履约保证金
		mAddressT = (TextView) findViewById(R.id.ws_address);
		mTimeT = (TextView) findViewById(R.id.ws_time);
		mAreaT = (TextView) findViewById(R.id.ws_area);
		mRealName = (TextView) findViewById(R.id.tv_identification);
		mRealName.setBackgroundResource(R.drawable.real_name_orange_shape);
		mRealName.setTextColor(getResources().getColor(R.color.orange));
		mButton = (Button) findViewById(R.id.button_blue);
		//头像
		imageview = (RoundImageView) findViewById(R.id.person_homepage_img);
		//履约保证金
		mPricelayout = (LinearLayout) findViewById(R.id.price_layout);

		mPagerlayout = (RelativeLayout) findViewById(R.id.mypager_layout);
		// Opens the poster's home page with bean's user id, avatar and nickname, so it relies on
		// MyRequest's response having set bean.
		mPagerlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (LlptApplication.getInstance().getMyUserInfo() == null) {
					Message message = new Message();
					message.arg1 = 1;
					handler.sendMessage(message);
					finishAll();
					Toast.makeText(getApplicationContext(), "您还没有登陆~", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), PersonalHomePageActivity.class);
					intent.putExtra("userId", bean.getUserid());
					intent.putExtra("headIconUrl", bean.getAvatarUrl());
					intent.putExtra("nickname", bean.getUserNickname());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 获取接链界面回传的数据，返回是否是已报名
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 100: the request code is the one passed in getWorksTypeNet, and the
		// result code is whatever the enroll screen sets. Only flag "0" changes the button, which
		// then reads as signed up, stops taking clicks and turns gray.
		if (requestCode == 100 && resultCode==100) {
			String flag = data.getStringExtra("flag");
			if ("0".equals(flag)) {
				mThenLive.setText("已报名");
				mThenLive.setClickable(false);
				mThenLive.setBackgroundColor(getResources().getColor(R.color.GRAY_line));
			}
			
		}
	}
	/**
	 * Sends the project id and the current user id, or "" when nobody is logged in, and shows a
	 * progress dialog until the response fills the screen.
	 */
	public void MyRequest() {

		WorkSourceRequest request = new WorkSourceRequest(
				new Response.Listener<WorkSourceResponse>() {
					@TargetApi(11)
					@Override
					public void onResponse(WorkSourceResponse response) {
						// The progress dialog is closed only here, when the status is 0; any other
						// response leaves the screen unfilled.
						if (response != null && response.getStatus() == 0) {
							//取消加载框
							Utils.closeDialog();
							bean = response.getData();
							if (1 == bean.getIsRealname()) {
								mRealName.setVisibility(View.VISIBLE);
							}else {
								mRealName.setVisibility(View.GONE);
							}
							projectname = bean.getProjectName();
							//老板的id
							String userid = bean.getUserid();
							//工人id
							if (LlptApplication.getInstance().getMyUserInfo() != null && !userid.equals(LlptApplication.getInstance().getMyUserInfo().getUserid())) {
								// The bottom button bar is shown only to a logged-in user who is
								// not the poster. Measuring it with UNSPECIFIED gives its natural
								// height, which then becomes the content layout's bottom margin so
								// the bar does not cover the content.
								mButtonLinear.setVisibility(View.VISIBLE);
								int w = View.MeasureSpec.makeMeasureSpec(0,
										View.MeasureSpec.UNSPECIFIED);
								int h = View.MeasureSpec.makeMeasureSpec(0,
										View.MeasureSpec.UNSPECIFIED);
								mButtonLinear.measure(w, h);
								int height = mButtonLinear
										.getMeasuredHeight();

								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT);
								params.setMargins(0, 0, 0, height);
								myLayout.setLayoutParams(params);
							}
							
							
							mProjectNameT.setText(projectname);
							mBossNameT.setText(bean.getUserNickname());
							mEvaluaeT.setText("好评度"+bean.getOpinion()+"%");//好评度
							// The bond is compared through its string form, so only a value
							// printing as "0.0" hides the row; for example 5.0 is shown as
							// "履约保证经5.0万".
							if ("0.0".equals(String.valueOf(bean.getBailprice()))) {
								mPricelayout.setVisibility(View.GONE);
							}else{
								mPricelayout.setVisibility(View.VISIBLE);
								mBidBondT.setText("履约保证经"+String.valueOf(bean.getBailprice())+"万");//履约保证金
							}
							
							//判断是否已报名
							if (!bean.isEnrolled()) {
								// Not yet signed up: the button keeps its default label and stays
								// clickable.
								mThenLive.setText("我接活");
							}else{
								mThenLive.setText("已报名");
								mThenLive.setClickable(false);
								mThenLive.setBackgroundColor(getResources().getColor(R.color.GRAY_line));
							}
							// User types "5" and "3" see the take-work button and type "1" does
							// not; any other type keeps the visibility set in the layout.
							if (LlptApplication.getInstance().getMyUserInfo() != null) {
								if ("5".equals(LlptApplication.getInstance().getMyUserInfo().getUsertype())) {
									mThenLive.setVisibility(View.VISIBLE);
								}else if ("3".equals(LlptApplication.getInstance().getMyUserInfo().getUsertype())) {
									mThenLive.setVisibility(View.VISIBLE);
								}else if ("1".equals(LlptApplication.getInstance().getMyUserInfo().getUsertype())) {
									mThenLive.setVisibility(View.GONE);
								}
								
							}
							mAddressT.setText(bean.getWorkplace());//工作地点
							mTimeT.setText(bean.getStarttime()+"至"+bean.getEndtime());//工作时间
							mAreaT.setText(bean.getArea()+"平米");//面积
							mCompany.setText("(总包公司):"+bean.getCompany());
							
							//加载头像
							if (null != bean.getAvatarUrl() && !"".equals(bean.getAvatarUrl())) {
								// A null or empty avatar URL falls back to the launcher icon.
								showImageUsingImageLoader(bean.getAvatarUrl(), imageview);
							}else{
								imageview.setImageResource(R.drawable.ic_launcher_round);
							}
							professions = bean.getProfessions();

							WorkDetailsAdapter listAdapter = new WorkDetailsAdapter(
									getApplicationContext(), professions);
							
							// The list is sized to show every row at once. Each row is built and
							// measured, then the gaps between rows are added: for example 3 rows
							// of 60px with a 1px divider give 180 + 2*1 = 182.
							int totalHeight = 0; 
						    for (int i = 0; i < listAdapter.getCount(); i++) { 
						      View listItem = listAdapter.getView(i, null, mListView); 
						      listItem.measure(0, 0); 
						      totalHeight += listItem.getMeasuredHeight(); 
						    } 
							ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
							layoutParams.height = totalHeight+ (mListView.getDividerHeight()* (listAdapter.getCount()-1)); 
							((ViewGroup.MarginLayoutParams) layoutParams).setMargins(20,10, 10,10);
							
							mListView.setLayoutParams(layoutParams);
							mListView.setAdapter(listAdapter);

						}
					}

				}, this);
		// The request is built with this activity as its second argument; turning off custom error
		// handling leaves a failed call to that listener.
		request.setHandleCustomErr(false);
		request.setProjectid(projectId);
		if (LlptApplication.getInstance().getMyUserInfo()==null) {
			request.setUserid("");
		}else{
			request.setUserid(LlptApplication.getInstance().getMyUserInfo()
					.getUserid());
		}
		// The dialog opened here is closed by Utils.closeDialog() in the success branch above.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	/**
	 * Sets up the chat button; once logged in, it opens ChatActivity with the poster's id, avatar
	 * and nickname from bean.
	 */
	public void getMyIntent() {
		mButton.setText("聊两句");
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (LlptApplication.getInstance().getMyUserInfo() == null) {
					Message message = new Message();
					message.arg1 = 1;
					handler.sendMessage(message);
					finishAll();
					Toast.makeText(getApplicationContext(), "请先登录~", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(WorksSourceDetails.this,
							ChatActivity.class);
					intent.putExtra("userId", bean.getUserid());
					intent.putExtra("headIconUrl", bean.getAvatarUrl());
					intent.putExtra("nickname", bean.getUserNickname());
					startActivity(intent);
				}
				
			}
		});
	}
	
	int Enrolldata = 0;
	
	/**
	 * Signs the current user up for the project with an empty price. It is tagged 10 so that
	 * mBaseCallResurlts can tell its reply from the Info reply, and it needs a logged-in user.
	 */
	private void doIOWork() {
		String url = MainUrl.projectenrolladdUrl;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
		map.put("projectid", projectId);
		map.put("price", "");
		
		doNetWorK(url, map, true, mBaseCallResurlts, 10,
				BaseEntity.class);
	}
	/**
	 * Shared callback for both doNetWorK calls. Replies with a status other than 0 are ignored.
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

		@Override
		public void getResurlt(BaseEntity entitys) {
			if (entitys != null && entitys.getStatus() == 0) {
				// Enroll reply: an Enrolldata of 0 sets the button text to signed up, and the
				// server's message is then shown in a dialog whatever that value is.
				if (entitys.getTag() == 10) {
					if (entitys.getEnrolldata() == 0) {
						mThenLive.setText("已报名");
					}
					showDails(WorksSourceDetails.this, "", entitys.getMessage(),
							mMyMyDialogListener);
				}
				 // Project detail reply from doWork, kept in the entity field.
				 if (entitys instanceof Info) {
					setDate((Info) entitys);
				}
			} 
		}

	};

	MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

		@Override
		public void updateListener() {
			// Runs when the dialog's action is confirmed, with the status read again at that
			// point; only status "2" (review failed) or "3" (details missing) opens the personal
			// information edit screen.
			String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
			// 审核未通过或信息不完善时跳转到个人信息修改页
			if (!statuse.equals("0") && (statuse.equals("2") || statuse.equals("3"))) {
				Intent intent = new Intent();
				intent.setClass(WorksSourceDetails.this,
						TeamGroupPersonMessageModificationActivity.class);
				startActivity(intent);
			}
		}
	};

	private void setDate(Info entity) {
		this.entity = entity;
	}

	/**
	 * Maps a real-name status to a result: "0" and "2" show a dialog, "1" enrolls through doIOWork
	 * when the user is not yet signed up, and "3" asks the user to complete their details; other
	 * values do nothing.
	 */
	private void inputSatause(String statuse) {
		if (statuse.equals("0")) {
			showDails(WorksSourceDetails.this, "", "正在审核，请稍后再试！",
					mMyMyDialogListener);
		} else if (statuse.equals("1")) {
			if (!bean.isEnrolled()) {
				doIOWork();
			}
		} else if (statuse.equals("2")) {
			showDails(WorksSourceDetails.this, "", "审核未通过，请再次提交信息！",
					mMyMyDialogListener);
		} else if (statuse.equals("3")) {
			showDails(WorksSourceDetails.this, "", "请完善个人信息！",
					mMyMyDialogListener);
		}
	}
	
	/**
	 * Asks the server which of this project's trades fit the current user. The enroll user id is
	 * read without a null check, since the only shown caller runs this after the login check.
	 */
	private void getWorksTypeNet(final String projectid){
		WorkGetTypeRequest requestType = new WorkGetTypeRequest(new Response.Listener<WorkGetTypeResponse>() {

			@Override
			public void onResponse(WorkGetTypeResponse response) {
				if (response != null && response.getStatus() == 0) {
					ArrayList<WorkType> list = (ArrayList<WorkType>) response.getData();
					// A null list means no trade matches, so enrollment is refused with a toast;
					// any non-null list, empty or not, opens the enroll screen.
					if (list==null) {
						Toast.makeText(getApplicationContext(), "工种不匹配，不能接活！", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(WorksSourceDetails.this, WorkSourceEnrollActivity.class);
						intent.putExtra("projectid", projectid);
						intent.putParcelableArrayListExtra("professions",
								list);
						// Request code 100 is the value onActivityResult checks for.
						startActivityForResult(intent,100);
					}
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only a CustomResponseError has a message to show, but the activity closes after
				// any error.
				if (error instanceof CustomResponseError) {
					Toast.makeText(getApplicationContext(),
							((CustomResponseError) error).getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
				finish();
			}

		});
		requestType.setProjectid(projectid);
		requestType.setEnrollUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		WebUtils.doPost(requestType);
	}
}
