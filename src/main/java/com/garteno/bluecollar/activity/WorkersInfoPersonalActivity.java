/*
 * Displays a worker's personal details: nickname, city, profession, profession level, years of
 * work and a skills photo. onCreate takes the worker id from the "id" extra and posts a
 * WorkersInfoPersonalRequest while a progress dialog is shown. The response callback writes the
 * returned bean straight into the views, and statuses 1 and 2 show the server's message as a toast
 * instead.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.WorkersInfoPersonalBean;
import com.garteno.bluecollar.network.request.WorkersInfoPersonalRequest;
import com.garteno.bluecollar.network.response.WorkersInfoPersonalResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 工人信息
 * 
 */

@ContentView(R.layout.activity_workers_info_personal)
public class WorkersInfoPersonalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set from the "id" extra, which WorkersInfoActivity fills with the worker's userid; it
	 * becomes the request id.
	 */
	private String id;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * Read only by showData; the response callback fills the views from response.getData() without
	 * storing it here.
	 */
	private WorkersInfoPersonalBean data;

	@ViewInject(R.id.work_type_content)
	private TextView nickname;

	@ViewInject(R.id.renshu_content)
	private TextView city;

	@ViewInject(R.id.history_price_content)
	private TextView profession;

	@ViewInject(R.id.current_price_content)
	private TextView professionlevel;

	@ViewInject(R.id.congye_nianxian_content)
	private TextView worktime;

	@ViewInject(R.id.skills_photo)
	private ImageView skillurl;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		id = bundle.getString("id");

		initImgOptions();
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		// The progress dialog is closed for every response; a null response, or a status other
		// than 0, 1 or 2, leaves the views empty and shows no message.
		WorkersInfoPersonalRequest request = new WorkersInfoPersonalRequest(new Response.Listener<WorkersInfoPersonalResponse>() {
			@Override
			public void onResponse(WorkersInfoPersonalResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					nickname.setText(response.getData().getNickname());
					city.setText(response.getData().getCity());
					profession.setText(response.getData().getProfession());
					professionlevel.setText(response.getData().getProfessionlevel());
					worktime.setText(response.getData().getWorktime());

					// Loads through the inherited showImageUsingImageLoader rather than the
					// options built in initImgOptions, so those fallbacks and caching rules apply
					// only in showData.
					showImageUsingImageLoader(response.getData().getSkillurl(), skillurl);
				} else if (response != null && response.getStatus() == 1) {
					Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
				} else if (response != null && response.getStatus() == 2) {
					Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		request.setId(id);
		request.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * Fills the same views from data and appends "年" to worktime, so 8 shows as "8年"; data must be
	 * set before this runs.
	 */
	protected void showData() {
		nickname.setText(data.getNickname());
		city.setText(data.getCity());
		profession.setText(data.getProfession());
		professionlevel.setText(data.getProfessionlevel());
		worktime.setText(data.getWorktime() + "年");

		mImageLoader.displayImage(data.getSkillurl(), skillurl, options);
	}

	/**
	 * Uses the same image options as the worker profile screen: the launcher icon on failure or an
	 * empty URI, exact scaling, memory and disc caching, and EXIF orientation.
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder() //
				.showImageOnFail(R.drawable.ic_launcher)//
				.showImageForEmptyUri(R.drawable.ic_launcher)//
				.imageScaleType(ImageScaleType.EXACTLY) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.considerExifParams(true) //
				.build(); //
		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Registered as the title bar listener; the body is empty, so clicks routed here have no
	 * effect.
	 */
	@Override
	public void onClick(View v) {
	}

}
