/*
 * Lets a vertical content view be pulled past its top or bottom to trigger a refresh or a load.
 * Negative paddings keep the header and footer outside the visible area, and a pull is shown by
 * scrolling this whole layout: negative scrollY reveals the header and positive scrollY reveals
 * the footer. onInterceptTouchEvent decides whether a gesture belongs here. onTouchEvent moves the
 * layout and switches mPullDownState or mPullUpState between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH, and on release it either starts a refresh or load or scrolls back through
 * SmoothScrollRunnable. A started direction stays REFRESHING, and further pulls leave its state
 * alone, until the matching complete method is called.
 */
package com.garteno.bluecollar.view.pullrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.pullrefreshview.ILoadingLayout.State;

/**
 * 下拉刷新/上拉加载的容器.
 * A vertical LinearLayout holding a header, the refreshable view and a footer. Negative top and
 * bottom paddings hide the header and the footer; pulling scrolls this layout so that one of them
 * comes into view. Releasing beyond the header (footer) height starts a refresh (load) and calls
 * the listener; onPullDownRefreshComplete / onPullUpRefreshComplete scroll back.
 *
 * @param <T> the refreshable view, e.g. a ListView
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 下拉刷新和上拉加载的回调
	 */
	public interface OnRefreshListener<V extends View> {
		/** 下拉松手后会被调用 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 加载更多时会被调用或上拉时调用 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 回滚的时间 */
	private static final int SCROLL_DURATION = 150;
	/** 阻尼系数: 手指移动距离与拉出距离之比 */
	private static final float OFFSET_RADIO = 2.5f;

	/**
	 * Y of the last event used for a delta; it is set on each down and moved forward as moves are
	 * used.
	 */
	private float mLastMotionY = -1;
	private OnRefreshListener<T> mRefreshListener;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	/**
	 * Header and footer heights in pixels, taken from the loading layouts whenever this view is
	 * resized. Each is the pull distance beyond which a release starts a refresh or a load.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	private boolean mPullRefreshEnabled = true;
	/**
	 * Off by default: the footer stays INVISIBLE and pull-up is ignored until
	 * setPullLoadEnabled(true).
	 */
	private boolean mPullLoadEnabled = false;
	/** 当前手势是否由本控件处理(拉出头部或底部) */
	private boolean mIsHandledTouchEvent = false;
	private int mTouchSlop;
	/**
	 * The states are held here as well as in the loading layouts, and only these fields are
	 * checked for REFRESHING.
	 */
	private State mPullDownState = State.NONE;
	private State mPullUpState = State.NONE;
	private T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	/**
	 * The running scroll-back animation, if any; smoothScrollTo stops it before posting a new one,
	 * so two animations never fight over scrollY.
	 */
	private SmoothScrollRunnable mSmoothScrollRunnable;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// createRefreshableView runs inside this constructor, before a subclass's own field
		// initializers and constructor body, so an implementation cannot rely on the subclass's
		// fields.
		mHeaderLayout = new HeaderLoadingLayout(context);
		mFooterLayout = new FooterLoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);

		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The children go header, content, footer; the negative paddings set in
		// refreshLoadingViewsSize rely on this order to push the first and last child out of view.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The real height is set in onSizeChanged, once this layout's height is known.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 10));
		addView(mFooterLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// INVISIBLE rather than GONE keeps the footer's space in the layout, so the bottom padding
		// computed from its height still matches.
		mFooterLayout.setVisibility(mPullLoadEnabled ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 创建可以刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 是否可以下拉刷新: the refreshable view shows its first row from the top.
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 是否可以上拉加载: the refreshable view shows its last row to the bottom.
	 */
	protected abstract boolean isReadyForPullUp();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		// The refreshable view gets exactly the visible height; header and footer lie outside.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper
				.getLayoutParams();
		// Example: an 800px-high layout makes the wrapper 800px. With a 120px header and a 120px
		// footer the children total 1040px, and paddings of -120 leave only the wrapper visible.
		if (lp.height != h) {
			lp.height = h;
			mRefreshableViewWrapper.requestLayout();
		}
		// The posted requestLayout runs after the current layout pass, so the new wrapper height
		// and paddings are applied in a fresh pass.
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/** 按头部和底部的高度设置负的上下内边距, 把它们藏起来 */
	private void refreshLoadingViewsSize() {
		mHeaderHeight = mHeaderLayout.getContentSize();
		mFooterHeight = mFooterLayout.getContentSize();
		// With a 120px header, a top padding of -120 places the header just above the top edge,
		// and scrollY -120 then shows it in full.
		setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
	}

	/**
	 * 设置刷新的监听器
	 */
	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 得到可刷新的View对象
	 */
	public T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 设置是否支持下拉刷新
	 */
	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/**
	 * 设置是否支持上拉加载; the footer is shown only while this is on.
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
		mFooterLayout.setVisibility(pullLoadEnabled ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置最后更新的时间文本, shown in the header
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 结束下拉刷新; does nothing when no pull-down refresh is running.
	 */
	public void onPullDownRefreshComplete() {
		// Setting RESET before resetHeaderLayout makes that method see no refresh in progress, so
		// it scrolls fully back to 0.
		if (isPullRefreshing()) {
			mPullDownState = State.RESET;
			mHeaderLayout.setState(State.RESET);
			resetHeaderLayout();
		}
	}

	/**
	 * 结束上拉加载更多; does nothing when no pull-up load is running.
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			mPullUpState = State.RESET;
			mFooterLayout.setState(State.RESET);
			resetFooterLayout();
		}
	}

	private boolean isPullRefreshing() {
		return mPullDownState == State.REFRESHING;
	}

	private boolean isPullLoading() {
		return mPullUpState == State.REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With both directions off, every gesture goes straight to the children.
		if (!mPullLoadEnabled && !mPullRefreshEnabled) {
			return false;
		}
		final int action = event.getAction();
		// Up and cancel clear the claim, so the next gesture starts undecided.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsHandledTouchEvent = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			mIsHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getY() - mLastMotionY;
			// deltaY is measured from the down point until it first exceeds touchSlop: with a slop
			// of 16 a 10px move decides nothing, while a 20px move is tested. Pulling down is
			// claimed only at the content's top and pulling up only at its bottom; otherwise the
			// child keeps scrolling.
			if (Math.abs(deltaY) > mTouchSlop) {
				mLastMotionY = event.getY();
				if (getScrollY() != 0) {
					// A header or footer is already out: this layout keeps the gesture.
					mIsHandledTouchEvent = true;
				} else if (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
					mIsHandledTouchEvent = true;
				} else if (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp()) {
					mIsHandledTouchEvent = true;
				}
			}
			break;
		default:
			break;
		}
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch (e.g. an empty area); the gesture is kept
			// so that it can still pull.
			mLastMotionY = ev.getY();
			mIsHandledTouchEvent = false;
			handled = true;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getY() - mLastMotionY;
			mLastMotionY = ev.getY();
			final int scrollY = getScrollY();
			// The current scroll picks the side first. While the header is out (scrollY < 0) every
			// move goes to it, even an upward one that pushes it back, and only at scrollY 0 does
			// the move's direction choose a side.
			if (scrollY < 0 || (scrollY == 0 && deltaY > 0 && mPullRefreshEnabled
					&& isReadyForPullDown())) {
				// Divided by OFFSET_RADIO, a 100px finger move pulls the header out 40px.
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
				handled = true;
			} else if (scrollY > 0 || (scrollY == 0 && deltaY < 0 && mPullLoadEnabled
					&& isReadyForPullUp())) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
				handled = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Only a gesture this layout moved is settled here; a plain tap ends without any
			// scrolling.
			if (mIsHandledTouchEvent) {
				mIsHandledTouchEvent = false;
				if (getScrollY() < 0) {
					// startRefreshing must run before resetHeaderLayout, which reads the
					// REFRESHING state to settle at the header's height instead of 0.
					if (mPullRefreshEnabled && mPullDownState == State.RELEASE_TO_REFRESH) {
						startRefreshing();
						handled = true;
					}
					resetHeaderLayout();
				} else if (getScrollY() > 0) {
					if (mPullLoadEnabled && mPullUpState == State.RELEASE_TO_REFRESH) {
						startLoading();
						handled = true;
					}
					resetFooterLayout();
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	/** 拉动头部, delta 为正时向下拉 */
	private void pullHeaderLayout(float delta) {
		// Moving the finger back up past the rest position stops at 0 rather than revealing the
		// footer: scrollY -10 with delta -15 gives -10 + 15 = 5 >= 0, so the layout scrolls to
		// exactly 0.
		int oldScrollY = getScrollY();
		if (delta < 0 && (oldScrollY - delta) >= 0) {
			scrollTo(0, 0);
			return;
		}
		// scrollBy(-delta): a downward delta of 40 makes scrollY 40px more negative.
		scrollBy(0, -(int) delta);

		int scrollY = Math.abs(getScrollY());
		if (mHeaderHeight != 0) {
			mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
		}
		// While a refresh runs the state is left as it is, so pulling the header again changes
		// neither its text nor its arrow. Otherwise, with a 120px header, 130px out gives
		// RELEASE_TO_REFRESH and 120px out gives PULL_TO_REFRESH.
		if (mPullRefreshEnabled && !isPullRefreshing()) {
			mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH
					: State.PULL_TO_REFRESH;
			mHeaderLayout.setState(mPullDownState);
		}
	}

	/** 拉动底部, delta 为负时向上拉 */
	private void pullFooterLayout(float delta) {
		int oldScrollY = getScrollY();
		// Mirror of the header clamp: scrollY 10 with delta 15 gives 10 - 15 = -5 <= 0, so the
		// layout stops at 0 rather than showing the header.
		if (delta > 0 && (oldScrollY - delta) <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);

		int scrollY = Math.abs(getScrollY());
		if (mFooterHeight != 0) {
			mFooterLayout.onPull(scrollY / (float) mFooterHeight);
		}
		if (mPullLoadEnabled && !isPullLoading()) {
			mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH
					: State.PULL_TO_REFRESH;
			mFooterLayout.setState(mPullUpState);
		}
	}

	/** 头部回到正确位置: 刷新中停在头部高度, 否则收起 */
	private void resetHeaderLayout() {
		// With a 120px header and a refresh running, a header released at 200px out settles at
		// -120, while one released at 80px out hides fully. When no refresh runs, the layout
		// always returns to 0.
		final int scrollY = Math.abs(getScrollY());
		final boolean refreshing = isPullRefreshing();
		if (refreshing && scrollY <= mHeaderHeight) {
			smoothScrollTo(0);
			return;
		}
		if (refreshing) {
			smoothScrollTo(-mHeaderHeight);
		} else {
			smoothScrollTo(0);
		}
	}

	/** 底部回到正确位置: 加载中停在底部高度, 否则收起 */
	private void resetFooterLayout() {
		final int scrollY = Math.abs(getScrollY());
		final boolean loading = isPullLoading();
		if (loading && scrollY <= mFooterHeight) {
			smoothScrollTo(0);
			return;
		}
		if (loading) {
			smoothScrollTo(mFooterHeight);
		} else {
			smoothScrollTo(0);
		}
	}

	/** 开始刷新, 回滚完成后调用监听器 */
	private void startRefreshing() {
		// The guard stops a second release during a refresh from calling the listener again.
		if (isPullRefreshing()) {
			return;
		}
		mPullDownState = State.REFRESHING;
		mHeaderLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			// The listener is called SCROLL_DURATION ms later, once the scroll-back that follows
			// the release has had its time to run.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}, SCROLL_DURATION);
		}
	}

	/** 开始加载更多, 回滚完成后调用监听器 */
	private void startLoading() {
		if (isPullLoading()) {
			return;
		}
		mPullUpState = State.REFRESHING;
		mFooterLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}, SCROLL_DURATION);
		}
	}

	private void smoothScrollTo(int newScrollValue) {
		if (mSmoothScrollRunnable != null) {
			mSmoothScrollRunnable.stop();
		}
		int oldScrollValue = getScrollY();
		// When the layout is already at the target nothing is posted, though any running animation
		// has still been stopped.
		if (oldScrollValue != newScrollValue) {
			mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue,
					SCROLL_DURATION);
			post(mSmoothScrollRunnable);
		}
	}

	/**
	 * 平滑滚动到目标位置
	 */
	private final class SmoothScrollRunnable implements Runnable {
		private final Interpolator mInterpolator = new DecelerateInterpolator();
		private final int mScrollToY;
		private final int mScrollFromY;
		private final long mDuration;
		private boolean mContinueRunning = true;
		private long mStartTime = -1;
		private int mCurrentY = -1;

		SmoothScrollRunnable(int fromY, int toY, long duration) {
			mScrollFromY = fromY;
			mScrollToY = toY;
			mDuration = duration;
		}

		@Override
		public void run() {
			// The first run only records the start time and reschedules itself, so movement begins
			// on the next frame.
			if (mStartTime == -1) {
				mStartTime = System.currentTimeMillis();
			} else {
				// Elapsed time in thousandths of the duration, clamped to 0..1000 so that the last
				// frame lands exactly on the target. Example, from -200 to -120 over 150 ms: at 75
				// ms the value is 500, DecelerateInterpolator gives 1 - 0.5² = 0.75, deltaY =
				// round(-80 × 0.75) = -60, and scrollY becomes -140.
				long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
				final int deltaY = Math.round((mScrollFromY - mScrollToY)
						* mInterpolator.getInterpolation(normalizedTime / 1000f));
				mCurrentY = mScrollFromY - deltaY;
				scrollTo(0, mCurrentY);
			}
			// Reposts about every 16 ms until the target is reached or stop() is called.
			if (mContinueRunning && mScrollToY != mCurrentY) {
				postDelayed(this, 16);
			}
		}

		/**
		 * Clears the flag and removes any pending post, so a stopped animation neither scrolls
		 * again nor reschedules itself.
		 */
		void stop() {
			mContinueRunning = false;
			removeCallbacks(this);
		}
	}

	/**
	 * 头部和底部的基类
	 */
	abstract static class LoadingLayout extends FrameLayout implements ILoadingLayout {
		private State mCurState = State.NONE;

		LoadingLayout(Context context) {
			super(context);
		}

		@Override
		public void setState(State state) {
			// Only a real change reaches onStateChanged, so the repeated PULL_TO_REFRESH calls
			// made on every move do not restart the arrow animation.
			if (mCurState != state) {
				State oldState = mCurState;
				mCurState = state;
				onStateChanged(state, oldState);
			}
		}

		@Override
		public State getState() {
			return mCurState;
		}

		@Override
		public void onPull(float scale) {
		}

		void setLastUpdatedLabel(CharSequence label) {
		}

		abstract void onStateChanged(State curState, State oldState);

		/** measured height of the content, or 60dp before the first measure */
		int measuredOrDefault(View content) {
			// Example: before the first measure, at a display density of 3, the default height is
			// 180px.
			int height = content.getMeasuredHeight();
			if (height <= 0) {
				height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
						getResources().getDisplayMetrics());
			}
			return height;
		}
	}

	/**
	 * 下拉刷新的头部: 箭头, 进度圈, 提示文字和最后更新时间
	 */
	static class HeaderLoadingLayout extends LoadingLayout {
		private static final int ROTATE_ANIM_DURATION = 150;

		private View mHeaderContainer;
		private ImageView mArrowImageView;
		private ProgressBar mProgressBar;
		private TextView mHintTextView;
		private TextView mHeaderTimeView;
		private TextView mHeaderTimeViewTitle;
		private Animation mRotateUpAnim;
		private Animation mRotateDownAnim;

		HeaderLoadingLayout(Context context) {
			super(context);
			mHeaderContainer = LayoutInflater.from(context).inflate(
					R.layout.pull_to_refresh_header, this, false);
			addView(mHeaderContainer);

			mArrowImageView = (ImageView) mHeaderContainer
					.findViewById(R.id.pull_to_refresh_header_arrow);
			mHintTextView = (TextView) mHeaderContainer
					.findViewById(R.id.pull_to_refresh_header_hint_textview);
			mProgressBar = (ProgressBar) mHeaderContainer
					.findViewById(R.id.pull_to_refresh_header_progressbar);
			mHeaderTimeView = (TextView) mHeaderContainer
					.findViewById(R.id.pull_to_refresh_header_time);
			mHeaderTimeViewTitle = (TextView) mHeaderContainer
					.findViewById(R.id.pull_to_refresh_last_update_time_text);
			mArrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);

			final float pivotValue = 0.5f;
			// fillAfter keeps the arrow at its end angle once a rotation finishes, so it stays
			// pointing up for as long as RELEASE_TO_REFRESH lasts.
			mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
					pivotValue, Animation.RELATIVE_TO_SELF, pivotValue);
			mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
			mRotateUpAnim.setFillAfter(true);
			mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
					pivotValue, Animation.RELATIVE_TO_SELF, pivotValue);
			mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
			mRotateDownAnim.setFillAfter(true);

			// mCurState starts as NONE, so this call does reach onStateChanged and sets the
			// initial arrow, progress bar and hint.
			setState(State.RESET);
		}

		@Override
		public int getContentSize() {
			return measuredOrDefault(mHeaderContainer);
		}

		@Override
		void setLastUpdatedLabel(CharSequence label) {
			// 如果最后更新的时间的文本是空的话, 隐藏前面的标题
			int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
			mHeaderTimeViewTitle.setVisibility(visibility);
			mHeaderTimeView.setVisibility(visibility);
			mHeaderTimeView.setText(label);
		}

		@Override
		void onStateChanged(State curState, State oldState) {
			switch (curState) {
			case RESET:
				// clearAnimation drops any filled rotation, which returns the arrow to its
				// unrotated image.
				mArrowImageView.clearAnimation();
				mArrowImageView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				mHintTextView.setText("下拉可以刷新");
				break;
			case PULL_TO_REFRESH:
				// The arrow rotates back only when it comes from the raised position; going from
				// RESET to PULL_TO_REFRESH needs no animation.
				if (oldState == State.RELEASE_TO_REFRESH) {
					mArrowImageView.clearAnimation();
					mArrowImageView.startAnimation(mRotateDownAnim);
				}
				mArrowImageView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				mHintTextView.setText("下拉可以刷新");
				break;
			case RELEASE_TO_REFRESH:
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(mRotateUpAnim);
				mHintTextView.setText("松开后刷新");
				break;
			case REFRESHING:
				mArrowImageView.clearAnimation();
				mArrowImageView.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
				mHintTextView.setText("正在加载...");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上拉加载的底部: 进度圈和提示文字
	 */
	static class FooterLoadingLayout extends LoadingLayout {
		private View mFooterContainer;
		private ProgressBar mProgressBar;
		private TextView mHintView;

		FooterLoadingLayout(Context context) {
			super(context);
			mFooterContainer = LayoutInflater.from(context).inflate(
					R.layout.pull_to_load_footer, this, false);
			addView(mFooterContainer);

			mProgressBar = (ProgressBar) mFooterContainer
					.findViewById(R.id.pull_to_load_footer_progressbar);
			mHintView = (TextView) mFooterContainer
					.findViewById(R.id.pull_to_load_footer_hint_textview);

			// Because the state starts as NONE, this call runs onStateChanged once and sets the
			// initial progress bar and hint.
			setState(State.RESET);
		}

		@Override
		public int getContentSize() {
			return measuredOrDefault(mFooterContainer);
		}

		@Override
		void onStateChanged(State curState, State oldState) {
			switch (curState) {
			case RESET:
			case PULL_TO_REFRESH:
				mProgressBar.setVisibility(View.GONE);
				mHintView.setText("上拉可以加载更多");
				break;
			case RELEASE_TO_REFRESH:
				mProgressBar.setVisibility(View.GONE);
				mHintView.setText("松开后加载");
				break;
			case REFRESHING:
				mProgressBar.setVisibility(View.VISIBLE);
				mHintView.setText("正在加载...");
				break;
			default:
				break;
			}
		}
	}
}
