/*
 * Holds the personal-center profile views shared by the construction-team screen, and answers the
 * base activity's factory calls for the head image view and its three listeners. The views are
 * bound by xUtils @ViewInject, so they stay null until injection has run. Each factory wraps this
 * activity in a new listener, which is how the listeners reach these views.
 */
package com.garteno.bluecollar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 施工队个人中心的公共部分: the profile views that WorkersInfoListener fills, and the
 * construction-team listeners (WorkersInfoListener, UploadHeadPicListener, ShowPicPopupListener)
 * for the loading, upload and popup flow of AbstractPersonalCenterActivity.
 */
public abstract class TitleBaseActivity extends AbstractPersonalCenterActivity {

	// 个人信息
	@ViewInject(R.id.cper_pic_pro)
	ImageView cper_pic_pro;

	@ViewInject(R.id.cper_name_tv)
	TextView name;

	@ViewInject(R.id.cper_comment_tv)
	TextView comment;

	@ViewInject(R.id.cper_growth_tv)
	TextView growth;

	@ViewInject(R.id.cper_phonenum_tv)
	TextView cper_phonenum_tv;

	// 实名后显示
	@ViewInject(R.id.cper_uploadcertificate)
	View uploadcertificate;

	/** 是否实名, as received ("0" shows uploadcertificate) */
	String realname;

	@Override
	protected ImageView getHeadView() {
		return cper_pic_pro;
	}

	@Override
	protected View.OnClickListener newPicPopupListener() {
		// The cast requires the runtime object to be a PersonalCenterConstructionTeamActivity; any
		// other subclass would throw ClassCastException here and in the two factories below.
		return new ShowPicPopupListener((PersonalCenterConstructionTeamActivity) this);
	}

	@Override
	protected Response.Listener<WorkersInfoResponse> newWorkersInfoListener() {
		return new WorkersInfoListener((PersonalCenterConstructionTeamActivity) this);
	}

	@Override
	protected Response.Listener<UploadHeadPicResponse> newUploadHeadPicListener() {
		return new UploadHeadPicListener((PersonalCenterConstructionTeamActivity) this);
	}
}
