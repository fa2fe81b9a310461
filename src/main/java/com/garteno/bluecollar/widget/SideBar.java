/*
 * Draws the 27 index labels (A to Z, then "#") top to bottom in equal slots and maps a touch's y
 * coordinate to one of them. dispatchTouchEvent keeps the touched index in choose, which onDraw
 * reads to paint that label bold and blue. It calls the listener and updates the optional TextView
 * only when the index changes, and clears both on up or cancel. Text size and colour come from the
 * sidebar attributes, or else 12sp and grey.
 */
package com.garteno.bluecollar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garteno.bluecollar.R;

/**
 * 右侧 A-Z 字母索引条.
 * Touching or sliding over a letter calls the listener once per newly touched letter, and shows
 * the letter in the TextView given to setTextView while the finger is down. XML attributes of
 * sidebar: size (letter text size) and scolor (letter colour).
 */
public class SideBar extends View {

	/** 字母表 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };

	/**
	 * Null until set; touches then still move the highlight but report nothing.
	 */
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前选中的字母, -1 表示没有 */
	private int choose = -1;
	/**
	 * One Paint for all labels, so onDraw must set colour and typeface for every label, or the
	 * bold blue of the chosen one would carry over to the next.
	 */
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private float textSize;
	private int textColor = Color.parseColor("#666666");

	/**
	 * Built in code with no attributes, so only the size needs a default here; the colour keeps
	 * its field value.
	 */
	public SideBar(Context context) {
		super(context);
		textSize = defaultTextSize();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomAttributes(attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomAttributes(attrs);
	}

	/**
	 * An attribute that is missing falls back to the 12sp default or the current grey; recycle()
	 * must follow reading.
	 */
	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.sidebar);
		textSize = a.getDimension(R.styleable.sidebar_size, defaultTextSize());
		textColor = a.getColor(R.styleable.sidebar_scolor, textColor);
		a.recycle();
	}

	/**
	 * Converts 12sp to pixels with the screen's metrics, so the default grows with the user's font
	 * scale.
	 */
	private float defaultTextSize() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
	}

	/** 显示当前触摸字母的TextView */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: at a height of 540 each slot is 20 px. Any leftover pixels stay empty
		// below "#".
		int singleHeight = height / LETTERS.length;

		for (int i = 0; i < LETTERS.length; i++) {
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399FF"));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(textColor);
				paint.setTypeface(Typeface.DEFAULT);
			}
			// Centres the label: half the view width minus half the label's measured width.
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of slot i; for example i = 2 with 20 px slots draws
			// at y = 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		// The index c below is y / height × 27, truncated. For example, y = 100 on a height of 540
		// gives 5.0, which is "F". Truncation goes toward zero, so a y just above the top (such as
		// -10, giving -0.5) still yields 0.
		final int oldChoose = choose;
		// 点击y坐标所占总高度的比例 * 字母个数 = 点中的字母下标
		final int c = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// End of the gesture: drops the dim background, clears the highlight and hides the
			// letter view.
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Any other action, move included, keeps the background dimmed while the finger is
			// down.
			setBackgroundColor(Color.parseColor("#40000000"));
			// Fires only for a new index inside 0 to 26, so sliding within one slot or beyond
			// either end reports nothing.
			if (oldChoose != c && c >= 0 && c < LETTERS.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Consumes every event, so the view keeps receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}

	/** 设置字母变化的监听器 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸的字母变化时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
