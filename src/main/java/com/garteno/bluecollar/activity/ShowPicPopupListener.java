/*
 * Opens the photo source popup for PersonalCenterConstructionTeamActivity: each click creates a
 * new SelectPicPopupWindow with a slot-1 PicOnClickListener, stores it in activity.pw so that
 * listener can dismiss it, and shows it at the bottom centre of the constructionpersoncenter view.
 */
package com.garteno.bluecollar.activity;

import android.view.Gravity;
import android.view.View;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.SelectPicPopupWindow;

class ShowPicPopupListener implements View.OnClickListener {
	final PersonalCenterConstructionTeamActivity activity;

	ShowPicPopupListener(PersonalCenterConstructionTeamActivity personalcenterconstructionteam) {
		this.activity = personalcenterconstructionteam;
	}

	@Override
	public void onClick(View v) {
		activity.pw = new SelectPicPopupWindow(activity,activity.new PicOnClickListener(1));
		activity.pw.showAtLocation((View) activity.findViewById(R.id.constructionpersoncenter),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
