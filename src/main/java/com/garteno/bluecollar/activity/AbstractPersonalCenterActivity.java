package com.garteno.bluecollar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.UploadHeadPicRequest;
import com.garteno.bluecollar.network.request.WorkersInfoRequest;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 个人中心的公共部分: the layout comes from the screen's @ContentView, the title bar shows the
 * caller's "name" extra as the back text, the signed-in user's profile is loaded on open, and a
 * click on the head picture offers camera or gallery; the new picture is uploaded as Base64.
 * Each screen brings its own listeners for the profile, the upload and the head click, given by
 * the new*Listener methods below.
 */
public abstract class AbstractPersonalCenterActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * 选图弹窗. The screen's head-click listener replaces it on every click; its item listener
	 * dismisses the current one.
	 */
	public SelectPicPopupWindow pw;

	/** 正在换的头像控件, uploaded by doPicOK */
	private ImageView mHeadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, getIntent()
				.getStringExtra("name"));
		titleBar.setTitle("个人中心", false);
		getHeadView().setOnClickListener(newPicPopupListener());
		requestWorkersInfo();
	}

	/**
	 * The head picture, where the profile picture shows and a click opens the picture popup.
	 */
	protected ImageView getHeadView() {
		if (this instanceof PersonalCenterWorkActivity) {
			return (ImageView) findViewById(R.id.riv_worker_icon);
		}
		return (ImageView) findViewById(R.id.riv_hqworker_icon);
	}

	protected View.OnClickListener newPicPopupListener() {
		if (this instanceof PersonalCenterWorkActivity) {
			PersonalCenterWorkActivity activity = (PersonalCenterWorkActivity) this;
			return activity.new WorkPicPopupOpenListener(activity);
		}
		PersonalCenterTeamGroupActivity activity = (PersonalCenterTeamGroupActivity) this;
		return activity.new TeamGroupPicPopupOpenListener(activity);
	}

	protected Response.Listener<WorkersInfoResponse> newWorkersInfoListener() {
		if (this instanceof PersonalCenterWorkActivity) {
			PersonalCenterWorkActivity activity = (PersonalCenterWorkActivity) this;
			return activity.new WorkWorkersInfoListener(activity);
		}
		PersonalCenterTeamGroupActivity activity = (PersonalCenterTeamGroupActivity) this;
		return activity.new TeamGroupWorkersInfoListener(activity);
	}

	protected Response.Listener<UploadHeadPicResponse> newUploadHeadPicListener() {
		if (this instanceof PersonalCenterWorkActivity) {
			PersonalCenterWorkActivity activity = (PersonalCenterWorkActivity) this;
			return activity.new WorkUploadHeadPicListener(activity);
		}
		PersonalCenterTeamGroupActivity activity = (PersonalCenterTeamGroupActivity) this;
		return activity.new TeamGroupUploadHeadPicListener(activity);
	}

	/**
	 * 获取登录用户的个人信息; the screen's listener closes the progress dialog.
	 */
	private void requestWorkersInfo() {
		WorkersInfoRequest request = new WorkersInfoRequest(
				newWorkersInfoListener(), this);
		request.setHandleCustomErr(false);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * 拍照, 结果显示在 imageView 上后上传 (doPicOK).
	 */
	public void takePhoto(int n, ImageView imageView) {
		mHeadView = imageView;
		takePhoto(n, imageView, null);
	}

	/**
	 * 从相册选图, 其余同 takePhoto.
	 */
	public void selectPic(int n, ImageView imageView) {
		mHeadView = imageView;
		selectPic(n, imageView, null);
	}

	/**
	 * The new picture is on the head view now: upload it.
	 */
	@Override
	public void doPicOK() {
		uploadHeadPic();
	}

	/**
	 * 上传头像: the head view's bitmap as a Base64 string.
	 */
	public void uploadHeadPic() {
		UploadHeadPicRequest request = new UploadHeadPicRequest(
				newUploadHeadPicListener(), this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Drawable drawable = mHeadView.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		request.setImageString(Base64.encodeBytes(Utils.Bitmap2Bytes(bitmap)));
		// The screen's upload listener closes this dialog.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
