/*
 * Fragment whose whole view is a LlptStatusPage shown in its loading state, and which sets the
 * host window's pixel format to translucent when created.
 */
package com.garteno.bluecollar.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.bluecollar.view.LlptStatusPage;

public class LlptStatusFragment extends Fragment {

	private Context mContext;

	private LlptStatusPage statusPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the context is set when the status page is built.
		mContext = getActivity();
		((Activity) mContext).getWindow().setFormat(PixelFormat.TRANSLUCENT);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new page is built each time the view is created.
		statusPage = new LlptStatusPage(mContext,LlptStatusPage.STATUS_LOADING,true);
		return statusPage;
	}

	/**
	 * 获取状态连接显示的页面
	 * @return the statusPage
	 */
	public LlptStatusPage getStatusPage() {
		// Null until onCreateView has run.
		return statusPage;
	}

	/**
	 * 设置状态连接显示的页面
	 * @param statusPage the statusPage to set
	 */
	public void setStatusPage(LlptStatusPage statusPage) {
		// Replaces only the stored reference; the view already returned keeps its page.
		this.statusPage = statusPage;
	}

}
