/*
 * Handles a failed banner request by logging the error under the tag "mList" only, making no call
 * on the fragment.
 */
package com.garteno.bluecollar.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PagerImageErrorListener implements Response.ErrorListener{
	final FirstFragment fragment;

	PagerImageErrorListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("mList", error.toString());
	}
	
}
