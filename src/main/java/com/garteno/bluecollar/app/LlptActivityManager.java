/*
 * Tracks activities on a stack so they can be closed together. Callers push and pop activities,
 * and the two finish methods close every tracked activity or all but one.
 */
package com.garteno.bluecollar.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 管理器：保存打开的界面（MainActivity 除外），用于一次关闭多个界面。
 */
public class LlptActivityManager {

	private static LlptActivityManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private LlptActivityManager() {
	}

	public static synchronized LlptActivityManager getInstance() {
		if (instance == null) {
			instance = new LlptActivityManager();
		}
		return instance;
	}

	/**
	 * 界面入栈
	 */
	public void pushOneActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 界面出栈，只移除，不关闭界面
	 */
	public void popOneActivity(Activity activity) {
		// Removes the first matching entry; an activity that is not on the stack is ignored.
		activityStack.remove(activity);
	}

	/**
	 * 关闭栈中所有界面并清空
	 */
	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			// Activities that are already finishing are only dropped from the stack, not finished
			// again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭除了该 Fragment 所在界面之外的所有界面
	 */
	public void popAllActivityExceptOne(Fragment fragment) {
		Activity keep = fragment.getActivity();
		// Iterating over a copy lets entries be removed from the stack inside the loop without a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != keep) {
				activityStack.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
}
