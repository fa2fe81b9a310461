/*
 * Handles choices from the photo source popup for this activity: PicOnClickListener holds a slot
 * number n, dismisses pw, and then passes n and the cper_pic_pro view to takePhoto or selectPic,
 * depending on which button was clicked.
 */
package com.garteno.bluecollar.activity;

import android.view.View;

import com.garteno.bluecollar.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_personal_center_construction_team)
public class PersonalCenterConstructionTeamActivity extends TitleBaseActivity {
	
	class PicOnClickListener implements View.OnClickListener {
		private int n;

		PicOnClickListener(int n) {
			this.n = n;
		}

		@Override
		public void onClick(View v) {
			pw.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照事件
				takePhoto(n,cper_pic_pro);
				break;
			case R.id.btn_pick_photo:// 从相册选择事件
				selectPic(n,cper_pic_pro);
				break;
			default:
				break;
			}
		}
	}
}
