/*
 * Shows a worker profile taken from a WorkersInfoResponse and lets the user replace the head
 * picture. TeamGroupWorkersInfoListener closes the progress dialog and writes each profile field
 * into the injected views through the static accessors. TeamGroupPicPopupOpenListener opens a
 * SelectPicPopupWindow at the bottom of the ll_teamgroup layout and stores it in the inherited pw
 * field. That window's PicOnClickListener dismisses pw and hands the choice to takePhoto or
 * selectPic. TeamGroupUploadHeadPicListener reports the upload result as a toast.
 */
package com.garteno.bluecollar.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal_center_team_group)
public class PersonalCenterTeamGroupActivity extends
		AbstractPersonalCenterActivity {

	/**
	 * Static accessors give the listener classes the private view fields. An accessor is named for
	 * the response field it shows, not for the view id: the comment rate, for example, goes into
	 * the view injected from tv_hqworker_height.
	 */
	private static TextView getNicknameView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerNameTextView;
	}

	private static TextView getCommentView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerHeightTextView;
	}

	private static TextView getTotalAreaView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerWeightTextView;
	}

	private static TextView getCellphoneView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerPriceTextView;
	}

	private static ImageView getHeadImageView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerIconView;
	}

	private static TextView getProfessionView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerWeightTeamTextView;
	}

	private static TextView getWorktimeView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.highQualityWorkerPriceTeamTextView;
	}

	/**
	 * Keeps the raw realname string from the latest successful info response; the listener stores
	 * it before choosing the badge visibility.
	 */
	private static void setRealName(PersonalCenterTeamGroupActivity activity,
			String s) {
		activity.isRealName = s;
	}

	private static ImageView getRealNameIconView(
			PersonalCenterTeamGroupActivity activity) {
		return activity.isRealNameIconView;
	}

	// 个人信息
	@ViewInject(R.id.riv_hqworker_icon)
	private ImageView highQualityWorkerIconView;

	@ViewInject(R.id.tv_hqworker_name)
	private TextView highQualityWorkerNameTextView;

	@ViewInject(R.id.tv_hqworker_height)
	private TextView highQualityWorkerHeightTextView;

	@ViewInject(R.id.tv_hqworker_weight)
	private TextView highQualityWorkerWeightTextView;

	@ViewInject(R.id.tv_hqworker_price)
	private TextView highQualityWorkerPriceTextView;

	@ViewInject(R.id.tv_hqworker_weight_team)
	private TextView highQualityWorkerWeightTeamTextView;

	@ViewInject(R.id.tv_hqworker_price_team)
	private TextView highQualityWorkerPriceTeamTextView;

	// 是否实名
	@ViewInject(R.id.iv_isrealname_icon)
	private ImageView isRealNameIconView;
	private String isRealName;

	/**
	 * Handles the two buttons of the picture popup. number is passed unchanged to takePhoto or
	 * selectPic together with the head image view, and the opener in this class builds it with 1.
	 */
	class PicOnClickListener implements View.OnClickListener {

		private int number;

		PicOnClickListener(int number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {

			// 点击后 PopupWindow dismiss
			pw.dismiss();
			// The popup is dismissed above for every button; ids other than the two photo buttons
			// do nothing more.
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 直接进入摄像头
				takePhoto(number, highQualityWorkerIconView);
				break;
			case R.id.btn_pick_photo:
				// 转到相册选择
				selectPic(number, highQualityWorkerIconView);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Volley listener for the profile request. It holds the activity explicitly and reaches its
	 * private views through the static accessors.
	 */
	class TeamGroupWorkersInfoListener implements
			Response.Listener<WorkersInfoResponse> {

		final PersonalCenterTeamGroupActivity activity;

		TeamGroupWorkersInfoListener(
				PersonalCenterTeamGroupActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(WorkersInfoResponse response) {
			// The progress dialog is closed first, so it goes away for every outcome, a null
			// response included.
			Utils.closeDialog();
			if (response != null && response.getStatus() == 0) {
				Log.d("PersonalCenterActivity", "个人中心获取个人信息成功");

				getNicknameView(activity).setText(
						response.getData().getNickname());
				// Worked example: getComment() of 95 shows 好评度：95%.
				getCommentView(activity).setText(
						"好评度：" + response.getData().getComment() + "%");
				// A total area of 12 shows 成长值：12万平方米; the number is shown as received, in units
				// of ten thousand square metres.
				getTotalAreaView(activity).setText(
						"成长值：" + response.getData().getTotalArea() + "万平方米");
				getCellphoneView(activity).setText(
						"手机号：" + response.getData().getCellphone());
				activity.showImageUsingImageLoader(response.getData()
						.getPicurl(), getHeadImageView(activity));

				getProfessionView(activity).setText(
						response.getData().getProfession());
				getWorktimeView(activity).setText(
						response.getData().getWorktime());

				// The badge shows only for realname "0". Null or any other value hides it, because
				// equals is called on the literal.
				setRealName(activity, response.getData().getRealname());
				if ("0".equals(response.getData().getRealname())) {
					getRealNameIconView(activity).setVisibility(View.VISIBLE);
				} else {
					getRealNameIconView(activity).setVisibility(View.GONE);

				}

			} else if (response != null && response.getStatus() == 1) {
				// Statuses 1 and 2 both show the server message as a toast. Any other status, or a
				// null response, changes nothing beyond the closed dialog.
				String error = response.getMessage();
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			} else if (response != null && response.getStatus() == 2) {
				String error = response.getMessage();
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	 /**
	  * Opens the head-picture popup. It must run before any PicOnClickListener click, because that
	  * handler dismisses activity.pw.
	  */
	 class TeamGroupPicPopupOpenListener implements View.OnClickListener {
		final PersonalCenterTeamGroupActivity activity;

		TeamGroupPicPopupOpenListener(
				PersonalCenterTeamGroupActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// 实例化SelectPicPopupWindow
			PicOnClickListener itemsOnClick = activity.new PicOnClickListener(
					1);
			// Each click replaces pw with a new window. The item listener is created through
			// activity.new, so its pw, takePhoto and selectPic calls reach this same activity.
			activity.pw = new SelectPicPopupWindow(activity, itemsOnClick);
			// 显示窗口
			activity.pw.showAtLocation(
					(View) activity.findViewById(R.id.ll_teamgroup),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0); // 设置layout在PopupWindow中显示的位置
		}
	}

	 /**
	  * Reports the head-picture upload result as a toast shown through the activity's mContext.
	  */
	 class TeamGroupUploadHeadPicListener implements
			Response.Listener<UploadHeadPicResponse> {

		final PersonalCenterTeamGroupActivity activity;

		TeamGroupUploadHeadPicListener(
				PersonalCenterTeamGroupActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(UploadHeadPicResponse response) {
			Utils.closeDialog();
			// Status 0 confirms the change. Any other status shows the response content, and a
			// null response shows a network-error text.
			if (response != null && response.getStatus() == 0) {
				Toast.makeText(activity.mContext, "修改头像成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.mContext,
						(response == null) ? "网络异常" : response.getContent(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
