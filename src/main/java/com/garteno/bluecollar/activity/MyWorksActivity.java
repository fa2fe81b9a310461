/*
 * Shows the signed-in user's projects in three collapsible list sections, chosen by the "flag"
 * intent extra: "0" selects the Publish lists (contracting, contracted, unenrolled), and any other
 * value selects the Receive lists (contracting, contracted, enrolling). onCreate reads that flag
 * and binds the views, and findbyId both reveals the chosen sections and sends one MyworksRequest.
 * Its callback stores the returned lists in fields, builds an adapter for each non-null list, and
 * collapses each list view to at most three rows. Label clicks go through onClick to more, which
 * switches a list between full and collapsed height through setHeight. Row clicks read the same
 * list fields by position to start detail screens, so they rely on the callback having filled
 * those fields first.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.MyWorksSSActivity;
import com.garteno.bluecollar.activity.mywork.MyWorksThenLiveActivity;
import com.garteno.bluecollar.activity.mywork.MyworksContentActivity;
import com.garteno.bluecollar.adapter.MyWorksAgreeAdapter;
import com.garteno.bluecollar.adapter.MyWorksSNoSAdapter;
import com.garteno.bluecollar.adapter.MyWorksSendAdapter;
import com.garteno.bluecollar.adapter.mywork.MyWorksSSAdapter;
import com.garteno.bluecollar.adapter.mywork.MyWorksTNoSAdapter;
import com.garteno.bluecollar.adapter.mywork.MyWorksTSAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.PublishAndUnenrolle;
import com.garteno.bluecollar.entity.ReceiveAndenrolling;
import com.garteno.bluecollar.entity.myworks.MyProjectsDto;
import com.garteno.bluecollar.entity.myworks.PublishAndContracted;
import com.garteno.bluecollar.entity.myworks.PublishAndContracting;
import com.garteno.bluecollar.entity.myworks.ReceiveAndContracted;
import com.garteno.bluecollar.entity.myworks.ReceiveAndContracting;
import com.garteno.bluecollar.network.request.MyworksRequest;
import com.garteno.bluecollar.network.response.MyworksResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.ScrollDisabledListView;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.List;

/**
 * The layout named here supplies every id that findbyId looks up, including the six
 * linear/listview pairs and the six layout_text labels.
 */
