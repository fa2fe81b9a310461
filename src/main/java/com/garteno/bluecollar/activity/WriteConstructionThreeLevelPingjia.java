/*
 * Shows a project's evaluation records as a three-level expandable list and lets the user rate the
 * people listed. onCreate reads the launch extras, fills the header and calls doWork. doWork posts
 * a request, and a successful response replaces groupArray and installs a new ExpandableAdapter.
 * Each outer row is a PingjiaParent. Each of its children becomes a nested CustExpListview driven
 * by a CarStyleAdapter. That adapter has a single header showing a nickname and status, and a
 * single child holding the rating form. Submitting the form posts an AddPingjiaRequest, and on
 * success doWork runs again, so the whole list is rebuilt from the server.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_construction_threelevel_pingjia_info)
public class WriteConstructionThreeLevelPingjia extends BaseActivity {
	@ViewInject(R.id.list)
	private ExpandableListView mListView;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.time)
	private TextView time;
	private String projectid;
	private String commenttype;
	private String name;
	private String startTime;
	private String endTime;
	/**
	 * Shared by both adapters, which read it live rather than copying it. A successful load
	 * replaces the reference, so the adapter must be recreated afterwards, as doWork does.
	 */
	private List<PingjiaParent> groupArray = new ArrayList<PingjiaParent>();
	private ExpandableAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any injected view is touched; the fields are null until this call binds
		// them.
		ViewUtils.inject(this);
		titleBar.setListener(this);

		titleBar.setTitle("评价", false);
		Intent intent = getIntent();
		// getExtras returns null when the activity is started without extras, and the getString
		// calls below would then throw, so callers must pass this bundle.
		Bundle bundle = intent.getExtras();
		projectid = bundle.getString("projectid");
		startTime = bundle.getString("startTime");
		endTime = bundle.getString("endTime");
		name = bundle.getString("name");
		commenttype = bundle.getString("commenttype");
		title.setText(name);
		time.setText(StringUtils.FormatTime(startTime) + "-"
				+ StringUtils.FormatTime(endTime));
		
		doWork();
	}
	/**
	 * Loads the list for this project, period and commenttype. It is called from onCreate and
	 * again after each successful submission, which discards the current adapter and every nested
	 * form view.
	 */
	private void doWork() {
		WritePingjiaRequest request = new WritePingjiaRequest(
				new Response.Listener<GetPingjiaResponse>() {

					@Override
					public void onResponse(GetPingjiaResponse response) {
						Utils.closeDialog();
						// Status 0 means success. On any other status or a null response, the
						// dialog still closes but the old list stays on screen.
						if (response != null && response.getStatus() == 0) {
							groupArray = response.getData();
							mAdapter = new ExpandableAdapter(mContext);
							mListView.setAdapter(mAdapter);
						}

					}
				}, this);
		// The user id and type come from the application-wide user info, which must already be set
		// when this runs.
		request.setUsertype(LlptApplication.getInstance().getMyUserInfo()
				.getUsertype());
		request.setUserid(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		request.setProjectid(projectid);
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		request.setCommenttype(commenttype);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	private class ExpandableAdapter extends BaseExpandableListAdapter {
		private Context mContext;

		public ExpandableAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getGroupCount() {
			return groupArray == null ? 0 : groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The chained ternaries return 0 for a null list, a null group or a null child list.
			// For example, a group whose getData() is null shows a header with no children instead
			// of throwing.
			return groupArray == null ? 0 : groupArray.get(groupPosition) == null ? 0
					: groupArray.get(groupPosition).getData() == null ? 0
							: groupArray.get(groupPosition).getData().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Unlike getChildrenCount, this has no null guards. It is safe only because the list
			// asks for positions below the counts returned above.
			return groupArray.get(groupPosition).getData().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Every child of a group gets the group's index as its id, so ids are not unique,
			// which is consistent with hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			final PingjiaParent mContent = groupArray.get(groupPosition);
	        ViewHolder viewHolder;
	        if(null == convertView){
	            viewHolder = new ViewHolder();

	            // Passing a null parent means the row layout's own root layout params are ignored.
	            convertView = LayoutInflater.from(mContext).inflate(R.layout.relation_friend_item_parent, null);
	            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
	            viewHolder.status = (TextView) convertView.findViewById(R.id.nums);
	            viewHolder.iv_arrow =(ImageView) convertView.findViewById(R.id.iv_arrow);
	            convertView.setTag(viewHolder);
	        }else{
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        viewHolder.name.setText(mContent.getCreatetime());
 
	        // A flag of "1" shows 未评价 (not yet evaluated). Any other value, null included, shows
	        // 已评价 (evaluated).
	        if("1".equals(mContent.getFlag())){
		        viewHolder.status.setText("未评价");
	        }else{
	        	viewHolder.status.setText("已评价");
	        }
	        if(!isExpanded){
	        	viewHolder.iv_arrow.setImageResource(R.drawable.common_down);
	        }else{
	        	viewHolder.iv_arrow.setImageResource(R.drawable.common_up);
	        }
	        return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Records the outer group and child index for this row. lastchild is left at 0.
			final SetPositons sp = new SetPositons();
			sp.patent = groupPosition;
			sp.firstChild = childPosition;
			// A new adapter and a new nested list are built on every call and convertView is never
			// reused. Any state in a nested list, such as expansion or typed text, is lost
			// whenever the row is redrawn.
			CarStyleAdapter carStyleAdapter = new CarStyleAdapter(mContext,groupArray.get(groupPosition).getData().get(childPosition),sp);
	        CustExpListview SecondLevelexplv = new CustExpListview(mContext);
	        SecondLevelexplv.setAdapter(carStyleAdapter);
	        SecondLevelexplv.setGroupIndicator(null);
	        SecondLevelexplv.setTag(sp);
	        return SecondLevelexplv;
		}
		
		public class CustExpListview extends ExpandableListView {   
		       
		    public CustExpListview(Context context) {   
		        super(context);   
		    }   
		       
		    @Override   
		    /**  
		    * 重写onMeasure方法，设置MeasureSpec.AT_MOST模式  
		    */ 
		    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
		        // The height spec uses AT_MOST with a huge size, so the nested list measures all
		        // its rows and shows its full height inside the outer row instead of scrolling.
		        // The value is shifted right by 2 because MeasureSpec keeps the mode in the top
		        // two bits: 2147483647 >> 2 = 536870911, which fits in the size bits.
		        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);   
		        super.onMeasure(widthMeasureSpec, expandSpec);   
		    }   
		} 

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}
	    class ViewHolder{
	    	TextView name;
	    	TextView status;
	    	ImageView iv_arrow;
	    }

	}
 
	/**
	 * Adapts one PingjiaLastChild into one group, the person's header, with one child, the rating
	 * form. When the record is null it shows nothing.
	 */
	public class CarStyleAdapter extends BaseExpandableListAdapter{
		
		private Context mContext;
	
		private PingjiaLastChild mPingjiaFirstChild = null;
		SetPositons lastSp;
		public CarStyleAdapter(Context mContext, PingjiaLastChild carStyle, SetPositons setPos) {
			super();
			this.mContext = mContext;
			this.mPingjiaFirstChild = carStyle;
			this.lastSp = setPos;
		}
		
		
		@Override
		public int getGroupCount() {
			return mPingjiaFirstChild==null?0:1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 1 even when getGroupCount is 0; with no groups the list never asks for this.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mPingjiaFirstChild;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns a new empty object that getChildView never reads; the form always uses
			// mPingjiaFirstChild.
			return new PingjiaLastChild();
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

	        ViewHolder viewHolder;
	        if(null == convertView){
	            viewHolder = new ViewHolder();

	            convertView = LayoutInflater.from(mContext).inflate(R.layout.pingjia_first, parent,false);
	            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
	            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
	            viewHolder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
	            convertView.setTag(viewHolder);
	        }else{
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        viewHolder.tel.setText(mPingjiaFirstChild.getNickname());
	        if("1".equals(mPingjiaFirstChild.getStatus())){
		        viewHolder.status.setText("未评价");
	        }else{
	        	viewHolder.status.setText("已评价");
	        }
	        if(!isExpanded){
	        	viewHolder.jiantou.setImageResource(R.drawable.three_level_down);
	        }else{
	        	viewHolder.jiantou.setImageResource(R.drawable.three_level_up);
	        }
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new form is inflated on every call, so ratings and text typed by the user live
			// only in this view instance.
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			View view = layoutInflater.inflate(
					R.layout.activity_write_pingjia_last_item, parent, false);
			final RatingBar jishu = (RatingBar) view.findViewById(R.id.jishu_ratingbar);
			final RatingBar shigong = (RatingBar) view.findViewById(R.id.shigong_ratingbar);
			final RatingBar fucong = (RatingBar) view.findViewById(R.id.fucong_ratingbar);
			final RatingBar renpin = (RatingBar) view.findViewById(R.id.renpin_ratingbar);
			final EditText comments = (EditText) view.findViewById(R.id.comments);
			final Button btn = (Button) view.findViewById(R.id.commit);
			btn.setTag(groupPosition);
			final RelativeLayout text_lay = (RelativeLayout) view.findViewById(R.id.text_lay);
			final RelativeLayout ed_lay = (RelativeLayout) view.findViewById(R.id.ed_lay);
			TextView content = (TextView) view.findViewById(R.id.content);
			// Status "1" means not yet evaluated, so the editable layout is shown. Otherwise the
			// saved text and scores appear in read-only rating bars with the submit button hidden.
			if("1".equals(mPingjiaFirstChild.getStatus())){
				text_lay.setVisibility(View.GONE);
				ed_lay.setVisibility(View.VISIBLE);
			}else{
				text_lay.setVisibility(View.VISIBLE);
				ed_lay.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				content.setText(mPingjiaFirstChild.getContent());
				jishu.setIsIndicator(true);
				shigong.setIsIndicator(true);
				fucong.setIsIndicator(true);
				renpin.setIsIndicator(true);
				// A null score shows 0 stars. A non-numeric string would make parseFloat throw
				// NumberFormatException.
				if(mPingjiaFirstChild.getScore_1()==null){
					jishu.setRating(0);
				}else{
					jishu.setRating(Float.parseFloat(mPingjiaFirstChild.getScore_1()));
				}
				if(mPingjiaFirstChild.getScore_2()==null){
					// score_2 feeds fucong and score_3 feeds shigong. The request below writes
					// them the same way, so both mappings must change together.
					fucong.setRating(0);
				}else{
					fucong.setRating(Float.parseFloat(mPingjiaFirstChild.getScore_2()));
				}
				if(mPingjiaFirstChild.getScore_3()==null){
					shigong.setRating(0);
				}else{
					shigong.setRating(Float.parseFloat(mPingjiaFirstChild.getScore_3()));
				}
				if(mPingjiaFirstChild.getScore_4()==null){
					renpin.setRating(0);
				}else{
					renpin.setRating(Float.parseFloat(mPingjiaFirstChild.getScore_4()));
				}
			}

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AddPingjiaRequest request = new AddPingjiaRequest(
							new Response.Listener<GetPingjiaResponse>() {

								@Override
								public void onResponse(GetPingjiaResponse response) {
									Utils.closeDialog();
									// On success the inputs are locked and the button is hidden.
									// The following doWork then rebuilds the list, which replaces
									// these widgets.
									if (response != null && response.getStatus() == 0) {
										Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
										jishu.setIsIndicator(true);
										shigong.setIsIndicator(true);
										fucong.setIsIndicator(true);
										renpin.setIsIndicator(true);
										btn.setVisibility(View.INVISIBLE);
										comments.setEnabled(false);
										doWork();
									}

								}
							}, WriteConstructionThreeLevelPingjia.this);
					// The person being rated is identified by the record's userid, and the rater
					// by the logged-in user id.
					request.setComment_userid(mPingjiaFirstChild.getUserid());
					request.setUserid(LlptApplication.getInstance().getMyUserInfo()
							.getUserid());
					// The usertype field carries the screen's commenttype extra, unlike doWork,
					// which sends the user's own usertype.
					request.setUsertype(commenttype);
					request.setProjectid(projectid);
					// getRating returns a float, so four full stars are sent as "4.0" and three
					// and a half as "3.5".
					request.setScore_1(String.valueOf(jishu.getRating()));
					request.setScore_2(String.valueOf(fucong.getRating()));
					request.setScore_3(String.valueOf(shigong.getRating()));
					request.setScore_4(String.valueOf(renpin.getRating()));
					request.setContent(comments.getText().toString());
					// The comment time sent is the record's createtime, not the time of
					// submission.
					request.setComment_time(mPingjiaFirstChild.getCreatetime());
					Utils.showProgressDialog(WriteConstructionThreeLevelPingjia.this);
					WebUtils.doPost(request);
				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}
		class ViewHolderChild{
			EditText comments;
			Button btn;
			RelativeLayout text_lay,ed_lay;
			RatingBar jishu;
			RatingBar shigong;
			RatingBar fucong;
			RatingBar renpin;
			TextView content;
		}
	    class ViewHolder{
	    	TextView tel;
	    	TextView status;
	    	ImageView jiantou;
	    }

	}
	
	/**
	 * patent holds the outer group index and firstChild the child index within that group.
	 * getChildView stores this object as the nested list's tag.
	 */
	class SetPositons{
        int patent;
        int firstChild;
        int lastchild;
	}	
}
