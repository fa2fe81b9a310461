/*
 * Shows a user's home page from the userId, headIconUrl and nickname intent extras. initView first
 * decides from the nickname whether the page is the user's own. findViewbyId then binds the views,
 * hides sections for that case and wires the chat and add-friend buttons. getData posts a
 * HomePagerRequest whose listener fills the name, price, four ratings, content, common friends,
 * picture and real-name label. The head picture is set once from the extra and again from the
 * response picture when data arrives.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.HomePagerEntity;
import com.garteno.bluecollar.network.request.HomePagerRequest;
import com.garteno.bluecollar.network.response.HomePagerResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.RoundImageView;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.File;

/**
 * 
 * 个人主页
 * 
 */
@ContentView(R.layout.activity_person_homepage)
public class PersonalHomePageActivity extends AbstractBaseActivity {
	private TitleBarView mTitleBarView;
	private TextView mName;
	private TextView mIsRealName;
	private TextView mPrice;
	private TextView mFriends;
	private TextView mGoodPercent;
	private TextView mContents;
	private RatingBar mBar1, mBar2, mBar3, mBar4;
	/**
	 * These values come from the starting intent and are forwarded unchanged to ChatActivity and
	 * to the request.
	 */
	String userid;
	String headIconUrl;
	String nickname;
	private RoundImageView mImageView;
	private Button mButton;
	private TextView mAddFriends;
	private LinearLayout mEvaluateLayout;
	private LinearLayout mFriendlayout;
	private TextView tv_all_percent;
	// 当前页面是否是当前用户自己的主页，是则隐藏评价栏与好友栏
	boolean isMyHPager = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// All three extras are compared with equals further on, so each must be present in the
		// launching intent.
		Intent it = getIntent();
		userid = it.getStringExtra("userId");
		headIconUrl = it.getStringExtra("headIconUrl");
		nickname = it.getStringExtra("nickname");
		// 判断显示的主页是否是自己的
		if (nickname.equals(LlptApplication.getInstance().getMyUserInfo()
				.getNickname()))
			isMyHPager = true;
		else
			isMyHPager = false;
		
		// isMyHPager must be set before findViewbyId, which reads it to hide the evaluation and
		// friend layouts. That check compares nicknames, while the button hiding inside
		// findViewbyId compares user ids.
		findViewbyId();
		// getData runs only after the views are bound, because its listener writes into them. The
		// head image below shows the extra's URL until the response replaces it.
		getData();
		// 初始化头像
		if (headIconUrl.equals("")) {
			// An empty URL shows the bundled round launcher drawable instead of loading an image.
			mImageView.setImageResource(R.drawable.ic_launcher_round);
		} else {
			showImageUsingImageLoader(headIconUrl, mImageView);
		}
	}

	public void findViewbyId() {
		// The two layouts are looked up only on the user's own page, so mEvaluateLayout and
		// mFriendlayout stay null otherwise.
		if (isMyHPager) {
			mEvaluateLayout = (LinearLayout) findViewById(R.id.evaluate_layout);
			mFriendlayout = (LinearLayout) findViewById(R.id.friend_layout);
			mEvaluateLayout.setVisibility(View.GONE);
			mFriendlayout.setVisibility(View.GONE);
		}
		tv_all_percent = (TextView) findViewById(R.id.tv_all_percent);
		mFriends = (TextView) findViewById(R.id.friends);
		mAddFriends = (TextView) findViewById(R.id.add_friends);
		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		// The title bar reports its clicks to this activity.
		mTitleBarView.setListener(this);
		mName = (TextView) findViewById(R.id.person_homepage_name);
		mIsRealName = (TextView) findViewById(R.id.tv_identification);
		mPrice = (TextView) findViewById(R.id.person_homepage_price);
		mImageView = (RoundImageView) findViewById(R.id.person_homepage_img);
		mGoodPercent = (TextView) findViewById(R.id.tv_good_percent);
		mContents = (TextView) findViewById(R.id.contents);
		mBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		mBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		mBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		mBar4 = (RatingBar) findViewById(R.id.ratingBar4);
		mButton = (Button) findViewById(R.id.button);
		// Viewing one's own user id hides the chat button and the add-friend text.
		if (userid.equals(LlptApplication.getInstance().getMyUserInfo()
				.getUserid())) {
			mButton.setVisibility(View.GONE);
			mAddFriends.setVisibility(View.GONE);
		}
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no stored user info a toast asks for login. Otherwise ChatActivity opens
				// with the same three extras under the same keys.
				if (LlptApplication.getInstance().getMyUserInfo() == null) {
					Toast.makeText(getApplicationContext(), "请先登录~",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(PersonalHomePageActivity.this,
							ChatActivity.class);
					intent.putExtra("userId", userid);
					intent.putExtra("headIconUrl", headIconUrl);
					intent.putExtra("nickname", nickname);
					startActivity(intent);
				}
			}
		});
		mAddFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(PersonalHomePageActivity.this,
						ApplicantValidationActivity.class);
				Bundle bundle = new Bundle();
				// ApplicantValidationActivity receives the id in a Bundle under the lowercase key
				// userid, not userId.
				bundle.putString("userid", userid);
				i.putExtras(bundle);
				startActivity(i);

			}
		});
	}

	public void getData() {
		// The listener and this activity are passed to the request, which posts the viewed user's
		// id plus the current user's own id as selfid.
		HomePagerRequest request = new HomePagerRequest(

		new Response.Listener<HomePagerResponse>() {
			@Override
			public void onResponse(HomePagerResponse response) {

				Utils.closeDialog();
				// Only a status-0 response fills the page. Any other response changes nothing
				// else here.
				if (response != null && response.getStatus() == 0) {
					HomePagerEntity mHomePager = response.getData();

					mName.setText(mHomePager.getNickname());
					// Price gets the 元 suffix, e.g. 150 shows 150元.
					mPrice.setText(String.valueOf(mHomePager.getPrice()) + "元");
					tv_all_percent.setText("综合评价：");
					// Each score goes through String.valueOf, then Float.parseFloat; 4 becomes
					// "4", then 4.0f for the rating bar.
					mBar1.setRating(Float.parseFloat(String.valueOf(mHomePager
							.getScore_1())));
					mBar2.setRating(Float.parseFloat(String.valueOf(mHomePager
							.getScore_2())));
					mBar3.setRating(Float.parseFloat(String.valueOf(mHomePager
							.getScore_3())));
					mBar4.setRating(Float.parseFloat(String.valueOf(mHomePager
							.getScore_4())));
					mContents.setText(mHomePager.getContent());
					mFriends.setText(mHomePager.getCommonFriends());
					showImageUsingImageLoader(mHomePager.getPicurl(),
							mImageView);
					// Entity status "1" hides the identification label; any other value, null
					// included, shows it.
					if ("1".equals(response.getData().getStatus())) {
						mIsRealName.setVisibility(View.GONE);
					} else {
						mIsRealName.setVisibility(View.VISIBLE);
					}

				}
			}
		}, this);
		// Custom error handling is off for this request, and the progress dialog opened next is
		// closed in onResponse.
		request.setHandleCustomErr(false);
		request.setUserid(userid);
		request.setSelfid(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

}
