/*
 * Shows the row content with the delete holder to its right, and reveals the holder by scrolling
 * this view's own content: scrollX 0 is closed and the holder's width is open.
 * onInterceptTouchEvent claims a gesture once it is clearly horizontal, and onTouchEvent follows
 * the finger and snaps on release. One Scroller animates both snaps and shrink() through
 * smoothScrollTo and computeScroll.
 */
package com.garteno.bluecollar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.garteno.bluecollar.R;

/**
 * 可左滑显示删除按钮的列表行.
 * The row content (setContentView) fills the width; the delete holder sits to its right, off
 * screen. A horizontal drag scrolls the holder in; on release the row snaps open or shut,
 * whichever is nearer. The delete button reports onClickLeftComponent(this), so the listener
 * reads the row's tag.
 */
public class SlideView extends LinearLayout {

	/**
	 * 滑动和点击的回调
	 */
	public interface OnSlideListener {
		/** 关闭 */
		int SLIDE_STATUS_OFF = 0;
		/** 开始滑动 */
		int SLIDE_STATUS_START_SCROLL = 1;
		/** 打开 */
		int SLIDE_STATUS_ON = 2;

		/**
		 * @param view   the SlideView
		 * @param status SLIDE_STATUS_OFF, SLIDE_STATUS_START_SCROLL or SLIDE_STATUS_ON
		 */
		void onSlide(View view, int status);

		/** 删除按钮被点击 */
		void onClickLeftComponent(View view);

		void onClickRightComponent(View view);
	}

	private FrameLayout mViewContent;
	private View mHolder;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mTouchSlop;

	/**
	 * Down position, kept for the whole gesture so that the drag test uses total movement.
	 */
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;

	public SlideView(Context context) {
		super(context);
		initView(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View.inflate(context, R.layout.slide_view, this);
		mViewContent = (FrameLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
		findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSlideListener != null) {
					mOnSlideListener.onClickLeftComponent(SlideView.this);
				}
			}
		});
	}

	/** 设置行的内容 */
	public void setContentView(View view) {
		mViewContent.removeAllViews();
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 收起删除按钮 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastX = ev.getX();
			mDragging = false;
			// A new touch halts a running snap, so the finger takes over from the current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// With touchSlop 16, dx 20 and dy 8 start a drag; dx 20 and dy 12 do not, since 20 is
			// not more than 24.
			if (dx > mTouchSlop && dx > dy * 2) {
				mDragging = true;
				// Resetting mLastX stops the first scroll step from jumping by the slop; the
				// parent is told not to intercept, so it cannot take the rest of the gesture.
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
				if (mOnSlideListener != null) {
					mOnSlideListener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
				}
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A leftward move makes mLastX - x positive, so scrollX grows and the holder slides
			// in.
			int newScrollX = getScrollX() + (int) (mLastX - ev.getX());
			mLastX = ev.getX();
			newScrollX = Math.max(0, Math.min(newScrollX, mHolder.getWidth()));
			scrollTo(newScrollX, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// With a 120px holder, scrollX 61 snaps open to 120 and scrollX 60 snaps shut to 0.
			int target = getScrollX() > mHolder.getWidth() / 2 ? mHolder.getWidth() : 0;
			smoothScrollTo(target);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, target == 0 ? OnSlideListener.SLIDE_STATUS_OFF
						: OnSlideListener.SLIDE_STATUS_ON);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	private void smoothScrollTo(int destX) {
		int delta = destX - getScrollX();
		// The duration is 3 ms per pixel, so a 60px snap lasts 180 ms; invalidate leads to a draw,
		// which calls computeScroll.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's position and requests another frame until the scroll
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
