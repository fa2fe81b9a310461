/*
 * A VolleyError subclass that carries no state, so it is told apart from other errors only by its
 * type.
 */
package com.garteno.bluecollar.network.exception;

import com.android.volley.VolleyError;

/**
 * 
 * 类名称：TokenInvalid
 * 
 * 类描述：Token无效
 * 
 */
public class TokenInvalid extends VolleyError {

	private static final long serialVersionUID = -4159589874775890752L;

}
