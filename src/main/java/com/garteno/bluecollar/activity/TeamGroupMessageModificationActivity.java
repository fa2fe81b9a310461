/*
 * Loads the current user's team profile from the server, shows it in editable fields and posts
 * edited values back. onCreate calls Request, which shows a progress dialog, posts a lookup keyed
 * by the user id and fills the fields in its response listener, also keeping the work-type id. The
 * work type is chosen in WorkerTypeActivity and comes back through onActivityResult, which
 * replaces both the shown name and the id. Each of the two picture slots opens the shared popup
 * and routes to takePhoto or selectPic with slot number 1 or 2. onClickRightComponent validates
 * the fields, then builds the update request from their text.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.WorkerTypeActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.GetTeamMsgRequest;
import com.garteno.bluecollar.network.request.UpdateGroupInfoRequest;
import com.garteno.bluecollar.network.response.GetTeamMsgResponse;
import com.garteno.bluecollar.network.response.UpdateGroupInfoResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_team_group_message_modification)
public class TeamGroupMessageModificationActivity extends BaseActivity {
	public static final String tag = "ConstructionClassTeamActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.upload_pictures_1)
	private ImageView upload_pictures_1;
	@ViewInject(R.id.upload_pictures_2)
	private ImageView upload_pictures_2;
	@ViewInject(R.id.work_type_content)
	private TextView work_type_content;
	@ViewInject(R.id.renshu_content)
	private EditText renshu_content;
	@ViewInject(R.id.fuyu_renshu_content)
	private EditText fuyu_renshu_content;
	@ViewInject(R.id.history_price_content)
	private EditText history_price_content;
	@ViewInject(R.id.current_price_content)
	private EditText current_price_content;
	@ViewInject(R.id.congye_nianxian_content)
	private EditText congye_nianxian_content;

	/**
	 * This is the request code used for WorkerTypeActivity. onActivityResult compares against the
	 * literal 100, so changing this field alone stops the result from being accepted.
	 */
	public static int requestCodes = 100;
	public static int resultCodes = 100;
	private String work_type_name;
	/**
	 * This id is sent on save. It is set from the loaded profile or from the type picker, and an
	 * empty string is sent while it is null.
	 */
	private String work_type_id;
	/**
	 * Holds the popup opened most recently; both item listeners dismiss it through this field.
	 */
	public SelectPicPopupWindow pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		Request();

	}

	private void Request() {
		GetTeamMsgRequest msgRequest = new GetTeamMsgRequest(
				new Response.Listener<GetTeamMsgResponse>() {
					@Override
					public void onResponse(GetTeamMsgResponse response) {
						// The dialog opened in Request is closed for every response that reaches
						// this listener, before the status is checked.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							Log.d(tag, "班组信息 成功");
							work_type_content.setText(response.getData()
									.getProfession());
							work_type_id = response.getData().getProfessionid();
							renshu_content.setText(response.getData()
									.getTotalnum());
							fuyu_renshu_content.setText(response.getData()
									.getExtranum());
							// A value that parses to zero, such as "0.00", is shown as "0", while
							// "5" is shown unchanged. Float.parseFloat throws on null or
							// non-numeric text, which would stop the remaining fields from being
							// filled.
							history_price_content.setText(Float.parseFloat(response.getData().getHistorymoney()) == 0?"0":response.getData().getHistorymoney());
							current_price_content.setText(Float.parseFloat(response.getData().getCurrentmoney()) == 0?"0":response.getData().getCurrentmoney());
							congye_nianxian_content.setText(response.getData()
									.getWorktime());

						} else if (response != null && response.getStatus() == 1) {
							// Statuses 1 and 2 both show the server's message. Any other status,
							// or a null response, only closes the dialog.
							Toast.makeText(TeamGroupMessageModificationActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else if (response != null && response.getStatus() == 2) {
							Toast.makeText(TeamGroupMessageModificationActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		msgRequest.setHandleCustomErr(false);
		msgRequest.setId(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		// The dialog is shown before posting, and the response listener closes it.
		Utils.showProgressDialog(this);
		WebUtils.doPost(msgRequest);

	}

	@OnClick(R.id.upload_pictures_1)
	public void doUploadPictures_1(View v) {
		Log.d(tag, "你单击了第一个上传图片");
		// Each slot has its own item listener, which passes that slot's number and ImageView to
		// the photo helpers.
		pw = new SelectPicPopupWindow(this, itemsOnClick_1);
		pw.showAtLocation(
				(View) TeamGroupMessageModificationActivity.this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@OnClick(R.id.upload_pictures_2)
	public void doUploadPictures_2(View v) {
		Log.d(tag, "你单击了第二个上传图片");
		pw = new SelectPicPopupWindow(this, itemsOnClick_2);
		pw.showAtLocation(
				(View) TeamGroupMessageModificationActivity.this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	private View.OnClickListener itemsOnClick_1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The popup closes first. pw holds whichever popup was opened last.
			pw.dismiss();
			// The two choices pass the same slot number and view and differ only in which helper
			// runs.
			switch (v.getId()) {
			case R.id.btn_take_photo:
				takePhoto(1, upload_pictures_1, null);
				break;
			case R.id.btn_pick_photo:
				selectPic(1, upload_pictures_1, null);
				break;
			default:
				break;
			}
		}

	};

	private View.OnClickListener itemsOnClick_2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			pw.dismiss();

			switch (v.getId()) {
			case R.id.btn_take_photo:
				takePhoto(2, upload_pictures_2, null);
				break;
			case R.id.btn_pick_photo:
				selectPic(2, upload_pictures_2, null);
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onClickRightComponent() {

		Log.d(tag, "工种:" + work_type_content.getText().toString());
		Log.d(tag, "工种id:" + work_type_id);
		Log.d(tag, "人数:" + renshu_content.getText().toString());
		Log.d(tag, "富余人数:" + fuyu_renshu_content.getText().toString());
		Log.d(tag, "历史成交价:" + history_price_content.getText().toString());
		Log.d(tag, "当前报价:" + current_price_content.getText().toString());
		Log.d(tag, "班组长从业年限:" + congye_nianxian_content.getText().toString());
		// Checks run in order: category, head count, then years. Years are checked only when
		// non-empty and must lie in 0–99 inclusive. Non-integer input such as "5.5" counts as out
		// of range.
		if (StringUtils.isEmpty(work_type_content.getText().toString())) {
			Toast.makeText(this, "类别不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(renshu_content.getText().toString())) {
			Toast.makeText(this, "人数不能为空", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isEmpty(congye_nianxian_content.getText()
				.toString())
				&& !Utils.isYearInRange(congye_nianxian_content.getText()
						.toString())) {
			Toast.makeText(this, "年限请输出0-99之间的数", Toast.LENGTH_SHORT).show();
		} else {
			// This is reached only once category and head count are non-empty and any years value
			// is in range.
			UpdateGroupInfoRequest infoRequest = new UpdateGroupInfoRequest(
					new Response.Listener<UpdateGroupInfoResponse>() {
						@Override
						public void onResponse(UpdateGroupInfoResponse response) {
							Utils.closeDialog();
							if (response != null && response.getStatus() == 0) {
								Log.d(tag, "班组信息修改成功");
								Toast.makeText(TeamGroupMessageModificationActivity.this,
										response.getMessage(),
										Toast.LENGTH_SHORT).show();
							} else if (response != null
									&& response.getStatus() == 1) {
								Toast.makeText(TeamGroupMessageModificationActivity.this,
										response.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, this);
			infoRequest.setHandleCustomErr(false);
			infoRequest.setId(LlptApplication.getInstance().getMyUserInfo()
					.getUserid());
			// If no type was loaded or picked, the profession id goes out as an empty string
			// rather than null.
			if (work_type_id != null) {
				infoRequest.setProfessionid(work_type_id);
			}else{
				infoRequest.setProfessionid("");
			}
			
			infoRequest.setGroupnum(renshu_content.getText().toString() + "");
			infoRequest.setGroupnumlast(fuyu_renshu_content.getText()
					.toString());
			// The prices are sent as the displayed text, so a zero loaded as "0.00" is sent back
			// as "0".
			infoRequest.setGrouppricelog(history_price_content.getText()
					.toString());
			infoRequest.setGroupprice(current_price_content.getText()
					.toString());
			infoRequest.setWorktime(congye_nianxian_content.getText()
					.toString());
			// As in Request, the dialog shown here is closed by the response listener, which shows
			// the server's message for status 0 or 1.
			Utils.showProgressDialog(this);
			WebUtils.doPost(infoRequest);
		}

	}

	// 工种
	@OnClick(R.id.work_type)
	public void doWorkType(View v) {
		Log.d(tag, "你单击了工种选择");
		Intent intent = new Intent(this, WorkerTypeActivity.class);
		intent.putExtra("option", 900);
		startActivityForResult(intent, requestCodes);
	}

	//获取回传数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//根据上面发送过去的请求吗来区别
		if (requestCode == 100 && resultCode == 101) {
			work_type_name = data.getStringExtra("title");
			work_type_id = 	data.getStringExtra("id");
			work_type_content.setText(work_type_name);

		}
	}

}
