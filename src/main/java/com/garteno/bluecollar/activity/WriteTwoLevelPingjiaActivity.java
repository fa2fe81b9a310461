/*
 * Shows a two-level review screen for one project and period. On creation it reads the project id,
 * time range, name and comment type from the launching intent, then doWork posts a fetch request
 * whose reply replaces groupArray and installs a new ExpandableAdapter. Each group is a dated set
 * of people to review. Each child row either offers four rating bars, a text box and a submit
 * button, or shows a finished review read-only. A successful submit locks that row and calls
 * doWork again to reload the list.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.PingjiaLastChild;
import com.garteno.bluecollar.entity.PingjiaParent;
import com.garteno.bluecollar.network.request.AddPingjiaRequest;
import com.garteno.bluecollar.network.request.WritePingjiaRequest;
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

/**
 * 评价页面
 */
@ContentView(R.layout.activity_construction_twolevel_pingjia_info)
public class WriteTwoLevelPingjiaActivity extends BaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.time)
	private TextView time;
	
	@ViewInject(R.id.list)
	private CustomExpandableListView mListView;
	
	/**
	 * Replaced wholesale by each successful fetch; the adapter reads it on every call, so the
	 * list's adapter must be built after the assignment.
	 */
	private List<PingjiaParent> groupArray = new ArrayList<PingjiaParent>();
	private ExpandableAdapter mAdapter;
	/**
	 * Copied from the intent extras in onCreate and reused by both the fetch and the submit
	 * requests; commenttype is sent as the comment type when fetching but as the user type when
	 * submitting.
	 */
	private String projectid,startTime,endTime,name,commenttype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.setTitle("评价", false);
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a bundle holding all five keys.
		Bundle bundle = intent.getExtras();
		projectid = bundle.getString("projectid");
		startTime = bundle.getString("startTime");
		endTime = bundle.getString("endTime");
		name = bundle.getString("name");
		commenttype = bundle.getString("commenttype");
		title.setText(name);
		// Shows the period as the two formatted times joined by a hyphen.
		time.setText(StringUtils.FormatTime(startTime)+"-"+StringUtils.FormatTime(endTime));
		doWork();
	}
	/**
	 * 获取数据
	 */
	private void doWork() {
		WritePingjiaRequest request = new WritePingjiaRequest(new Response.Listener<GetPingjiaResponse>() {
			@Override
			public void onResponse(GetPingjiaResponse response) {
				Utils.closeDialog();
				// A null reply or a non-zero status leaves the current list as it is; the progress
				// dialog is closed either way.
				if(response != null && response.getStatus()== 0 ){
					groupArray = response.getData();
					// A new adapter is built after every fetch instead of refreshing the old one,
					// so the list starts over from the fresh groupArray.
					mAdapter = new ExpandableAdapter();
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}
			}
		},this);
		// Usertype and userid come from the signed-in user held by the application object; the
		// dialog shown before posting is closed in the listener above.
		request.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
		request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setProjectid(projectid);
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		request.setCommenttype(commenttype);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	/**
	 * Maps groupArray to the expandable list: a group position indexes groupArray, a child
	 * position indexes that group's data list, and the positions themselves serve as ids.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter{
		LayoutInflater inflater = LayoutInflater.from(mContext);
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
	        return groupArray.get(groupPosition).getData().size();
        }
		
		@Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
			final PingjiaLastChild item = groupArray.get(groupPosition).getData().get(childPosition);
			// A fresh row is inflated on every call rather than reusing convertView, so all widget
			// state is rebuilt from item each time.
			convertView = inflater.inflate(R.layout.activity_write_pingjia_last_item, parent, false);
			final RatingBar jishu = (RatingBar) convertView.findViewById(R.id.jishu_ratingbar);
			final RatingBar shigong = (RatingBar) convertView.findViewById(R.id.shigong_ratingbar);
			final RatingBar fucong = (RatingBar) convertView.findViewById(R.id.fucong_ratingbar);
			final RatingBar renpin = (RatingBar) convertView.findViewById(R.id.renpin_ratingbar);
			final EditText comments = (EditText) convertView.findViewById(R.id.comments);
			final Button btn = (Button) convertView.findViewById(R.id.commit);
			final RelativeLayout text_lay = (RelativeLayout) convertView.findViewById(R.id.text_lay);
			final RelativeLayout ed_lay = (RelativeLayout) convertView.findViewById(R.id.ed_lay);
			final TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView jishu_tv = (TextView) convertView.findViewById(R.id.jishu_tv);
			TextView shigong_tv = (TextView) convertView.findViewById(R.id.shigong_tv);
			TextView fucong_tv = (TextView) convertView.findViewById(R.id.fucong_tv);
			TextView renpin_tv = (TextView) convertView.findViewById(R.id.renpin_tv);
			jishu_tv.setText("讲信用    ");
			shigong_tv.setText("活源多    ");
			fucong_tv.setText("不欠款    ");
			renpin_tv.setText("人品素质");
			
			// Status "1" marks a child not yet reviewed, so the editable layout and submit button
			// stay visible; any other value, null included, shows the saved text and turns the
			// bars into read-only indicators.
			if("1".equals(item.getStatus())){
				text_lay.setVisibility(View.GONE);
				ed_lay.setVisibility(View.VISIBLE);
			}else{
				text_lay.setVisibility(View.VISIBLE);
				ed_lay.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				content.setText(item.getContent());
				jishu.setIsIndicator(true);
				shigong.setIsIndicator(true);
				fucong.setIsIndicator(true);
				renpin.setIsIndicator(true);
				// A null score shows as zero, while a non-numeric string makes parseFloat throw;
				// score_2 drives fucong and score_3 drives shigong, the same pairing the submit
				// request uses.
				if(item.getScore_1() == null){
					jishu.setRating(0);
				}else{
					jishu.setRating(Float.parseFloat(item.getScore_1()));
				}
				if(item.getScore_2() == null){
					fucong.setRating(0);
				}else{
					fucong.setRating(Float.parseFloat(item.getScore_2()));
				}
				if(item.getScore_3() == null){
					shigong.setRating(0);
				}else{
					shigong.setRating(Float.parseFloat(item.getScore_3()));
				}
				if(item.getScore_4() == null){
					renpin.setRating(0);
				}else{
					renpin.setRating(Float.parseFloat(item.getScore_4()));
				}
			}
			
			// The listener is attached even to reviewed rows, where the button is hidden.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddPingjiaRequest request = new AddPingjiaRequest(new Response.Listener<GetPingjiaResponse>() {
						@Override
						public void onResponse(GetPingjiaResponse response) {
							Utils.closeDialog();
							if(response != null && response.getStatus()== 0 ){
								Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
								// Locks the row at once so it cannot be submitted again while
								// doWork fetches the list and rebuilds the adapter.
								jishu.setIsIndicator(true);
								shigong.setIsIndicator(true);
								fucong.setIsIndicator(true);
								renpin.setIsIndicator(true);
								btn.setVisibility(View.INVISIBLE);
								comments.setEnabled(false);
								doWork();
							}
						}
					},WriteTwoLevelPingjiaActivity.this);
					
					// Comment_userid names the person being reviewed and userid the reviewer; each
					// rating is sent as its float text, so three stars becomes "3.0".
					request.setComment_userid(item.getUserid());
					request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
					request.setUsertype(commenttype);
					request.setProjectid(projectid);
					request.setScore_1(String.valueOf(jishu.getRating()));
					request.setScore_2(String.valueOf(fucong.getRating()));
					request.setScore_3(String.valueOf(shigong.getRating()));
					request.setScore_4(String.valueOf(renpin.getRating()));
					request.setContent(comments.getText().toString());
					// The comment time reuses the item's createtime from the fetched data.
					request.setComment_time(item.getCreatetime());
					Utils.showProgressDialog(WriteTwoLevelPingjiaActivity.this);
					WebUtils.doPost(request);
				}
			});
			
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
			ViewHolder viewHolder;
			PingjiaParent mPingjiaParent = groupArray.get(groupPosition);
			// Unlike child rows, group rows reuse convertView through the ViewHolder stored in its
			// tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.relation_friend_item_parent, parent, false);
				viewHolder.month = (TextView) convertView.findViewById(R.id.name);
				viewHolder.status = (TextView) convertView.findViewById(R.id.nums);
				viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.month.setText(mPingjiaParent.getCreatetime());
			// The header status follows only the first child's status, so each group must hold at
			// least one child; an empty data list throws here.
			if("1".equals(mPingjiaParent.getData().get(0).getStatus())){
				viewHolder.status.setText("未评价");
			}else{
				viewHolder.status.setText("已评价");
			}
			
			// The arrow points down when the group is collapsed and up when it is expanded.
			if (!isExpanded) {
				viewHolder.iv_arrow.setImageResource(R.drawable.common_down);
			} else {
				viewHolder.iv_arrow.setImageResource(R.drawable.common_up);
			}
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
		
		
		class ViewHolder{
			TextView month;
			TextView status;
			ImageView iv_arrow;
		}
		
		class ViewHolderChild {
			TextView jishu_tv,shigong_tv,fucong_tv,renpin_tv;
			RatingBar jishu,shigong,fucong,renpin;
			TextView comments;
			Button btn;
		}
	}
	
	
	/**
	 * 父节点与子节点位置
	 */
	class SetPositons{
		int patent;
		int child;
	}
}
