/*
 * Draws a line chart on a SurfaceView from a background thread. A shaded left column holds the
 * unit and the value labels, a divider marks the baseline, month labels sit below it, and each
 * series in lists is plotted as dots joined by lines. init reads sizes from styled attributes and
 * seeds six month labels and one sample series; setDate and setXY replace the data and the value
 * labels. The surface callbacks start and stop MyThread, which repaints the whole frame in a loop
 * while isRun is true. sy is written by that thread and read by onMeasure.
 */
package com.garteno.bluecollar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garteno.bluecollar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;//surfaceholder的监控器
	private MyThread myThread;   //画图的线程

	/**
	 * Labels drawn down the left column from top to bottom: the first row lines up with maxVlues_Y
	 * and the last one sits on the baseline, which stands for zero.
	 */
	private String[] xlists = { "50", "40", "30", "20", "10", "" };
	/**
	 * Month labels drawn under the baseline, one per column, in "yy-MM" form; the drawing thread
	 * splits each one on "-" and needs two parts.
	 */
	private String[] ylists = { "15-03", "15-02", "15-01", "14-12", "14-11",
			"14-10" };
	/**
	 * Line colors as resource ids, picked by series index modulo seven, so the eighth series
	 * reuses the first color.
	 */
	private int[] colors = { R.color.chart1, R.color.chart2, R.color.chart3,
			R.color.chart4, R.color.chart5, R.color.chart6, R.color.chart7 };

	// 每条折线的数据列表，每项为以"-"分隔、首段为y值的字符串
	private List<List<String>> lists;
	private String unit_price = "";// 批发零售价格显示的单位

	private static int TYPR = 1;// 本渲染器的类型      1为折现图
	private int maxVlues_Y;// y轴的最大值
	private int cxs = 0;
	private int cys = 0;
	private int singleWidth;// 每个折点的 X 轴间的距离

	/******************* 全局渲染有关的测量 *******************/
	// 左侧列表显示的宽度
	private int list_with;
	// y轴选项之间的间距
	private int list_option_Y;
	// y轴选项 距左边距的距离
	private int list_option_X;
	// 字体的大小
	private float text_szie;
	// 单位 距上边的距离
	private int unit_Y;
	// 单位 距左边的距离
	private int unit_X;
	// 每一个折点的大小
	private float circle;
	// 每一个线的大小
	private float lin_width;
	// x轴分界线的y坐标
	private int sy;

	/**
	 * Only this constructor runs init, which registers the surface callback and creates the
	 * drawing thread.
	 */
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 初始化当前的view需要的数据
	 */
	private void init(Context context, AttributeSet attrs) {
		// setdefault runs first so that labels and sample data exist before any frame. Attributes
		// are read by indexes 0 to 8 of R.styleable.chartbar, and the given pixel defaults apply
		// where an attribute is absent.
		setdefault();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.chartbar);
		unit_price = "元";
		text_szie = ta.getDimension(0, 40);
		list_with = (int) ta
				.getDimension(1, 120);
		circle = ta.getDimension(2, 20);
		lin_width = ta.getDimension(3, 10);
		list_option_Y = (int) ta.getDimension(4,
				100);
		list_option_X = (int) ta.getDimension(5,
				70);
		maxVlues_Y = (int) ta.getDimension(6,
				50);
		unit_X = (int) ta.getDimension(7, 100);
		unit_Y = (int) ta.getDimension(8, 70);

		ta.recycle();

		// Nothing is drawn until the surface exists: surfaceCreated starts the thread created
		// here.
		holder = getHolder();
		holder.addCallback(this);//为SurfaceView添加SurfaceHolder.Callback监听函数
		myThread = new MyThread();

	}

	/**
	 * 最初的默认格式时间
	 */
	private void setdefault() {

		Calendar calendar = Calendar.getInstance();

		String[] times = new String[6];
		// Each pass steps the calendar back one month before reading it, so times[0] is the month
		// before the current one and the labels run from newest to oldest. Subtracting 2000 gives
		// two digits for years from 2010 on, and months below 10 get a leading zero, so month 3
		// becomes "03".
		for (int i = 0; i < 6; i++) {
			calendar.add(Calendar.MONTH, -1);//得到前一个月
			int year = calendar.get(Calendar.YEAR)-2000;
			int month = calendar.get(Calendar.MONTH) + 1;
			String smonth = month + "";
			if (month < 10) {
				smonth = "0" + smonth;
			}
            
			System.out.println(year+"-"+smonth);
			times[i] = year + "-" + smonth;

		}
		ylists = times;

		// Sample series: only the part before "-" is plotted as the value; the column comes from
		// the position in the list.
		List<String> list = new ArrayList<String>();
		list.add("10-0");
		list.add("12-1");
		list.add("22-2");
		list.add("33-3");
		list.add("24-4");
		list.add("28-5");

		lists = new ArrayList<List<String>>();
		lists.add(list);
	}

	/**
	 * 设置外部显示的传输进来的数值
	 */
	public void setDate(List<List<String>> lists) {
		// The list is kept as given, and the drawing thread reads it on its next frame.
		this.lists = lists;
	}

	/**
	 * 设置X轴的值 数组 和y轴最大值
	 */
	public void setXY(String[] xlists ,int maxVlues_Y) {
		// maxVlues_Y is the value that maps to the first label row, and it must not be zero,
		// because each point's height is found by dividing by it.
		this.xlists = xlists;
		this.maxVlues_Y = maxVlues_Y;
	}

	

	@Override
	public void surfaceCreated(SurfaceHolder holder) {//当SurfaceView创建的时候，调用此函数
		// The flag is set before start so that the loop's first check passes.
		myThread.isRun = true;
		// A Thread can be started only once: surfaceDestroyed leaves a new one for the next surface.
		myThread.start();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag lets the old thread finish its current frame and then leave the loop.
		myThread.isRun = false;
		myThread = new MyThread();

	}

	/**
	 * 拦截所有触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true takes every touch event without passing it on, so onTouchEvent never
		// receives any.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMinimumWidth(widthMeasureSpec);
		// sy comes from the drawing thread; before the first frame it is still 0, so the minimum
		// height is 100.
		setMinimumHeight(sy+100);

	}

	/**
	 * 用于画图的线程
	 */
	class MyThread extends Thread {

		public boolean isRun;

		@Override
		public void run() {
			super.run();

			// The size is read once, when the thread starts, and every frame uses these values.
			int width = getWidth();
			int height = getHeight();

			Paint paint = new Paint();//布置画笔
			paint.setAntiAlias(true);//是否开启抗锯齿

			// Each pass repaints the whole frame: background, left column, labels, divider, month
			// labels, then the series.
			while (isRun) {
				Canvas canvas = null;
				try {

					canvas = holder.lockCanvas();

					// 首先设置全局背景为白
					RectF rect = new RectF(0, 0, width, height);
					paint.setColor(getResources().getColor(android.R.color.white));

					canvas.drawRect(rect, paint);

					// 列表显示的背景色
					paint.setColor(getResources().getColor(
							R.color.chart_list_color));

					RectF rect1 = new RectF(0, 0, list_with, height);
					canvas.drawRect(rect1, paint);

					// 开始写字
					paint.setColor(getResources().getColor(
							R.color.chart_list_color_text_szie));
					paint.setTextSize(text_szie);

					// Subtracting half the text width centres each label on list_option_X.
					float xP = list_option_X - paint.measureText(unit_price)
							/ 2;
					canvas.drawText(unit_price, xP, unit_Y, paint);

					// y轴选择值
					if (xlists.length > 0) {
						for (int i = 0; i < xlists.length; i++) {
							float xPos = list_option_X
									- paint.measureText(xlists[i]) / 2;

							// Row i sits at unit_Y + list_option_Y * (i + 1), one step below the
							// unit text.
							canvas.drawText(xlists[i], xPos, unit_Y
									+ list_option_Y + list_option_Y * i, paint);
						}
					}
		 // sy is the baseline under the last row. With the default sizes (unit_Y 70, list_option_Y
		 // 100) and six labels it is 70 + 100 + 100 * 5 = 670.
		 sy = unit_Y + list_option_Y + list_option_Y
							* (xlists.length - 1);

					// 分界线
					paint.setColor(getResources()
							.getColor(R.color.chart_line_color));
					RectF rect2 = new RectF(list_with, sy, width, sy + 1);
					canvas.drawRect(rect2, paint);
					paint.setColor(getResources().getColor(
							R.color.chart_list_color_text_szie));
					
					
					// There are always six columns, however many labels or points there are. With
					// a width of 720 and list_with 120, each column is (720 - 120) / 6 = 100 wide.
					singleWidth = (width - list_with) / 6;

				

					// x轴的绘制
					if (ylists.length > 0) {
						// The width of the first label sets how far below the baseline the text
						// starts.
						float texts = paint.measureText(ylists[0]);// 每个x轴文字的宽度
						for (int i = 0; i < ylists.length; i++) {
							// A label without "-" has only one part, so reading textsizes[1]
							// throws, and the catch ends this frame's drawing; finally still posts
							// the canvas.
							String[] textsizes = ylists[i].split("-");
							String[] newtextsizes={textsizes[0],"年",textsizes[1],"月"};
							for (int j = 0; j < newtextsizes.length; j++) {
								// Each piece is stepped down by the width of the year text, which
								// stacks year, 年, month and 月 vertically in the column.
								float xPos = paint.measureText(newtextsizes[0]);
								
								canvas.drawText(newtextsizes[j], singleWidth
										/ 2 + list_with + singleWidth * i, j
										* xPos + sy + texts, paint);
							}

						}

						//先判断list是否存在
						if (lists != null && lists.size() > 0) {

							for (int i = 0; i < lists.size(); i++) {
							    //先定义颜色
								int color = colors[(i % (colors.length))];
								//循环每个list，画每个折线点，并将点连接成线
								
								setLinDate(paint, canvas, sy, singleWidth,
										lists.get(i), color);
							}
						}
					}
					// 结束写字

				} catch (Exception e) {

				} finally {
					// Posting in finally hands the canvas back even when drawing threw, so the
					// next lockCanvas can succeed.
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}

		/**
		 * 绘制每条线
		 * 
		 * @param paint
		 * @param canvas
		 *            画布
		 * @param sy
		 *            y轴偏移位置
		 * @param singleWidth
		 *            x轴每个节点的距离
		 * @param lists
		 *            每项以"-"分隔、首段为y值的字符串列表
		 * @param color
		 *            当前线的颜色
		 */
		private void setLinDate(Paint paint, Canvas canvas, int sy,
				int singleWidth, List<String> lists,int color) {

			// The start point is replaced at the first point, so the first drawLine has zero
			// length and no line leads in from the axis.
			float lastx = list_with;// 起始点的x坐标 y坐标
			float lasty = sy;
			
			// 循环每一个点
			for (int i = 0; i < lists.size(); i++) {
				String value = lists.get(i);
				String[] values = value.split("-");
				// Only the part before the first "-" is read. Text that is not a number throws
				// NumberFormatException, which the catch in run absorbs.
				int y = Integer.parseInt(values[0]);// 哪个y轴的刻度
				
				
				//画点
				int cx = singleWidth / 2 + list_with + singleWidth * i;
				// Maps y linearly: maxVlues_Y lands on the first label row (unit_Y +
				// list_option_Y) and 0 lands on sy. With the defaults, y = 10 gives (1 - 10/50) *
				// (670 - 170) + 170 = 570. Values above the maximum rise past the first row.
				float cy = (float) ( 1-((float)y / (float) maxVlues_Y)) * (sy - unit_Y - list_option_Y) + unit_Y
						+ list_option_Y;
				
				
				
				
				
				if (i == 0) {

					lastx = cx;
					lasty = cy;
				}
				
				
				// Color and stroke are set again at every point because run changed the shared
				// paint to draw text before calling this.
				paint.setColor(getResources().getColor(color));
				paint.setStrokeWidth(lin_width);
				
				canvas.drawCircle(cx, cy, circle, paint);
				//画线
				canvas.drawLine(lastx, lasty, cx, cy, paint);
				lastx = cx;
				lasty = cy;

			}
		}
	}

	/**
	 * 当点击添加监听
	 */
	private ChartViewClickListener mChartViewClickListener;

	public void setChartViewClickListener(
			ChartViewClickListener mChartViewClickListener) {
		this.mChartViewClickListener = mChartViewClickListener;
	}

	/**
	 * 点击回调
	 */
	public interface ChartViewClickListener {
		public void getContent(String content);

	}

}
