/*
 * Builds a badge TextView and lays it over a corner of another view. The constructor fixes the
 * style from dip constants converted by dipToPixels. Position and colour can change later, and
 * each change rebuilds only what it affects: applyLayoutParams for the position and
 * createBackground for the colour.
 */
package com.garteno.bluecollar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点/数字角标, 挂在目标控件的一角.
 * The constructor takes the target out of its parent and puts a FrameLayout holding the target
 * and this badge in its place, with the target's layout params and index. The badge starts
 * hidden; show() and hide() switch it. An empty text gives a plain dot.
 */
public class BadgeView extends TextView {

	/**
	 * Position codes read by applyLayoutParams; setBadgePosition takes these raw ints.
	 */
	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_PADDING_DIP = 4;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
	private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMargin;
	private int badgeColor = DEFAULT_BADGE_COLOR;

	/**
	 * The target must already sit in a ViewGroup, because applyTo casts and uses its parent.
	 */
	public BadgeView(Context context, View target) {
		super(context);

		badgeMargin = dipToPixels(DEFAULT_MARGIN_DIP);
		int padding = dipToPixels(DEFAULT_PADDING_DIP);
		setPadding(padding, 0, padding, 0);
		setTextColor(DEFAULT_TEXT_COLOR);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		// An 8dp minimum in both directions, with 8dp corner radii, keeps a badge with empty text
		// a round dot.
		setMinWidth(dipToPixels(DEFAULT_PADDING_DIP * 2));
		setMinHeight(dipToPixels(DEFAULT_PADDING_DIP * 2));
		setBackgroundDrawable(createBackground());
		setVisibility(View.GONE);

		applyTo(target);
	}

	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());

		// The index has to be read before removeView, which shifts the later siblings down.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		parent.addView(container, index, lp);

		// The target fills the container, which takes the target's old size; the badge is added
		// after it and so is drawn on top.
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
		applyLayoutParams();
		container.invalidate();
	}

	private void applyLayoutParams() {
		// New WRAP_CONTENT params are made each time, so an unknown position code reaches default
		// with no gravity and zero margins.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMargin, badgeMargin, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMargin, badgeMargin, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMargin, 0, 0, badgeMargin);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMargin, badgeMargin);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		default:
			break;
		}
		// setLayoutParams requests a new layout, so a later setBadgePosition moves a badge that is
		// already placed.
		setLayoutParams(lp);
	}

	/** 显示角标 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/** 隐藏角标 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 设置角标位置: 1 左上, 2 右上, 3 左下, 4 右下, 5 居中.
	 */
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
		applyLayoutParams();
	}

	/** 设置角标背景色 */
	public void setBadgeBackgroundColor(int badgeColor) {
		this.badgeColor = badgeColor;
		setBackgroundDrawable(createBackground());
	}

	private ShapeDrawable createBackground() {
		int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
		// The eight radii are the x and y radius of each of the four corners; null inner shapes
		// give a filled rectangle.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(badgeColor);
		return drawable;
	}

	private int dipToPixels(int dip) {
		// The cast truncates: 5dp at density 1.5 is 7.5, which becomes 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
