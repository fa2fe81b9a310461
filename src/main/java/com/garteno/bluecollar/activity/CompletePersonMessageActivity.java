/*
 * Lets the user edit their years of work and company, sends the change to the server, and hands
 * the new years back to the calling screen. The launching intent supplies nickname, type, work
 * years and company to prefill the fields, and init shows the company row only for user type "1".
 * On submit, an empty years field only produces a toast. Otherwise the result Intent data is
 * created, with the company added for type 1, and updateRequest posts the user id, years and
 * company text behind a progress dialog. When the server answers with status 0, the years are
 * added to that same data as "yearth", result code 11 is set, and the screen finishes.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.update.UpdateMsgByIdRequest;
import com.garteno.bluecollar.entity.update.UpdateMsgByIdResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

public class CompletePersonMessageActivity extends AbstractBaseActivity {
	private TitleBarView mTitle;
	private String mNickname;
	private String mType;
	private Button mButton;
	private TextView mNameType;
	private EditText mEditText;
	private LinearLayout mCompany;
	private EditText mCompanyEdt;
	private String company;
	private String mUserType;
	String worktime;
	/**
	 * Created in the submit handler and filled further in the response callback, so the callback
	 * depends on a submit having run first.
	 */
	Intent data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_person_message);
		initView();
		init();
	}

	public void initView() {
		Intent intent = getIntent();
		mNickname = intent.getStringExtra("nickname");
		worktime = intent.getStringExtra("worktime");
		company = intent.getStringExtra("company");
		mType = intent.getStringExtra("type");

		mTitle = (TitleBarView) findViewById(R.id.titlebar);
		mTitle.setListener(this);
		mButton = (Button) findViewById(R.id.button_blue);
		mCompany = (LinearLayout) findViewById(R.id.company_layout);

		
		mNameType = (TextView) findViewById(R.id.nameandtype);
		// Type and nickname are joined with two spaces, e.g. type "A" and nickname "B" give "A
		// B".
		mNameType.setText(mType + "  " + mNickname);
		mEditText = (EditText) findViewById(R.id.yearth);
		mEditText.setText(worktime);
		mCompanyEdt = (EditText)findViewById(R.id.company_edt);
		// A missing company extra is shown as an empty field rather than the text "null".
		mCompanyEdt.setText(company==null?"":company);
		mButton.setText("提交");
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				data = new Intent();
				// Only an exactly empty field is rejected; text made of spaces passes and is sent.
				if ("".equals(mEditText.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入工作年限", Toast.LENGTH_SHORT).show();
				} else {
					if ("1".equals(LlptApplication.getInstance().getMyUserInfo().getUsertype())){
						mCompany.setVisibility(View.VISIBLE);
						if ("".equals(mCompanyEdt.getText().toString())) {
							// An empty company field is still put into the result, as "", so the
							// caller always receives the key for type 1.
							data.putExtra("company", "");
						} else {
							data.putExtra("company", mCompanyEdt.getText().toString());
						}
					}
					updateRequest();
				}

			}
		});
	}

	public void init() {
		mUserType = LlptApplication.getInstance().getMyUserInfo().getUsertype();
		// Types "3" and "5" hide the company row; any other type leaves the visibility set by the
		// layout.
		if ("1".equals(mUserType)) {
			
			mCompany.setVisibility(View.VISIBLE);
			
		} else if ("3".equals(mUserType)) {
			mCompany.setVisibility(View.GONE);
		} else if ("5".equals(mUserType)) {
			mCompany.setVisibility(View.GONE);
		}

	}
	public void updateRequest() {
		UpdateMsgByIdRequest request = new UpdateMsgByIdRequest(new Response.Listener<UpdateMsgByIdResponse>() {
			@Override
			public void onResponse(UpdateMsgByIdResponse response) {
				// The progress dialog closes on any answer. Status 0 means success; only on that path
				// are the result set and the screen finished.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {

					mEditText.getText().toString();
					data.putExtra("yearth", mEditText.getText().toString());
					setResult(11, data);
					finish();

				} else {
					Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}, this);
		request.setHandleCustomErr(false);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setWorktime(mEditText.getText().toString());
		// The company field's text is sent for every user type, including when its row is hidden.
		request.setCompany(mCompanyEdt.getText().toString());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	/**
	 * The base class's initView(Bundle) is left empty; this screen is built from onCreate through
	 * initView() and init().
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}
}
