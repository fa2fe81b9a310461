/*
 * Loads the logged-in user's relation list, keeps the members of one group whose user type fits
 * the user's power level, and shows them as a selectable list under a counted header. Typing in
 * the search box narrows that list by matching the converted text against each member's converted
 * nickname. The right title-bar button sends an invitation to the last checked member among those
 * shown. Both server replies reach one callback: tag 1 carries the list and tag 2 the send result,
 * and a successful send broadcasts and opens a dialog that closes the screen.
 */
package com.garteno.bluecollar.activity.mylog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.adapter.mylog.RequestDutyAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.Request;
import com.garteno.bluecollar.entity.mylog.RequestEntity;
import com.garteno.bluecollar.entity.mylog.RequestInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.CnToSpell;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.requestdutyactivity)
public class RequestDutyActivity extends AbstractBaseActivity {
    @ViewInject(R.id.ll_all_layout)
    private LinearLayout ll_all_layout;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.tv_hint)
    private TextView tv_hint;

    /**
     * Full set kept from the server reply; each search filters from this list into newlist and
     * never changes it.
     */
    private List<Request> list;
    private ListView listview;
    private RequestDutyAdapter adapter;
    /**
     * Sent as the "type" parameter in doIOWork. The callback sets it to 1 for power 1 or 2 and to
     * 2 for power 3 or 4; for any other power it keeps its initial 1.
     */
    private int type = 1;
    /**
     * Backing list of the adapter, which gets this instance in getListView. filterData clears and
     * refills it in place, so the field must never be reassigned.
     */
    List<Request> newlist = new ArrayList<Request>();

    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
        @Override
        public void getResurlt(BaseEntity entity) {
            // Only status 0 is handled; replies with any other status are dropped without
            // feedback.
            if (entity.getStatus() == 0) {
                // Tag 2 marks the reply to the invitation sent by doIOWork.
                if (entity.getTag() == 2) {
                    // The log tab (ThirdFragment) reloads to show the invitation.
                    sendBroadcast(new Intent(AgreeReceiver.ACTION));
                    showDails(RequestDutyActivity.this, "", getString(R.string.requestdutyactivity_send_state), mMyMyDialogListener);
                }
                if (entity instanceof RequestEntity) {
                    List<RequestInfo> rlist = ((RequestEntity) entity).getData();
                    if (null != rlist) {
                        // Power level picks which group and user type are kept; for any other
                        // value nothing is added and the screen shows no list.
                        int power = LlptApplication.getInstance().power;
                        if (power == 1 || power == 2) {
                            for (int i = 0; i < rlist.size(); i++) {
                                RequestInfo info = rlist.get(i);
                                type = 1;
                                if (info.getName().equals("施工队")) {
                                    List<Request> mlist = info.getData();
                                    List<Request> slist = new ArrayList<Request>();
                                    if (mlist != null) {
                                        for (Request r : mlist) {
                                            // Example: a matching group with 5 entries, 3 of them
                                            // with user type "2", gives a header count of 3 and 3
                                            // rows.
                                            if (r.getUsertype().equals("2")) {
                                                slist.add(r);
                                            }
                                        }
                                    }
                                    list = slist;
                                    // The watcher is attached only once a matching group has
                                    // arrived, so typing before the list loads filters nothing.
                                    et_search.addTextChangedListener(watcher);
                                    // Seeds the shown list with the full filtered set, so the list
                                    // starts unfiltered.
                                    newlist.addAll(slist);
                                    String item_title = getItemTitle();
                                    // Header text comes from getItemTitle and its count is the
                                    // size of the kept set; the returned layout then receives the
                                    // inflated list.
                                    LinearLayout layout = addIitemCountView(item_title, true, ll_all_layout, String.valueOf(list.size()));
                                    layout.addView(getListView());
                                }
                            }
                        } else if (power == 3 || power == 4) {
                            // Set once before the loop here, while the other branch sets it on
                            // each pass; both leave the same value.
                            type = 2;
                            for (int i = 0; i < rlist.size(); i++) {
                                RequestInfo info = rlist.get(i);
                                if (info.getName().equals("班组")) {
                                    List<Request> mlist = info.getData();
                                    List<Request> slist = new ArrayList<Request>();
                                    if (mlist != null) {
                                        for (Request r : mlist) {
                                            // Unlike the other branch, members are kept here only
                                            // when their user type is "4".
                                            if (r.getUsertype().equals("4")) {
                                                slist.add(r);
                                            }
                                        }
                                    }
                                    list = slist;
                                    et_search.addTextChangedListener(watcher);
                                    newlist.addAll(slist);
                                    String item_title = getItemTitle();
                                    LinearLayout layout = addIitemCountView(item_title, true, ll_all_layout, String.valueOf(list.size()));
                                    layout.addView(getListView());

                                }
                            }

                        }

                    }
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setListener(titleListener);
        titleBar.setTitle(getString(R.string.requestdutyactivity_title), false);
        titleBar.addLeftComponent(R.drawable.common_left_back, getIntent().getStringExtra("name"));
        titleBar.addBackBtn();
        titleBar.addRightImageComponent(0, getString(R.string.requestdutyactivity_send));
        // Fires the list request during view setup; the reply comes back through mBaseCallResurlts
        // with tag 1.
        doWork();
    }

    private void doWork() {
        String url = "/mobi/relationNet/getFriendsList";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", LlptApplication.getInstance().getMyUserInfo().getUserid());
        doNetIOWorK(url, map, true, mBaseCallResurlts, 1, RequestEntity.class
        );
    }

    /**
     * Power 1 or 2 maps to one header title and power 3 or 4 to another; any other power returns
     * an empty title.
     */
    private String getItemTitle() {
        int power = LlptApplication.getInstance().power;
        String title = "";
        switch (power) {
            case 1:
                title = "施工队";
                break;
            case 2:
                title = "施工队";
                break;
            case 3:
                title = "班组长";
                break;
            case 4:
                title = "班组长";
                break;

        }
        return title;
    }

    private View getListView() {
        View view = LayoutInflater.from(this).inflate(R.layout.requestduty_list, null);
        listview = (ListView) view.findViewById(R.id.ll_listview);
        // Because the adapter holds newlist itself, each refill of newlist by filterData changes
        // what the rows show.
        adapter = new RequestDutyAdapter(this, newlist, mImageLoader, options);
        listview.setAdapter(adapter);
        return view;
    }

    /**
     * Reads the project id, mold and log id from the launching intent. A missing mold counts as 1,
     * which picks the insert endpoint; any other value, for example 2, picks the update endpoint.
     */
    private void doIOWork(String responseid) {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        int mold = intent.getIntExtra("mold", 1);
        String logid = intent.getStringExtra("logid");
        String url = mold == 1 ? "/blueapp/projectLogApply/insertInvite"
                : "/blueapp/projectLogApply/updateInviteResponseId";
        Map<String, String> map = new HashMap<>();
        map.put("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
        map.put("responseid", responseid);
        map.put("projectid", id);
        // Uses the type chosen when the list reply arrived, so this depends on that reply having
        // been handled first.
        map.put("type", String.valueOf(type));
        map.put("id", logid);
        // Tag 2 routes the reply to the broadcast and dialog branch of the callback.
        doNetWorK(url, map, true, mBaseCallResurlts, 2, BaseEntity.class
        );
    }

    TitleBarView.TitleBarListerer titleListener = new TitleBarView.TitleBarListerer() {
        @Override
        public void onClickLeftComponent() {
            finish();
        }

        @Override
        public void onClickRightComponent() {
            // Checks the shown list, not the full one, so a search that hides every member also
            // triggers this toast.
            if (null == newlist || newlist.size() <= 0) {
                Utils.makeToastAndShow(RequestDutyActivity.this, "当前没有现场负责人");
                return;
            }

            String id = "";
            // The loop does not stop at a match, so when more than one member is flagged the last
            // one in the shown list is sent.
            for (Request r : newlist) {
                if (r.isFig()) {
                    id = r.getUserid();
                }
            }
            // An empty id means no shown member is checked.
            if (id.equals("")) {
                Utils.makeToastAndShow(RequestDutyActivity.this, "请选择现场负责人");
                return;
            }

            //发送请求
            doIOWork(id);
        }
    };

    MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

        @Override
        public void updateListener() {
            // Closing the confirmation dialog after a successful send ends the activity.
            finish();
        }
    };

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The hint is visible only while the search box is empty.
            if (s.toString().length() > 0) {
                tv_hint.setVisibility(View.GONE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
            }
            // Refilters on every keystroke with the whole current text.
            upDate(s + "");
            System.out.println(s.toString().length() + "--------------");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    public void upDate(String content) {
        // Puts the typed text through the same CnToSpell conversion that filterData applies to
        // each nickname, so both sides are compared in one form.
        String newcontent = CnToSpell.getPingYin(content);
        System.out.println(newcontent);
        filterData(newcontent);
    }

    private void filterData(String filterStr) {
        // Before the list reply arrives, list is null and typing changes nothing.
        if (list != null) {

            // An empty filter restores the full set and, unlike the branch below, leaves checked
            // flags as they were.
            if (TextUtils.isEmpty(filterStr)) {
                newlist.clear();
                newlist.addAll(list);
            } else {
                newlist.clear();
                // Lowercased unless the whole text is a single character in the range tested by
                // isChaines.
                if (!isChaines(filterStr)) {
                    filterStr = filterStr.toLowerCase();
                }
                for (Request c : list) {
                    String name = CnToSpell.getPingYin(c.getNickname());
                    // Clears the checked flag on every member, shown or not, so any non-empty
                    // search drops the current selection.
                    c.setFig(false);
                    // Substring test on the converted nickname; for example, a filter of "li"
                    // matches a converted name "zhangli".
                    if (name.indexOf(filterStr.toString()) != -1 ||
                            name.startsWith(filterStr.toString())) {
                        newlist.add(c);
                    }
                }
            }
            // Passes the same newlist instance the adapter already holds.
            adapter.updateListView(newlist);
        }

    }

    /**
     *  是否为单个汉字
     */
    private boolean isChaines(String txt) {
        // matches() requires the whole string to be one character between U+4E00 and U+9FA5; an
        // empty string or a string of two such characters returns false.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(txt);
        return m.matches();
    }

}
