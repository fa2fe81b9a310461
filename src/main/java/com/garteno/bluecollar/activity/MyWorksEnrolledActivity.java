/*
 * Shows the details of one enrolled project whose id arrives in the "projectId" intent extra,
 * along with the poster's contact card and a list of required professions. initView binds the
 * views and then starts getjson. The getjson callback fills the views from the first entity of the
 * response and sizes the list to fit its rows through setHeight. The phone and message buttons
 * each open a yes/no dialog. Confirming the dialog reads the number back from the displayed tel
 * text and dials or texts it.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.WorkDetailsAdapter;
import com.garteno.bluecollar.entity.Professions;
import com.garteno.bluecollar.entity.ProjectDetail;
import com.garteno.bluecollar.entity.ProjectUserInfo;
import com.garteno.bluecollar.entity.ThenWorksEntity;
import com.garteno.bluecollar.entity.worksource.WorkSourceBean;
import com.garteno.bluecollar.network.request.ThenWorksEnrollRequest;
import com.garteno.bluecollar.network.request.WorkSourceRequest;
import com.garteno.bluecollar.network.response.ThenWorksEnrollResponse;
import com.garteno.bluecollar.network.response.WorkSourceResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_myworks_enrolled)
public class MyWorksEnrolledActivity extends AbstractBaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView barView;
	private TextView mProjectName;
	private TextView mTime;
	private TextView mPlace;
	private TextView mArea;
	private TextView mCompany;
	private ListView mWorksListView;
	List<Professions> professions;
	private String projectname;
	/**
	 * Assigned only inside MyRequest's callback and kept so the loaded project stays reachable
	 * after the response.
	 */
	public WorkSourceBean bean;
	private String projectId;
	private TextView then_live_nickname;
	private TextView then_live_tel_text;
	private ImageView then_live_tel_btn;
	private ImageView then_live_send_btn;
	private TextView then_live_identification;
	private ImageView then_live_picurl_image;

	/**
	 * Order matters here: projectId must be read before getjson builds its request, and initView
	 * must bind the views before the callback writes to them.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		barView.setListener(this);
		projectId = getIntent().getStringExtra("projectId");
		initView();
		getjson();
	}

	/**
	 * Binds the views by hand with findViewById, except the title bar, which is injected. It also
	 * wires both contact buttons to onClick.
	 */
	private void initView() {
		mProjectName = (TextView) findViewById(R.id.enroled_mywork_projectname);
		mTime = (TextView) findViewById(R.id.enrolled_mywork_time);
		mPlace = (TextView) findViewById(R.id.enrolled_mywork_address);
		mArea = (TextView) findViewById(R.id.enrolled_mywork_area);
		mCompany = (TextView) findViewById(R.id.enrolled_mywork_company);
		mWorksListView = (ListView) findViewById(R.id.listviews);
		then_live_nickname = (TextView) findViewById(R.id.then_live_nickname);
		then_live_tel_text = (TextView) findViewById(R.id.then_live_tel_text);
		then_live_identification = (TextView) findViewById(R.id.then_live_identification);
		then_live_picurl_image = (ImageView) findViewById(R.id.then_live_picurl_image);
		then_live_tel_btn = (ImageView) findViewById(R.id.then_live_tel_btn);
		then_live_send_btn = (ImageView) findViewById(R.id.then_live_send_btn);
		then_live_tel_btn.setOnClickListener(this);
		then_live_send_btn.setOnClickListener(this);
	}

	/**
	 * 接口补充招工加入信息
	 */
	public void getjson() {
		// The progress dialog shown before posting is closed at the top of this callback whether
		// or not the status is 0, so a failed call still dismisses it.
		ThenWorksEnrollRequest thenWorksEnrollRequest = new ThenWorksEnrollRequest(
				new Response.Listener<ThenWorksEnrollResponse>() {
					@Override
					public void onResponse(ThenWorksEnrollResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							List<ThenWorksEntity> thenWorksEntities = response
									.getData();
							// Only the first entity in the returned list is used; any further
							// entries are ignored.
							ProjectUserInfo projectUserInfo = thenWorksEntities
									.get(0).getProjectUserInfo();
							ProjectDetail projectDetail = thenWorksEntities
									.get(0).getProjectDetail();
							// The contract is fetched but its value is discarded.
							thenWorksEntities.get(0).getMyProjectContract();
							mProjectName.setText(projectDetail.getProjectName());
							then_live_nickname.setText(projectUserInfo
									.getNickname());
							then_live_tel_text.setText(projectUserInfo
									.getLoginname());
							// The avatar view is made visible before the image loader fills it
							// from the picurl string.
							then_live_picurl_image.setVisibility(View.VISIBLE);
							showImageUsingImageLoader(
									projectUserInfo.getPicurl(),
									then_live_picurl_image);
							// Status 0 hides the identification badge and 1 shows it; any other
							// value leaves its current visibility unchanged.
							if (projectUserInfo.getStatus() == 0) {
								then_live_identification.setVisibility(View.GONE);
							} else if (projectUserInfo.getStatus() == 1) {
								then_live_identification
										.setVisibility(View.VISIBLE);
							}
							mPlace.setText(projectDetail.getWorkplace());
							// Start and end are joined with "至", so "2" and "5" display as "2至5".
							mTime.setText(projectDetail.getStarttime() + "至"
									+ projectDetail.getEndtime());
							// "平米" is appended to the raw area value, so 120 shows as "120平米".
							mArea.setText(projectDetail.getArea() + "平米");
							// Concatenating with "" turns a null company into the text "null"
							// rather than passing null to setText.
							mCompany.setText(projectDetail.getCompany()
									+ "");
							professions = projectDetail.getProfessions();
							// The first adapter is used only to measure rows for the height. A
							// second adapter over the same professions list is what the ListView
							// actually displays.
							setHeight(mWorksListView, true,
									new WorkDetailsAdapter(
											getApplicationContext(),
											professions));
							mWorksListView.setAdapter(new WorkDetailsAdapter(
									getApplicationContext(), professions));
						}
					}
				}, this);
		thenWorksEnrollRequest.setHandleCustomErr(false);
		thenWorksEnrollRequest.setProjectid(projectId);
		// An empty contract id is sent, so the query relies on the project id alone.
		thenWorksEnrollRequest.setContractid("");
		Utils.showProgressDialog(this);
		WebUtils.doPost(thenWorksEnrollRequest);
	}

	/** * 设置ListView控件高度布局的方法
	 * @param isAutoUse 是否自动使用 
	 */
	public void setHeight(ListView mListView, boolean isAutoUse, BaseAdapter baseAdapter) {
		int totalHeight = 0;
		if (baseAdapter != null) {
			for (int i = 0, len = baseAdapter.getCount(); i < len; i++) {
				View listViewItem = baseAdapter.getView(i, null, mListView);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height without being constrained by the parent.
				listViewItem.measure(0, 0);
				totalHeight += listViewItem.getMeasuredHeight();
				listViewItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
			// The height is the sum of the row heights plus one divider between each pair of rows.
			// For example, three rows of 50px with a 2px divider give 150 + 2*2 = 154.
			layoutParams.height = totalHeight + mListView.getDividerHeight() * (baseAdapter.getCount() - 1);
			((ViewGroup.MarginLayoutParams) layoutParams).setMargins(10, 10, 10, 10);
			if (isAutoUse) {
				mListView.setLayoutParams(layoutParams);
			}
		} else {
			return;
		}
	}
	// 接口补充招工加入信息
	public void MyRequest() {
		// Loads the project through a different request and fills the same header views, prefixing
		// the name with "项目:". Unlike getjson, it sets the adapter without calling setHeight and
		// does not touch the contact card.
		WorkSourceRequest thenWorksEnrollRequest = new WorkSourceRequest(
				new Response.Listener<WorkSourceResponse>() {
					@Override
					public void onResponse(WorkSourceResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							bean = response.getData();
							projectname = bean.getProjectName();
							// 已报名的项目名称
							mProjectName.setText("项目:" + projectname);
							mPlace.setText(bean.getWorkplace());
							mTime.setText(bean.getStarttime() + "至"
									+ bean.getEndtime());
							mArea.setText(bean.getArea() + "平米");
							mCompany.setText(bean.getCompany() + "");
							professions = bean.getProfessions();
							mWorksListView.setAdapter(new WorkDetailsAdapter(
									getApplicationContext(), professions));
						}
					}
				}, this);
		thenWorksEnrollRequest.setHandleCustomErr(false);
		thenWorksEnrollRequest.setProjectid(projectId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(thenWorksEnrollRequest);
	}
	
	/**
	 * Shows a confirmation dialog; dialing happens only in mMyYesNoDialogLisenter.setYes. The
	 * button id is passed along with the dialog.
	 */
	public void callPhone() {
		String tel=then_live_tel_text.getText().toString();
		showYNDails("","拨打电话"+tel+"吗？",mMyYesNoDialogLisenter,R.id.then_live_tel_btn);
	}
	public void callMessage() {
		showYNDails("","发送信息到"+then_live_tel_text.getText().toString()+"吗？",myYesNoDialogLisenter,R.id.then_live_send_btn);
	}
	/**
	 * The number is read from the displayed text at confirm time, not when the dialog opens.
	 */
	MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter=new MyYesNoDialog.MyYesNoDialogLisenter() {
		
		@Override
		public void setYes(int index) {
			onCallMobile(then_live_tel_text.getText().toString());
		}
		
		@Override
		public void setNo(int index) {
			
		}
	};
	MyYesNoDialog.MyYesNoDialogLisenter myYesNoDialogLisenter=new MyYesNoDialog.MyYesNoDialogLisenter() {
		
		@Override
		public void setYes(int index) {
			// The message is started with an empty body for the number shown on the card.
			onSendMobile(then_live_tel_text.getText().toString(), "");
		}
		
		@Override
		public void setNo(int index) {
			
		}
	};

	/**
	 * The title bar also reports to this listener (see initView), and its clicks fall through to
	 * the default case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.then_live_tel_btn:
			callPhone();
			break;
		case R.id.then_live_send_btn:
			callMessage();
			break;
		default:
			break;
		}
		
	}
}
