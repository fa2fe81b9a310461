/*
 * Stand-in for SMSSDK (cn.smssdk), written for this project from the way the app uses it. No SMS
 * is sent: getVerificationCode makes a 4-digit code for the phone, writes it to the log (tag
 * "SMSSDK") and keeps it (SMSSDK.getSentCode), submitVerificationCode checks against it. Results
 * go to every registered EventHandler's afterEvent, on the calling thread.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final String TAG = "SMSSDK";

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** Last code made for each phone number. */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	private SMSSDK() {
	}

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	/** "Sends" a new 4-digit code to phone: it is logged and kept, replacing an earlier one. */
	public static void getVerificationCode(String country, String phone) {
		String code;
		synchronized (SMSSDK.class) {
			code = String.format("%04d", random.nextInt(10000));
			codes.put(phone, code);
		}
		Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
		deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	/**
	 * Checks code against the last one made for phone. A match completes with a map holding
	 * "country" and "phone"; otherwise the result is an error whose data is a Throwable.
	 */
	public static void submitVerificationCode(String country, String phone, String code) {
		String expected;
		synchronized (SMSSDK.class) {
			expected = codes.get(phone);
		}
		if (expected != null && expected.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("wrong verification code for " + phone));
		}
	}

	/** The last code made for phone, or null (for tests). */
	public static synchronized String getSentCode(String phone) {
		return codes.get(phone);
	}

	private static void deliver(int event, int result, Object data) {
		List<EventHandler> copy;
		synchronized (SMSSDK.class) {
			copy = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : copy) {
			handler.afterEvent(event, result, data);
		}
	}
}
