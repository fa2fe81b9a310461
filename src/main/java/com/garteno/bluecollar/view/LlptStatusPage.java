package com.garteno.bluecollar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态页面: 加载中, 无数据, 加载失败, 超时, 网络异常.
 * Status codes: 0 loading, 1 no data, 3 timeout, 4 network error, -1 (and any other) load
 * failure. When the page is built with retryOnClick, tapping it outside the loading status
 * switches back to loading and calls the listener given to setNotify.
 */
public class LlptStatusPage extends FrameLayout implements View.OnClickListener {

	public static final int STATUS_LOADING = 0;
	public static final int STATUS_NO_DATA = 1;
	public static final int STATUS_TIME_OUT = 3;
	public static final int STATUS_NET_ERR = 4;

	private int mStatus;
	private boolean mRetryOnClick;
	private View.OnClickListener mNotify;

	private ProgressBar mProgressBar;
	private TextView mTextView;
	/** 加载失败时显示的附加内容, 由 loadFail 设置 */
	private FrameLayout mFailContent;
	private String mFailText = "加载失败,点击屏幕重新加载";

	/**
	 * @param status       初始状态
	 * @param retryOnClick 点击页面是否重新加载
	 */
	public LlptStatusPage(Context context, int status, boolean retryOnClick) {
		super(context);
		mRetryOnClick = retryOnClick;
		initView(context);
		setOnClickListener(this);
		setStatus(status);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		float density = getResources().getDisplayMetrics().density;

		LinearLayout center = new LinearLayout(context);
		center.setOrientation(LinearLayout.VERTICAL);
		center.setGravity(Gravity.CENTER_HORIZONTAL);

		mProgressBar = new ProgressBar(context);
		center.addView(mProgressBar, new LinearLayout.LayoutParams(
				(int) (36 * density), (int) (36 * density)));

		mTextView = new TextView(context);
		mTextView.setTextColor(Color.parseColor("#999999"));
		mTextView.setTextSize(15);
		mTextView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = (int) (10 * density);
		center.addView(mTextView, textParams);

		mFailContent = new FrameLayout(context);
		LinearLayout.LayoutParams failParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		failParams.topMargin = (int) (10 * density);
		center.addView(mFailContent, failParams);

		addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * 设置页面状态
	 */
	public void setStatus(int status) {
		mStatus = status;
		mFailContent.setVisibility(View.GONE);
		switch (status) {
		case STATUS_LOADING:
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText("正在加载...");
			break;
		case STATUS_NO_DATA:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("暂无数据");
			break;
		case STATUS_TIME_OUT:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("网络连接超时,点击屏幕重新加载");
			break;
		case STATUS_NET_ERR:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("网络异常,请检查您的网络,点击屏幕重新加载");
			break;
		default:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText(mFailText);
			if (mFailContent.getChildCount() > 0) {
				mFailContent.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 设置点击页面重新加载时的回调
	 */
	public void setNotify(View.OnClickListener notify) {
		this.mNotify = notify;
	}

	/**
	 * 设置加载失败页面的内容
	 *
	 * @param reLoad          失败原因, shown as the failure text
	 * @param view            shown under the text on the failure page; may be null
	 * @param onClickListener click listener of view
	 */
	public void loadFail(String reLoad, View view, View.OnClickListener onClickListener) {
		mFailText = reLoad;
		mFailContent.removeAllViews();
		if (view != null) {
			view.setOnClickListener(onClickListener);
			mFailContent.addView(view);
		}
		if (mStatus != STATUS_LOADING && mStatus != STATUS_NO_DATA
				&& mStatus != STATUS_TIME_OUT && mStatus != STATUS_NET_ERR) {
			setStatus(mStatus);
		}
	}

	@Override
	public void onClick(View v) {
		if (mRetryOnClick && mStatus != STATUS_LOADING && mNotify != null) {
			setStatus(STATUS_LOADING);
			mNotify.onClick(v);
		}
	}
}
