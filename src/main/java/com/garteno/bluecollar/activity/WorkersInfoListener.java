/*
 * Volley listener for the worker-info request: it closes the shared progress dialog and, on status
 * 0, fills the activity's name, rating, growth and phone fields, loads the head picture into
 * cper_pic_pro, and stores realname. Statuses 1 and 2 show the server message; a null response or
 * any other status changes nothing after the dialog closes.
 */
package com.garteno.bluecollar.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Utils;

class WorkersInfoListener implements Response.Listener<WorkersInfoResponse> {
    final PersonalCenterConstructionTeamActivity activity;

    WorkersInfoListener(
            PersonalCenterConstructionTeamActivity personalcenterconstructionteam) {
        this.activity = personalcenterconstructionteam;
    }

    @Override
    public void onResponse(WorkersInfoResponse response) {
        Utils.closeDialog();
        if (response != null && response.getStatus() == 0) {
            Log.d("PersonalCenterActivity", "个人中心获取个人信息成功");
            activity.name.setText(response.getData().getNickname());
            // The comment value is shown as a percentage, so a value of 95 displays as the rating
            // label followed by "95%".
            activity.comment.setText("好评度" + "：" + response.getData().getComment() + "%");
            activity.growth.setText("成长值" + "："
                    + response.getData().getTotalArea() + "万平方米");
            activity.cper_phonenum_tv.setText("手机号" + "："
                    + response.getData().getCellphone());
            activity.showImageUsingImageLoader(response.getData().getPicurl(),activity.cper_pic_pro);
            activity.realname = response.getData().getRealname();
            // Only a realname of "0" shows the certificate-upload entry; any other value,
            // including null, hides it.
            if ("0".equals(activity.realname)) {
                activity.uploadcertificate.setVisibility(View.VISIBLE);
            } else {
                activity.uploadcertificate.setVisibility(View.GONE);
            }
        } else if (response != null && response.getStatus() == 1) {
            String message = response.getMessage();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();

        } else if (response != null && response.getStatus() == 2) {
            String message = response.getMessage();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
