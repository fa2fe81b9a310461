/*
 * Gives subclasses shared helpers. These cover sending requests through a fresh NetWorkManager,
 * building dialogs, starting call and SMS intents, inflating a load-more footer, formatting
 * numbers and prices, converting units, and setting up a date picker. The date helpers share
 * state: showDailsDate fills mYear, mMonth and mDay from the EditText or from today, keeps the
 * field in v, and then calls the activity's showDialog with the field's view id.
 * showDailsDateLister also stores a TimeListener in mTimeListener before doing the same.
 */
package com.garteno.bluecollar.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.interfaces.TimeListener;
import com.garteno.bluecollar.network.IO_Parameter;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.widget.MyDialog;
import com.garteno.bluecollar.widget.MyYesNoDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class AbstractBaseFragment extends BaseFragment {
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private TextView v;
	TimeListener mTimeListener = null;

	/**
	 * Packs the url, the parameter map, the response class c and the tag into an IO_Parameter and
	 * hands it, with isShow and the callback, to doNetWork on a new manager.
	 */
	public void doNetWorK(String url, Map<String, String> map, boolean isShow,
			NetWorkManager.BaseCallResurlt mBaseCallResurlts, int tag, Class<?> c) {
		IO_Parameter mIO_Parameter = new IO_Parameter(c, tag);
		mIO_Parameter.setUrl(url);
		mIO_Parameter.setMap(map);
		NetWorkManager mNetWorkManager = new NetWorkManager();
		mNetWorkManager.doNetWork(mIO_Parameter, getActivity(), isShow,
				mBaseCallResurlts);
	}

	/**
	 * Identical to doNetWorK except that it calls doNetWork1 on the manager.
	 */
	public void doNetIOWorK(String url, Map<String, String> map,
			boolean isShow, NetWorkManager.BaseCallResurlt mBaseCallResurlts, int tag,
			Class<?> c) {

		IO_Parameter mIO_Parameter = new IO_Parameter(c, tag);
		mIO_Parameter.setUrl(url);
		mIO_Parameter.setMap(map);
		NetWorkManager mNetWorkManager = new NetWorkManager();
		mNetWorkManager.doNetWork1(mIO_Parameter, getActivity(), isShow,
				mBaseCallResurlts);
	}

	public void showDails(Context context, String text, String cotnent,
			MyDialog.MyMyDialogListener mMyMyDialogListener) {
		new MyDialog(context, text, cotnent, mMyMyDialogListener);
	}

	public void showYNDails(String title, String content,
			MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter, int index) {

		new MyYesNoDialog(getActivity(), title, content, mMyYesNoDialogLisenter, index);

	}

	public void onCallMobile(String tel) {
		// The direct-call action places the call without a dialer confirmation and needs the
		// CALL_PHONE permission.
		getActivity().startActivity(
				new Intent("android.intent.action.CALL", Uri.parse("tel:"
						+ tel)));
	}

	public void onSendMobile(String tel, String text) {
		// A smsto URI with ACTION_SENDTO opens a messaging app addressed to tel, with the sms_body
		// extra prefilled.
		Uri uri = Uri.parse("smsto://" + tel);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", text);
		getActivity().startActivity(intent);
	}

	public View getFoorView() {
		View container = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_to_load_footer, null);
		return container;
	}

	/**
	 * 字符串转int，空串按0处理
	 */
	public int getStringint(String s) {
		// An empty string is turned into "0"; a null argument throws NullPointerException on this
		// equals call.
		if (s.equals(""))
			s = "0";
		int i = 0;
		// Parsing as a float and then casting truncates toward zero, so "12.7" gives 12 and "-3.9"
		// gives -3. Text that is not a number throws NumberFormatException.
		i = (int) Float.parseFloat(s);
		return i;
	}

	/**
	 * 金额处理
	 * 
	 */
	public String setPrice(String bailprice) {
		float b = Float.parseFloat(bailprice);
		String s;
		// Amounts of 10000 or more are scaled to units of 万 and shown with two decimals, so
		// "25000" becomes 2.5 and then "2.50万元". Smaller amounts keep the caller's original text,
		// so "800.5" gives "800.5元".
		if (b >= 10000) {
			b = b / 10000;
			String s1 = String.valueOf(getFloat(b));
			s = s1 + "万元";
		} else {
			String s1 = String.valueOf(bailprice);
			s = s1 + "元";
		}
		return s;

	}

	public String getFloat(float b) {
		// The "#.00" pattern always prints two decimals but drops a leading zero, so 2.5 gives
		// "2.50" and 0.5 gives ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		String s = df.format(b);
		return s;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
		// example, 31px at scaledDensity 2.0 gives 15.5 + 0.5 = 16.
		return (int) (pxValue / fontScale + 0.5f);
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
		// For example, 11dp at density 1.5 gives 16.5 + 0.5 = 17, while 10dp gives 15.0 + 0.5,
		// which truncates to 15.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	public void showDailsDateLister(TimeListener mTimeListener,EditText v) {
		// Stores the listener in the shared field first, then runs the same setup as
		// showDailsDate.
		this.mTimeListener=mTimeListener;
		showDailsDate(v);
	}

	public void showDailsDate(EditText v) {
		this.v = v;
		// An empty field falls back to the current date and time from getDateRime.
		if (v.getText().toString().trim().equals("")) {
			getDateRime();
		} else {
			String date = v.getText().toString().trim();
			// The field text must use the year-年, month-月, day-日 pattern for the parse to succeed.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			System.out.println(date);
			try {
				Date d = sdf.parse(date);
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// The parsed date is formatted again as yyyy-MM-dd and split on "-" to get the
				// three numbers.
				String[] dates = mSimpleDateFormat.format(d).split("-");
				mYear = Integer.parseInt(dates[0]);
				mMonth = Integer.parseInt(dates[1]);
				// The month is stored zero-based to match Calendar.MONTH, which is also how
				// getDateRime fills it; a fifth month is stored as 4.
				mMonth -= 1;
				mDay = Integer.parseInt(dates[2]);
				System.out.println(mYear + "--" + mMonth + "--" + mDay);
			} catch (ParseException e) {
				// When parsing fails, the three fields keep whatever values they held before, and
				// the dialog is still shown.
				e.printStackTrace();
			}
		}
		// The EditText's view id is used as the dialog id, so the host activity's dialog creation
		// must recognise that id.
		getActivity().showDialog(v.getId());

	}

	public void getDateRime() {

		// Only this method sets mHour and mMinute.
		final Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);

		mMonth = c.get(Calendar.MONTH);

		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);

		mMinute = c.get(Calendar.MINUTE);
	}

	public int getDateInt(String time) {
		String[] times = time.split("-");
		// These locals shadow the fields of the same names, so the fields are left unchanged.
		int mYear = Integer.parseInt(times[0]);
		int mMonth = Integer.parseInt(times[1]);
		int mDay = Integer.parseInt(times[2]);
		// Packs the parts into a single yyyymmdd-style number, so plain integer comparison orders
		// dates. For example, the parts 1, 2 and 3 give 10203. A string with fewer than three
		// parts throws ArrayIndexOutOfBoundsException.
		int s = mYear * 10000 + mMonth * 100 + mDay;
		return s;
	}

	/**
	 * 比较两个 yyyy-MM-dd 日期：前者大返回1，前者小返回-1，相等或解析失败返回0
	 */
	public static int compareDate(String DATE1, String DATE2) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {

			Date dt1 = df.parse(DATE1);

			Date dt2 = df.parse(DATE2);

			// The dates are compared by epoch milliseconds, so both must parse with the same
			// pattern and time zone for the comparison to mean anything.
			if (dt1.getTime() > dt2.getTime()) {

				return 1;

			} else if (dt1.getTime() < dt2.getTime()) {

				return -1;

			} else {

				return 0;

			}

		} catch (Exception exception) {

			// A parse failure is printed and then falls through to return 0, which is the same
			// result as two equal dates.
			exception.printStackTrace();

		}

		return 0;

	}
}
