/*
 * Lists projects for the signed-in user, taken from LlptApplication's user info, in a ListView
 * hosted by CommentsMeActivity. onCreateView inflates the layout and finds the list, and initData
 * posts a GetProjectByUseridRequest behind a progress dialog. A status 0 response fills the list
 * through a new CommentsMeAdapter built with the value 3.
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
import com.garteno.bluecollar.activity.CommentsMeActivity;
import com.garteno.bluecollar.adapter.CommentsMeAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.GetProjectByUseridRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;

import java.util.List;

public class WorkerCommentsMeFragment extends BaseFragment {
    private View layout;
    private ListView mListView;
    private List<ActivityBean> listData;
    private CommentsMeAdapter adapter;

    private CommentsMeActivity mActivity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a CommentsMeActivity; it supplies the context for the adapter, the
        // dialog and the request.
        mActivity = (CommentsMeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_i_comments, container,
                false);

        // Assigned here and used by the response handler, so this view must exist before the
        // response arrives.
        mListView = (ListView) layout.findViewById(R.id.list);
        return layout;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Returns null because the view is built in onCreateView.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        GetProjectByUseridRequest form = new GetProjectByUseridRequest(new Response.Listener<GetProjectByUseridResponse>() {
            @Override
            public void onResponse(GetProjectByUseridResponse getProjectByUseridResponse) {
                // The dialog closes on any response passed here; a non-zero status leaves the list
                // unchanged with no message.
                Utils.closeDialog();
                if (getProjectByUseridResponse != null && getProjectByUseridResponse.getStatus() == 0) {
                    listData = getProjectByUseridResponse.getData();
                    adapter = new CommentsMeAdapter(mActivity, listData, 3);
                    mListView.setAdapter(adapter);
                }
            }
        }, mActivity);
        // Here the id and usertype come from the logged-in user rather than from the host
        // activity.
        form.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        form.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(form);

    }
}
