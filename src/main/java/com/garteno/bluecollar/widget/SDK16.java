/*
 * Wraps View.postOnAnimation, an API 16 call, in a class marked TargetApi(16).
 */
package com.garteno.bluecollar.widget;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r){
		view.postOnAnimation(r);
	}
}
