/*
 * Shows the app's label and "版本 " plus the package's versionName, under a title bar whose back
 * button this screen handles.
 */
package com.garteno.bluecollar.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;

/**
 * 关于我们：应用名、版本号和一段简介。
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setTitle("关于我们", false);

		TextView appName = (TextView) findViewById(R.id.tv_name);
		// The label is the manifest's application label, resolved through the package manager.
		appName.setText(getApplicationInfo().loadLabel(getPackageManager()));

		TextView versionName = (TextView) findViewById(R.id.version_name);
		versionName.setText(getVersion());
	}

	/**
	 * "版本 x.y"，取不到包信息时为 R.string.can_not_find_version_name.
	 */
	private String getVersion() {
		// The fallback text is loaded first, so it is what is returned when getPackageInfo throws.
		String version = getString(R.string.can_not_find_version_name);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = "版本 " + info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
