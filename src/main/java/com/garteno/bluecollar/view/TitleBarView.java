/*
 * Builds a title bar as a vertical LinearLayout holding one RelativeLayout row, with optional
 * left, right and centred title views created in code. When the view is inflated from XML,
 * initView reads the TitleBarElement attributes by index and adds the matching components; when it
 * is built from code, only the empty row is created and callers add parts through the public add
 * and setTitle methods. Every click handler forwards to the shared TitleBarListerer. leftView,
 * rightView and rightBtnView keep the views most recently added, so callers can reach them later.
 */
package com.garteno.bluecollar.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;

/**
 * 自定义的标题栏
 * 使用TitleBarElement可以定义标题栏属性
 * 左或者右文字 区域image
 * 
 *
 */
public class TitleBarView extends LinearLayout {
	/**
	 * Null when the view is built with the one-argument constructor, so initView then adds the row
	 * but no components.
	 */
	private AttributeSet mAttrs;
	private RelativeLayout mRLayout;
	private Context mContext;
	private View leftView;
	private View rightView;

	/**
	 * Each click handler reads this field when the click happens, not when it is created, so
	 * setListener may be called after the components are added.
	 */
	private TitleBarListerer mListener;// 回调

	/**
	 * Set only by addRightImageComponent, while rightView is set only by the two right-side
	 * TextView builders. Adding a component again replaces the reference, but the earlier view
	 * stays in the layout.
	 */
	private View rightBtnView;

	/**
	 * Computed before initView because the component builders use these pixel sizes for padding
	 * and widths.
	 */
	private int dip5;
	private int dip2;

	public void setListener(TitleBarListerer listener) {
		this.mListener = listener;
	}

	public TitleBarView(Context context) {
		super(context);
		mContext = context;

		// This must follow the mContext assignment, because dip2px reads mContext.
		dip5 = dip2px(5);
		dip2 = dip2px(2);
		initView();
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttrs = attrs;
		mContext = context;
		dip5 = dip2px(5);
		dip2 = dip2px(2);
		initView();
	}

