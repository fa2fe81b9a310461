/*
 * Binds a list of BaseMessageDto items to rows of two layouts, chosen by each item's type string.
 * "message" rows show a chat partner's avatar, nickname, last message and its time, and open
 * ChatActivity when tapped. "friend_accept" rows show a request text with an agree button that
 * opens PassVerificationActivity and records that request in fb. A later call to the static
 * updateList posts message 0 to the handler made during the latest friend_accept bind, which
 * removes the recorded request and refreshes the list. Items whose type matches neither string get
 * no binding.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ChatActivity;
import com.garteno.bluecollar.activity.PassVerificationActivity;
import com.garteno.bluecollar.entity.MessageBean;
import com.garteno.bluecollar.entity.TeamInfo;
import com.garteno.bluecollar.entity.message.BaseMessageDto;
import com.garteno.bluecollar.entity.message.MessageFriendRequestDto;
import com.garteno.bluecollar.entity.message.MessageUserDto;
import com.garteno.bluecollar.view.BadgeView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *用于展示会话(对话)列表的adapter
 */
public class MessageListAdapter extends BaseAdapter {

	private List<MessageBean> list;
	private List<TeamInfo> list1;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private BadgeView relationNums;
	EMMessage[] messages = null;
	private static Handler handler;
	List<BaseMessageDto> lists;
	/**
	 * Holds the item of the latest getView call and is overwritten on every bind, so it is only
	 * meaningful during that call.
	 */
	BaseMessageDto bm;
	/**
	 * Set when an agree button is tapped and read, then cleared, by the handler's message 0. It
	 * holds at most one pending request at a time, so a second tap before updateList replaces the
	 * first.
	 */
	MessageFriendRequestDto fb;

	/**
	 * The list is kept by reference, not copied, so the handler's removal also changes the
	 * caller's list.
	 */
	public MessageListAdapter(Context context, List<BaseMessageDto> lists) {

		this.lists = lists;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// 初始化图片加载器的实例
		mImageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the handler removes an item.
		return position;
	}

