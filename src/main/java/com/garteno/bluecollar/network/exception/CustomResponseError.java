/*
 * VolleyError subclass that carries a server business error. The message goes both to the parent
 * exception and to errMsg, alongside a toast flag and the status code.
 */
package com.garteno.bluecollar.network.exception;

import com.android.volley.VolleyError;

/**
 * 
 * 类名称：CustomResponseError
 * 
 * 类描述：服务端返回的业务错误（status 不为 0），带服务端的提示信息和状态码
 * 
 */
public class CustomResponseError extends VolleyError {

	private static final long serialVersionUID = 6302842196541275431L;

	/**
	 * 服务端的提示信息
	 */
	private final String errMsg;

	/**
	 * 是否需要吐司提示
	 */
	private final boolean toast;

	/**
	 * 服务端返回的状态码
	 */
	private final int status;

	/**
	 * All three values are final and set only here, so the parent's getMessage and getErrMsg
	 * return the same text.
	 */
	public CustomResponseError(String msg, boolean toast, int status) {
		super(msg);
		this.errMsg = msg;
		this.toast = toast;
		this.status = status;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public boolean isToast() {
		return toast;
	}

	public int getStatus() {
		return status;
	}
}
