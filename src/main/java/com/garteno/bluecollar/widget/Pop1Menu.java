package com.garteno.bluecollar.widget;

import android.content.Context;
import android.view.View;

import com.garteno.bluecollar.R;

/**
 * 下拉选择列表, rows in the pomenu1_item style. Otherwise the same as {@link PopMenu}.
 */
public class Pop1Menu extends PopMenu {

	public Pop1Menu(Context context, View view, int type) {
		super(context, view, type, R.layout.pomenu1_item);
	}
}
