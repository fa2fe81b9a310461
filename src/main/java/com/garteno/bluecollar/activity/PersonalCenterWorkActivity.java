/*
 * Shows a worker profile taken from a WorkersInfoResponse and lets the user replace the head
 * picture. WorkWorkersInfoListener closes the progress dialog, fills the injected views through
 * the static accessors and sets three badges: real name, skill review and special worker.
 * WorkPicPopupOpenListener opens a SelectPicPopupWindow at the bottom of ll_work and stores it in
 * the inherited pw field. PicOnClickListener dismisses pw before calling takePhoto or selectPic.
 * WorkUploadHeadPicListener reports the upload result as a toast.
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

@ContentView(R.layout.activity_personal_center_work)
public class PersonalCenterWorkActivity extends AbstractPersonalCenterActivity {

	/**
	 * Accessors let the listener classes reach the private views. Each is named for the response
	 * field it shows, not for the view id: the comment rate, for example, lands in the view
	 * injected from tv_worker_height.
	 */
	private static TextView getNicknameView(PersonalCenterWorkActivity activity) {
		return activity.workerNameTextView;
	}

	private static TextView getCommentView(PersonalCenterWorkActivity activity) {
		return activity.workerHeightTextView;
	}

	private static TextView getTotalAreaView(PersonalCenterWorkActivity activity) {
		return activity.workerWeightTextView;
	}

	private static TextView getCellphoneView(PersonalCenterWorkActivity activity) {
		return activity.workerPriceTextView;
	}

	private static ImageView getHeadImageView(
			PersonalCenterWorkActivity activity) {
		return activity.workerIconView;
	}

	private static TextView getProfessionView(
			PersonalCenterWorkActivity activity) {
		return activity.workerWeightTeamTextView;
	}

	private static TextView getWorktimeView(PersonalCenterWorkActivity activity) {
		return activity.workerPriceTeamTextView;
	}

	/**
	 * Stores the raw realname string from the latest successful info response, before the badge
	 * visibility is chosen from the same value.
	 */
	private static void setRealName(PersonalCenterWorkActivity activity,
			String s) {
		activity.isRealName = s;
	}

	private static ImageView getRealNameIconView(
			PersonalCenterWorkActivity activity) {
		return activity.isRealNameIconView;
	}

	// 工种个人信息
	@ViewInject(R.id.riv_worker_icon)
	private ImageView workerIconView;

	@ViewInject(R.id.tv_worker_name)
	private TextView workerNameTextView;

	@ViewInject(R.id.tv_worker_height)
	private TextView workerHeightTextView;

	@ViewInject(R.id.tv_worker_weight)
	private TextView workerWeightTextView;

	@ViewInject(R.id.tv_worker_price)
	private TextView workerPriceTextView;

	@ViewInject(R.id.tv_worker_weight_team)
	private TextView workerWeightTeamTextView;

	@ViewInject(R.id.tv_worker_price_team)
	private TextView workerPriceTeamTextView;

	/**
	 * Badge for the skill review state; only the realskill switch in the info listener sets its
	 * image and visibility.
	 */
	@ViewInject(R.id.iv_skill_icon)
	private ImageView skillIconView;
	
	
	// 是否实名
	@ViewInject(R.id.iv_isrealname_icon)
	private ImageView isRealNameIconView;
	private String isRealName;

	// 是否特种工人
	@ViewInject(R.id.iv_special_icon)
	private ImageView specialIconView;

	/**
	 * Accessors for the two badges declared after the text views; the info listener uses them
	 * after the text fields are filled.
	 */
	private static ImageView getSkillIconView(PersonalCenterWorkActivity activity) {
		return activity.skillIconView;
	}
	
	private static ImageView getSpecialIconView(PersonalCenterWorkActivity activity) {
		return activity.specialIconView;
	}

	/**
	 * Handles the camera and album buttons of the popup, passing number unchanged with the head
	 * image view; the opener here builds it with 1.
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
			// The popup was dismissed above for any button; other ids do nothing more.
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 直接进入摄像头
				takePhoto(number, workerIconView);
				break;
			case R.id.btn_pick_photo:
				// 转到相册选择
				selectPic(number, workerIconView);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Volley listener for the profile request; it keeps the activity explicitly and reaches the
	 * private views through the static accessors.
	 */
	class WorkWorkersInfoListener implements Response.Listener<WorkersInfoResponse> {

		final PersonalCenterWorkActivity activity;

		WorkWorkersInfoListener(PersonalCenterWorkActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(WorkersInfoResponse response) {
			// Closing the dialog first ends the progress display for every outcome, a null
			// response included.
			Utils.closeDialog();
			if (response != null && response.getStatus() == 0) {
				Log.d("PersonalCenterActivity", "个人中心获取个人信息成功");

				getNicknameView(activity).setText(
						response.getData().getNickname());
				// Worked example: getComment() of 88 shows 好评度：88%, and a total area of 5 shows
				// 成长值：5万平方米.
				getCommentView(activity).setText(
						"好评度：" + response.getData().getComment() + "%");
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

				// Only realname "0" shows the real-name badge; null or any other value hides it.
				setRealName(activity, response.getData().getRealname());
				if ("0".equals(response.getData().getRealname())) {
					getRealNameIconView(activity).setVisibility(View.VISIBLE);
				} else {
					getRealNameIconView(activity).setVisibility(View.GONE);

				}

					// 按技能审核状态显示对应图标
					switch (Integer.parseInt(response.getData().getRealskill())) {
					// realskill must parse as an int: a null or non-numeric string makes
					// Integer.parseInt throw NumberFormatException, after the text fields are
					// already set. 0 hides the badge, 1 to 3 each pick a drawable and show it, and
					// any other number leaves the badge as it was.
					case 0:
						getSkillIconView(activity).setVisibility(View.GONE);
			
						break;
					case 1:
						getSkillIconView(activity).setImageResource(R.drawable.msg_state_fail_resend_pressed);
						getSkillIconView(activity).setVisibility(View.VISIBLE);
						break;
					case 2:
						getSkillIconView(activity).setImageResource(R.drawable.gongkaifabu);
						getSkillIconView(activity).setVisibility(View.VISIBLE);
						
						break;
					case 3:
						getSkillIconView(activity).setImageResource(R.drawable.dot_blur);
						getSkillIconView(activity).setVisibility(View.VISIBLE);
						break;	
					}

				// Only the string "0" shows the special-worker badge; null and every other value
				// hide it.
				if (response.getData().getRealspecial()!=null&&"0".equals(response.getData().getRealspecial())) {
					getSpecialIconView(activity).setVisibility(View.VISIBLE);
				} else {
					getSpecialIconView(activity).setVisibility(View.GONE);
				}

			} else if (response != null && response.getStatus() == 1) {
				// Statuses 1 and 2 toast the server message. Any other status or a null response
				// leaves the views untouched.
				String error = response.getMessage();
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			} else if (response != null && response.getStatus() == 2) {
				String error = response.getMessage();
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens the head-picture popup; it must run before a PicOnClickListener click, since that
	 * handler dismisses activity.pw.
	 */
	class WorkPicPopupOpenListener implements View.OnClickListener {
		final PersonalCenterWorkActivity activity;

		WorkPicPopupOpenListener(PersonalCenterWorkActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// 实例化SelectPicPopupWindow
			PicOnClickListener itemsOnClick = activity.new PicOnClickListener(1);
			// Every click replaces pw with a new window; activity.new binds the item listener to
			// this same activity, so its pw and photo calls reach it.
			activity.pw = new SelectPicPopupWindow(activity, itemsOnClick);
			// 显示窗口
			activity.pw.showAtLocation((View) activity.findViewById(R.id.ll_work),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}

	/**
	 * Reports the head-picture upload result as a toast through the activity's mContext.
	 */
	class WorkUploadHeadPicListener implements
			Response.Listener<UploadHeadPicResponse> {

		final PersonalCenterWorkActivity activity;

		WorkUploadHeadPicListener(PersonalCenterWorkActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(UploadHeadPicResponse response) {
			Utils.closeDialog();
			// Status 0 confirms the change. Otherwise the response content is shown, or a
			// network-error text when the response is null.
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
