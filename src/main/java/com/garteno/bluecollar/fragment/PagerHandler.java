/*
 * Runs on the looper of the thread that created it, and on each message from ViewPagerTask moves
 * the fragment's banner to currentItem while playing the enter animation.
 */
package com.garteno.bluecollar.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garteno.bluecollar.R;

class PagerHandler extends Handler {
	final FirstFragment fragment;

	PagerHandler(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.enter);
		fragment.getViewPager().setAnimationCacheEnabled(false);
		fragment.getViewPager().setAnimation(animation);
		fragment.getViewPager().setCurrentItem(fragment.getCurrentItem());
	}

}
