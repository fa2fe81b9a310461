package com.garteno.bluecollar.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.interfaces.onGetUrlListener;
import com.garteno.bluecollar.network.IO_Parameter;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyDialigPicture;
import com.garteno.bluecollar.widget.MyDialog;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Base of the annotated screens: onCreate injects the xUtils annotations (layout, views, clicks)
 * and then calls initView. It carries the same helpers as AbstractBaseFragment (network calls
 * through NetWorkManager, dialogs, date picking, amounts) plus the detail-row builders the detail
 * screens share.
 */
public abstract class AbstractBaseActivity extends BaseActivity {

	private int mYear;
	private int mMonth;
	private int mDay;
	private TextView v;
	TimeListener mTimeListener = null;

	/**
	 * 图片加载器与默认的显示参数，在 initView 之前准备好
	 */
	public ImageLoader mImageLoader;
	public DisplayImageOptions options;

	/** showDails(onGetUrlListener) 选中图片后的回调 */
	private onGetUrlListener mOnGetUrlListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.test_pic)
				.showImageForEmptyUri(R.drawable.test_pic)
				.showImageOnFail(R.drawable.test_pic).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(MainUrl.SIZE))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mImageLoader = ImageLoader.getInstance();
		ViewUtils.inject(this);
		initView(savedInstanceState);
	}

	/**
	 * Runs at the end of onCreate, after the annotations were injected.
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * The TitleBarView shows the title, so the window's own action bar is hidden.
	 */
	public void setGoneActionBar() {
		if (getActionBar() != null) {
			getActionBar().hide();
		}
	}

	/**
	 * Shows the title on the title bar and lets this screen handle its buttons (left closes it).
	 */
	public void setTitle(TitleBarView titleBar, String title) {
		titleBar.setTitle(title, false);
		titleBar.setListener(this);
	}

	public void SetTextView(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Builds the same IO_Parameter as doNetIOWorK; the two differ only in calling doNetWork versus
	 * doNetWork1.
	 */
	public void doNetWorK(String url, Map<String, String> map, boolean isShow,
			NetWorkManager.BaseCallResurlt mBaseCallResurlts, int tag, Class<?> c) {
		IO_Parameter mIO_Parameter = new IO_Parameter(c, tag);
		mIO_Parameter.setUrl(url);
		mIO_Parameter.setMap(map);
		NetWorkManager mNetWorkManager = new NetWorkManager();
		mNetWorkManager.doNetWork(mIO_Parameter, this, isShow, mBaseCallResurlts);
	}

	/**
	 * Like doNetWorK; HandleCustomErr is handed to NetWorkManager's matching doNetWork.
	 */
	public void doNetWorK(boolean HandleCustomErr, String url, Map<String, String> map, boolean isShow,
			NetWorkManager.BaseCallResurlt mBaseCallResurlts, int tag, Class<?> c) {
		IO_Parameter mIO_Parameter = new IO_Parameter(c, tag);
		mIO_Parameter.setUrl(url);
		mIO_Parameter.setMap(map);
		NetWorkManager mNetWorkManager = new NetWorkManager();
		mNetWorkManager.doNetWork(HandleCustomErr, mIO_Parameter, this, isShow, mBaseCallResurlts);
	}

	public void doNetIOWorK(String url, Map<String, String> map,
			boolean isShow, NetWorkManager.BaseCallResurlt mBaseCallResurlts, int tag,
			Class<?> c) {
		IO_Parameter mIO_Parameter = new IO_Parameter(c, tag);
		mIO_Parameter.setUrl(url);
		mIO_Parameter.setMap(map);
		NetWorkManager mNetWorkManager = new NetWorkManager();
		mNetWorkManager.doNetWork1(mIO_Parameter, this, isShow, mBaseCallResurlts);
	}

	public void showDails(Context context, String text, String cotnent,
			MyDialog.MyMyDialogListener mMyMyDialogListener) {
		new MyDialog(context, text, cotnent, mMyMyDialogListener);
	}

	/**
	 * Offers the camera or the gallery; the chosen picture is handed to the listener with its
	 * path or uri.
	 */
	public void showDails(onGetUrlListener listener) {
		mOnGetUrlListener = listener;
		new MyDialigPicture(this);
	}

	public void showYNDails(String title, String content,
			MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter, int index) {
		new MyYesNoDialog(this, title, content, mMyYesNoDialogLisenter, index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mOnGetUrlListener == null || resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == MyDialigPicture.PHOTO_GRAPH) {
			// MyDialigPicture lets the camera write <external storage>/<package>/date/temp.png.
			File file = new File(Environment.getExternalStorageDirectory() + File.separator
					+ getPackageName() + File.separator + "date", "temp.png");
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null && data != null && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			mOnGetUrlListener.getUrl(file.getAbsolutePath(), bitmap);
		} else if (requestCode == MyDialigPicture.PHOTO_ZOOM && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Bitmap bitmap = null;
			InputStream in = null;
			try {
				in = getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			mOnGetUrlListener.getUrl(uri.toString(), bitmap);
		}
	}

	/**
	 * ACTION_CALL dials at once with no confirmation and needs the CALL_PHONE permission.
	 */
	public void onCallMobile(String tel) {
		startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel)));
	}

	public void onSendMobile(String tel, String text) {
		Uri uri = Uri.parse("smsto://" + tel);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", text);
		startActivity(intent);
	}

	public View getFoorView() {
		return LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
	}

	/**
	 * 金额处理：10000 及以上按万元显示，如 "25000" 为 "2.50万元"，其余为原文加"元"
	 */
	public String setPrice(String bailprice) {
		float b = Float.parseFloat(bailprice);
		String s;
		if (b >= 10000) {
			b = b / 10000;
			s = getFloat(b) + "万元";
		} else {
			s = bailprice + "元";
		}
		return s;
	}

	public String getFloat(float b) {
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(b);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/************************************ 日期 ************************************/

	public void showDailsDateLister(TimeListener mTimeListener, EditText v) {
		this.mTimeListener = mTimeListener;
		showDailsDate(v);
	}

	/**
	 * Opens a date picker for the field. An empty field starts the picker at today, otherwise the
	 * text must match "yyyy年MM月dd日". The picked date is written back as "yyyy年MM月dd日" and the
	 * listener of showDailsDateLister, if any, gets that text.
	 */
	public void showDailsDate(EditText v) {
		this.v = v;
		if (v.getText().toString().trim().equals("")) {
			getDateRime();
		} else {
			String date = v.getText().toString().trim();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			try {
				Date d = sdf.parse(date);
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String[] dates = mSimpleDateFormat.format(d).split("-");
				mYear = Integer.parseInt(dates[0]);
				// Calendar months are zero-based, matching what getDateRime stores.
				mMonth = Integer.parseInt(dates[1]) - 1;
				mDay = Integer.parseInt(dates[2]);
			} catch (ParseException e) {
				e.printStackTrace();
				getDateRime();
			}
		}
		final TextView target = this.v;
		final TimeListener listener = this.mTimeListener;
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				Calendar c = Calendar.getInstance();
				c.set(year, monthOfYear, dayOfMonth);
				String time = new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
				target.setText(time);
				if (listener != null) {
					listener.SendTime(time);
				}
			}
		}, mYear, mMonth, mDay);
		dialog.show();
	}

	private void getDateRime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 得到上个月的第一天和最后一天，如 {"2015年3月1日", "2015年3月31日"}
	 */
	public String[] getDateUpRime() {
		// add(MONTH, -1) clamps the day, so running on the 31st still lands in the previous month.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		int MaxDay = c.getActualMaximum(Calendar.DATE);
		// 上个月的第一天
		String FirstDay = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + 1 + "日";
		String[] str = { FirstDay,
				c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + MaxDay + "日" };
		return str;
	}

	/**
	 * 今天，格式 yyyy年MM月dd日
	 */
	public String getDateTime() {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
	}

	/**
	 * 把 yyyy年MM月dd日 转为 yyyy-MM-dd，无法解析时原样返回
	 */
	public String getDateString(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			Date d = sdf.parse(time);
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			time = mSimpleDateFormat.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * true when the "yyyy年MM月dd日" date is today or earlier; false for a later or unreadable date.
	 */
	public boolean isbeforeTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			Date d = sdf.parse(time);
			Date today = sdf.parse(sdf.format(new Date()));
			return !d.after(today);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Packs a yyyy-MM-dd string into one int so that integer order follows date order.
	 */
	public int getDateInt(String time) {
		String[] times = time.split("-");
		int mYear = Integer.parseInt(times[0]);
		int mMonth = Integer.parseInt(times[1]);
		int mDay = Integer.parseInt(times[2]);
		return mYear * 10000 + mMonth * 100 + mDay;
	}

	/************************************ 详情行 ************************************/

	/**
	 * Adds a collapsible section titled title to parent and returns the section's body, where the
	 * caller adds its rows. The body starts open when fig is true; tapping the header toggles it.
	 */
	public LinearLayout addIitemView(String title, boolean fig, LinearLayout parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.btn_item, null);
		return initItemView(view, title, fig, parent);
	}

	/**
	 * Same as addIitemView, with count shown next to the title.
	 */
	public LinearLayout addIitemCountView(String title, boolean fig, LinearLayout parent, String count) {
		View view = LayoutInflater.from(this).inflate(R.layout.btn_count_item, null);
		((TextView) view.findViewById(R.id.tv_count)).setText(count);
		return initItemView(view, title, fig, parent);
	}

	private LinearLayout initItemView(View view, String title, boolean fig, LinearLayout parent) {
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		final ImageView arrow = (ImageView) view.findViewById(R.id.iv_d_image);
		final LinearLayout body = (LinearLayout) view.findViewById(R.id.ll_item_layout);
		showItemBody(body, arrow, fig);
		view.findViewById(R.id.ll_title_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItemBody(body, arrow, body.getVisibility() != View.VISIBLE);
			}
		});
		parent.addView(view);
		return body;
	}

	private void showItemBody(LinearLayout body, ImageView arrow, boolean open) {
		if (open) {
			body.setVisibility(View.VISIBLE);
			arrow.setImageResource(R.drawable.common_up);
		} else {
			body.setVisibility(View.GONE);
			arrow.setImageResource(R.drawable.common_down);
		}
	}

	/**
	 * One title/content row of a detail section.
	 */
	public View getDetais(String title, String content) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.livesdetailsactivity_item_details, null);
		((TextView) view.findViewById(R.id.tt_title)).setText(title);
		((TextView) view.findViewById(R.id.tt_content)).setText(content);
		return view;
	}

	/**
	 * One rating row: the title and five stars, the first count of them lit.
	 */
	public View getStart(String title, int count) {
		View view = LayoutInflater.from(this).inflate(R.layout.livesdetailsactivity_item_star, null);
		((TextView) view.findViewById(R.id.tt_titles)).setText(title);
		LinearLayout stars = (LinearLayout) view.findViewById(R.id.ll_start_layout);
		for (int i = 0; i < 5; i++) {
			ImageView star = new ImageView(this);
			star.setImageResource(i < count ? R.drawable.start_01 : R.drawable.start_02);
			stars.addView(star);
		}
		return view;
	}
}
