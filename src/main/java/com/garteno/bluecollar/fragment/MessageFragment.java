/*
 * Shows the message tab: chat partners who still have unread messages, followed by pending
 * friend-request messages, both taken from one server response. getfriends fetches the data and
 * rebuilds the list. It runs from initData, whenever the tab becomes visible again, and when the
 * RemindNumReceiver broadcast calls refreshNums. initView registers two receivers on the host
 * MainActivity, which onDestroy unregisters, and getAdvices only sets the static flag that
 * FourthFragment reads.
 */
package com.garteno.bluecollar.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.adapter.MessageListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.message.BaseMessageDto;
import com.garteno.bluecollar.entity.message.MessageFriendRequestDto;
import com.garteno.bluecollar.entity.message.MessageUserDto;
import com.garteno.bluecollar.network.request.MessageGetFriendsRequest;
import com.garteno.bluecollar.network.response.MessageGetFriendsResponse;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.RemindNumReceiver;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MessageFragment.
 * @Description: 消息列表.
 */
public class MessageFragment extends AbstractBaseFragment implements GetAdvicesReceiver.refreshListener, RemindNumReceiver.RemindNumListener, AgreeReceiver.AgreeListener {
    private MainActivity mActivity;
    private LayoutInflater inflater;
    private MainActivity.MyHandlers myHandlers;
    private GetAdvicesReceiver getAdviceListener;//接受来资信息广播
    private RemindNumReceiver mReceiver;//好友申请被同意、黑名单变化后重新取消息列表
    private String addNum;
    private List<MessageUserDto> data = new ArrayList<MessageUserDto>();
    /**
     * Overwritten with each response's IM user list; only the filtered copies built in getfriends
     * reach the adapter.
     */
    private List<MessageUserDto> beans = new ArrayList<MessageUserDto>();
    private List<MessageFriendRequestDto> infos = new ArrayList<MessageFriendRequestDto>();
    ListView messages;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initView, onDestroy and the request callbacks use mActivity, so the host must be a
        // MainActivity or this cast throws.
        mActivity = ((MainActivity) activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销自定义广播
        if (getAdviceListener != null) mActivity.unregisterReceiver(getAdviceListener);
        if (mReceiver != null) mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        this.inflater = inflater;
        myHandlers = LlptApplication.getInstance().getMyHandler();
        View view = inflater.inflate(R.layout.fragment_message_list, null);
        //来资讯提示
        getAdviceListener = new GetAdvicesReceiver(this);
        mActivity.registerReceiver(getAdviceListener, new IntentFilter("com.getadvice.action"));
        mReceiver = new RemindNumReceiver(this);
        mActivity.registerReceiver(mReceiver, new IntentFilter(RemindNumReceiver.ACTION));
        setViewContent(view);
        return view;
    }

    private void setViewContent(View view) {
        messages = (ListView) view.findViewById(R.id.message_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getfriends();
    }

    /** MainActivity hides the tab and shows it again: what arrived meanwhile is loaded then. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getfriends();
        }
    }
    /**
     * Refilled by each getfriends answer.
     */
    List<BaseMessageDto> lists = new ArrayList<BaseMessageDto>();
    /**
     * The progress dialog shown before posting is closed by the response callback.
     */
    public void getfriends(){
        MessageGetFriendsRequest request = new MessageGetFriendsRequest(new Response.Listener<MessageGetFriendsResponse>() {
            @Override
            public void onResponse(MessageGetFriendsResponse response) {
                // 取消加载框
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    beans = response.getData().getImMessages();
                    int messageSize = 0;
                    List<MessageUserDto> bs = new ArrayList<MessageUserDto>();
                    // Each user is matched to the local chat conversation by userid and kept only
                    // if it has unread messages, as a copy that carries the unread count. For
                    // example, users with 0, 2 and 5 unread leave two entries, with counts 2 and
                    // 5.
                    for (int i =0;i<beans.size();i++) {
                        EMConversation con = EMChatManager.getInstance().getConversation(beans.get(i).getUserid());
                        messageSize = con.getUnreadMsgCount();
                        if (messageSize > 0) {
                            MessageUserDto data = new MessageUserDto(beans.get(i));
                            data.setMessageSize(messageSize);
                            bs.add(data);
                        }
                    }
                    infos = response.getData().getFriendRequestMessages();
                    // Users come first, then friend requests. With two unread users and one
                    // request the list holds three items and is shown; an empty result hides the
                    // list.
                    lists.clear();
                    lists.addAll(bs);
                    lists.addAll(infos);
                    messages.setVisibility(lists.size() == 0 ? View.GONE : View.VISIBLE);
                    // Every answer sets a new adapter over the same lists instance, which was just
                    // refilled.
                    MessageListAdapter adapter = new MessageListAdapter(getActivity(),lists);
                    messages.setAdapter(adapter);
                }
            }
        }, mActivity);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(request);
    }
    @Override
    public void getAdvices() {
        Log.e("advice", "来资讯了  显示红点");
        // Only sets the shared static flag; FourthFragment shows the title dot from it when it
        // builds its header, and this fragment's own views do not change.
        Constants.isAdvice = true;
    }

    //接受同意关注好友的通知刷新相关ui
    @Override
    public void afterAgree() {

    }

    @Override
    public void refreshNums() {
        getfriends();
    }

    @Override
    public void onComplete() {

    }
}
