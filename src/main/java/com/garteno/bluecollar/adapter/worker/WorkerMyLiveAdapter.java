package com.garteno.bluecollar.adapter.worker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 工人我的活：已报名、已签约两页的ViewPager适配器
 */
public class WorkerMyLiveAdapter extends FragmentPagerAdapter {
	/**
	 * The pages in order; the caller's page indexes are positions in this list.
	 */
	private List<Fragment> list;

	public WorkerMyLiveAdapter(FragmentManager fm, List<Fragment> list) {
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
