/*
 * Shows the default bill book's name and date range, plus a list holding the current user, using
 * two chained requests. onCreateView inflates the layout, starts the bill-book request and binds
 * workdata to a TallyDefaultAdapter. A bill-book response with status 0 fills in the title and
 * dates and then asks for the user's info. A successful user-info response adds one WorkTally to
 * workdata and refreshes the adapter. The host must be a WorkersAccountStatisticalActivity, which
 * supplies tallyid, the title-bar listener and the error listener.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.adapter.TallyDefaultAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.WorkTally;
import com.garteno.bluecollar.network.request.GetBillBookDetailRequest;
import com.garteno.bluecollar.network.request.WorkersInfoRequest;
import com.garteno.bluecollar.network.response.GetBillBookDetailResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AccountDefaultDetailsFragment extends BaseFragment{
    /**
     * Used as the log tag for the success messages.
     */
    public static final String tag = "AccountDefaultDetailsFragment";

    /**
     * The adapter and the user-info callback share this list. It is a field that outlives any one
     * view, so each successful user-info response adds another entry.
     */
    private List<WorkTally> workdata = new ArrayList<>();
    private WorkersAccountStatisticalActivity mActivity;
    private TextView default_tally_name, date;
    private View layout;
    private ListView lv_listview;
    private Button default_tally;
    private TitleBarView titleBar;
    private TallyDefaultAdapter tallyDefaultAdapter;//账本默认信息
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (WorkersAccountStatisticalActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_account_default_details, container, false);
        titleBar = (TitleBarView) layout.findViewById(R.id.titlebar);
        titleBar.setListener(mActivity);
        titleBar.addLeftComponent(R.drawable.common_left_back, "记账");
        default_tally_name = (TextView) layout.findViewById(R.id.title);
        date = (TextView) layout.findViewById(R.id.date);
        // The response callbacks use tallyDefaultAdapter, which is assigned two lines below, so it
        // must be in place before any response is delivered.
        Request();
        lv_listview = (ListView) layout.findViewById(R.id.lv_listview);
        tallyDefaultAdapter=new TallyDefaultAdapter(getActivity(),workdata,LlptApplication.getInstance().getTallyinfo());
        lv_listview.setAdapter(tallyDefaultAdapter);

        return layout;
    }
    private void Request(){
        //获取默认账本
    	 GetBillBookDetailRequest request=new GetBillBookDetailRequest(new Response.Listener<GetBillBookDetailResponse>() {
         	
             @Override
             public void onResponse(GetBillBookDetailResponse response) {
                 // User info is fetched only after the bill book returns status 0. The progress
                 // dialog shown before posting is closed in the user-info callback; a failed request goes
                 // to the activity's error listener, which closes it.
                 if(response!=null&&response.getStatus()==0){
                     Log.d(tag, "获得默认账本信息成功");
                     // The code expects getData() to be non-null whenever the status is 0.
                     default_tally_name.setText(response.getData().getBookname());
                     // The range is shown as the start time and end time joined by "-".
                     date.setText(response.getData().getStarttime()+"-"+response.getData().getEndtime());
                     //用户详情
                     WorkersInfoRequest request=new WorkersInfoRequest(new Response.Listener<WorkersInfoResponse>() {
                         @Override
                         public void onResponse(WorkersInfoResponse response) {
                             // Closes the dialog opened just before the bill-book request,
                             // whatever this response contains.
                             Utils.closeDialog();

                             // Status 0 adds the user, statuses 1 and 2 show the server's message
                             // as a toast, and any other status is ignored.
                             if(response!=null&&response.getStatus()==0){

                                 Log.d(tag, "个人中心获取个人信息成功");

                                 WorkTally a1=new WorkTally();
                                 a1.setWorkName(response.getData().getNickname());
                                 a1.setWorkPicurl(response.getData().getPicurl());
                                 workdata.add(a1);
                                 tallyDefaultAdapter.notifyDataSetChanged();

                             } else if (response != null
                                     && response.getStatus() == 1) {
                                 Toast.makeText(mActivity,
                                         response.getMessage(), Toast.LENGTH_SHORT).show();
                             } else if (response != null
                                     && response.getStatus() == 2) {
                                 Toast.makeText(mActivity,
                                         response.getMessage(), Toast.LENGTH_SHORT).show();

                             }

                         }
                     },mActivity);
                     request.setHandleCustomErr(false);
                     // Requests the details of the logged-in user, using the id held by the
                     // application singleton.
                     request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
                     WebUtils.doPost(request);

                 }

             }
         },mActivity);
        // The bill book id comes from the host activity's tallyid and must be set before posting.
        request.setBillbookid(mActivity.tallyid);
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(request);

     }


    @Override
    public View initView(LayoutInflater inflater) {
        // Returns null because the view is built in onCreateView instead; initData likewise does
        // nothing.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
