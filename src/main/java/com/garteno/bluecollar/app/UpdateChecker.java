/*
 * Asks the server for the newest app version, compares it with the installed version code and,
 * when the server's is higher, shows a dialog whose update button starts UpdateService with the
 * download URL and a force flag. One shared instance serves two host kinds: check() draws its
 * toasts and dialogs on the BaseActivity and checkFragment() on the BaseFragmentActivity, each
 * taken from static fields that getInstance overwrites on every call. Obtain the instance through
 * the overload matching the host before calling the matching method. The showLoading flag decides
 * whether a progress dialog, error toasts and an up-to-date notice appear.
 */
package com.garteno.bluecollar.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.activity.BaseFragmentActivity;
import com.garteno.bluecollar.network.request.CheckVersionRequest;
import com.garteno.bluecollar.network.response.CheckVersionResponse;
import com.garteno.bluecollar.service.UpdateService;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.LlptAlertDialog;

public class UpdateChecker {

	/**
	 * Created once by whichever getInstance overload runs first; later calls only swap the stored
	 * activity.
	 */
	private static UpdateChecker instance;
	private static BaseActivity mActivity;
	private static BaseFragmentActivity mFragmentActivity;
	private CustomDialog dialog;
	/**
	 * Static and read only in a constructor, so it reflects the package version code at the moment
	 * the single instance was built.
	 */
	private static int localVersion = 0;

	private UpdateChecker(BaseActivity activity) {
		mActivity = activity;
		try {
			localVersion = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, localVersion stays 0, so any server version above 0,
			// for example 1.0, leads to an update offer.
			e.printStackTrace();
		}
	}

