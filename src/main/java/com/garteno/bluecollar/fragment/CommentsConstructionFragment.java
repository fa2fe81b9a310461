/*
 * Lists the logged-in user's projects on a MyCommentsActivity screen. initData shows a progress
 * dialog and posts a DownWorksRequest keyed by the user's id. A status 0 response binds the
 * returned ActivityBean list to an ICommentsWorkerOrConstructionAdapter. The list view created in
 * onCreateView must exist before that response arrives. Network errors go to the activity, which
 * is passed as the error listener.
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
import com.garteno.bluecollar.activity.MyCommentsActivity;
import com.garteno.bluecollar.adapter.ICommentsWorkerOrConstructionAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.DownWorksRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;

import java.util.List;

public class CommentsConstructionFragment extends BaseFragment {
	private MyCommentsActivity mActivity;
	private ListView workerCommentsClassList;
	private View layout;
	private List<ActivityBean> listData;
	private ICommentsWorkerOrConstructionAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails unless the host is a MyCommentsActivity, which serves as adapter context
		// and error listener.
		mActivity = (MyCommentsActivity) activity;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Returns null because the view is inflated in onCreateView.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_i_comments, container,
				false);
		workerCommentsClassList = (ListView) layout.findViewById(R.id.list);
		return layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		DownWorksRequest request = new DownWorksRequest(new Response.Listener<GetProjectByUseridResponse>() {
			@Override
			public void onResponse(GetProjectByUseridResponse response) {
				// The dialog is closed for every delivered response, so a non-zero status just
				// leaves the list empty.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					listData = response.getData();
					// The adapter mode 2 here differs from the 3 used by CommentsWorkerFragment
					// with the same adapter and layout.
					adapter = new ICommentsWorkerOrConstructionAdapter(
							mActivity, listData, 2);
					workerCommentsClassList.setAdapter(adapter);
				}
			}
		}, mActivity);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(mActivity);
		WebUtils.doPost(request);
	}

}
