/*
 * Supplies a plain ListView as the refreshable view and answers the base class's readiness checks
 * from its scroll position. Pull-down is allowed when the first row's top sits at or below the
 * list's top padding, and pull-up when the last row's bottom sits at or above the bottom padding.
 */
package com.garteno.bluecollar.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 支持下拉刷新和上拉加载的ListView.
 * The inner ListView is made without the XML attributes, so it does not share this view's id;
 * reach it through getRefreshableView().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	/**
	 * 第一个item是否完全可见
	 */
	private boolean isFirstItemVisible() {
		final ListView listView = getRefreshableView();
		final Adapter adapter = listView.getAdapter();
		// A list with no adapter or no rows counts as being at both ends, so it can always be
		// pulled.
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		if (listView.getFirstVisiblePosition() != 0) {
			return false;
		}
		// With no children laid out yet, mostTop is 0, which passes whenever the top padding is 0
		// or less.
		int mostTop = (listView.getChildCount() > 0) ? listView.getChildAt(0).getTop() : 0;
		return mostTop >= listView.getPaddingTop();
	}

	/**
	 * 最后一个item(含footer)是否完全可见
	 */
	private boolean isLastItemVisible() {
		final ListView listView = getRefreshableView();
		final Adapter adapter = listView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		final int lastItemPosition = adapter.getCount() - 1;
		final int lastVisiblePosition = listView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
			// Maps the last visible adapter position to a child index: first visible 10 and last
			// visible 14 give child 4, and the min keeps the index from passing the last child.
			final int index = Math.min(childIndex, listView.getChildCount() - 1);
			final View lastVisibleChild = listView.getChildAt(index);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= listView.getHeight()
						- listView.getPaddingBottom();
			}
		}
		return false;
	}
}
