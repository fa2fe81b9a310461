/*
 * Flips LoginActivity's remember flag on each click and swaps the checkbox image to match, so the
 * flag read by LoginActivityResponseListener follows the shown state.
 */
package com.garteno.bluecollar.activity;

import android.view.View;

import com.garteno.bluecollar.R;

class ToggleImageClickListener implements
								View.OnClickListener {
	final LoginActivity activity;

	ToggleImageClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		if (activity.getMCheckBoxFlag()) {
			activity.setMCheckBoxFlag(false);
			activity.getMCheckBoxImage().setImageResource(R.drawable.logo_qq);
		} else {
			activity.setMCheckBoxFlag(true);
			activity.getMCheckBoxImage().setImageResource(
										R.drawable.loading);
		}
	}
}
