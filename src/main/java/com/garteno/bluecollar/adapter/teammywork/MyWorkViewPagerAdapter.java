/*
 * Feeds a ViewPager with a fixed list of fragment pages, one per position.
 */
package com.garteno.bluecollar.adapter.teammywork;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garteno.bluecollar.fragment.AbstractBaseFragment;

import java.util.List;

/**
 * 我的活（班组）：各状态列表页的ViewPager适配器
 */
public class MyWorkViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The pages in order; the caller's page indexes are positions in this list.
	 */
	private List<AbstractBaseFragment> list;

	public MyWorkViewPagerAdapter(FragmentManager fm, List<AbstractBaseFragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment is attached for the position yet
		// and then keeps that fragment, so the list's instance is the one shown.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
