/*
 * Collects the fields for a new tally book and posts them to the server as an add-bill-book
 * request. Most fields are injected from the layout by annotation. The trade is taken from the
 * signed-in user's profile rather than typed in. On status 0 the activity finishes with result
 * code 600, and on status 1 the server message is shown as a toast.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.AddBillBookRequest;
import com.garteno.bluecollar.network.response.AddBillBookResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_new_tally)
public class NewTallyActivity extends AbstractBaseActivity {
	public static final String tag = "NewTallyActivity";

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.button_blue)
	private Button button_blue;

	@ViewInject(R.id.line1_edit_tally_name)
	private EditText line1_edit_tally_name;

	@ViewInject(R.id.line2_eidt_work_type)
	private TextView line2_eidt_work_type;

	@ViewInject(R.id.line3_edit_price)
	private EditText line3_edit_price;

	@ViewInject(R.id.line3_edit_unit)
	private EditText line3_edit_unit;

	@ViewInject(R.id.line4_eidt_start_time)
	private EditText line4_eidt_start_time;

	@ViewInject(R.id.line5_eidt_end_time)
	private EditText line5_eidt_end_time;

	@ViewInject(R.id.line6_eidt_monitor)
	private EditText line6_eidt_monitor;
	
	/**
	 * Logs every field, then builds and posts the request. The progress dialog shown before
	 * posting is closed first thing in the response callback.
	 */
	@OnClick(R.id.button_blue)
	public void doButtonBlue(View v) {
		Log.d(tag, "你单击了开始记账按钮");
		Log.d(tag, "账本名称：" + line1_edit_tally_name.getText().toString());
		Log.d(tag, "工种：" + line2_eidt_work_type.getText().toString());
		Log.d(tag, "单价：" + line3_edit_price.getText().toString());
		Log.d(tag, "单位：" + line3_edit_unit.getText().toString());
		// The empty check only affects what is logged; the request below always passes the start
		// text through getDateString, even when it is empty.
		if ("".equals(line4_eidt_start_time.getText().toString())) {
			Log.d(tag, "开始时间：" + line4_eidt_start_time.getText().toString());
		} else {
			Log.d(tag, "开始时间：" + getDateString(line4_eidt_start_time.getText().toString()));
		}
		
		if ("".equals(line5_eidt_end_time.getText().toString())) {
			Log.d(tag, "截止时间：" + line5_eidt_end_time.getText().toString());
		} else {
			Log.d(tag, "截止时间：" + getDateString(line5_eidt_end_time.getText().toString()));
		}
		
		Log.d(tag, "班级长：" + line6_eidt_monitor.getText().toString());
		
		AddBillBookRequest request = new AddBillBookRequest(new Response.Listener<AddBillBookResponse>() {
			
			@Override
			public void onResponse(AddBillBookResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Log.d(tag, response.getMessage());
					// Hands the launching intent back unchanged, with result code 600, so the
					// caller can tell a book was created.
					Intent intent = getIntent();
					setResult(600, intent);
					finish();
				} else if (response != null && response.getStatus() == 1) {
					Toast.makeText(NewTallyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		request.setHandleCustomErr(false);
		request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setBookname(line1_edit_tally_name.getText().toString());
		// The profile can hold the literal text "null"; in that case an empty profession id is
		// sent instead.
		if ("null".equals(LlptApplication.getInstance().getMyUserInfo().getProfessionid())) {
			request.setProfessionid("");
		} else {
			request.setProfessionid(LlptApplication.getInstance().getMyUserInfo().getProfessionid());
			
		}
		
		request.setPrice(line3_edit_price.getText().toString());
		request.setUnitname(line3_edit_unit.getText().toString());
		request.setStarttime_str(getDateString(line4_eidt_start_time.getText().toString()));
		request.setEndtime_str(getDateString(line5_eidt_end_time.getText().toString()));
		request.setGroupname(line6_eidt_monitor.getText().toString());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
		
	}

	/**
	 * Both time fields open the date dialog, which writes the chosen date back into the tapped
	 * field.
	 */
	@OnClick(R.id.line4_eidt_start_time)
	public void doStartTime(View v) {
		showDailsDate(line4_eidt_start_time);
	}

	@OnClick(R.id.line5_eidt_end_time)
	public void doEndTime(View v) {
		showDailsDate(line5_eidt_end_time);
	}

	/**
	 * Hides the action bar in favour of the custom title bar, whose back entry is labelled "记账".
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "记账");
		button_blue.setText("开始记账");
		
		// A profession stored as the text "null" is shown as "无" instead.
		if ("null".equals(LlptApplication.getInstance().getMyUserInfo().getProfession())) {
			line2_eidt_work_type.setText("无");
		} else {
			line2_eidt_work_type.setText(LlptApplication.getInstance()
				.getMyUserInfo().getProfession());
		}
	}

}
