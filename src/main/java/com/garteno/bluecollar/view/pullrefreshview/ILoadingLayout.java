package com.garteno.bluecollar.view.pullrefreshview;

/**
 * Implemented by header and footer views. setState drives their appearance, and getContentSize
 * gives the height a pull scrolls through.
 */
public interface ILoadingLayout {
	/** 刷新状态 */
	public enum State {
		/** 初始 */
		NONE,
		/** 重置 */
		RESET,
		/** 下拉刷新 */
		PULL_TO_REFRESH,
		/** 松开刷新 */
		RELEASE_TO_REFRESH,
		/** 刷新中 */
		REFRESHING,
		/** 加载 */
		@Deprecated
		LOADING,
		/** 无更多数据 */
		NO_MORE_DATA
	};

	/**
	 * 设置当前状态，做界面变化
	 * 
	 * @param state
	 */
	public void setState(State state);

	/**
	 * 获取当前状态
	 */
	public State getState();

	/**
	 * 刷新进度变化
	 * 
	 * @param process
	 */
	public void onPull(float process);

	/**
	 * 返回头布局的高度，提供给HeadView、FootView布局滑动高度调用
	 * 
	 * @return
	 */
	public int getContentSize();

}