	/**
	 * Both layouts may come back as convertView, so each branch looks up its holder under a tag
	 * key equal to its own layout id. A view inflated for the other layout returns null for that
	 * key, and the branch inflates a fresh view instead of reusing it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mhdle=null;
		ViewHolder mhdle2=null;
		bm = lists.get(position);
		Log.d("position", position+"");
		if("message".equals(bm.getType())){
			final MessageUserDto mb = (MessageUserDto)bm;
			if (convertView == null) {
				mhdle=new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_message_item, null);
				mhdle.avatar=(ImageView)convertView.findViewById(R.id.avatar);
				mhdle.nickname=(TextView)convertView.findViewById(R.id.nickname);
				mhdle.date=(TextView)convertView.findViewById(R.id.date);
				mhdle.message=(TextView)convertView.findViewById(R.id.message);
				mhdle.linear_item1=(LinearLayout)convertView.findViewById(R.id.linear_item1);
				// A keyed tag is used rather than setTag(Object), so the lookups below can tell
				// which layout a recycled view belongs to.
				convertView.setTag(R.layout.fragment_message_item, mhdle);
			} else {

				mhdle=(ViewHolder) convertView.getTag(R.layout.fragment_message_item);

				if (mhdle == null) {
					// 复用的视图属于另一种布局，重新加载

					mhdle=new ViewHolder();
					convertView = inflater.inflate(R.layout.fragment_message_item, null);
					
					mhdle.avatar=(ImageView)convertView.findViewById(R.id.avatar);
					mhdle.nickname=(TextView)convertView.findViewById(R.id.nickname);
					mhdle.date=(TextView)convertView.findViewById(R.id.date);
					mhdle.message=(TextView)convertView.findViewById(R.id.message);
					mhdle.linear_item1=(LinearLayout)convertView.findViewById(R.id.linear_item1);
					convertView.setTag(R.layout.fragment_message_item, mhdle);
				}

			}	
			
			// A null or empty picture url falls back to the bundled default photo. That also
			// overwrites any avatar left on a recycled row.
			if(mb.getPicurl()!=null&&!"".equals(mb.getPicurl())){
				mImageLoader.displayImage(mb.getPicurl(), mhdle.avatar);
			}else{
				mhdle.avatar.setImageResource(R.drawable.default_photo);
			}
			
			mhdle.nickname.setText(mb.getNickname());
			// The listener is replaced on every bind and captures this row's mb, so a recycled row
			// opens the chat for the user it now shows.
			mhdle.linear_item1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("userId", mb.getUserid());
					intent.putExtra("headIconUrl", mb.getPicurl());
					intent.putExtra("nickname", mb.getNickname());
					context.startActivity(intent);
				}
			});
			// 会话的最后一条消息和时间
			EMMessage last = EMChatManager.getInstance().getConversation(mb.getUserid()).getLastMessage();
			// The text and time come from the last message of the chat library's conversation
			// keyed by this item's user id, not from the item itself.
			mhdle.message.setText(last.getText());
			// The message time is read as milliseconds since the epoch. The pattern prints month
			// and day without leading zeros and the time as a 24-hour clock with two-digit hours
			// and minutes.
			mhdle.date.setText(new SimpleDateFormat("yyyy年M月d号 HH:mm").format(new Date(last.getMsgTime())));
		}else if("friend_accept".equals(bm.getType())){
			// This cast needs every "friend_accept" item to be a MessageFriendRequestDto. Kept per row,
			// so that a row's agree opens its own request.
			final MessageFriendRequestDto fb = (MessageFriendRequestDto)bm;
			if (convertView == null) {
				mhdle2=new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_message_item2, null);
				mhdle2.message2=(TextView)convertView.findViewById(R.id.item2_message);
				mhdle2.agree=(TextView)convertView.findViewById(R.id.agree);
				mhdle2.refuse=(TextView)convertView.findViewById(R.id.refuse);
				convertView.setTag(R.layout.fragment_message_item2, mhdle2);
			} else {

				mhdle2=(ViewHolder) convertView.getTag(R.layout.fragment_message_item2);

				if (mhdle2 == null) {
					// 复用的视图属于另一种布局，重新加载

					mhdle2=new ViewHolder();
					convertView = inflater.inflate(R.layout.fragment_message_item2, null);
					
					mhdle2.message2=(TextView)convertView.findViewById(R.id.item2_message);
					mhdle2.agree=(TextView)convertView.findViewById(R.id.agree);
					mhdle2.refuse=(TextView)convertView.findViewById(R.id.refuse);
					convertView.setTag(R.layout.fragment_message_item2, mhdle2);
				}

			}		
			// The agree listener is rebound on every call for the same reason as the message row's
			// click listener. The refuse view is looked up but gets no listener here.
			mhdle2.message2.setText(fb.getContent());
			mhdle2.agree.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, PassVerificationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("userid", fb.getFrinedid());
					bundle.putString("applyid", fb.getId());
					bundle.putString("applyusertype", fb.getApplyusertype());
					intent.putExtras(bundle);
					// The row's request is recorded just before the activity starts, so message 0
					// knows which item to remove once updateList is called.
					MessageListAdapter.this.fb = fb;
					context.startActivity(intent);
				}
			});
			
			// Each friend_accept bind replaces the shared static handler. Message 0 removes the
			// item whose agree was last clicked, then refreshes the list.
			handler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case 0:
						if (MessageListAdapter.this.fb != null) {
							// List.remove(Object) drops only the first element equal to the
							// recorded request.
							lists.remove(MessageListAdapter.this.fb);
							MessageListAdapter.this.fb = null;
						}
						MessageListAdapter.this.notifyDataSetChanged();
						break;

					default:
						break;
					}
				}
			};
		}
		

		// An item whose type is neither "message" nor "friend_accept" gets no inflation or
		// binding, and the view passed in is returned unchanged.
		return convertView;
	}
	
	/**
	 * The handler is only assigned in getView, so it stays null until a friend_accept row has been
	 * bound (a request agreed to from the add-friend screen): then there is no list to update.
	 */
	public static void updateList(){
		if (handler == null) {
			return;
		}
		android.os.Message message = new android.os.Message();
		message.what = 0;
		// The handler was built with the no-argument constructor in getView, so the message is
		// handled on that thread's looper. The removal and refresh therefore run there, whichever
		// thread calls updateList.
		handler.sendMessage(message);
		
	}

	/**
	 * listView各项信息
	 * 
	 */
	class ViewHolder {

		/**
		 * These five fields are filled only for the message layout.
		 */
		ImageView avatar;
		TextView nickname;
		TextView date;
		TextView message;
		LinearLayout linear_item1;
		/**
		 * message2, agree and refuse are filled only for the friend_accept layout.
		 */
		TextView message2;
		TextView agree;
		TextView refuse;
		LinearLayout linear_item2;
		ImageView avatar2;

	}

}
