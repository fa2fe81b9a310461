/*
 * Handles the server's answer to deleting one friend, addressed by the group and child positions
 * captured when the request was made. The progress dialog always closes. On status 0 the friend is
 * removed from the activity's groupArray, the group's count is lowered and the list redraws.
 */
package com.garteno.bluecollar.activity;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.DeleteFriendResponse;
import com.garteno.bluecollar.util.Utils;

class GroupChildDeleteListener implements Response.Listener<DeleteFriendResponse> {
    final FriendListActivity activity;
    private final int groupId;
    private final int childId;

    GroupChildDeleteListener(FriendListActivity friendListActivity, int groupId, int childId) {
        activity = friendListActivity;
        this.groupId = groupId;
        this.childId = childId;
    }

    @Override
    public void onResponse(DeleteFriendResponse response) {

        Utils.closeDialog();
        if (response != null && response.getStatus() == 0) {
            activity.groupArray.get(groupId).getData().remove(childId);
            // The count is a string, for example "5" becomes "4"; a count that is not a number
            // throws NumberFormatException.
            activity.groupArray.get(groupId)
                    .setCount(String.valueOf(Integer.valueOf(activity.groupArray.get(groupId).getCount()) - 1));
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