	public int getDeviceWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		Resources resource = getResources();
		outMetrics = resource.getDisplayMetrics();
		return outMetrics.widthPixels;
	}

	public int getDeviceHeight() {

		DisplayMetrics outMetrics = new DisplayMetrics();
		Resources resource = getResources();
		outMetrics = resource.getDisplayMetrics();
		return outMetrics.heightPixels;
	}

	/**
	 * Rounds to the nearest pixel, for example 5dp at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public int dip2px(float dipValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Whitespace-only text counts as empty, so "  " returns true.
	 */
	public boolean isEmpty(String value) {
		if (value == null || TextUtils.isEmpty(value.trim())) {
			return true;
		}
		return false;
	}

	private void initView() {
		// 定义一个相对布局来设置左右控件和中间的标题
		mRLayout = new RelativeLayout(mContext);

		// 设置本布局的方向
		this.setOrientation(VERTICAL);
		
		// 设置本布局的背景颜色
		this.setBackgroundColor(Color.rgb(48, 68, 123));
		
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		
		int height = 0;

		// 如果设备的高度取不到，那么就去配置文件里面取，保证手机能够取到高度
		if(getDeviceHeight()!=0){
			// Row height is a thirteenth of the display height with the fraction dropped, so 1920
			// pixels gives 147.
			height = getDeviceHeight() / 13;
		}else{
			height = (int)getResources().getDimension(R.dimen.title_bar_height);
		}
		
		LinearLayout.LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		this.addView(mRLayout, ll);
		if (mAttrs != null) {
			TypedArray typedArray = mContext.obtainStyledAttributes(mAttrs,
					R.styleable.TitleBarElement);
			// 取左侧，右侧，标题
			int resLeft = typedArray.getResourceId(2, -1);
			String textLeft = typedArray.getString(4);
			addLeftComponent(resLeft, textLeft);

			int resRight = typedArray.getResourceId(3, -1);
			String textRight = typedArray.getString(5);
			int resTextRightTopDraw = typedArray.getResourceId(10, -1);

			int resBtnRight = typedArray.getResourceId(8, -1);

			// Index 6 chooses the right side: if true, a Button with index 8 as its background; if
			// false, a TextView using indexes 3, 5 and 10.
			boolean isShowBtn = typedArray.getBoolean(6, false);
			
			boolean titleColor = typedArray.getBoolean(7, false);
			
			if (isShowBtn) {
				addRightImageComponent(resBtnRight, textRight);
			} else {
				addRightComponent(resRight, textRight, resTextRightTopDraw);
			}
			// 标题
			String title = typedArray.getString(0);

			if (!isEmpty(title)) {
				addTitle(title, titleColor,-1);
			}
			// 背景色
			int colorRes = typedArray.getColor(9, -1);
			// The background is applied only when the attribute is present, so any colour,
			// including opaque white (0xFFFFFFFF), replaces the default blue.
			if (typedArray.hasValue(9)) {
				setBackgroundColor(colorRes);
			}
			typedArray.recycle();
		}
	}

	/**
	 * textRight must be non-null, since its length is read before the emptiness check. Text longer
	 * than four characters is cut, so "Settings" becomes "Sett..".
	 */
	public void addRightImageTextComponent(String textRight) {
		// 右边显示的文本内容
		if (textRight.length() > 4) {
			textRight = new StringBuilder(textRight.substring(0, 4)).append("..").toString();
		}
		TextView tv = new TextView(mContext);
		rightView = tv;
		if (!isEmpty(textRight)) {
			tv.setText(" " + textRight);
		}

		// 获取图片
		Resources res = mContext.getResources();
		Drawable TextImage = res.getDrawable(R.drawable.back_ground_image);
		tv.setTextColor(res.getColor(R.color.white));

		// 设置图片
		tv.setCompoundDrawablesWithIntrinsicBounds(TextImage, null, null, null);

		// 设置tv的内边距
		tv.setPadding(dip2, dip5, 20, dip5);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setLayoutParams(lp);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onClickRightComponent();
				}
			}
		});
		mRLayout.addView(tv);
	}

	/**
	 * Non-blank text wins. rightTextTopDraw is drawn above the text at size 12 only when there is
	 * text, and resBtnRight is shown at the right edge at 40dp width (dip5 * 8) only when there is
	 * none. Passing -1 skips each drawable.
	 */
	public void addRightComponent(int resBtnRight, String textRight,
			int rightTextTopDraw) {

		// 定义一个TextView来放置右侧文本
		TextView tv = new TextView(mContext);
		tv.setTextColor(Color.WHITE);

		rightView = tv;
		// 设置文本
		if (!isEmpty(textRight)) {

			tv.setText(textRight);
			tv.setPadding(dip2, dip2, dip2, dip2);
			if (rightTextTopDraw != -1) {
				Drawable topDrawable = getResources().getDrawable(
						rightTextTopDraw);
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// set to its minimum size first. Without this the drawable would not show.
				topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
						topDrawable.getMinimumHeight());
				tv.setCompoundDrawables(null, topDrawable, null, null);
				tv.setTextSize(12);
			}
		} else {
			if (resBtnRight != -1) {
				Drawable drawable = getResources().getDrawable(resBtnRight);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				tv.setCompoundDrawables(null, null, drawable, null);
				tv.setWidth(dip5 * 8);
			}
		}

		// 表示让控件显示在相对布局的右边
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Unlike the dip-based paddings, 30 is raw pixels, so the gap shrinks on denser screens.
		lp.rightMargin = 30;
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onClickRightComponent();
				}
			}
		});
		mRLayout.addView(tv);
	}

	/**
	 * The text is optional, and resRight becomes the button background only when it is not -1.
	 */
	public void addRightImageComponent(int resRight, String textRight) {
		// 定义一个Btn来放置右侧图片
		final Button btn = new Button(mContext);

		rightBtnView = btn;

		if (!isEmpty(textRight)) {

			btn.setText(textRight);
			btn.setTextColor(Color.WHITE);
			btn.setPadding(dip2, dip5, dip2, dip5);
		}
		if (resRight != -1) {
			btn.setBackgroundResource(resRight);
		}

		// 设置该Btn的位置
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = 18;
		btn.setLayoutParams(lp);
		// This runs after the text branch, so it replaces the dip2/dip5 padding set there.
		btn.setPadding(5, 5, 5, 5);
		// 设置按钮的监听事件
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onClickRightComponent();
				}
			}
		});
		mRLayout.addView(btn);
	}

	/**
	 * colorRes of -1 means the colour is picked from titleColor: yellow when true, white when
	 * false. Any other value is used as a colour resource id.
	 */
	private void addTitle(String title,boolean titleColor,int colorRes) {

		if (!isEmpty(title)) {
			// Only one title exists, found by its tag. Later calls only replace its text and
			// ignore both colour arguments.
			final TextView tv = (TextView) findViewWithTag("tv_title");
			if (tv == null) {
				final TextView tvTitle = new TextView(mContext);
				tvTitle.setText(title);
				tvTitle.setTag("tv_title");
				// Gives the title a fixed id inside the row.
				tvTitle.setId(500);
				if(colorRes==-1){
					if(titleColor){
						tvTitle.setTextColor(mContext.getResources().getColor(R.color.vip_content_yellow));
					}else{
						tvTitle.setTextColor(mContext.getResources().getColor(android.R.color.white));
					}
				}else{
					tvTitle.setTextColor(mContext.getResources().getColor(colorRes));
				}
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.CENTER_IN_PARENT);
				tvTitle.setPadding(0, 0, 0, 0);
				tvTitle.setLayoutParams(rl);
				// 单行，超长以省略号结尾
				tvTitle.setSingleLine(true);
				tvTitle.setEllipsize(TextUtils.TruncateAt.END);
				mRLayout.addView(tvTitle);
			} else {
				tv.setText(title);
			}
		}

	}

	public void setTitle(String title, boolean titleColor) {
		addTitle(title, titleColor,-1);
	}
	
	public void setTitle(String title, boolean titleColor,int colorRes) {
		addTitle(title, titleColor,colorRes);
	}
	
	/**
	 * Callbacks for the left and right components. Every right-side builder calls
	 * onClickRightComponent, and every left-side builder calls onClickLeftComponent.
	 */
	public interface TitleBarListerer {
		public void onClickLeftComponent();
		public void onClickRightComponent();
	}

	/**
	 * 增加左边控件
	 * 
	 * @param resLeft
	 * @param texgLefgt
	 */
	public void addLeftComponent(int resLeft, String texgLefgt) {
		// 定义一个TextView来放置左侧文本
		final TextView tv = new TextView(mContext);
		leftView = tv;
		// As on the right, text wins over the drawable. When texgLefgt is blank and resLeft is -1,
		// an empty but clickable TextView is still added.
		if (!isEmpty(texgLefgt)) {
			tv.setText(texgLefgt);
			// The left padding is dip5 * 6, which is 30dp, and the top padding is 10dp.
			tv.setPadding(dip5 * 6, dip5 * 2, dip2, dip5);
			tv.setTextSize(18);
			tv.setTextColor(getResources().getColor(R.color.white));
		} else {
			if (resLeft != -1) {
				Drawable leftDrawable = getResources().getDrawable(resLeft);
				
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				tv.setCompoundDrawables(leftDrawable, null, null, null);
				// Fixes the icon-only view at 30dp wide.
				tv.setWidth(dip5 * 6);
			}
		}
		// 表示让控件显示在相对布局的左边
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); // 左边的位图较大一些
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = 18;

		tv.setLayoutParams(lp);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onClickLeftComponent();
				}
			}
		});
		mRLayout.addView(tv);

	}
	
	public View getLeftView() {
		return leftView;
	}

	public View getRightView() {
		return rightView;
	}

	public View getRightBtnView() {
		return rightBtnView;
	}

	/**
	 * rightView is set only to TextViews, so the cast holds. It is null until a right TextView has
	 * been added, and then the call does nothing. The old drawables are cleared and rightRes is
	 * placed above the new text.
	 */
	public void resetRightTextWithImg(String text, int rightRes) {
		if (rightView != null) {
			final TextView tv = (TextView) rightView;
			tv.setText(text);
			tv.setCompoundDrawables(null, null, null, null);
			Drawable topDrawable = getResources().getDrawable(
					rightRes);
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
					topDrawable.getMinimumHeight());
			tv.setCompoundDrawables(null, topDrawable, null, null);
		}
	}

	/**
	 * Adds the back icon as the left component, with no text so the drawable branch is taken.
	 */
	public void addBackBtn() {
		addLeftComponent(R.drawable.common_left_back, null);
	}
	
	/**
	 * Uses the same four-character truncation as addRightImageTextComponent, but with no leading
	 * space and no padding, and it reports clicks through onClickLeftComponent.
	 */
	public void addLeftImageTextComponent(String textRight) {
		// 左边显示的文本内容
		if (textRight.length() > 4) {
			textRight = new StringBuilder(textRight.substring(0, 4)).append("..").toString();
		}
		TextView tv = new TextView(mContext);
		leftView = tv;
		if (!isEmpty(textRight)) {
			tv.setText(textRight);
		}

		// 获取图片
		Resources res = mContext.getResources();
		Drawable TextImage = res.getDrawable(R.drawable.back_ground_image);
		
		tv.setTextColor(res.getColor(R.color.white));

		// 设置图片
		tv.setCompoundDrawablesWithIntrinsicBounds(TextImage, null, null, null);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setLayoutParams(lp);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onClickLeftComponent();
				}
			}
		});
		mRLayout.addView(tv);
	}

}
