/*
 * Shows the connections tab: a header with add-friend, friend-list and address-book entries, a
 * badge with the number of pending friend requests, and the list of relations fetched from the
 * server. initView uses mActivity, which onAttach sets earlier. It registers three broadcast
 * receivers on the host activity, starts an asynchronous contacts query, and sends the relation
 * and pending-count requests; onDestroy unregisters those receivers. The contacts query fills the
 * shared buffer sb, which the address-entry click uploads after the user confirms. The receivers
 * call back into refreshNums, afterAgree and getAdvices.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AddressListActivity;
import com.garteno.bluecollar.activity.ConstructionAddFriends;
import com.garteno.bluecollar.activity.FriendListActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.adapter.ConnectionListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.TeamInfo;
import com.garteno.bluecollar.entity.friend.FriendEntity;
import com.garteno.bluecollar.network.request.GetRelationRequest;
import com.garteno.bluecollar.network.request.UploadAddressRequest;
import com.garteno.bluecollar.network.request.WaitAddNumRequest;
import com.garteno.bluecollar.network.response.AddressListResponse;
import com.garteno.bluecollar.network.response.GetRelationResponse;
import com.garteno.bluecollar.network.response.WaitAddNumResponse;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.RemindNumReceiver;
import com.garteno.bluecollar.view.ScrollDisabledListView;

import java.util.ArrayList;
import java.util.List;

public class FourthFragment extends AbstractBaseFragment implements View.OnClickListener, RemindNumReceiver.RemindNumListener,
        AgreeReceiver.AgreeListener, GetAdvicesReceiver.refreshListener, AdapterView.OnItemClickListener {

    private LinearLayout view;
    private LayoutInflater inflater;
    private ScrollDisabledListView mConnectionListView;
    private ConnectionListAdapter mConnectionListAdapter;
    /**
     * Replaced, not appended to, by each successful relation response; the list adapter is built
     * over whatever list that response carries.
     */
    private List<FriendEntity> relationBeans = new ArrayList<FriendEntity>();

    private List<TeamInfo> groupArray = new ArrayList<TeamInfo>();
    private List<TeamInfo> searchDatas = new ArrayList<TeamInfo>();
    /**
     * Last pending-request count as the server returned it, kept as text and shown unchanged as
     * the badge text.
     */
    private String addNum;

    private LinearLayout mAddFriend;
    private LinearLayout mFriendList;
    private LinearLayout mAddressList;

    private BadgeView addNums;
    private BadgeView redNums;

    /**
     * Read from the isuploadaddress preference each time the address entry is clicked; the upload
     * callback writes 1 to that preference on success.
     */
    private String isUploaded;

    /**
     * Replaced with a fresh handler before each contacts query; init() always starts its query on
     * whichever handler is stored here, so this must be set first.
     */
    private AsyncQueryHandler asyncQuery;

    /**
     * Unregisters each receiver that initView registered; the null checks cover a fragment
     * destroyed before initView ran, when nothing was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) mActivity.unregisterReceiver(mReceiver);
        if (mAgreeReceiver != null) mActivity.unregisterReceiver(mAgreeReceiver);
        if (getAdviceListener != null) mActivity.unregisterReceiver(getAdviceListener);
    }

    /**
     * Set in onAttach and used by initView and the network callbacks, so the host must be a
     * MainActivity or the cast in onAttach throws.
     */
    private MainActivity mActivity;

    private RemindNumReceiver mReceiver;//注册广播接收者
    private AgreeReceiver mAgreeReceiver;//接受同意信息广播
    private GetAdvicesReceiver getAdviceListener;//接受来资信息广播

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = ((MainActivity) activity);
    }

    /**
     * Order matters: the header views are looked up before setClick and refreshNums use mAddFriend
     * and the badges. initRelationDatas starts the contacts query early, so sb normally already
     * holds the contacts when the user taps the address entry.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        this.inflater = inflater;
        view = (LinearLayout) inflater.inflate(R.layout.fragment_fourth, null);

        //添加通知监听
        mReceiver = new RemindNumReceiver(this);
        // The receivers are registered on the activity, not the fragment, and are only removed
        // again in onDestroy.
        mActivity.registerReceiver(mReceiver, new IntentFilter("com.garteno.bluecollar.view"));

        //同意提示
        mAgreeReceiver = new AgreeReceiver(this);
        mActivity.registerReceiver(mAgreeReceiver, new IntentFilter("com.AGREE_ACTION"));

        //来资讯提示
        getAdviceListener = new GetAdvicesReceiver(this);
        mActivity.registerReceiver(getAdviceListener, new IntentFilter("com.getadvice.action"));

        initFindHeadViewId(view);
        findViewId(view);
        initRelationDatas();

        setClick();
        refreshNums();
        return view;
    }

    @Override
    public void onComplete() {

    }

    public void updateNum() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void findViewId(View view) {
        mConnectionListView = (ScrollDisabledListView) view.findViewById(R.id.connection_listview);
    }

    /**
     * Constants.isAdvice is a static flag that getAdvices sets here and in MessageFragment, so the
     * title's red dot comes back when this header is rebuilt after an advice broadcast.
     */
    public void initFindHeadViewId(View view) {
        mAddFriend = (LinearLayout) view.findViewById(R.id.connect_add_friend);
        mFriendList = (LinearLayout) view.findViewById(R.id.connect_friend_list);
        mAddressList = (LinearLayout) view.findViewById(R.id.connect_address_list);
        boolean isadvice = Constants.isAdvice;
        // 待验证的好友申请数挂在“添加好友”上，来资讯的红点挂在标题上
        addNums = new BadgeView(getActivity(), mAddFriend);
        redNums = new BadgeView(getActivity(), view.findViewById(R.id.tv_title));
        if (isadvice) {
            redNums.show();
        }
    }

    public void setClick() {
        mAddFriend.setOnClickListener(this);
        mFriendList.setOnClickListener(this);
        mAddressList.setOnClickListener(this);
    }

    /**
     * The add-friend and friend-list entries open their screens directly; the address entry first
     * asks for confirmation and only then uploads the contacts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_add_friend:
                Utils.moveTo(getActivity(), ConstructionAddFriends.class);
                break;
            case R.id.connect_friend_list:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), FriendListActivity.class);
                startActivity(intent1);
                break;
            case R.id.connect_address_list:
                isUploaded = SharedPreferencesUtil.getFromFile(getActivity(), "isuploadaddress");
                showTipDialog("确定要同步通讯录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // A buffer shorter than 15 characters holds no contact entry. An empty
                        // query leaves it at 0, and a result with no valid numbers gives only
                        // {data:[]}, which is 9 characters, while one entry alone is longer than
                        // 15. In that case the contacts query is started again here.
                        if (sb.toString().length() < 15) {// 判断有没有通讯录
                            asyncQuery = new MyAsyncQueryHandler(getActivity().getContentResolver());
                            init();
                        }
                        UploadAddressRequest request = new UploadAddressRequest(new Response.Listener<AddressListResponse>() {
                            @Override
                            public void onResponse(AddressListResponse response) {
                                // 取消加载框
                                Utils.closeDialog();
                                // Only status 0 counts as success; on any other status or a null
                                // response, closing the progress dialog is all that happens.
                                if (null != response && response.getStatus() == 0) {
                                    Toast.makeText(mActivity, "同步成功", Toast.LENGTH_SHORT).show();
                                    //保存是否上传过通讯录
                                    SharedPreferencesUtil.saveToFile(mActivity, "isuploadaddress", "1");
                                    Intent intent1 = new Intent();
                                    intent1.setClass(getActivity(), AddressListActivity.class);
                                    startActivity(intent1);
                                }
                            }
                        }, mActivity);
                        // The payload is the text that onQueryComplete has built up in sb so far,
                        // sent together with the current user's id.
                        request.setJsonString(sb.toString());
                        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
                        Utils.showProgressDialog(getActivity());
                        WebUtils.doPost(request);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Runs the contacts query off the main thread through the ContentResolver and delivers the
     * cursor to onQueryComplete on the thread that created the handler.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        // 查询数据库完成后的回调函数
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // 读取数据
            if (null != cursor && cursor.getCount() > 0) {
                sb.append("{data:[");
                cursor.moveToFirst(); // 游标移动到第一项
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Column indexes follow the projection built in init(): 1 name, 2 number, 3
                    // sort key, 4 contact id, 5 photo id, 6 lookup key; only name, number and sort
                    // key reach the payload.
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // Example: "+86 139-0000-0000" loses its spaces to become "+86139-0000-0000",
                    // then its dashes to become "+8613900000000", then every "+86" to become
                    // "13900000000". replace removes +86 anywhere in the string, not only at the
                    // start.
                    number = number.trim().replace(" ", "")// 电话号码有空格的情况
                            .replace("-", "").replace("+86", "");// 有以-、+86开头的号码
                    // Rows whose cleaned number fails Utils.checkPhoneNum are dropped. Name and
                    // sort key are escaped because every value is wrapped in single quotes.
                    if (Utils.checkPhoneNum(number)) {
                        sb.append("{cellphone:'" + number + "',name:'" + quoteEscape(name) + "',isHead:'1',sortKey:'" + quoteEscape(sortKey) + "'}");
                    }
                }
                sb.append("]}");
                Log.e("syncdebug", "contacts payload length " + sb.length());
            }
            // The cursor is closed here because AsyncQueryHandler hands it to this callback, which
            // owns it.
            if (cursor != null) cursor.close();
        }

    }

    /**
     * Queries every phone row of the contacts provider (null selection and arguments), sorted by
     * sort_key with the locale's collation in ascending order, so the payload follows address-book
     * order. Token 0 and a null cookie are passed because onQueryComplete reads neither.
     */
    private void init() {
        final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        final String[] projection = new String[]{// 查询的字段
                Phone._ID,
                Phone.DISPLAY_NAME,
                Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY,
                Phone.CONTACT_ID,
                Phone.PHOTO_ID,
                Phone.LOOKUP_KEY};
        asyncQuery.startQuery(0, // 这个查询行为的一个标志
                null, // 具体返回的结果
                uri, // 查询的Uri
                projection, // 选择的列
                null, // where后的语句
                null, // 占位符的值
                "sort_key" + " COLLATE LOCALIZED asc"); // 排序
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
     * doubled again: O'Neil becomes O\'Neil, and a\b becomes a\\b. A null input returns null,
     * which string concatenation writes as the text null.
     */
    private String quoteEscape(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Shared between the query callback, which appends to it, and the upload click, which reads
     * its length and content.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Starts the contacts query and the relation request together; the progress dialog shown here
     * is closed by the relation response callback.
     */
    private void initRelationDatas() {
        asyncQuery = new MyAsyncQueryHandler(mActivity.getContentResolver());
        init();
        GetRelationRequest request = new GetRelationRequest(new Response.Listener<GetRelationResponse>() {
            @Override
            public void onResponse(GetRelationResponse response) {
                // 取消加载框
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    // For a non-null list a new adapter is built, and setHeight runs before
                    // setAdapter. It measures rows through that adapter directly, so it does not
                    // need the list to hold the adapter yet.
                    relationBeans = response.getData();
                    if (relationBeans != null) {
                        mConnectionListAdapter = new ConnectionListAdapter(getActivity(), relationBeans);
                        setHeight(mConnectionListView, false, mConnectionListAdapter);
                        mConnectionListView.setAdapter(mConnectionListAdapter);
                    }
                }
            }
        }, mActivity);
        request.setHandleCustomErr(false);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(request);

    }

    /**
     * 待验证的好友申请数（打开时和收到 com.garteno.bluecollar.view 广播时）
     */
    @Override
    public void refreshNums() {
        WaitAddNumRequest request = new WaitAddNumRequest(new Response.Listener<WaitAddNumResponse>() {
            @Override
            public void onResponse(WaitAddNumResponse response) {
                if (response != null && response.getStatus() == 0) {
                    addNum = response.getData().getCount();
                    // The count is compared as text: exactly "0" hides the badge, and any other
                    // value is shown as the badge text.
                    if ("0".equals(addNum)) {
                        addNums.hide();
                    } else {
                        addNums.setText(addNum);
                        addNums.show();
                    }
                }
            }
        }, mActivity);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        WebUtils.doPost(request);
    }

    //接受同意关注好友的通知刷新相关ui
    @Override
    public void afterAgree() {

    }

    @Override
    public void getAdvices() {
        // Shows the dot at once; the static flag makes initFindHeadViewId show it again when the
        // header is rebuilt.
        redNums.show();
        Constants.isAdvice = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

    }


    /**
     * Sizes the list to show every row at full height: each row is created through the adapter and
     * measured with measure(0, 0), which passes UNSPECIFIED specs. Then one divider height is
     * added per gap. Three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px; zero rows
     * give 0, because Math.max keeps the gap count from going negative.
     */
    public void setHeight(ListView listview, boolean lightShow, BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight
                + (listview.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        // The cast needs layout params from a parent that supports margins, such as LinearLayout,
        // or it throws ClassCastException. setMargins takes pixels, so the 10 is not scaled by
        // screen density.
        ViewGroup.MarginLayoutParams mparams = (ViewGroup.MarginLayoutParams) params;
        mparams.setMargins(10, 10, 10, 10);
        listview.setLayoutParams(params);
    }
}
