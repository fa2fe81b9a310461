/*
 * Shows one row per FriendEntity with its name and a sentence that names up to three of its
 * Connections' nicknames plus the total count. The names and the count are coloured through spans.
 * Clicking a row with connections opens ConnectionDetailsActivity, carrying that entity's
 * connection list under the CONNECTION key and its id under "id". Rows without connections show a
 * fixed message and get no click listener.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConnectionDetailsActivity;
import com.garteno.bluecollar.entity.friend.Connections;
import com.garteno.bluecollar.entity.friend.FriendEntity;

import java.io.Serializable;
import java.util.List;

public class ConnectionListAdapter extends BaseAdapter{
	/**
	 * Bundle key under which the connection list is passed to ConnectionDetailsActivity.
	 */
	public static final String CONNECTION = "list";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<FriendEntity> relationBeans;
	/**
	 * Joined nicknames of the row being bound; the field lives on the adapter and is overwritten
	 * on each bind of a row with connections.
	 */
	String names = "";

	public ConnectionListAdapter(Context mContext, List<FriendEntity> relationBeans) {
		this.mContext = mContext;
		this.relationBeans = relationBeans;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return relationBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return relationBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = mInflater.inflate(
					R.layout.connection_listview_item, null);
			holder.mHeadPic = (ImageView) convertview
					.findViewById(R.id.connection_headimg);
			holder.mName = (TextView) convertview
					.findViewById(R.id.connection_name);
			holder.mContents = (TextView) convertview
					.findViewById(R.id.connection_contents);
			holder.mLayout = (LinearLayout) convertview.findViewById(R.id.connection_linearlayout);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		List<Connections> list = relationBeans.get(position).getConnections();
		// An empty connection list shows a fixed message and clears any click listener.
		if (list.size() == 0) {
			holder.mContents.setText("暂时没有能帮忙的朋友");
			holder.mLayout.setOnClickListener(null);
		}else if (list.size() != 0) {
			String friendnam = "";
			// The body runs once per connection and rebuilds the same text and listener on each
			// pass. The last pass leaves names holding the first one, two or three nicknames
			// joined by commas, with the trailing comma cut off by substring.
			for (int i = 0; i < list.size(); i++) {
				if (list.size() == 1) {
					friendnam = friendnam + list.get(0).getNickname() + ",";
					names = friendnam.substring(0,friendnam.length() - 1);
				} else if (list.size() == 2) {
					friendnam = friendnam + list.get(i).getNickname() + ",";
					names = friendnam.substring(0,friendnam.length() - 1);
				} else if (list.size() > 3 || list.size() == 3) {
					//取前三位
					friendnam = list.get(0).getNickname() + ","
							+ list.get(1).getNickname() + ","
							+ list.get(2).getNickname() + ",";
					names = friendnam.substring(0,friendnam.length() - 1);
				}
				// For nicknames A, B, C, D this yields "让您认识A,B,C等4位能帮忙的朋友".
				StringBuffer source = new StringBuffer();	  
		        source.append("让您认识");
		        source.append(names);
		        source.append("等"+list.size());
		        source.append("位能帮忙的朋友");
				SpannableString msg = new SpannableString(source);
				// The prefix 让您认识 is four characters, so names starts at index 4; with names
				// "A,B,C" the first span covers indices 4 to 9.
				msg.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x7d, 0x00)),    
		                4, 4+names.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The count starts after the one-character 等, at 4+names.length()+1. For "A,B,C"
				// and 4 friends the span covers index 10 to 11, the digit "4"; a two-digit count
				// widens it by one.
				msg.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ORANGE)),    
		                4+names.length()+1, 4+names.length()+1+new StringBuilder(String.valueOf(list.size())).toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.mLayout.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(mContext, ConnectionDetailsActivity.class);
						Bundle bundle = new Bundle();
						// The cast relies on the connection list being Serializable, so the Bundle
						// can carry it.
						bundle.putSerializable(CONNECTION, (Serializable) relationBeans.get(position).getConnections());
						bundle.putString("id", relationBeans.get(position).getId());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
				holder.mContents.setText(msg);
			}
		}
		// The name is set in every case, after the contents branch.
		holder.mName.setText(relationBeans.get(position).getName());
		return convertview;
	}

	private class ViewHolder {
		ImageView mHeadPic;
		TextView mName;
		TextView mContents;
		LinearLayout mLayout;
	}
}
