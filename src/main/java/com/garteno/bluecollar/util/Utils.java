/*
 * Static helpers shared by the screens: toasts, activity starts, unit and number formatting, input
 * checks and a price-field watcher. The one progress dialog lives in static mProgressDialog, so
 * any caller's closeDialog ends the dialog that another caller opened.
 */
package com.garteno.bluecollar.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用工具类：吐丝、跳转、进度对话框、校验与格式化.
 */
public class Utils {

	/**
	 * 保存定位城市名的键（SharedPreferencesUtil 的文件中）.
	 */
	public static final String location_city_key = "location_city";

	/**
	 * 没有登录用户时发给主界面 handler 的消息码（与 FirstFragment 发的 1 相同：跳转登录）.
	 */
	public static final int HANDLER_CODE_SKIP = 1;

	/**
	 * 全局共用的进度对话框，showProgressDialog 打开、closeDialog 关闭.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * 显示短时间吐丝.
	 */
	public static void makeToastAndShow(Context context, String text) {
		makeToastAndShow(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示吐丝.
	 * 
	 * @param duration
	 *            Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
	 */
	public static void makeToastAndShow(Context context, String text,
			int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * 跳转到 cls 页面.
	 */
	public static void moveTo(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// 不是从 Activity 启动时需要新任务栈
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 显示进度对话框. 同一时间只有一个，已显示的先关闭.
	 */
	public static void showProgressDialog(Context context) {
		// Closing first keeps only one dialog referenced; without it, a dialog still showing would
		// lose its last reference and stay on screen.
		closeDialog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("加载中...");
		// Outside taps can't close it, but the back key can; closeDialog then only drops the
		// reference.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/**
	 * 关闭 showProgressDialog 打开的进度对话框，没有则不做任何事.
	 */
	public static void closeDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	/**
	 * dip 转 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10dp at density 1.5 is 15.5, which truncates to
		// 15, while 3dp gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 网络是否可用.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 手机号校验：1 开头的 11 位数字，第二位 3-9.
	 */
	public static boolean checkPhoneNum(String phone) {
		if (phone == null) {
			return false;
		}
		// matches needs the whole text to fit, so spaces or a "+86" prefix fail; "13000000000"
		// passes, and "12000000000" does not.
		return Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/**
	 * Bitmap 转字节数组（PNG）.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 把数字文本格式化为两位小数，例如 "12.5" 为 "12.50"，"0" 为 "0.00". null、空串和不是数字的文本原样返回.
	 */
	public static String getFloat(String value) {
		if (StringUtils.isEmpty(value)) {
			return value;
		}
		try {
			// trim allows padding, and HALF_UP rounds the third decimal: " 12.345 " gives "12.35",
			// and "1e2" gives "100.00" because toPlainString avoids exponent form.
			return new BigDecimal(value.trim()).setScale(2,
					RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * 取第一个小数点前的文本，例如 "350.00" 为 "350"；没有小数点时原样返回.
	 */
	public static String split(String value) {
		if (value == null) {
			return null;
		}
		int index = value.indexOf(".");
		return index == -1 ? value : value.substring(0, index);
	}

	/**
	 * 限制价格输入框：最多两位小数，"." 开头补 "0"，不能以多个 0 开头.
	 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = s.toString();
				int dot = text.indexOf(".");
				// Counts the characters after the first dot: "1.234" has 3, so it is cut to "1.23"
				// and the cursor moves to the end.
				if (dot >= 0 && text.length() - 1 - dot > 2) {
					text = text.substring(0, dot + 3);
					// setText calls this watcher again with the new text, nested inside this call,
					// before this call goes on with its local copy.
					editText.setText(text);
					editText.setSelection(text.length());
				}
				// Only a text that is "." alone matches, so a pasted ".5" is left as it is.
				if (text.trim().equals(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(2);
				}
				// A leading 0 that is not followed by a dot wipes the rest: "05" or "00" becomes
				// "0".
				if (text.startsWith("0") && text.trim().length() > 1) {
					if (!text.substring(1, 2).equals(".")) {
						editText.setText(text.subSequence(0, 1));
						editText.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 用户类型转身份名：1、2 施工队，3、4 班组长，5 工人，其他为空串.
	 */
	public static String getPower(String usertype) {
		// Each comparison puts the constant first, so a null usertype falls through to the empty
		// string.
		if ("1".equals(usertype) || "2".equals(usertype)) {
			return "施工队";
		} else if ("3".equals(usertype) || "4".equals(usertype)) {
			return "班组长";
		} else if ("5".equals(usertype)) {
			return "工人";
		}
		return "";
	}

	/**
	 * Allowed first two digits of the 17-digit body.
	 */
	private static final String[] ID_AREA_CODES = { "11", "12", "13", "14",
			"15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
			"41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91" };
	/**
	 * One weight for each body position, 0 to 16, multiplied by that position's digit for the
	 * checksum.
	 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
			7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_CODES = "10X98765432";

	/**
	 * Whether the text is a whole number of years from 0 to 99; text that is no int (such as "5.5"
	 * or too many digits) is not.
	 */
	public static boolean isYearInRange(String text) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so null returns false;
			// "+5" and "-0" parse and pass.
			int years = Integer.parseInt(text);
			return years >= 0 && years <= 99;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 身份证号校验（15 位或 18 位）：数字、地区码、出生日期与 18 位的校验码.
	 * 
	 * @throws ParseException
	 *             出生日期无法解析时
	 */
	public static boolean IDCardValidate(String idStr) throws ParseException {
		if (idStr == null) {
			return false;
		}
		String id = idStr.trim();
		String ai;
		if (id.length() == 18) {
			ai = id.substring(0, 17);
		} else if (id.length() == 15) {
			// 15 位号码年份只有两位，补 "19"
			ai = id.substring(0, 6) + "19" + id.substring(6, 15);
		} else {
			return false;
		}
		// For an 18-character id, only the first 17 characters must be digits, and the last is
		// left to the checksum; a 15-digit id never gets a checksum test.
		if (!Pattern.matches("\\d{17}", ai)) {
			return false;
		}

		// 出生日期
		String year = ai.substring(6, 10);
		String month = ai.substring(10, 12);
		String day = ai.substring(12, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing makes an impossible date such as February 30 throw ParseException out of
		// this method instead of returning false.
		format.setLenient(false);
		Date birthday = format.parse(year + "-" + month + "-" + day);
		Calendar now = Calendar.getInstance();
		// Age compares calendar years only; the second test rejects a birth date later than now.
		int age = now.get(Calendar.YEAR) - Integer.parseInt(year);
		if (age > 150 || birthday.getTime() > now.getTimeInMillis()) {
			return false;
		}

		// 地区码
		boolean areaOk = false;
		String area = ai.substring(0, 2);
		for (String code : ID_AREA_CODES) {
			if (code.equals(area)) {
				areaOk = true;
				break;
			}
		}
		if (!areaOk) {
			return false;
		}

		// 18 位校验码
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Worked case: a weighted sum of 167 gives 167 % 11 = 2, which picks 'X', so the
				// 18th character must be 'X' or a lowercase 'x', which toUpperCase accepts.
				sum += (ai.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			char check = ID_CHECK_CODES.charAt(sum % 11);
			if (Character.toUpperCase(id.charAt(17)) != check) {
				return false;
			}
		}
		return true;
	}
}
