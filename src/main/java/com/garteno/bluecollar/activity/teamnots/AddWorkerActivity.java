/*
 * Collects a name and phone number and posts them as a request to add a worker to a project, along
 * with the logged-in user's id and the project id from the launching intent. ViewUtils injects the
 * title bar, fields and submit button from the layout named in @ContentView. A tap on the submit
 * button builds and sends the request. On a response with status 0 the screen returns RESULT_OK
 * and closes, which is the signal the caller uses to reload its worker list.
 */
package com.garteno.bluecollar.activity.teamnots;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.TeamAddWorkerRequest;
import com.garteno.bluecollar.network.response.TeamAddWorkerResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.addworkeractivity)
public class AddWorkerActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.tel)
    private EditText tel;
    @ViewInject(R.id.tv_sign_btn)
    private TextView tv_sign_btn;
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setListener(this);
        titlebar.setTitle(getString(R.string.addworkeractivity_title), false);
        titlebar.addLeftComponent(R.drawable.common_left_back,"记工");
        // Sent unchanged in every request; it stays null if the launcher gave no "projectId"
        // extra.
        projectId=getIntent().getStringExtra("projectId");
    }

    /**
     * Both fields are sent as typed, empty text included. A null response or a status other than 0
     * only closes the progress dialog and leaves the form open for another try.
     */
    @OnClick({R.id.tv_sign_btn})
    public void onClick(View v){
        TeamAddWorkerRequest teamAddWorkerRequest=new TeamAddWorkerRequest(new Response.Listener<TeamAddWorkerResponse>() {
            @Override
            public void onResponse(TeamAddWorkerResponse teamAddWorkerResponse) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (teamAddWorkerResponse != null && teamAddWorkerResponse.getStatus() == 0) {
                    Toast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        },this);
        teamAddWorkerRequest.setUserId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        teamAddWorkerRequest.setNickName(name.getText().toString());
        teamAddWorkerRequest.setTelphone(tel.getText().toString());
        teamAddWorkerRequest.setProjectId(projectId);
        // The dialog is shown before posting and closed in the callback, so it stays up until a
        // response arrives.
        Utils.showProgressDialog(this);
        WebUtils.doPost(teamAddWorkerRequest);
    }
}
