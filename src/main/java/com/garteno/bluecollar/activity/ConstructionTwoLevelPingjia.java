/*
 * Shows a two-level list of ratings for one user, project, time range and comment type. onCreate
 * reads six Intent extras, fills the title and time labels, and posts a DownPingjiaRequest. On a
 * status-0 response it replaces groupArray and attaches a new ExpandableAdapter to the
 * CustomExpandableListView. Each PingjiaParent is drawn as a header with its createtime and a
 * status label. Each PingjiaLastChild below it is drawn directly as a row of four ratings and a
 * comment, all read from the activity's groupArray.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.PingjiaLastChild;
import com.garteno.bluecollar.entity.PingjiaParent;
import com.garteno.bluecollar.network.request.DownPingjiaRequest;
import com.garteno.bluecollar.network.response.GetPingjiaResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomExpandableListView;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_construction_twolevel_pingjia_info)
public class ConstructionTwoLevelPingjia extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.list)
	private CustomExpandableListView mListView;

	/**
	 * Swapped wholesale for the response list. The adapter has no null guards, so it relies on
	 * this list and each parent's getData list being non-null.
	 */
	private List<PingjiaParent> groupArray = new ArrayList<PingjiaParent>();
	private ExpandableAdapter mAdapter;
	private String userid;
	private String projectid;
	private String startTime;
	private String endTime;
	private String name;
	private String commenttype;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.time)
	private TextView time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills the @ViewInject fields; it must precede any use of titleBar, title, time or
		// mListView.
		ViewUtils.inject(this);
		titleBar.setListener(this);

		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		userid = bunde.getString("userid");
		projectid = bunde.getString("projectid");
		startTime = bunde.getString("startTime");
		endTime = bunde.getString("endTime");
		name = bunde.getString("name");
		commenttype = bunde.getString("commenttype");
		title.setText(name);
		time.setText(StringUtils.FormatTime(startTime) + "-"
				+ StringUtils.FormatTime(endTime));

		DownPingjiaRequest request = new DownPingjiaRequest(
				new Response.Listener<GetPingjiaResponse>() {
					public void onResponse(GetPingjiaResponse response) {
						Utils.closeDialog();
						// Only status 0 replaces the data. The progress dialog opened before
						// doPost is closed on every response.
						if (response != null && response.getStatus() == 0) {
							groupArray = response.getData();
							// A new adapter is built for each successful response, so its inflater
							// is taken from mContext at that moment.
							mAdapter = new ExpandableAdapter();
							mListView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
					}
				}, this);
		request.setComment_userid(userid);
		request.setProjectid(projectid);
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		request.setCommenttype(commenttype);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private class ExpandableAdapter extends BaseExpandableListAdapter {

		/**
		 * A field initializer, so it runs once per adapter construction and is reused for both
		 * group and child rows.
		 */
		LayoutInflater inflater = LayoutInflater.from(mContext);

		public ExpandableAdapter() {

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupArray.get(groupPosition).getData().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The count is taken straight from the parent's data list; a null list at this
			// position would throw.
			return groupArray.get(groupPosition).getData().size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolderChild viewHolder = null;
			// The entity is fetched before the recycle check, so fresh and reused rows are bound
			// the same way.
			PingjiaLastChild item = groupArray.get(groupPosition).getData().get(childPosition);
			if (convertView == null) {
				viewHolder = new ViewHolderChild();
				convertView = inflater.inflate(
						R.layout.activity_pingjia_last_item, parent, false);
				viewHolder.jishu = (RatingBar) convertView
						.findViewById(R.id.jishu_ratingbar);
				viewHolder.shigong = (RatingBar) convertView
						.findViewById(R.id.shigong_ratingbar);
				viewHolder.fucong = (RatingBar) convertView
						.findViewById(R.id.fucong_ratingbar);
				viewHolder.renpin = (RatingBar) convertView
						.findViewById(R.id.renpin_ratingbar);
				// Only the bars and the comment view are looked up, so the caption texts stay as
				// the layout defines them.
				viewHolder.comments = (TextView) convertView
						.findViewById(R.id.comment_content);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderChild) convertView.getTag();
			}
			// A null score gives 0 stars, and other scores are parsed as floats. Score 1 goes to
			// jishu, 2 to fucong, 3 to shigong and 4 to renpin.
			if (item.getScore_1()==null) {
				viewHolder.jishu.setRating(0);
			} else {
				viewHolder.jishu.setRating(Float
						.parseFloat(item.getScore_1()));
			}
			if (item.getScore_2()==null) {
				viewHolder.fucong.setRating(0);
			} else {
				viewHolder.fucong.setRating(Float
						.parseFloat(item.getScore_2()));
			}
			if (item.getScore_3() == null) {
				viewHolder.shigong.setRating(0);
			} else {
				viewHolder.shigong.setRating(Float
						.parseFloat(item.getScore_3()));
			}
			if (item.getScore_4() == null) {
				viewHolder.renpin.setRating(0);
			} else {
				viewHolder.renpin.setRating(Float
						.parseFloat(item.getScore_4()));
			}
			viewHolder.comments.setText(item.getContent());
			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			PingjiaParent mPingjiaParent = groupArray.get(groupPosition);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.relation_friend_item_parent, parent, false);
				viewHolder.month = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.status = (TextView) convertView
						.findViewById(R.id.nums);
				viewHolder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The header text is the parent's createtime string as returned, without formatting.
			viewHolder.month.setText(mPingjiaParent.getCreatetime());
			// Flag "1" shows the unrated label, and any other value, including null, shows the
			// rated label.
			if ("1".equals(mPingjiaParent.getFlag())) {
				viewHolder.status.setText("未评价");
			} else {
				viewHolder.status.setText("已评价");
			}

			// The arrow shows down when collapsed and up when expanded, using the same images as
			// the three-level header.
			if (!isExpanded)
				viewHolder.iv_arrow.setImageResource(R.drawable.common_down);
			else
				viewHolder.iv_arrow.setImageResource(R.drawable.common_up);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Caches the header's three views in the row tag so recycled headers skip findViewById.
		 */
		class ViewHolder {
			TextView month;
			TextView status;
			ImageView iv_arrow;
		}

		class ViewHolderChild {
			RatingBar jishu, shigong, fucong, renpin;
			TextView comments;
		}
	}

}
