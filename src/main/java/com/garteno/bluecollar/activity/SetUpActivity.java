/*
 * Settings screen. It opens feedback, about, share and password screens, checks for updates and
 * logs the user out. The layout and most views come from xUtils annotations once ViewUtils.inject
 * runs in onCreate, while the password row and the version label are found by hand. Logging out
 * clears the saved credentials and the in-memory user, leaves the chat service, and notifies the
 * application's handler before finishAll.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.UpdateChecker;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_up)
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

	public static final String tag = "BaseActivity";

	@ViewInject(R.id.about)
	private RelativeLayout about;

	@ViewInject(R.id.opinion)
	private RelativeLayout opinion;

	// 退出登录
	@ViewInject(R.id.registered)
	private RelativeLayout registered;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.software)
	private RelativeLayout share;

	@ViewInject(R.id.version)
	private RelativeLayout version;


	private CustomDialog dialog;

	private RelativeLayout password_change;

	@ViewInject(R.id.update_to_new)
	private RelativeLayout mUpdateToNew;
	private TextView mVersionName;

	private LlptApplication mApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected field is used; the listener setup below depends on it.
		ViewUtils.inject(this);
		// Kept so that logout can reach the application's handler.
		mApp = (LlptApplication)getApplicationContext();
		
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		
		opinion.setOnClickListener(this);
		about.setOnClickListener(this);
		share.setOnClickListener(this);
		version.setOnClickListener(this);
		registered.setOnClickListener(this);
		mUpdateToNew.setOnClickListener(this);
		
		mVersionName = (TextView) findViewById(R.id.version_name);
		// Shows the version text worked out by getVersion.
		mVersionName.setText(getVersion());
		

		password_change = (RelativeLayout) findViewById(R.id.password_change);

		password_change.setOnClickListener(this);

	}
	
	/**
	 * 获取版本的名字
	 * 
	 * @return
	 */
	public String getVersion() {
		// The string resource is the fallback if the package lookup throws. The version prefix is
		// added only on success.
		String version = getString(R.string.can_not_find_version_name);
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			version = "当前版本:" + version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The version row and the update row run the same update check.
		case R.id.version:
			checkUpDate();
			break;
		case R.id.opinion:
			Utils.moveTo(mContext, OpinionFeedbackActivity.class);
			break;
		case R.id.about:
			Utils.moveTo(mContext, AboutUsActivity.class);
			break;
		case R.id.update_to_new:
			checkUpDate();
			break;
		case R.id.software:
			// The share screen receives the name "设置" as an extra.
			Intent i = new Intent(mContext, ShareSoftwareActivity.class);
			i.putExtra("name", "设置");
			startActivity(i);
			break;
		case R.id.password_change:
			Utils.moveTo(this, PasswordChangeActivity.class);
			break;
		case R.id.registered:// 注销登录
			Log.d(tag, "你单击了注销登录");
			// The saved account and password are cleared first, then the in-memory user is
			// cleared, then the user leaves the chat service.
			SharedPreferencesUtil.saveToFile(SetUpActivity.this, "useraccount", "");
			SharedPreferencesUtil.saveToFile(SetUpActivity.this, "userpwd", "");

			SharedPreferencesUtil.saveToFile(SetUpActivity.this, "0", "0");

			LlptApplication.getInstance().setMyUserInfo(null);
			//退出聊天系统
			EMChatManager.getInstance().logout();
			
			Message message = new Message();
			// arg1 1 is the signal sent to the application's handler on logout.
			message.arg1 = 1;
			mApp.getMyHandler().sendMessage(message);
			

			// Runs last, after the handler message has been queued.
			finishAll();
			break;

		default:
			break;
		}

	}
	
	private void checkUpDate() {
		// Runs the UpdateChecker check with the flag true.
		UpdateChecker.getInstance(this)
				.check(true);
	}
}
