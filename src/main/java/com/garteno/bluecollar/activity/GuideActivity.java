/*
 * Shows a first-run guide: pages of images in a ViewFlipper that the user swipes through
 * horizontally. The pages come from the "image_url_list" extra, loaded through
 * showImageUsingImageLoader, or from three bundled drawables when the intent has no extras. The
 * last page is wrapped in a FrameLayout with a "立即体验" button. The button stores "false" under
 * "firstloadapp", opens TypeChoiceActivity and finishes. A GestureDetector turns flings into next
 * and previous pages, and currentIndex stops paging at either end.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: GuideActivity.java
 * @Package com.garteno.bluecollar.activity
 * @Description: 引导界面
 * 
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {

	private static final String tag = "GuideActivity";

	private GestureDetector mGestureDetector;
	/**
	 * A fling counts only if it travels more than 100 px horizontally at more than 200 px/s.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 200;
	/**
	 * currentIndex is 1-based: it is 1 on the first page and equals the child count on the last.
	 */
	private int currentIndex = 1;

	@ViewInject(R.id.guide_flipper)
	private ViewFlipper mGuideFlipper;

	private List<String> imageUrl = new ArrayList<String>();
	private ImageView[] imageView = new ImageView[50]; // 最多50张图
	private int imageUrlsize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		initGuidePage();
	}

	/**
	 * @Method: initGuidePage
	 * @Description: 动态添加引导图片
	 */
	@SuppressWarnings("deprecation")
	private void initGuidePage() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			// Any extras at all switch to URL mode, so a caller that passes extras must include
			// "image_url_list".
			imageUrl = bundle.getStringArrayList("image_url_list");
			imageUrlsize = imageUrl.size();
			for (int i = 0; i < imageUrlsize; i++) {
				Log.d(tag, i+"--"+imageUrl.get(i));
				imageView[i] = new ImageView(mContext);
				imageView[i].setScaleType(ImageView.ScaleType.FIT_XY);
				showImageUsingImageLoader(imageUrl.get(i), imageView[i]);
			}
		}else{
			imageUrlsize = 3;
			for (int i = 0; i < imageUrlsize; i++) {
				imageView[i] = new ImageView(mContext);
			}
			imageView[0].setBackgroundResource(R.drawable.guide1);
			imageView[1].setBackgroundResource(R.drawable.guide2);
			imageView[2].setBackgroundResource(R.drawable.guide3);
			// In the bundled set, only the third page is tagged "end".
			imageView[2].setTag("end");
		}
		FrameLayout frameLayout = new FrameLayout(this);   
		// The last image goes into the FrameLayout so the button can sit on top of it. A view can
		// have only one parent, so the loop below adds only the images before it.
		frameLayout.addView(imageView[imageUrlsize-1], FrameLayout.LayoutParams.FILL_PARENT, 
		FrameLayout.LayoutParams.FILL_PARENT);
		
		// 创建完成按钮
		TextView startImage = new TextView(this);
		startImage.setText("立即体验");
		startImage.setTextColor(Color.WHITE);
		startImage.setGravity(Gravity.CENTER);
		Drawable drawable=getResources().getDrawable(R.drawable.right_btn);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		startImage.setCompoundDrawables(null, null, drawable, null);
		// dip2px turns the dp spacing into pixels for the current screen density.
		startImage.setCompoundDrawablePadding(Utils.dip2px(this, 5));
		startImage.setBackgroundResource(R.drawable.guide_btn_bg);
		startImage.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		startImage.setPadding(Utils.dip2px(this, 20), Utils.dip2px(this, 8), Utils.dip2px(this, 20), Utils.dip2px(this, 8));
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		//设置完成按钮的位置
		params.bottomMargin = Utils.dip2px(this, 40);
		params.gravity = Gravity.BOTTOM|Gravity.CENTER;
		frameLayout.addView(startImage,params); // 添加开始按钮
		startImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SharedPreferencesUtil.saveToFile(GuideActivity.this, "firstloadapp","false");
				Utils.moveTo(GuideActivity.this, TypeChoiceActivity.class);
				// Finishing the guide keeps the back key from returning to it from
				// TypeChoiceActivity.
				finish();
			}
		});
		// With 3 images, children 0 and 1 are plain images and child 2 is the FrameLayout holding
		// the last image and the button.
		for (int i = 0; i < imageUrlsize-1; i++) {
			mGuideFlipper.addView(imageView[i], i);
		}
		mGuideFlipper.addView(frameLayout, imageUrlsize-1);
		
		// 实例化手势识别
		mGestureDetector = new GestureDetector(this, this);
		// 解决手势冲突
		mGuideFlipper.setLongClickable(true);
		mGuideFlipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 向左手势 切换向右动画
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With fewer than two pages, swipes do nothing.
		if(mGuideFlipper.getChildCount()>=2){
			// A swipe to the left advances. For example, a drag from x 400 to x 250 covers 150 px,
			// which exceeds 100 px; with a velocity of 500 px/s it moves to the next page.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// The index check stops paging at the last page, since ViewFlipper would otherwise
				// wrap around to the first.
				if(currentIndex!=mGuideFlipper.getChildCount()){
					mGuideFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
							R.anim.translate_in_from_right));
					mGuideFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.translate_out_from_left));
					mGuideFlipper.showNext();
					currentIndex+=1;
				}
			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// At the first page a right swipe is ignored; otherwise showPrevious would wrap
				// around to the last page.
				if(currentIndex!=1){
					mGuideFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
							R.anim.translate_in_from_left));
					mGuideFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.translate_out_from_right));
					mGuideFlipper.showPrevious(); 
					currentIndex-=1;
				}
			}
		}
		
		// Returns false even when a page was flipped; the flip has already happened.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GuideActivity.this.finish();
	}

}
