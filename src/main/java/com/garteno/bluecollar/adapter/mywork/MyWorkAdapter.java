package com.garteno.bluecollar.adapter.mywork;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我发的活：详情、报名列表、签约三页的ViewPager适配器
 */
public class MyWorkAdapter extends FragmentPagerAdapter {
	/**
	 * The pages in order; the caller's page indexes are positions in this list.
	 */
	private List<Fragment> list;

	public MyWorkAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
