/*
 * Shows a three-level list of ratings for one user, project, time range and comment type. onCreate
 * reads six values from the Intent extras, fills the title and time labels, and posts a
 * GetPingjiaRequest. On a status-0 response it replaces groupArray and attaches a new
 * ExpandableAdapter. That adapter draws each PingjiaParent as a header. Each child row is a nested
 * CustExpListview driven by a CarStyleAdapter, which wraps one PingjiaLastChild: a masked phone
 * header that expands into a single row of four ratings and a comment. Both adapters read
 * groupArray from the activity, so it must be replaced before setAdapter is called.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.PingjiaLastChild;
import com.garteno.bluecollar.entity.PingjiaParent;
import com.garteno.bluecollar.network.request.GetPingjiaRequest;
import com.garteno.bluecollar.network.response.GetPingjiaResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_construction_threelevel_pingjia_info)
public class ConstructionThreeLevelPingjia extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.list)
	private ExpandableListView mListView;

	/**
	 * Shared by the outer adapter and each CarStyleAdapter it creates. It starts empty and is
	 * swapped wholesale for the response list, which is why the outer adapter's counts guard
	 * against null.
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

		// Must run before titleBar, title and time are touched, because those fields stay null
		// until injection fills them.
		ViewUtils.inject(this);
		titleBar.setListener(this);

		Intent intent = getIntent();
		// getString is called directly on this Bundle, so the starting Intent must carry extras.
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

		GetPingjiaRequest request = new GetPingjiaRequest(
				new Response.Listener<GetPingjiaResponse>() {
					public void onResponse(GetPingjiaResponse response) {
						Utils.closeDialog();
						// Only status 0 counts as success. In every case the progress dialog
						// opened before doPost is closed first. On any other status the old list
						// and adapter stay in place.
						if (response != null && response.getStatus() == 0) {
							groupArray = response.getData();
							// Passing false reaches each CarStyleAdapter as lastFlag, which makes
							// it overwrite the four rating captions.
							mAdapter = new ExpandableAdapter(mContext, false);
							mListView.setAdapter(mAdapter);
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

	/**
	 * Outer level. Groups are PingjiaParent entries, and children are the PingjiaLastChild entries
	 * in each parent's getData list. Each child is drawn as its own nested list.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		/**
		 * Not used for drawing here; it is only handed on to every CarStyleAdapter built in
		 * getChildView.
		 */
		private boolean flag;

		public ExpandableAdapter(Context c, boolean f) {
			mContext = c;
			this.flag = f;
		}

		@Override
		public int getGroupCount() {
			return (groupArray == null) ? 0 : groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null list, a null parent or a null data list each give 0 children, so such a group
			// shows only its header.
			return (groupArray == null) ? 0
					: (groupArray.get(groupPosition) == null) ? 0
							: (groupArray.get(groupPosition).getData() == null) ? 0
									: groupArray.get(groupPosition).getData()
											.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupArray.get(groupPosition).getData().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			PingjiaParent mContent = groupArray.get(groupPosition);
			ViewHolder viewHolder = null;
			// Inflates once per recycled row and keeps the three views in a ViewHolder tag, so
			// later calls only rebind text and the arrow.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.relation_friend_item_parent, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.status = (TextView) convertView.findViewById(R.id.nums);
				viewHolder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.name.setText(mContent.getCreatetime());
			// Flag "0" shows the rated label, and any other value, including null, shows the
			// unrated label.
			if ("0".equals(mContent.getFlag())) {
				viewHolder.status.setText("已评价");		
			}
			else
			{
				viewHolder.status.setText("未评价");	
			}

			// The arrow follows the expansion state the list passes in: down when collapsed, up
			// when expanded.
			if (!isExpanded)
				viewHolder.iv_arrow.setImageResource(R.drawable.common_down);
			else
				viewHolder.iv_arrow.setImageResource(R.drawable.common_up);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is ignored. Every call builds a new CarStyleAdapter and a new nested
			// list for the one PingjiaLastChild at this position.
			CarStyleAdapter carStyleAdapter = new CarStyleAdapter(mContext,
					groupArray.get(groupPosition).getData().get(childPosition),
					flag);
			CustExpListview SecondLevelexplv = new CustExpListview(mContext);
			SecondLevelexplv.setAdapter(carStyleAdapter);
			// Removes the default group indicator, since the nested header draws its own jiantou
			// arrow.
			SecondLevelexplv.setGroupIndicator(null);
			return SecondLevelexplv;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * 
		 * 覆盖ExpandableListView使内部的ExpandableListView完全展开
		 */
		public class CustExpListview extends ExpandableListView {

			public CustExpListview(Context context) {
				super(context);
			}

			/**
			 * 设置不滚动
			 */
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Integer.MAX_VALUE >> 2 (1073741823) is the largest size that fits MeasureSpec's
				// size bits alongside the mode bits. With AT_MOST, the nested list measures to its
				// full content height instead of being clipped to one row.
				int expandSpec = MeasureSpec.makeMeasureSpec(
						Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, expandSpec);
			}
		}

		class ViewHolder {
			TextView name,status;
			ImageView iv_arrow;

		}
	}

	/**
	 * Inner level for a single PingjiaLastChild. It gives one group and one child when the entity
	 * is non-null, and none when it is null.
	 */
	public class CarStyleAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		private PingjiaLastChild mPingjiaFirstChild = null;
		private boolean lastFlag;

		public CarStyleAdapter(Context mContext, PingjiaLastChild carStyle,
				boolean flag) {
			super();
			this.mContext = mContext;
			this.mPingjiaFirstChild = carStyle;
			this.lastFlag = flag;
		}

		@Override
		public int getGroupCount() {
			return mPingjiaFirstChild == null ? 0 : 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mPingjiaFirstChild != null
					&& mPingjiaFirstChild != null ? 1 : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mPingjiaFirstChild;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mPingjiaFirstChild;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pingjia_first, parent, false);
				viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
				viewHolder.status = (TextView) convertView
						.findViewById(R.id.status);
				viewHolder.jiantou = (ImageView) convertView
						.findViewById(R.id.jiantou);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Masks the phone number by keeping its first three characters and appending eight
			// asterisks, so "13812345678" becomes "138********". An empty or null number leaves
			// the tel text unset.
			if (StringUtils.isNotEmpty(mPingjiaFirstChild.getCellphone())) {
				String telStr = mPingjiaFirstChild.getCellphone().substring(0,
						3) + "********";
				viewHolder.tel.setText(telStr);
			}
			// The polarity is the reverse of the outer header check: status "1" shows the unrated
			// label, and any other value shows the rated label.
			if ("1".equals(mPingjiaFirstChild.getStatus()))
				viewHolder.status.setText("未评价");
			else
				viewHolder.status.setText("已评价");
			// Uses the three_level arrow images, which differ from the common_down/common_up pair
			// used by the outer headers.
			if (!isExpanded)
				viewHolder.jiantou
						.setImageResource(R.drawable.three_level_down);
			else
				viewHolder.jiantou.setImageResource(R.drawable.three_level_up);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolderChild viewHolderChild = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_pingjia_last_item, parent, false);
				viewHolderChild = new ViewHolderChild();
				viewHolderChild.jishu = (RatingBar) convertView
						.findViewById(R.id.jishu_ratingbar);
				viewHolderChild.shigong = (RatingBar) convertView
						.findViewById(R.id.shigong_ratingbar);
				viewHolderChild.fucong = (RatingBar) convertView
						.findViewById(R.id.fucong_ratingbar);
				viewHolderChild.renpin = (RatingBar) convertView
						.findViewById(R.id.renpin_ratingbar);
				viewHolderChild.comments = (TextView) convertView
						.findViewById(R.id.comment_content);
				viewHolderChild.jishu_tv = (TextView) convertView
						.findViewById(R.id.jishu_tv);
				viewHolderChild.shigong_tv = (TextView) convertView
						.findViewById(R.id.shigong_tv);
				viewHolderChild.fucong_tv = (TextView) convertView
						.findViewById(R.id.fucong_tv);
				viewHolderChild.renpin_tv = (TextView) convertView
						.findViewById(R.id.renpin_tv);

				convertView.setTag(viewHolderChild);
			} else {
				viewHolderChild = (ViewHolderChild) convertView.getTag();
			}
			// When lastFlag is false, fixed captions replace the layout's texts for the four bars.
			// When it is true, the layout's own captions stay.
			if (!lastFlag) {
				viewHolderChild.jishu_tv.setText("讲信用    ");
				viewHolderChild.shigong_tv.setText("活源多    ");
				viewHolderChild.fucong_tv.setText("不欠款    ");
				viewHolderChild.renpin_tv.setText("人品素质");
			}

			// Each score string is parsed as a float into its bar, and a null score gives 0 stars.
			// Score 1 goes to jishu, 2 to fucong, 3 to shigong and 4 to renpin.
			if (mPingjiaFirstChild.getScore_1() == null) {
				viewHolderChild.jishu.setRating(0);
			} else {
				viewHolderChild.jishu.setRating(Float
						.parseFloat(mPingjiaFirstChild.getScore_1()));
			}
			if (mPingjiaFirstChild.getScore_2() == null) {
				viewHolderChild.fucong.setRating(0);
			} else {
				viewHolderChild.fucong.setRating(Float
						.parseFloat(mPingjiaFirstChild.getScore_2()));
			}
			if (mPingjiaFirstChild.getScore_3() == null) {
				viewHolderChild.shigong.setRating(0);
			} else {
				viewHolderChild.shigong.setRating(Float
						.parseFloat(mPingjiaFirstChild.getScore_3()));
			}
			if (mPingjiaFirstChild.getScore_4() == null) {
				viewHolderChild.renpin.setRating(0);
			} else {
				viewHolderChild.renpin.setRating(Float
						.parseFloat(mPingjiaFirstChild.getScore_4()));
			}
			viewHolderChild.comments.setText(mPingjiaFirstChild.getContent());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Holds the four rating bars, the comment text and the four caption labels of one recycled
		 * child row.
		 */
		class ViewHolderChild {
			RatingBar jishu, shigong, fucong, renpin;
			TextView comments;
			TextView jishu_tv, shigong_tv, fucong_tv, renpin_tv;
		}

		class ViewHolder {
			TextView tel, status;
			ImageView jiantou;

		}

	}

}