@ContentView(R.layout.activity_myworks)
public class MyWorksActivity extends AbstractBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollDisabledListView mTNoSListview;
    private TextView mRNotSigned;

    /**
     * mLayout1 to mLayout6 are the expand/collapse labels. onClick pairs 1 with the TNoS list, 2
     * with SNoS, 3 with TS, 4 with SS, 5 with Agree and 6 with Send, and the callback makes a
     * label visible only when its list has more than three entries.
     */
    private TextView mLayout1;

    /**
     * The six section containers map linear1 to TNoS, linear2 to SnoS, linear3 to TS, linear4 to
     * SS, linear5 to Agree and linear6 to Send. findbyId makes exactly three of them visible,
     * according to flag.
     */
    private LinearLayout mTNoSLinear;
    private TextView mLayout2;

    private TextView mLayout3;
    private LinearLayout mTSLinear;
    private LinearLayout mSSLinear;
    private LinearLayout mSnoSLinear;
    private LinearLayout mAgreeLinear;
    private LinearLayout mSendLinear;
    private ScrollDisabledListView mSNoSListview;
    private ScrollDisabledListView mTSListview;
    private ScrollDisabledListView mSSListview;
    private ScrollDisabledListView mAgreeListview;
    private ScrollDisabledListView mSendWorksListview;
    private TextView mLayout4;
    private TextView mLayout5;
    private TextView mLayout6;
    private TitleBarView mTitleBarView;
    private TitleBarView mBarView;
    private TextView mPutNotSigned;
    private TextView mRSigned;
    private TextView mPSigned;
    /**
     * These lists are assigned only by a status-0 response, and only the three that match flag, so
     * the others stay null. Row handlers index them by position, which stays in range because each
     * list view's adapter is built from the same list.
     */
    List<ReceiveAndenrolling> receiveAndenrollings;
    List<PublishAndContracted> publishAndContracteds;
    List<PublishAndContracting> publishAndContractings;
    List<ReceiveAndContracting> receiveAndContractings;
    List<ReceiveAndContracted> receiveAndContracteds;
    List<PublishAndUnenrolle> publishAndUnenrolles;

    private MyWorksSSAdapter myWorksSSAdapter;
    private MyWorksTNoSAdapter myWorksTNoSAdapter;
    private MyWorksSNoSAdapter myWorksSNoSAdapter;
    private MyWorksTSAdapter myWorksTSAdapter;
    private MyWorksAgreeAdapter myWorksAgreeAdapter;
    private String userType = "";
    private MyWorksSendAdapter myWorksSendAdapter;

    /**
     * Only the exact string "0" selects the Publish sections. Any other value, including null when
     * the extra is absent, selects the Receive sections.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flag must be read before findbyId, because findbyId branches on it and starts the
        // request whose callback reads it again.
        flag = getIntent().getStringExtra("flag");
        userType = LlptApplication.getInstance().getMyUserInfo().getUsertype();
        // findbyId also sends the network request. initclick has to run after it because it uses
        // the label fields that findbyId assigns.
        findbyId();
        initclick();
        initListviewItemClick();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Only the six labels and the posted-not-signed title get the activity as their click
     * listener. mRNotSigned, mRSigned and mPSigned are looked up but get no listener.
     */
    public void initclick() {
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        mLayout6.setOnClickListener(this);
        mPutNotSigned.setOnClickListener(this);
    }

    public void findbyId() {
        mTNoSLinear = (LinearLayout) findViewById(R.id.linear1);
        mSnoSLinear = (LinearLayout) findViewById(R.id.linear2);
        mTSLinear = (LinearLayout) findViewById(R.id.linear3);
        mSSLinear = (LinearLayout) findViewById(R.id.linear4);
        mAgreeLinear = (LinearLayout) findViewById(R.id.linear5);
        mSendLinear = (LinearLayout) findViewById(R.id.linear6);
        mTNoSListview = (ScrollDisabledListView) findViewById(R.id.listview1);
        mSNoSListview = (ScrollDisabledListView) findViewById(R.id.listview2);
        mTSListview = (ScrollDisabledListView) findViewById(R.id.listview3);
        mSSListview = (ScrollDisabledListView) findViewById(R.id.listview4);
        mAgreeListview = (ScrollDisabledListView) findViewById(R.id.listview5);
        mSendWorksListview = (ScrollDisabledListView) findViewById(R.id.listview6);
        mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
        mTitleBarView.setListener(this);
        // mBarView is looked up by the same id as mTitleBarView, so both refer to one title bar.
        // Its plain click listener closes the screen.
        mBarView = (TitleBarView) findViewById(R.id.titlebar);
        mRNotSigned = (TextView) findViewById(R.id.mw_receive_not_signed);
        mPutNotSigned = (TextView) findViewById(R.id.mw_put_not_signed);
        mRSigned = (TextView) findViewById(R.id.mw_receive_signed);
        mPSigned = (TextView) findViewById(R.id.mw_put_signed);
        mLayout1 = (TextView) findViewById(R.id.layout_text_1);
        mLayout2 = (TextView) findViewById(R.id.layout_text_2);
        mLayout3 = (TextView) findViewById(R.id.layout_text_3);
        mLayout4 = (TextView) findViewById(R.id.layout_text_4);
        mLayout5 = (TextView) findViewById(R.id.layout_text_5);
        mLayout6 = (TextView) findViewById(R.id.layout_text_6);
        mBarView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // "0".equals(flag) stays false for a null flag, so a missing extra falls to the else
        // branch.
        if ("0".equals(flag)) {
            mTitleBarView.setTitle("我发的活", false);
            mSSLinear.setVisibility(View.VISIBLE);
            mSnoSLinear.setVisibility(View.VISIBLE);
            mSendLinear.setVisibility(View.VISIBLE);
            // This sends self=true and sign=false. The callback puts the Publish contracting list
            // into mSNoSListview and the contracted list into mSSListview.
            initJson(true, false, mSNoSListview, mSSListview);

        } else {
            mTitleBarView.setTitle("我接的活", false);
            mTNoSLinear.setVisibility(View.VISIBLE);
            mTSLinear.setVisibility(View.VISIBLE);
            mAgreeLinear.setVisibility(View.VISIBLE);

            // The response callback fills these lists for any flag other than "0", matching the
            // sections shown here.
            initJson(false, true, mTNoSListview, mTSListview);
        }

    }

    /**
     * Each handler reads its own section's list field at the clicked position. That field is
     * non-null whenever its list view has rows, since rows come from an adapter built on it.
     */
    public void initListviewItemClick() {
        mTNoSListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MyWorksThenLiveActivity.class);
                // Contracting entries open MyWorksThenLiveActivity with flag "0"; the contracted
                // handler below opens the same screen with flag "1", so that extra tells the two
                // apart.
                intent.putExtra("projectId", receiveAndContractings.get(position).getProjectId());
                intent.putExtra("contractid", receiveAndContractings.get(position).getContractid());
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });
        mSNoSListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MyWorksActivity.this, EnrollMyWorkActivity.class);
                intent.putExtra("projectId", publishAndContractings.get(position).getProjectid());
                intent.putExtra("professionid", publishAndContractings.get(position).getProfessionid());
                startActivity(intent);
                // Only this handler also finishes the activity, so going back from the enroll
                // screen does not return to this list.
                finish();
            }
        });
        mTSListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MyWorksThenLiveActivity.class);
                intent.putExtra("projectId", receiveAndContracteds.get(position).getProjectId());
                intent.putExtra("contractid", receiveAndContracteds.get(position).getContractid());
                intent.putExtra("flag", "1");
                startActivity(intent);

            }
        });
        mSSListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MyWorksActivity.this, MyWorksSSActivity.class);
                intent.putExtra("projectId", publishAndContracteds.get(position).getProjectid());
                intent.putExtra("professionid", publishAndContracteds.get(position).getProfessionid());
                startActivity(intent);
            }
        });
        mAgreeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MyWorksEnrolledActivity.class);
                intent.putExtra("projectId", receiveAndenrollings.get(position).getProjectId());
                startActivity(intent);
            }
        });
        mSendWorksListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MySendWorkActivity.class);
                intent.putExtra("projectId", publishAndUnenrolles.get(position).getProjectid());
                intent.putExtra("projectName", publishAndUnenrolles.get(position).getProjectname());
                startActivity(intent);
            }
        });
    }

    /**
     * self and sign are sent to the server as strings, while noSignlv and signLv receive the
     * not-signed and signed adapters. The callback picks its lists from the flag field rather than
     * from self or sign, so the caller must pass list views that match flag.
     */
    public void initJson(final boolean self, final boolean sign, final ListView noSignlv, final ListView signLv) {
        MyworksRequest request = new MyworksRequest(new Response.Listener<MyworksResponse>() {

            @Override
            public void onResponse(MyworksResponse response) {
                // The lists and adapters are replaced only on status 0. The progress dialog opened
                // before doWork is closed on every response.
                Utils.closeDialog();
                // A null response or a non-zero status leaves every list field, adapter and height
                // as it was.
                if (response != null && response.getStatus() == 0) {
                    MyProjectsDto dto = response.getData();
                    if (!"0".equals(flag)) {
                        receiveAndContracteds = dto.getReceiveAndContracted();
                        receiveAndContractings = dto.getReceiveAndContracting();
                        receiveAndenrollings = dto.getReceiveAndenrolling();
                        if (receiveAndContracteds != null) {
                            myWorksTSAdapter = new MyWorksTSAdapter(getApplicationContext(), receiveAndContracteds);
                            signLv.setAdapter(myWorksTSAdapter);
                            // More than three entries means the collapsed view hides some rows, so
                            // this section's label is shown. With three or fewer, the label keeps
                            // the visibility it already had.
                            if (receiveAndContracteds.size() > 3) {
                                mLayout3.setVisibility(View.VISIBLE);
                            }
                            // Each list starts collapsed, because passing false to setHeight caps
                            // it at three rows.
                            setHeight(signLv, false, myWorksTSAdapter);
                        }
                        if (receiveAndContractings != null) {
                            myWorksTNoSAdapter = new MyWorksTNoSAdapter(getApplicationContext(), receiveAndContractings);
                            noSignlv.setAdapter(myWorksTNoSAdapter);
                            if (receiveAndContractings.size() > 3) {
                                mLayout1.setVisibility(View.VISIBLE);
                            }
                            setHeight(noSignlv, false, myWorksTNoSAdapter);
                        }
                        if (receiveAndenrollings != null) {
                            myWorksAgreeAdapter = new MyWorksAgreeAdapter(getApplicationContext(), receiveAndenrollings);
                            mAgreeListview.setAdapter(myWorksAgreeAdapter);
                            if (receiveAndenrollings.size() > 3) {
                                mLayout5.setVisibility(View.VISIBLE);
                            }
                            setHeight(mAgreeListview, false, myWorksAgreeAdapter);
                        }
                    } else if ("0".equals(flag)) {

                        publishAndContractings = dto.getPublishAndContracting();
                        publishAndContracteds = dto.getPublishAndContracted();
                        publishAndUnenrolles = dto.getPublishAndUnenrolle();
                        if (publishAndContractings != null) {
                            myWorksSNoSAdapter = new MyWorksSNoSAdapter(getApplicationContext(), publishAndContractings);
                            noSignlv.setAdapter(myWorksSNoSAdapter);
                            if (publishAndContractings.size() > 3) {
                                mLayout2.setVisibility(View.VISIBLE);
                            }
                            setHeight(noSignlv, false, myWorksSNoSAdapter);
                        }
                        if (publishAndContracteds != null) {
                            myWorksSSAdapter = new MyWorksSSAdapter(getApplicationContext(), publishAndContracteds);
                            signLv.setAdapter(myWorksSSAdapter);
                            if (publishAndContracteds.size() > 3) {
                                mLayout4.setVisibility(View.VISIBLE);
                            }
                            setHeight(signLv, false, myWorksSSAdapter);
                        }
                        if (publishAndUnenrolles != null) {
                            myWorksSendAdapter = new MyWorksSendAdapter(getApplicationContext(), publishAndUnenrolles);
                            mSendWorksListview.setAdapter(myWorksSendAdapter);
                            if (publishAndUnenrolles.size() > 3) {
                                mLayout6.setVisibility(View.VISIBLE);
                            }
                            setHeight(mSendWorksListview, false, myWorksSendAdapter);
                        }
                    }
                }

            }
        }, this);

        request.setHandleCustomErr(false);
        request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
        // Concatenating with "" turns the booleans into "true" or "false".
        request.setSelf(self + "");
        request.setSign(sign + "");
        // The dialog is shown before doPost so it is already up when onResponse closes it.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

    }

    // Sizes the list to show every row when expanded, otherwise at most three rows.
    public void setHeight(ListView listView, boolean flag, BaseAdapter adapter) {
        // totalHeight sums the heights of every row. totalHeights keeps only the last row's
        // height, which serves as the unit for the collapsed sizes.
        int totalHeight = 0;
        int totalHeights = 0;
        if (adapter != null) {
            // Calling getView with a null convertView inflates a fresh row for each position just
            // for measuring. measure(0, 0) passes UNSPECIFIED specs, so each row reports its
            // natural height.
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                totalHeights = listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The full height is all rows plus the dividers between them. For example, five 100 px
            // rows with a 2 px divider give 500 + 2 * 4 = 508.
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            // true means expanded, so the full height just computed is applied as is.
            if (flag) {

                listView.setLayoutParams(params);
            } else {
                if (adapter.getCount() > 3) {
                    // Collapsed lists with more than three rows use three row heights and no
                    // dividers. The same five rows give 3 * 100 = 300, with every row sized by the
                    // last row's height.
                    params.height = totalHeights * 3;
                    listView.setLayoutParams(params);
                } else if (adapter.getCount() == 2) {
                    // Two rows of 100 px give 2 * 100 = 200, again without the divider.
                    params.height = totalHeights * 2;
                    listView.setLayoutParams(params);
                } else if (adapter.getCount() == 1 || adapter.getCount() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * The direction is decided from the label's current text. If it reads the "more" text, the
     * list expands fully and the label switches to the collapse text; any other text collapses the
     * list to three rows and restores the "more" text. While the adapter is still null, setHeight
     * does nothing, but the label still flips.
     */
    public void more(ListView listview, TextView layout_text, BaseAdapter adapter) {
        if ("查看更多".equals(layout_text.getText().toString())) {
            setHeight(listview, true, adapter);
            layout_text.setText("收起");
        } else {
            setHeight(listview, false, adapter);
            layout_text.setText("查看更多");

        }
    }

    @Override
    public void onClick(View v) {
        // Each label id is mapped to its own list and adapter, and ids not listed here do nothing.
        switch (v.getId()) {
        case R.id.layout_text_1:
            more(mTNoSListview, mLayout1, myWorksTNoSAdapter);
            break;
        case R.id.layout_text_5:
            more(mAgreeListview, mLayout5, myWorksAgreeAdapter);
            break;
        case R.id.layout_text_6:
            more(mSendWorksListview, mLayout6, myWorksSendAdapter);
            break;
        case R.id.layout_text_2:
            more(mSNoSListview, mLayout2, myWorksSNoSAdapter);
            break;
        case R.id.layout_text_3:
            more(mTSListview, mLayout3, myWorksTSAdapter);
            break;
        case R.id.layout_text_4:
            more(mSSListview, mLayout4, myWorksSSAdapter);
            break;
        case R.id.mw_put_not_signed:
            // The title of the posted, not signed section opens the whole list of those projects.
            onItemClick(null, v, 0, 0);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        Intent intent = new Intent(this, MyworksContentActivity.class);
        intent.putExtra("self", true);
        intent.putExtra("status", false);
        intent.putExtra("flag", true);
        startActivity(intent);
    }

}
