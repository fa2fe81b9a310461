/*
 * Handles the reply to the pending friend-request list. It closes the progress dialog, and on
 * status 0 it adds the received people to the activity's cache. While the search box is empty, it
 * also shows them in the list.
 */
package com.garteno.bluecollar.activity;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.AddPeopleListResponse;
import com.garteno.bluecollar.util.Utils;

class AddPeopleResponseListener implements
		Response.Listener<AddPeopleListResponse> {

	final ConstructionAddFriends activity;

	AddPeopleResponseListener(ConstructionAddFriends friends) {
		activity = friends;
	}

	@Override
	public void onResponse(AddPeopleListResponse response) {
		Utils.closeDialog();
		if (response != null && response.getStatus() == 0) {

			activity.cacheData.addAll(response.getData());
			// A search's results stay shown; clearing the search box brings these back.
			if (activity.ed4.getText().length() == 0) {
				// 服务器过来的数据
				activity.data = response.getData();
				activity.mConstructionAddFriendAdapter.notifyDataSetChanged();
			}
		}
	}
}
