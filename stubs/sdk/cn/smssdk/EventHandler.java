/*
 * Stand-in for SMSSDK (cn.smssdk), written for this project from the way the app uses it. No SMS
 * is sent: getVerificationCode makes a 4-digit code for the phone, writes it to the log (tag
 * "SMSSDK") and keeps it (SMSSDK.getSentCode), submitVerificationCode checks against it. Results
 * go to every registered EventHandler's afterEvent, on the calling thread.
 */
package cn.smssdk;

/** Receives SMSSDK results; override afterEvent. */
public class EventHandler {

	/**
	 * @param event  SMSSDK.EVENT_...
	 * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
	 * @param data   on error the Throwable that describes it
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
