/*
 * Volley success listener for the head-picture upload: it closes the shared progress dialog, then
 * shows a success toast when the status is 0, and otherwise shows the response content.
 */
package com.garteno.bluecollar.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;
import com.garteno.bluecollar.util.Utils;

class UploadHeadPicListener implements Response.Listener<UploadHeadPicResponse> {
    final PersonalCenterConstructionTeamActivity activity;

    UploadHeadPicListener(
            PersonalCenterConstructionTeamActivity personalcenterconstructionteam) {
        this.activity = personalcenterconstructionteam;
    }

    @Override
    public void onResponse(UploadHeadPicResponse response) {
        Utils.closeDialog();
        if (response != null && response.getStatus() == 0) {
            Toast.makeText(activity.mContext, "修改头像成功",
                    Toast.LENGTH_SHORT).show();
        } else {
            // A null response produces a fixed network-error message instead of a server message.
            String message = (null == response) ? "网络异常" : response
                    .getContent();
            Toast.makeText(activity.mContext, message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
