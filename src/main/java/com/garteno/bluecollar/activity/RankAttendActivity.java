/*
 * Shows a ranking as an expandable list, in which each group is a person with a nickname and
 * approval rate and has one child row of four star ratings. The "from" extra picks one of four
 * requests, p15, p31-4, p31-5 or p53-4, and gives each its own title. Every request sends the
 * current user's id and is handled the same way. On status 0 the data is appended to groupArray
 * and a new ExpandableAdapter tagged with "from" is bound. The adapter reads groupArray directly,
 * and for p31-4 and p53-4 it relabels the four rating rows.
 */
package com.garteno.bluecollar.activity;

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
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.PingjiaLastChild;
import com.garteno.bluecollar.entity.PingjiaParent;
import com.garteno.bluecollar.network.request.AttendArmyRequest;
import com.garteno.bluecollar.network.request.AttendClassRequest;
import com.garteno.bluecollar.network.request.UsedClassRankRequest;
import com.garteno.bluecollar.network.request.UsedWorlerRequest;
import com.garteno.bluecollar.network.response.UsedClassRankResponse;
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

@ContentView(R.layout.activity_rank_attend_info)
public class RankAttendActivity extends BaseActivity {

	@ViewInject(R.id.list)
	private CustomExpandableListView mListView;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private ExpandableAdapter mAdapter;
	/**
	 * The shared backing list: response callbacks append to it, and every adapter call reads it by
	 * position.
	 */
	private List<PingjiaParent> groupArray = new ArrayList<PingjiaParent>();
	/**
	 * A missing or unknown value matches no branch, so no title is set, no request is sent and the
	 * list stays empty.
	 */
	private String from; // 从哪个界面跳转过来的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		from = getIntent().getStringExtra("from");
		// Calling equals on the constant keeps this check safe when the extra is absent.
		if ("p15".equals(from)) { //使用过的班组排行
			titleBar.setTitle("使用过班组排行", false);
			UsedClassRankRequest request =new UsedClassRankRequest(new Response.Listener<UsedClassRankResponse>() {

				@Override
				public void onResponse(UsedClassRankResponse response) {
					Utils.closeDialog();
					if (response != null && response.getStatus() == 0) {
						// Appends rather than replaces; the response data must be non-null for
						// addAll.
						groupArray.addAll(response.getData());
						// The type tag is passed in so the adapter can pick the rating labels for
						// this screen.
						mAdapter = new ExpandableAdapter(from);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}
			}, this);	
			// Requires the logged-in user's info to be loaded in the application object.
			request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
			// The dialog is closed at the start of the listener; a non-zero status leaves the list
			// empty and shows no message.
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		} else  if ("p31-4".equals(from)) {  //参加过的队伍排行
			titleBar.setTitle("参加过队伍排行", false);
			AttendArmyRequest request =new AttendArmyRequest(new Response.Listener<UsedClassRankResponse>() {

				@Override
				public void onResponse(UsedClassRankResponse response) {
					Utils.closeDialog();
					if (response != null && response.getStatus() == 0) {
						groupArray.addAll(response.getData());
						mAdapter = new ExpandableAdapter(from);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}
			}, this);	
			request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		} else  if ("p31-5".equals(from)) {  //找使用过的建筑工人排行
			titleBar.setTitle("使用过的工人排行", false);
			UsedWorlerRequest request =new UsedWorlerRequest(new Response.Listener<UsedClassRankResponse>() {

				@Override
				public void onResponse(UsedClassRankResponse response) {
					Utils.closeDialog();
					if (response != null && response.getStatus() == 0) {
						groupArray.addAll(response.getData());
						mAdapter = new ExpandableAdapter(from);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}
			}, this);	
			request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		} else  if ("p53-4".equals(from)) {  //参加班组排行
			titleBar.setTitle("参加过班组排行", false);
			AttendClassRequest request =new AttendClassRequest(new Response.Listener<UsedClassRankResponse>() {

				@Override
				public void onResponse(UsedClassRankResponse response) {
					Utils.closeDialog();
					if (response != null && response.getStatus() == 0) {
						groupArray.addAll(response.getData());
						mAdapter = new ExpandableAdapter(from);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}
			}, this);	
			request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		}
		
	}

	private class ExpandableAdapter extends BaseExpandableListAdapter {

		/**
		 * Created together with the adapter, from the context field available to the activity.
		 */
		LayoutInflater inflater = LayoutInflater.from(mContext);
		/**
		 * Compared against "p53-4" and "p31-4" in getChildView to choose the rating labels.
		 */
		String type;
		public ExpandableAdapter(String flag) {
			this.type = flag;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// childPosition is ignored because every group has exactly one child, its rating
			// record.
			return groupArray.get(groupPosition).getMobiPersonalCenter();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Fixed at one, matching getChild, which returns each group's single rating record.
			return 1;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The group's rating record must be non-null, since its scores are read below.
			PingjiaLastChild item = groupArray.get(groupPosition).getMobiPersonalCenter();
			ViewHolderChild viewHolder;
			// Recycled rows keep their holder in the tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolderChild();
				convertView = inflater.inflate(R.layout.activity_pingjia_last_item, parent,false);
				viewHolder.jishu = (RatingBar) convertView.findViewById(R.id.jishu_ratingbar);
				viewHolder.shigong = (RatingBar) convertView.findViewById(R.id.shigong_ratingbar);
				viewHolder.fucong = (RatingBar) convertView.findViewById(R.id.fucong_ratingbar);
				viewHolder.renpin = (RatingBar) convertView.findViewById(R.id.renpin_ratingbar);
				viewHolder.comments=(TextView)convertView.findViewById(R.id.comment_content);
				viewHolder.comment_tv=(TextView)convertView.findViewById(R.id.comment_tv);
				viewHolder.jishu_tv=(TextView)convertView.findViewById(R.id.jishu_tv);
				viewHolder.shigong_tv=(TextView)convertView.findViewById(R.id.shigong_tv);
				viewHolder.fucong_tv=(TextView)convertView.findViewById(R.id.fucong_tv);
				viewHolder.renpin_tv=(TextView)convertView.findViewById(R.id.renpin_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderChild) convertView.getTag();
			}
			// Comment label and content are hidden on every row, so this screen shows only star
			// ratings.
			viewHolder.comment_tv.setVisibility(View.GONE);//隐藏便签
			viewHolder.comments.setVisibility(View.GONE);
			
			// A null score shows 0 stars, otherwise the string is parsed, so "4.5" gives 4.5
			// stars. A non-numeric string throws NumberFormatException.
			if (item.getScore_1() == null) {
				viewHolder.jishu.setRating(0);
			}  else {
				viewHolder.jishu.setRating(Float.parseFloat(item.getScore_1()));
			}
			// Only these two screens relabel the rows; the others keep the labels from the layout,
			// and each adapter serves one type, so recycled rows never mix label sets.
			if("p53-4".equals(type)||"p31-4".equals(type)){
				//班组 技术-----讲信用
				//工队建筑工----活源多
				viewHolder.jishu_tv.setText("讲信用");
				viewHolder.shigong_tv.setText("活源多");
				viewHolder.fucong_tv.setText("不欠款");
				viewHolder.renpin_tv.setText("人品素质");
			}
			// Scores map to bars as follows: score_1 to jishu, score_2 to fucong, score_3 to
			// shigong and score_4 to renpin.
			if (item.getScore_2() == null) {
				viewHolder.fucong.setRating(0);
			}  else {
				viewHolder.fucong.setRating(Float.parseFloat(item.getScore_2()));
			}
			if (item.getScore_3() == null) {
				viewHolder.shigong.setRating(0);
			}  else {
				viewHolder.shigong.setRating(Float.parseFloat(item.getScore_3()));
			}
			if (item.getScore_4() == null) {
				viewHolder.renpin.setRating(0);
			}  else {
				viewHolder.renpin.setRating(Float.parseFloat(item.getScore_4()));
			}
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
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.relation_friend_item_parent, parent,false);
				viewHolder.month = (TextView) convertView.findViewById(R.id.name);
				viewHolder.status = (TextView) convertView.findViewById(R.id.nums);
				viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.month.setText(mPingjiaParent.getNickname());
			// A rate of "95" shows "好评度：95%", while an empty or null rate shows "无".
			if (StringUtils.isNotEmpty(mPingjiaParent.getCommentrate())) {
				viewHolder.status.setText("好评度：" + mPingjiaParent.getCommentrate() + "%");
			}  else {
				viewHolder.status.setText("无");
			}
			// The arrow points down when the group is collapsed and up when it is expanded.
			if (!isExpanded) {
				viewHolder.iv_arrow.setImageResource(R.drawable.common_down);
			} else {
				viewHolder.iv_arrow.setImageResource(R.drawable.common_up);
			}
			return convertView;
		}

		/**
		 * Caches the group row's views between recycles.
		 */
		class ViewHolder {
			TextView month; // 昵称
			TextView status; // 好评度
			ImageView iv_arrow; // 图标
		}
		/**
		 * Caches the child row's four rating bars and six text views between recycles.
		 */
		class ViewHolderChild {
			RatingBar renpin;
			RatingBar shigong;
			RatingBar jishu;
			RatingBar fucong;
			TextView comment_tv;
			TextView comments;
			TextView jishu_tv;
			TextView shigong_tv;
			TextView fucong_tv;
			TextView renpin_tv;

		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not stable across data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