	private UpdateChecker(BaseFragmentActivity fragmentActivity) {
		mFragmentActivity = fragmentActivity;
		try {
			localVersion = mFragmentActivity.getPackageManager()
					.getPackageInfo(mFragmentActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static UpdateChecker getInstance(BaseFragmentActivity activity) {
		if (instance == null) {
			instance = new UpdateChecker(activity);
		}
		// Overwritten on every call so later dialogs attach to the activity that asked last, not
		// the one that created the instance.
		mFragmentActivity = activity;
		return instance;
	}

	public static UpdateChecker getInstance(BaseActivity activity) {
		if (instance == null) {
			instance = new UpdateChecker(activity);
		}
		mActivity = activity;
		return instance;
	}

	public void check(final boolean showLoading) {
		CheckVersionRequest request = new CheckVersionRequest(
				new Response.Listener<CheckVersionResponse>() {
					@Override
					public void onResponse(final CheckVersionResponse response) {
						// Closes the progress dialog that check() opened before posting, for
						// success and error status alike.
						if (showLoading) {
							Utils.closeDialog();
						}

						// Status 0 is the only value that reaches the version comparison;
						// otherwise the toast shows the server's content, or the global
						// unknown-error string when no response object arrived.
						if (response == null || response.getStatus() != 0) {
							if (showLoading) {
								Utils.makeToastAndShow(
										mActivity,
										response == null ? mActivity
												.getString(R.string.global_unknown_err)
												: response.getContent(),
										Toast.LENGTH_SHORT);
							}
						} else {
							float serverVersion = response.getData()
									.getVersion();
							Log.e("serverVersion", serverVersion + "");
							Log.e("localVersion", localVersion + "");
							// The int localVersion is widened to float: server 12.0 against local
							// 11 offers an update, 11.0 against 11 does not, and a fractional
							// value such as 11.5 against 11 also offers one.
							if (serverVersion > localVersion) {
								// 更新
								final boolean force = response.getData()
										.getForceUpdate();
								// The negative button reads 退出 (exit) when the update is forced
								// and 取消 (cancel) otherwise; either way its click only dismisses
								// the dialog.
								String neg = "";
								if (force) {
									neg = "退出";
								} else {
									neg = "取消";
								}
								final LlptAlertDialog dialog = new LlptAlertDialog(
										mActivity);
								dialog.setTitle("更新提示")
										.setMessage(
												response.getData()
														.getReleaseNote())
										.setNegativeButtonClickListener(
												neg,
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														dialog.dismiss();
													}
												})
										.setPositiveButtonClickListener(
												"更新",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														Intent intent = new Intent(
																mActivity,
																UpdateService.class);
														// The extra keys downLoadUrl and ifForce must match
														// the keys UpdateService reads from the intent.
														intent.putExtra(
																"downLoadUrl",
																response.getData()
																		.getLoadurl());
														Log.e("update app",
																response.getData()
																		.getLoadurl());
														intent.putExtra(
																"ifForce",
																force);
														mActivity
																.startService(intent);
														dialog.dismiss();
													}
												}).show();
							} else if (showLoading) {
								// 已为最新版本
								CustomDialog.Builder customBuilder = new CustomDialog.Builder(
										mActivity);
								customBuilder
										.setTitle("提示")
										.setMessage("当前版本已为最新")
										.setLineGONE(
												android.view.View.GONE)
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														
													}
												});
								// Stores the up-to-date dialog in the field; the update path uses
								// a local dialog of the same name, which shadows this field inside
								// its listeners.
								dialog = customBuilder.create();
								dialog.show();
							}
						}
					}
				}, mActivity);
		// The progress dialog opens after the listener is built and before the post, so the
		// closeDialog call in the listener has something to close; without showLoading,
		// setHandleCustomErr(false) is applied to the request instead.
		if (showLoading) {
			Utils.showProgressDialog(mActivity);
		} else {
			request.setHandleCustomErr(false);
		}
		WebUtils.doPost(request);
	}

	/**
	 * Same flow as check(), but every toast, dialog and service start uses mFragmentActivity, so
	 * it suits hosts obtained through the BaseFragmentActivity overload.
	 */
	public void checkFragment(final boolean showLoading) {
		CheckVersionRequest request = new CheckVersionRequest(
				new Response.Listener<CheckVersionResponse>() {
					@Override
					public void onResponse(final CheckVersionResponse response) {
						if (showLoading) {
							Utils.closeDialog();
						}

						if (response == null || response.getStatus() != 0) {
							if (showLoading) {
								Utils.makeToastAndShow(
										mFragmentActivity,
										response == null ? mFragmentActivity
												.getString(R.string.global_unknown_err)
												: response.getContent(),
										Toast.LENGTH_SHORT);
							}
						} else {
							float serverVersion = response.getData()
									.getVersion();
							Log.e("serverVersion", serverVersion + "");
							Log.e("localVersion", localVersion + "");
							if (serverVersion > localVersion) {
								// 更新
								final boolean force = response.getData()
										.getForceUpdate();
								String neg = "";
								if (force) {
									neg = "退出";
								} else {
									neg = "取消";
								}
								final LlptAlertDialog dialog = new LlptAlertDialog(
										mFragmentActivity);
								dialog.setTitle("更新提示")
										.setMessage(
												response.getData()
														.getReleaseNote())
										.setNegativeButtonClickListener(
												neg,
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														dialog.dismiss();
													}
												})
										.setPositiveButtonClickListener(
												"更新",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														Intent intent = new Intent(
																mFragmentActivity,
																UpdateService.class);
														intent.putExtra(
																"downLoadUrl",
																response.getData()
																		.getLoadurl());
														Log.e("update app",
																response.getData()
																		.getLoadurl());
														intent.putExtra(
																"ifForce",
																force);
														mFragmentActivity
																.startService(intent);
														dialog.dismiss();
													}
												}).show();
							} else if (showLoading) {
								// 已为最新版本

								CustomDialog.Builder customBuilder = new CustomDialog.Builder(
										mFragmentActivity);
								customBuilder
										.setTitle("提示")
										.setMessage("当前版本已为最新")
										.setLineGONE(
												android.view.View.GONE)
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
								dialog = customBuilder.create();
								dialog.show();
							}
						}
					}
				}, mFragmentActivity);
		if (showLoading) {
			Utils.showProgressDialog(mFragmentActivity);
		} else {
			request.setHandleCustomErr(false);
		}
		WebUtils.doPost(request);
	}
}
