/*
 * Draws the view's drawable as a circular picture with up to two concentric rings around it.
 * setCustomAttributes reads the thickness and the two colours once, at inflation. onDraw then
 * turns the drawable into a bitmap, sizes the circle so the rings still fit inside the view, maps
 * the bitmap onto the circle with a shader matrix, and strokes the inner ring and then the outer
 * ring outward from the picture's edge.
 */
package com.garteno.bluecollar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garteno.bluecollar.R;

/**
 * 圆形ImageView, 可带一或两圈边框.
 * The picture is center-cropped into the largest circle that fits the view. XML attributes of
 * roundedimageview: border_thickness, border_inside_color and border_outside_color; a ring is
 * drawn only for a colour that is set, each ring border_thickness wide.
 */
public class RoundImageView extends ImageView {

	/**
	 * Ring width in pixels; it only takes space for rings whose colour is non-zero.
	 */
	private int mBorderThickness = 0;
	private int mBorderOutsideColor = 0;
	private int mBorderInsideColor = 0;

	/**
	 * Reused on every draw; its shader is replaced each time with one built from the current
	 * drawable.
	 */
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomAttributes(attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomAttributes(attrs);
	}

	/**
	 * A colour defaults to 0, which is fully transparent and which onDraw treats as no ring;
	 * recycle comes after the last read from the TypedArray.
	 */
	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mBorderThickness = a.getDimensionPixelSize(
				R.styleable.roundedimageview_border_thickness, 0);
		mBorderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		mBorderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap = drawableToBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		// Example: a 200x100 view, thickness 4 and both colours set give rings = 2 and radius = 50
		// - 8 = 42, leaving exactly 8px between the picture and the short edge for the two rings.
		int rings = (mBorderInsideColor != 0 ? 1 : 0) + (mBorderOutsideColor != 0 ? 1 : 0);
		int radius = Math.min(getWidth(), getHeight()) / 2 - rings * mBorderThickness;
		// A view too small for its rings draws nothing at all.
		if (radius <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		// 图片按中心裁剪缩放到直径大小
		float scale = Math.max(2f * radius / bitmap.getWidth(), 2f * radius / bitmap.getHeight());
		// With a 300x150 bitmap and radius 42, scale = max(84/300, 84/150) = 0.56, giving 168x84;
		// translating by (100 - 84, 50 - 42) = (16, 8) centres it, so the circle crops the longer
		// side.
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		// CLAMP only matters at the bitmap's edge; after scaling, the bitmap already covers the
		// whole circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);

		// A stroke is centred on its path, so each ring sits half a thickness out: with radius 42
		// and thickness 4 the inner ring is at 44 (covering 42..46) and the outer at 48 (covering
		// 46..50).
		float ringRadius = radius + mBorderThickness / 2f;
		if (mBorderInsideColor != 0) {
			drawCircleBorder(canvas, cx, cy, ringRadius, mBorderInsideColor);
			ringRadius += mBorderThickness;
		}
		if (mBorderOutsideColor != 0) {
			drawCircleBorder(canvas, cx, cy, ringRadius, mBorderOutsideColor);
		}
	}

	private void drawCircleBorder(Canvas canvas, float cx, float cy, float radius, int color) {
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(color);
		mBorderPaint.setStrokeWidth(mBorderThickness);
		canvas.drawCircle(cx, cy, radius, mBorderPaint);
	}

	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new ARGB
	 * bitmap on each call.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable that reports a size of 0 or less is rendered at the view's size.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight()
				: getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The drawable's bounds belong to the ImageView; they are put back after drawing.
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);
		return bitmap;
	}
}
