/*
 * Lets the user pick one of three account identities. Each identity stores a type code in shared
 * preferences ("1", "3" or "5" under "type"). The "flag" extra decides what follows: "regist"
 * opens registration, "choice" returns result code 1 with the same code as an int "type" extra,
 * and anything else, including null, opens the main screen. Every branch finishes the activity.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 作用是:团组登录进来选择选择相关身份的
 */
@ContentView(R.layout.activity_type_choice)
public class TypeChoiceActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.construction_team)
	RelativeLayout mConstructionTeam;

	@ViewInject(R.id.team_group)
	RelativeLayout mteamGroup;

	@ViewInject(R.id.worker)
	RelativeLayout mWorker;
	/**
	 * 标志
	 */
	private String flag;

	private String password;

	private String phone_str;
	private String IsRegist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects the annotated views; it must run before init() because init sets listeners on
		// them.
		ViewUtils.inject(this);
		Intent data = getIntent();
		flag = data.getStringExtra("flag");
		IsRegist = data.getStringExtra("IsRegist");
		//初始化
		init();
	}
	/**
	 * 初始化方法
	 */
	private void init() {
		mConstructionTeam.setOnClickListener(this);
		mteamGroup.setOnClickListener(this);
		mWorker.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.construction_team://施工队
				// The stored string and the int returned for "choice" carry the same code for each
				// identity: 1, 3 or 5.
				SharedPreferencesUtil.saveType(this, "type", "1");
				if ("regist".equals(flag)) {
					Utils.moveTo(this, RegisterActivity.class);
				}else if ("choice".equals(flag)){
					Intent intent = new Intent();
					intent.putExtra("type",1);
					setResult(1,intent);
				} else {
					Utils.moveTo(this, MainActivity.class);
				}
				finish();
				break;
			case R.id.team_group://团队账号
				// Integer.toString(3) stores "3", the same string form as the "1" stored for the
				// construction team.
				SharedPreferencesUtil.saveType(this, "type", Integer.toString(3));
				if ("regist".equals(flag)) {
					Utils.moveTo(this, RegisterActivity.class);
				}else if ("choice".equals(flag)){
					Intent intent = new Intent();
					intent.putExtra("type",3);
					setResult(1,intent);
				} else {
					Utils.moveTo(this, MainActivity.class);
				}
				finish();
				break;
			case R.id.worker://工人账号
				SharedPreferencesUtil.saveType(this, "type", Integer.toString(5));
				if ("regist".equals(flag)) {
					Utils.moveTo(this, RegisterActivity.class);
				}else if ("choice".equals(flag)){
					Intent intent = new Intent();
					intent.putExtra("type",5);
					setResult(1,intent);
				} else {
					Utils.moveTo(this, MainActivity.class);
				}
				finish();
				break;
			default:
				break;
		}

	}
}
