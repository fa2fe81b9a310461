/*
 * Loads the project list for the id and user type held by the host
 * ConstructionWorkerCommentsClassTeamActivity and shows it in a ListView. onCreateView inflates
 * the layout and finds the list, while initData posts a GetProjectByUseridRequest behind a
 * progress dialog. On status 0, the response handler builds a ConstructionCommentsClassAdapter
 * with the value 3 and the host's id.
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
import com.garteno.bluecollar.network.request.GetProjectByUseridRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;

import java.util.List;

/**
 * 工人评论班组
 *
 */
public class WorkerCommentsClassFragment extends BaseFragment {
    private List<ActivityBean> listData;
    private View layout;
    private ConstructionWorkerCommentsClassTeamActivity mActivity;
    private ConstructionCommentsClassAdapter mConstructionCommentsClassAdapter;
    private ListView workerCommentsClassList;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires that host type; its id and usertype fields feed both the request and
        // the adapter.
        mActivity = (ConstructionWorkerCommentsClassTeamActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_construction_comments_class, container,
                false);

        // The response handler in initData writes to this list, so onCreateView must have run
        // before a response arrives.
        workerCommentsClassList = (ListView) layout.findViewById(R.id.list);

        return layout;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Returns null because this fragment builds its view in onCreateView.
        return null;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        GetProjectByUseridRequest form = new GetProjectByUseridRequest(
                new Response.Listener<GetProjectByUseridResponse>() {

                    @Override
                    public void onResponse(
                            GetProjectByUseridResponse getProjectByUseridResponse) {
                        // The dialog closes on every response passed here; a non-zero status
                        // leaves the list unchanged and shows no message.
                        Utils.closeDialog();
                        if (getProjectByUseridResponse != null
                                && getProjectByUseridResponse.getStatus() == 0) {
                            listData = getProjectByUseridResponse.getData();
                            // A new adapter is built for each successful response, replacing any
                            // earlier one.
                            mConstructionCommentsClassAdapter = new ConstructionCommentsClassAdapter(mActivity, listData, 3, mActivity.id);
                            workerCommentsClassList.setAdapter(mConstructionCommentsClassAdapter);
                        }
                    }
                }, mActivity);
        form.setId(mActivity.id);
        form.setUsertype(mActivity.usertype);
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(form);
    }
}
