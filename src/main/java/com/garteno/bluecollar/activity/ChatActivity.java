/*
 * Runs a one-to-one text chat through Easemob's EMChatManager, keyed by the other user's name from
 * the userId extra. onCreate looks up the conversation and attaches MessageAdapter. onResume
 * reloads every message, clears the unread count and registers a receiver for new-message
 * broadcasts. That receiver does the same reload while the screen is in front, and onPause
 * unregisters it. Sending also ends in the same reload, so refreshMessages is the one path by
 * which the list changes. MessageAdapter reads the messages field on each call, so the field is
 * replaced rather than edited.
 */
package com.garteno.bluecollar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单聊：和一个用户的会话（环信）。
 * extras: userId 对方的用户名（会话以它为键），headIconUrl 对方头像，nickname 标题上的对方昵称。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private ListView mListView;
	private EditText mEditText;
	private Button mSendButton;

	/** 对方的用户名 */
	private String toUserId;
	/** 对方的头像 */
	private String headIconUrl;

	/**
	 * Set once in onCreate, which always runs before the first onResume calls refreshMessages.
	 */
	private EMConversation conversation;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter mAdapter;

	/** 此页显示时收到的消息：重新读出会话 */
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshMessages();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		toUserId = getIntent().getStringExtra("userId");
		headIconUrl = getIntent().getStringExtra("headIconUrl");
		String nickname = getIntent().getStringExtra("nickname");

		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setTitle(nickname, false);

		mListView = (ListView) findViewById(R.id.list);
		mEditText = (EditText) findViewById(R.id.et_sendmessage);
		mSendButton = (Button) findViewById(R.id.btn_send);
		mSendButton.setOnClickListener(this);

		conversation = EMChatManager.getInstance().getConversation(toUserId);
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新读出会话里的消息（包括不在此页时收到的），并全部置为已读
		refreshMessages();
		// Registration lasts only from onResume to onPause. The two calls must stay paired,
		// because unregistering a receiver that is not registered throws IllegalArgumentException.
		registerReceiver(newMessageReceiver,
				new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(newMessageReceiver);
		super.onPause();
	}

	private void refreshMessages() {
		// The adapter's getCount and getItem read this field, so it must be reassigned before
		// notifyDataSetChanged.
		messages = conversation.getAllMessages();
		conversation.resetUnreadMsgCount();
		mAdapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			// Scrolls to the newest message. For example, with 5 messages the selection is index
			// 4. An empty conversation skips this step.
			mListView.setSelection(messages.size() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			// The text is sent as typed, spaces included. Only blank or all-space input is
			// dropped: "  " is not sent, while " hi " is.
			String text = mEditText.getText().toString();
			// 空消息不发送
			if (text.trim().length() == 0) {
				return;
			}
			EMMessage message = EMMessage.createTxtSendMessage(text, toUserId);
			EMChatManager.getInstance().sendMessage(message);
			mEditText.setText("");
			// The list is reread from the conversation rather than the new message being added
			// locally.
			refreshMessages();
		}
	}

	/**
	 * 消息列表：发出的消息用 row_sent_message（靠右），收到的用 row_received_message（靠左）。
	 */
	private class MessageAdapter extends BaseAdapter {

		private static final int TYPE_RECEIVED = 0;
		private static final int TYPE_SENT = 1;

		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two row layouts keep recycled views apart. getItemViewType must stay within 0 and 1.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Any direction other than SEND is shown as received.
			return getItem(position).getDirect() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = getItemViewType(position) == TYPE_SENT;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(
						sent ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
				holder = new ViewHolder();
				holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
				holder.head = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				convertView.setTag(holder);
				// The head is set only when a received row is inflated. A recycled received row
				// keeps its image, which is correct because every received message here comes from
				// the same user (headIconUrl). Sent rows get no image from this code.
				if (!sent) {
					showImageUsingImageLoader(headIconUrl, holder.head);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// getMsgTime() is taken as epoch milliseconds and shown as month-day hour:minute, such
			// as "03-07 14:05".
			holder.timestamp.setText(format.format(new Date(message.getMsgTime())));
			holder.content.setText(message.getText());
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView timestamp;
		ImageView head;
		TextView content;
	}
}
