/*
 * Records one ledger entry. The screen shows the group, unit price and unit from the extras and
 * sets the date to today as yyyy-MM-dd. On save, addBill checks that at least one of the four
 * fields is filled, then posts them with the type, referenceid and unitid through
 * AccountEditorRequest. A status 0 reply finishes the screen with RESULT_OK; any other reply only
 * closes the progress dialog.
 */
package com.garteno.bluecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.AccountEditorRequest;
import com.garteno.bluecollar.network.response.AccountEditorResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记账：给一个账本（合同或自建账本）记一笔：工作量、日期、发钱、借钱、扣钱。
 * extras（TallyAdapter、TallyDefaultAdapter、ThirdWorkAdapter）: type（"1" 合同，"2" 自建账本），
 * referenceid（合同或账本id），groupname、picurl（班组名和图），unitid、unitname、price（单价和单位）。
 * 提交成功后以 RESULT_OK 关闭。
 */
public class AccountEditorActivity extends BaseActivity implements View.OnClickListener {

	private TextView mDateText;
	private EditText mWorkcount;
	private EditText mSendmoney;
	private EditText mBorrowmoney;
	private EditText mSubtractmoney;

	private String type;
	private String referenceid;
	private String unitid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_editor);

		// The extras are read without a null check, so the screen must be started with them.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		referenceid = bundle.getString("referenceid");
		unitid = bundle.getString("unitid");
		String unitname = bundle.getString("unitname");

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setTitle("记账", false);

		showImageUsingImageLoader(bundle.getString("picurl"), (ImageView) findViewById(R.id.head_square));
		((TextView) findViewById(R.id.name)).setText(bundle.getString("groupname"));
		((TextView) findViewById(R.id.unit_price)).setText(bundle.getString("price"));
		((TextView) findViewById(R.id.price_unitname)).setText("元/" + unitname);
		((TextView) findViewById(R.id.centiare)).setText(unitname);

		mDateText = (TextView) findViewById(R.id.date_text);
		// Today in yyyy-MM-dd; addBill sends whatever this text view shows at save time as
		// createtime_str.
		mDateText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		findViewById(R.id.Modification_date).setOnClickListener(this);

		mWorkcount = (EditText) findViewById(R.id.workcount);
		mSendmoney = (EditText) findViewById(R.id.sendmoney);
		mBorrowmoney = (EditText) findViewById(R.id.borrowmoney);
		mSubtractmoney = (EditText) findViewById(R.id.subtractmoney);

		Button button = (Button) findViewById(R.id.button_blue);
		button.setText("保存");
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Modification_date:
			// The id of the date text is handed over; addBill reads that same view when saving.
			pickDateDialogHenggang(R.id.date_text);
			break;
		case R.id.button_blue:
			addBill();
			break;
		default:
			break;
		}
	}

	private void addBill() {
		// Fields are trimmed. When at least one is filled, the empty ones are still sent as empty
		// strings.
		String workcount = mWorkcount.getText().toString().trim();
		String sendmoney = mSendmoney.getText().toString().trim();
		String borrowmoney = mBorrowmoney.getText().toString().trim();
		String subtractmoney = mSubtractmoney.getText().toString().trim();
		// 四项都没填就没有可记的
		if (workcount.length() == 0 && sendmoney.length() == 0 && borrowmoney.length() == 0
				&& subtractmoney.length() == 0) {
			Toast.makeText(this, "请输入工作量或金额", Toast.LENGTH_SHORT).show();
			return;
		}

		AccountEditorRequest request = new AccountEditorRequest(new Response.Listener<AccountEditorResponse>() {
			@Override
			public void onResponse(AccountEditorResponse response) {
				// The dialog is closed for every reply, before the status check, so a failed save
				// leaves the screen open with its input intact.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Toast.makeText(mContext, "记账成功", Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}, this);
		request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setType(type);
		request.setReferenceid(referenceid);
		request.setUnitid(unitid);
		// Sent as displayed, yyyy-MM-dd unless the date was changed.
		request.setCreatetime_str(mDateText.getText().toString());
		request.setWorkcount(workcount);
		request.setSendmoney(sendmoney);
		request.setBorrowmoney(borrowmoney);
		request.setSubtractmoney(subtractmoney);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
