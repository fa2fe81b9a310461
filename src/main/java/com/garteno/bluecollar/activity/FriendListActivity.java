/*
 * Shows the user's contacts as an expandable list in which each group (a TeamInfo) holds its
 * friends (FriendBean), and lets the user add and delete groups, delete friends, search, open
 * chats and open profiles. Every server call goes through WebUtils.doPost with a Volley listener.
 * On success, the listener either replaces groupArray with server data or edits it in place, then
 * calls mAdapter.notifyDataSetChanged(). The adapter reads groupArray on every draw and stores
 * each row's group and child positions in view tags; the click, long-click and delete listeners
 * read those positions back. An AgreeReceiver is registered in onCreate and unregistered in
 * onDestroy, and it calls afterAgree to reload the list.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.FriendBean;
import com.garteno.bluecollar.entity.TeamInfo;
import com.garteno.bluecollar.network.request.AddQuanziRequest;
import com.garteno.bluecollar.network.request.DeleteFriendRequest;
import com.garteno.bluecollar.network.request.DeleteQuanziRequest;
import com.garteno.bluecollar.network.request.GetFriendsRequest;
import com.garteno.bluecollar.network.request.SearchFriendRequest;
import com.garteno.bluecollar.network.request.WaitAddNumRequest;
import com.garteno.bluecollar.network.response.AddQuanziResponse;
import com.garteno.bluecollar.network.response.DeleteQuanziResponse;
import com.garteno.bluecollar.network.response.GetFriendsResponse;
import com.garteno.bluecollar.network.response.WaitAddNumResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.AgreeReceiver;
import com.garteno.bluecollar.view.AgreeReceiver.AgreeListener;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.CustomExpandableListView;
import com.garteno.bluecollar.view.SlideView;
import com.garteno.bluecollar.view.TitleBarView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends AbstractBaseActivity implements
		OnEditorActionListener, AgreeListener {
	
	/**
	 * Stays true until the first search that returns status 0 or 2. That search copies the current
	 * list into searchDatas and clears this flag, so the copy is taken only once.
	 */
	boolean isFirstSearchFriend = true;
	/**
	 * Filled only once, from groupArray, just before the first search result replaces the list.
	 */
	List<TeamInfo>searchDatas = new ArrayList<TeamInfo>();// 保存所有联系人

	private CustomExpandableListView mListView;

	ExpandableAdapter mAdapter;

	/**
	 * The only data source the adapter reads. getFriends, afterAgree and search replace the
	 * reference, while the add and delete callbacks change it in place. Positions stored in view
	 * tags index this list as it was at the last redraw.
	 */
	List<TeamInfo> groupArray = new ArrayList<TeamInfo>();
	
	private EditText mSearch;
	private TitleBarView mTitle;
	private BadgeView addNums;

	private ImageLoader mImageLoader;

	private DisplayImageOptions options;
	private ImageView add_pic;
	private TextView add_text;

	private EditText ed_add_quanzi;

	private FrameLayout mAddLayout;
	/**
	 * Pending-request count as a string from WaitAddNumResponse; the value "0" hides the badge.
	 */
	private String addNum;
	private AgreeReceiver mAgreeReceiver;// 好友申请被同意时刷新列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		initView();
		initImgOptions();
		initDate();
		// The receiver holds this activity as its listener, so afterAgree runs for each
		// AgreeReceiver.ACTION broadcast until onDestroy unregisters it.
		mAgreeReceiver = new AgreeReceiver(this);
		registerReceiver(mAgreeReceiver, new IntentFilter(AgreeReceiver.ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mAgreeReceiver);
		super.onDestroy();
	}

    //初始化界面
	public void initView() {
		mSearch = (EditText) findViewById(R.id.ed1);
		mSearch.setOnEditorActionListener(this);
		mTitle = (TitleBarView) findViewById(R.id.titlebar);
		mTitle.setListener(this);
		mAddLayout = (FrameLayout) findViewById(R.id.add);
		add_pic = (ImageView) findViewById(R.id.add_pic);
		add_text = (TextView) findViewById(R.id.add_text);
		ed_add_quanzi = (EditText) findViewById(R.id.ed_add_quanzi);

		// A tap on the add area hides the icon and label and shows the group-name field in their
		// place.
		mAddLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_pic.setVisibility(View.GONE);
				add_text.setVisibility(View.GONE);
				ed_add_quanzi.setVisibility(View.VISIBLE);
			}
		});
		ed_add_quanzi.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts Enter (IME_NULL) or Done. A hardware key fires once on down and again on
				// up, so only the down event proceeds; soft-keyboard actions arrive with a null
				// event.
				if ((actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_DONE)
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					// An empty name only shows a toast, and no request is sent.
					if (StringUtils.isEmpty(ed_add_quanzi.getText().toString())) {
						Toast.makeText(mContext, "名字不能为空",
								Toast.LENGTH_SHORT).show();
					} else {

						AddQuanziRequest request = new AddQuanziRequest(
								new Listener<AddQuanziResponse>() {

									@Override
									public void onResponse(
											AddQuanziResponse response) {
										Utils.closeDialog();
										// On status 0, the new group is put at the top locally
										// with count "0" and an empty friend list so it shows at
										// once. afterAgree then fetches the full list from the
										// server.
										if(response!=null&&response.getStatus()==0)
										{
											ArrayList<FriendBean>datas2 = new ArrayList<FriendBean>();
											TeamInfo t1 = new TeamInfo();
											// The name is read again from the field here, before
											// the next lines clear it.
											t1.setName(FriendListActivity.this.ed_add_quanzi.getText().toString());
											t1.setCount("0");
											t1.setData(datas2);
											groupArray.add(0, t1);//添加圈子到列表
											ed_add_quanzi.setText("");
											mAdapter.notifyDataSetChanged();
											afterAgree();
										}

									}

								}, FriendListActivity.this);
						request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
						request.setName(FriendListActivity.this.ed_add_quanzi
								.getText().toString());
						Utils.showProgressDialog(FriendListActivity.this);
						WebUtils.doPost(request);
					}
				}
				// Returns true on every path, so this editor action is always consumed.
				return true;
			}
		});

		mListView = (CustomExpandableListView) findViewById(R.id.list);

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				// These tags are set in getGroupView and getChildView. R.id.name holds the group
				// position, R.id.nums holds the child position (or -1 on a group header), and the
				// layout-id tag holds the child's work name.
				final int groupId = (Integer) v.getTag(R.id.name);
				final int childId = (Integer) v.getTag(R.id.nums);
				final String workname = (String) v
						.getTag(R.layout.activity_friend_list_item);
				// 删除组
				if (childId == -1) {
					
					//判断是否可删除
						String teamName = groupArray.get(groupId).getName();
						// Groups with these four names cannot be deleted and only get a toast; any
						// other group gets a confirm dialog first.
						if(!"施工队".equals(teamName)&&!"班组".equals(teamName)&&!"工人".equals(teamName)&&!"匠小蜜".equals(teamName))
						{
							showTipDialog("确定要删除吗？",
									new android.view.View.OnClickListener() {

										@Override
										public void onClick(View arg0) {

											// The group is removed from groupArray only after the
											// server answers with status 0, using the groupId
											// captured at the long press.
											DeleteQuanziRequest request = new DeleteQuanziRequest(
													new Listener<DeleteQuanziResponse>() {

														@Override
														public void onResponse(
																DeleteQuanziResponse response) {
															Utils.closeDialog();
															if (response != null && response.getStatus() == 0) {
																groupArray.remove(groupId);
																mAdapter.notifyDataSetChanged();
															}
														}
													}, FriendListActivity.this);
											request.setUserid(LlptApplication.getInstance().getMyUserInfo()
													.getUserid());
											// The group is identified to the server by its name
											// together with the current user's id.
											request.setName(groupArray.get(groupId).getName());
											Utils.showProgressDialog(FriendListActivity.this);
											WebUtils.doPost(request);

										}
									});
						}else
						{
							Toast.makeText(mContext, "该组不能被删除", Toast.LENGTH_SHORT).show();
						}
				} else {
					// The assistant (匠小蜜), whose row is marked with work name "jxm", gets no delete dialog.
					if ("jxm".equals(workname)) {
					} else {
						showTipDialog("确定要删除吗？",
								new android.view.View.OnClickListener() {

									@Override
									public void onClick(View arg0) {

										// After a successful delete, GroupChildDeleteListener
										// removes the friend at these same group and child
										// positions and lowers the group's count.
										DeleteFriendRequest request = new DeleteFriendRequest(
												new GroupChildDeleteListener(FriendListActivity.this, groupId, childId), FriendListActivity.this);
										request.setId(LlptApplication.getInstance()
												.getMyUserInfo()
												.getUserid());
										request.setUserid(groupArray
												.get(groupId).getData()
												.get(childId).getUserid());
										Utils.showProgressDialog(FriendListActivity.this);
										WebUtils.doPost(request);

									}
								});
					}

				}

				// Returns false, so this listener does not consume the long press.
				return false;
			}

		});
		mListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returns false, so child clicks are left unhandled here; chat and profile opening
				// happen in the listeners set on each row's views.
				return false;
			}
		});

		

	}

	/**
	 * 获取联系人列表
	 */
	public void getFriends() {

		// On status 0 the whole group list is replaced. The progress dialog is closed for any
		// response, including one with another status.
		GetFriendsRequest request = new GetFriendsRequest(new Listener<GetFriendsResponse>() {

			@Override
			public void onResponse(GetFriendsResponse response) {
				
				Utils.closeDialog();
				if (response != null && response.getStatus()==0) {
					groupArray = response.getData();
					mAdapter.notifyDataSetChanged();
				} 
			}
		}, this);
		// The current user's id, taken from the application's user info, selects whose friends are
		// returned.
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}
	
	/**
	 * Left empty; all setup runs in the public initView() called from onCreate.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}

	public void initDate() {
		getFriends();

		// The adapter holds no copy of the data and reads groupArray on each call, so it shows
		// whatever list groupArray points to at draw time.
		mAdapter = new ExpandableAdapter();
		mListView.setAdapter(mAdapter);
		mAdapter.setListener(new SlideView.OnSlideListener() {

			@Override
			public void onSlide(View view, int status) {

			}

			@Override
			public void onClickRightComponent(View view) {

			}

			// The view passed in carries a SetPositons tag. Its group and child positions pick the
			// friend to delete, and SetPositonDeleteListener removes that entry after a successful
			// response.
			@Override
			public void onClickLeftComponent(View view) {
				final SetPositons sp = (SetPositons) view.getTag();

				DeleteFriendRequest request = new DeleteFriendRequest(new SetPositonDeleteListener(FriendListActivity.this, sp), FriendListActivity.this);
				request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
				request.setUserid(groupArray.get(sp.patent).getData().get(sp.child).getUserid());
				Utils.showProgressDialog(FriendListActivity.this);
				WebUtils.doPost(request);

			}
		});
	}

	private void initImgOptions() {
		// Head images are scaled EXACTLY to the view, cached in memory and on disc, and rotated
		// according to their EXIF data.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 100 matches the startActivityForResult call made by a group's add button.
		// The list reloads only when AddNumberActivity reports RESULT_ADDED.
		if (requestCode == 100 && resultCode == AddNumberActivity.RESULT_ADDED) {
			getFriends();
		}
	}

	/**
	 * Groups are the entries of groupArray and children are each group's getData() list. Ids are
	 * plain positions, which is why hasStableIds returns false.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		private SlideView.OnSlideListener mListtener;
		private SlideView mLastSlideViewWithStatusOn;

		public ExpandableAdapter() {

		}

		public void setListener(SlideView.OnSlideListener listener){
			mListtener = listener;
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

			return groupArray.get(groupPosition).getData().size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final FriendBean item = groupArray.get(groupPosition).getData()
					.get(childPosition);

			ViewHolderChild viewHolder = null;
			// A new SetPositons is made on every bind, so the tags hold this bind's positions even
			// when a recycled view moves to another row.
			final SetPositons sp = new SetPositons();
			if (convertView == null) {
				viewHolder = new ViewHolderChild();
				convertView = inflater.inflate(
						R.layout.activity_friend_list_item, parent, false);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.msgNums = (TextView) convertView.findViewById(R.id.message_num);
				viewHolder.goods = (TextView) convertView.findViewById(R.id.good);
				viewHolder.commonFriends = (TextView) convertView.findViewById(R.id.friends);
				viewHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.friend_layout);
				viewHolder.head = (ImageView) convertView.findViewById(R.id.head_pic);
				viewHolder.del = convertView.findViewById(R.id.del_rl);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolderChild) convertView.getTag();
			}
			// Names longer than three characters are cut to three plus "..", for example "ABCDE"
			// becomes "ABC..". Assistant rows overwrite this with the full name further down.
			if(item.getName().length()>3)
			{
				viewHolder.name.setText(item.getName().substring(0, 3)+"..");
			}else
			{
				viewHolder.name.setText(item.getName());
			}
           // The unread count comes from the chat conversation keyed by the friend's user id. The
           // badge is created once per holder and reused, and is hidden when there is no
           // conversation or nothing unread.
           EMConversation conversation = EMChatManager.getInstance().getConversation(item.getUserid());
           if(conversation != null && conversation.getUnreadMsgCount() != 0)
           {
                 if(viewHolder.view == null)
                 {
                     viewHolder.view = new BadgeView(mContext,viewHolder.head);
                     viewHolder.view.setTextSize(8.5f);
                     viewHolder.view.setBadgePosition(2);
                 }
                 viewHolder.view.setText(""+conversation.getUnreadMsgCount());
                 viewHolder.view.show();
           }
           else if(viewHolder.view != null)
           {
                 viewHolder.view.setVisibility(View.GONE);
           }
			// An empty URL shows the launcher icon; any other value goes to the image loader.
			if("".equals(item.getHeadIconUrl()))
			{
				viewHolder.head.setImageResource(R.drawable.ic_launcher_round);
			}else
			{
				mImageLoader.displayImage(item.getHeadIconUrl(),
						viewHolder.head, options);
			}
			sp.patent = groupPosition;
			sp.child = childPosition;

			// These tags are written on every bind because recycled views change position. The
			// list's long-click handler and the assistant row's click listener read them back.
			convertView.setTag(R.id.name, groupPosition);
			convertView.setTag(R.id.nums, childPosition);
			convertView.setTag(R.layout.activity_friend_list_item,
					item.getWorkName());

			// 匠小蜜
			if ("jxm".equals(item.getWorkName())) {
				viewHolder.name.setText(item.getName());
				viewHolder.goods.setVisibility(View.GONE);
				viewHolder.commonFriends.setVisibility(View.GONE);
				viewHolder.del.setVisibility(View.GONE);
				viewHolder.mLayout.setOnClickListener(null);
				viewHolder.mLayout.setOnLongClickListener(null);
				viewHolder.mLayout.setClickable(false);
				viewHolder.mLayout.setLongClickable(false);
				viewHolder.mLayout.setTag(null);
				viewHolder.head.setOnClickListener(null);
				viewHolder.head.setClickable(false);
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final int groupPosition = (Integer) v
								.getTag(R.id.name);

						final int childPosition = (Integer) v
								.getTag(R.id.nums);

						// 跳去聊天界面
						Intent intent = new Intent(mContext,
								ChatActivity.class);
						intent.putExtra("userId", groupArray
								.get(groupPosition).getData()
								.get(childPosition).getUserid());
						intent.putExtra("headIconUrl",
								groupArray.get(groupPosition).getData()
										.get(childPosition).getHeadIconUrl());
						intent.putExtra("nickname",
								groupArray.get(groupPosition).getData()
										.get(childPosition).getName());
						startActivity(intent);
					}
				});
			} else {
				// Brings back the views that an earlier assistant bind of this recycled view may
				// have hidden.
				viewHolder.goods.setVisibility(View.VISIBLE);
				viewHolder.commonFriends.setVisibility(View.VISIBLE);
				viewHolder.del.setVisibility(View.VISIBLE);
				viewHolder.mLayout.setTag(sp);
				viewHolder.head.setTag(item.getJob());
				// 头像打开对方的主页，按身份（job）：1、2 施工队，3、4 班组长，5 工人
				viewHolder.head.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag becomes a string even when it is null ("null"). For example, job
						// "4" opens ConstructionGroupLeaderInfoActivity, "5" opens
						// WorkersInfoActivity, and any other value opens
						// RelationNetPersonCenterActivity.
						String job = String.valueOf(v.getTag());
						Intent intent = new Intent(mContext, "5".equals(job) ? WorkersInfoActivity.class
								: "3".equals(job) || "4".equals(job) ? ConstructionGroupLeaderInfoActivity.class
								: RelationNetPersonCenterActivity.class);
						intent.putExtra("id", item.getId());
						intent.putExtra("userid", item.getUserid());
						intent.putExtra("userType", job);
						startActivity(intent);
					}
				});
				viewHolder.mLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the SetPositons set on mLayout in this bind, so the chat opens for
						// the row's current positions.
						SetPositons ss = (SetPositons) v.getTag();

						Intent intent = new Intent(mContext,ChatActivity.class);
						intent.putExtra("userId", groupArray.get(ss.patent).getData().get(ss.child).getUserid());
						intent.putExtra("headIconUrl",
								groupArray.get(ss.patent).getData().get(ss.child).getHeadIconUrl());
						intent.putExtra("nickname", groupArray.get(ss.patent).getData().get(ss.child).getName());
						startActivity(intent);
					}
				});
				// Reads back the positions just tagged above; the long-click listener below
				// captures them.
				final int groupId = (Integer) convertView.getTag(R.id.name);
				final int childId = (Integer) convertView.getTag(R.id.nums);

				// 设置长按事件
				viewHolder.mLayout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// 匠小蜜不能删除
						if (item.getWorkName().contains("匠小蜜"))
							Toast.makeText(mContext, "不能删除", Toast.LENGTH_SHORT)
									.show();
						else {

							showTipDialog("确定要删除吗？",new android.view.View.OnClickListener() {

												@Override
												public void onClick(View arg0) {

													DeleteFriendRequest request = new DeleteFriendRequest(new GroupChildDeleteListener(FriendListActivity.this,groupId,childId), FriendListActivity.this);
													request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
													request.setUserid(groupArray.get(groupId).getData().get(childId).getUserid());
													Utils.showProgressDialog(FriendListActivity.this);
													WebUtils.doPost(request);

												}
											});
						}
						// Returns true on both branches, so the long press is consumed by this
						// row.
						return true;
					}
				});
				// The good-opinion value is shown as a percentage; for example "95" displays as
				// "好评度：95%".
				viewHolder.goods.setText("好评度：" + item.getGoodOpinion() + "%");
				viewHolder.commonFriends.setTag(sp);
				viewHolder.commonFriends.setText(item.getCommonFriendNums()+ "个共同好友");
				item.getId();
				item.getJob();
				item.getUserid();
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
			ViewHolder viewHolder = null;

			final TeamInfo mTeamInfo = groupArray.get(groupPosition);

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.relation_friend_item_parent, parent, false);

				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name);

				viewHolder.nums = (TextView) convertView
						.findViewById(R.id.nums);
				viewHolder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				viewHolder.add = (TextView) convertView
						.findViewById(R.id.add_num);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The add button stores its group's id; the click listener reads it back to find that
			// group's members.
			viewHolder.add.setTag(mTeamInfo.getGroupid());
			// 施工队，班组，工人，匠小蜜不能添加成员
			if ("施工队".equals(mTeamInfo.getName())
					|| "班组".equals(mTeamInfo.getName())
					|| "工人".equals(mTeamInfo.getName())
					|| "匠小蜜".equals(mTeamInfo.getName())) {
				viewHolder.add.setVisibility(View.GONE);
			} else {
				viewHolder.add.setVisibility(View.VISIBLE);
			}
			// Builds a JSON-like string and an id list from the members of every group whose
			// groupid matches the tag. For members u1 and u2 the result is
			// "{data:[{id:'u1'}{id:'u2'}]}" plus the list [u1, u2].
			viewHolder.add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(FriendListActivity.this,
							AddNumberActivity.class);
					i.putExtra("groupId", String.valueOf(v.getTag()));
					
					
					List<String> list = new ArrayList<String>();
					StringBuffer sb = new StringBuffer();
					sb.append("{data:[");
					for (int j = 0; j < groupArray.size(); j++) {

						if (groupArray.get(j).getGroupid()
								.equals(String.valueOf(v.getTag()))) {
							
							for (int z = 0; z < groupArray.get(j).getData()
									.size(); z++) {
								sb.append("{id:'"
										+ groupArray.get(j).getData().get(z)
												.getUserid() + "'}");
								list.add(groupArray.get(j).getData().get(z)
										.getUserid());
							}
						}
					}
					sb.append("]}");
					i.putExtra("jsonString", sb.toString());
					i.putStringArrayListExtra("ids", (ArrayList<String>) list);
					// Request code 100 is what onActivityResult checks before reloading.
					startActivityForResult(i, 100);
				}
			});

			convertView.setTag(R.id.name, groupPosition);
			// A child position of -1 tells the list's long-click handler that this row is a group
			// header, not a friend.
			convertView.setTag(R.id.nums, -1);

			viewHolder.name.setText(mTeamInfo.getName());
			viewHolder.nums.setText(mTeamInfo.getCount());

			// The arrow points down when the group is collapsed and up when it is expanded.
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
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		class ViewHolder {
			TextView name, nums;
			ImageView iv_arrow;
			TextView add;
		}

		class ViewHolderChild {
			TextView name, goods, commonFriends,msgNums;
			LinearLayout mLayout;
			ImageView head;
			View del;
			BadgeView view;

		}

	}

	/**
	 * Group (patent) and child positions of a friend row, recorded when the row was bound.
	 */
	class SetPositons {
		int patent;
		int child;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		// A search runs for the Enter key (IME_NULL) or the keyboard's search action.
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {

			// A soft keyboard's search key comes with no key event; of a hardware Enter only the
			// key-down searches.
			if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					if (StringUtils.isEmpty(mSearch.getText().toString())) {
						Toast.makeText(mContext, "您输入的内容为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						SearchFriendRequest request = new SearchFriendRequest(
								new Listener<GetFriendsResponse>() {

									@Override
									public void onResponse(
											GetFriendsResponse response) {
										//如果有返回数据
										if (response!=null&&response.getStatus()==0) {
											// Saves the full list once, before the first search
											// result replaces it.
											if(isFirstSearchFriend)
						                	{
						                		
						                		searchDatas.addAll(groupArray);
						                		isFirstSearchFriend = false;
						                	}
											
											// clear() empties the old list object, which has
											// already been copied on the first search, and
											// groupArray then points at the response data.
											groupArray.clear();
											groupArray = response.getData();
											mAdapter.notifyDataSetChanged();
										}
										else if(response!=null&&response.getStatus()==2)
										{
											//如果没有该好友
											if(isFirstSearchFriend)
						                	{
						                		
						                		searchDatas.addAll(groupArray);
						                		isFirstSearchFriend = false;
						                	}
											Toast.makeText(mContext, "您还没有该好友", Toast.LENGTH_SHORT).show();
											groupArray.clear();
											groupArray = response.getData();//重新给数据源赋值
											mAdapter.notifyDataSetChanged();
										}

									}
								}, this);

						request.setNickname(mSearch.getText().toString());
						request.setId(LlptApplication.getInstance().getMyUserInfo()
								.getUserid());
						request.setHandleCustomErr(false);
						WebUtils.doPost(request);
					}
			}

			// Returns false on every path, so the editor's default handling also runs.
			return false;
		}
		return false;
	}
	@Override
	public void afterAgree() {

		Log.e("afterAgree", "afterAgree");
		isLoaded = false;
		isLoadedRelation = false;

		GetFriendsRequest request = new GetFriendsRequest(new Listener<GetFriendsResponse>() {

			@Override
			public void onResponse(GetFriendsResponse response) {
				if (response != null&&response.getStatus()==0) {
		
					groupArray = response.getData();
					mAdapter.notifyDataSetChanged();
				}
			}
		}, this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		WebUtils.doPost(request);
	}

	/**
	 * Reset to false by afterAgree.
	 */
	private boolean isLoaded = false;
	private boolean isLoadedRelation = false;

	@Override
	public void refreshNums() {
		Log.e("refreshNums", "refreshNums");
		new Thread(new Runnable() {

			@Override
			public void run() {

				WaitAddNumRequest request = new WaitAddNumRequest(new Listener<WaitAddNumResponse>() {

					@Override
					public void onResponse(
							WaitAddNumResponse response) {

						if (response != null
								&& response.getStatus() == 0) {
							addNum = response.getData()
									.getCount();
				
							runOnUiThread(new Runnable(

							) {

								@Override
								public void run() {

									// "0" makes the badge INVISIBLE, which keeps its layout space;
									// any other count is shown on it.
									if ("0".equals(addNum)) {
										addNums.setVisibility(View.INVISIBLE);
									} else {
										addNums.setText(addNum);
										addNums.show();
									}
								}
							});

						}

					}

				},
						FriendListActivity.this);
				request.setId(LlptApplication.getInstance().getMyUserInfo()
						.getUserid());
				WebUtils.doPost(request);

			}

		}).start();
	}
}
