/*
 * Handles the delete-friend response for the slide view's left-component action, using the
 * positions stored in a SetPositons. The dialog always closes. On status 0 the child is removed
 * from groupArray, the count string is lowered by one (for example "3" becomes "2") and the
 * adapter redraws.
 */
package com.garteno.bluecollar.activity;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.DeleteFriendResponse;
import com.garteno.bluecollar.util.Utils;

class SetPositonDeleteListener implements Response.Listener<DeleteFriendResponse> {
    final FriendListActivity activity;
    private final FriendListActivity.SetPositons sp;

    SetPositonDeleteListener(FriendListActivity friendListActivity, FriendListActivity.SetPositons positons) {
        activity = friendListActivity;
        this.sp = positons;
    }

    @Override
    public void onResponse(DeleteFriendResponse response) {
        Utils.closeDialog();
        if (response != null && response.getStatus() == 0) {
            activity.groupArray.get(sp.patent).getData()
                    .remove(sp.child);
            activity.groupArray.get(sp.patent)
                    .setCount(String.valueOf(Integer.valueOf(activity.groupArray.get(sp.patent).getCount()) - 1));
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
