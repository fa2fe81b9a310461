/*
 * Lists projects for the id held by the hosting ConstructionWorkerCommentsClassTeamActivity, not
 * for the logged-in user. initData shows a progress dialog and posts a DownWorksRequest with that
 * id. A status 0 response binds the ActivityBean list to a ConstructionCommentsClassAdapter, which
 * also receives the same id. Network errors are passed to the activity as the error listener.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionWorkerCommentsClassTeamActivity;
import com.garteno.bluecollar.adapter.ConstructionCommentsClassAdapter;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.DownWorksRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;

import java.util.List;

public class ConstructionCommentsClassFragment extends BaseFragment {
	private ConstructionWorkerCommentsClassTeamActivity mActivity;
	private ListView workerCommentsClassList;
	private View layout;
	private List<ActivityBean> listData;
	private ConstructionCommentsClassAdapter mConstructionCommentsClassAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a ConstructionWorkerCommentsClassTeamActivity, since its public id
		// field keys both the request and the adapter.
		mActivity = (ConstructionWorkerCommentsClassTeamActivity) activity;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Returns null because the view is built in onCreateView.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_construction_comments_class, container, false);
		workerCommentsClassList = (ListView) layout.findViewById(R.id.list);
		return layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		DownWorksRequest request = new DownWorksRequest(new Response.Listener<GetProjectByUseridResponse>() {
			@Override
			public void onResponse(GetProjectByUseridResponse response) {
				// The dialog is closed for every delivered response, so a non-zero status leaves
				// the list empty without a message.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					listData = response.getData();
					// The adapter gets mActivity.id as well as the list, so each row can refer
					// back to the id this screen was opened for.
					mConstructionCommentsClassAdapter = new ConstructionCommentsClassAdapter(mActivity, listData, 2, mActivity.id);
					workerCommentsClassList.setAdapter(mConstructionCommentsClassAdapter);
				}
			}
		}, mActivity);
		// The request is keyed by the activity's id, so the id must be set on the activity before
		// initData runs.
		request.setId(mActivity.id);
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

}
