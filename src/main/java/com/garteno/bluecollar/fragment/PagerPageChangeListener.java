package com.garteno.bluecollar.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garteno.bluecollar.R;

/**
 * 轮播图页面切换监听
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final FirstFragment fragment;

	PagerPageChangeListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 页面发生改变的时候
	 */
	@Override
	public void onPageSelected(int position) {
		// The adapter pads the n pictures to n + 2 pages (the last picture in front, the first at
		// the end), so page p shows picture (p - 1) mod n and lights that dot. The previous dot is
		// restored before dotIndex moves, and current item is synced so auto-scroll continues from
		// the page the user swiped to.
		System.out.println("position   " + position);
		int dot = (position + fragment.getDots().size() - 1) % fragment.getDots().size();
		// 设置底部小圆点
		((View) fragment.getDots().get(fragment.getDotIndex())).setBackgroundResource(R.drawable.corners_blue_button);
		((View) fragment.getDots().get(dot)).setBackgroundResource(R.drawable.corners_blue_left);
		fragment.setDotIndex(dot);

		fragment.setCurrentItem(position);

	}

	/**
	 * 当前页面正在滑动
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("onPageScrolled       arg0-->" + arg0 + "  ,arg1-->" + arg1 + "   ,arg2-->" + arg2);
	}

	/**
	 * 页面滑动状态发生改变的时候
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("onPageScrollStateChanged    arg0 -->" + arg0);

	}
}
