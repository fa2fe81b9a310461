/*
 * Shows the signed-in user's blacklist and removes an entry on a long press. onCreate injects the
 * views, sets up the title bar and calls Request, which posts a query keyed by the user's id. A
 * success response is turned into BlackListBean rows, and initRelationDatas binds them to the
 * ListView. A confirmed long press posts a recover request for that row; on success the id is
 * removed from the chat SDK blacklist on a background thread, the row is dropped, the adapter is
 * refreshed and a broadcast tells other screens to reload.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.BlackListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BlackListBean;
import com.garteno.bluecollar.network.request.GetBlackListByIdRequest;
import com.garteno.bluecollar.network.request.RecoverBlackByIdRequest;
import com.garteno.bluecollar.network.response.GetBlackListByIdResponse;
import com.garteno.bluecollar.network.response.RecoverBlackByIdResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 *
 */
@ContentView(R.layout.activity_blcak_list)
public class BlackListActivity extends BaseActivity {
    private static final String tag = "BlackListActivity";
    /**
     * Filled only by the query response and shrunk by successful removals. The adapter is given
     * this same list object, which is why remove followed by notifyDataSetChanged is enough to
     * update the view.
     */
    private List<BlackListBean> blackListBeans = new ArrayList<BlackListBean>();
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    private RelativeLayout mLinearLayout;
    private ListView blackListView;
    private BlackListAdapter blackListAdapter;

    /**
     * Handoff field: set to the removed row's id just before DeleteFromBlackListThread starts, and
     * read by that thread.
     */
    public String userId;
    private TextView blacklistTvShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before titleBar is used, because the annotated field is null until
        // then.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
        Request();
        blacklistTvShow = (TextView) findViewById(R.id.tvShow_relation);
    }

    private void Request() {
        GetBlackListByIdRequest request = new GetBlackListByIdRequest(new Response.Listener<GetBlackListByIdResponse>() {
            @Override
            public void onResponse(GetBlackListByIdResponse response) {
                // The progress dialog opened in Request is closed before the status is checked,
                // for every response that reaches this listener.
                Utils.closeDialog();
                // Status 0 builds the rows, while 1 and 2 only toast the server message. Any other
                // status, or a null response, does nothing.
                if (response != null && response.getStatus() == 0) {
                    Log.d("BlackListActivity","黑名单查询 成功");
                    for (int i = 0; i < response.getData().size(); i++) {
                        BlackListBean bean = new BlackListBean();
                        bean.setHeadPicUrl(response.getData().get(i).getPicurl());
                        bean.setName(response.getData().get(i).getNickname());
                        // usertype arrives as a string and is parsed to an int before it is passed
                        // to returnUserType_all.
                        bean.setJob(returnUserType_all(Integer.parseInt(response.getData().get(i).getUsertype())));
                        bean.setWordType(response.getData().get(i).getProfession());
                        bean.setPersonNnumbaer(response.getData().get(i).getExtranum());
                        // Every row gets the same header flag and the same '#' sort key.
                        bean.setHead(true);
                        bean.setSortKey("#".charAt(0));
                        bean.setId(response.getData().get(i).getId());
                        blackListBeans.add(bean);
                    }
                    // The ListView gets its adapter only here, after a successful response, so
                    // before then it shows nothing.
                    initRelationDatas();
                } else if (response != null && response.getStatus() == 1) {
                    Toast.makeText(BlackListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.getStatus() == 2) {
                    Toast.makeText(BlackListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        request.setHandleCustomErr(false);
        // The query is keyed by the signed-in user's id, so getMyUserInfo must return a user here
        // or this line throws.
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        // The spinner shown here is closed at the top of the response listener.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    private void initRelationDatas() {
        blackListView = (ListView) findViewById(R.id.relation_lv);
        blackListAdapter = new BlackListAdapter(mContext, blackListBeans);
        blackListView.setAdapter(blackListAdapter);
        blackListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("BlackListActivity", "你长按了item");

                // Removal waits for the confirm button of the base two-button tip dialog; cancel
                // leaves the row in place.
                showTipDialog("确定要删除吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //恢复黑名单
                        RecoverBlackByIdRequest request = new RecoverBlackByIdRequest(new Response.Listener<RecoverBlackByIdResponse>() {
                            @Override
                            public void onResponse(RecoverBlackByIdResponse response) {
                                Utils.closeDialog();
                                if (response != null && response.getStatus() == 0) {
                                    Log.d("BlackListActivity","恢复黑名单  成功");
                                    // position was captured when the long press happened. The id
                                    // is read before remove, so the thread gets the id of the row
                                    // being removed and not the row that shifts into its place.
                                    userId = blackListBeans.get(position).getId();
                                    // The chat SDK removal runs off the UI thread; its failure is
                                    // only printed and does not restore the row.
                                    new DeleteFromBlackListThread().start();
                                    //删除当前选中的，并且更新adapter
                                    blackListBeans.remove(position);
                                    blackListAdapter.notifyDataSetChanged();
                                    Toast.makeText(BlackListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                    //发送广播通知其他界面刷新
                                    Intent intent = new Intent("com.garteno.bluecollar.view");
                                    sendBroadcast(intent);

                                } else if (response != null && response.getStatus() == 1) {
                                    Toast.makeText(BlackListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, BlackListActivity.this);
                        request.setHandleCustomErr(false);
                        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
                        // setId carries the signed-in user, while setUserid carries the
                        // blacklisted user from the pressed row.
                        request.setUserid(blackListBeans.get(position).getId());
                        Utils.showProgressDialog(BlackListActivity.this);
                        WebUtils.doPost(request);
                    }
                });
                return false;
            }
        });
    }

    /**
     * userId is read when the thread runs, not when it is created, so the thread relies on the
     * field being set just before start.
     */
    class DeleteFromBlackListThread extends Thread {
        @Override
        public void run() {
            try {
                EMContactManager.getInstance().deleteUserFromBlackList(userId);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }


}
