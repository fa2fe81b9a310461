/*
 * Adds friends to a chat group. On open it requests the user's friends with the group id and the
 * current member JSON. It drops repeats and anyone whose userid is in the ids extra, then lists
 * the rest, each with a checkbox. Tapping a row toggles its userid in the checked set, and the
 * adapter reads that set to draw each checkbox. The add button builds a "{data:[{id:'…'}]}" string
 * from the checked friends in list order and posts it; a status 0 reply finishes the screen with
 * result 200.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.FriendBean;
import com.garteno.bluecollar.entity.TeamInfo;
import com.garteno.bluecollar.network.request.AddNumbersRequest;
import com.garteno.bluecollar.network.request.SubmitAddNumberRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;
import com.garteno.bluecollar.network.response.SubmitAddNumberResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 给圈子添加成员：列出还不在圈子里的好友，勾选后提交。
 * extras（FriendListActivity）: groupId 圈子id，jsonString 圈子现有成员 "{data:[{id:'7'}...]}"，
 * ids 现有成员的 userid。提交成功后以结果码 200 返回，好友列表据此刷新。
 */
public class AddNumberActivity extends BaseActivity implements View.OnClickListener {

	/** FriendListActivity 收到这个结果码时刷新列表 */
	static final int RESULT_ADDED = 200;

	private ListView mListView;
	private Button mButton;

	private String groupId;
	private String jsonString;
	private List<String> ids;

	/** 可添加的好友 */
	private List<FriendBean> friends = new ArrayList<FriendBean>();
	/** 勾选的好友 userid */
	private Set<String> checked = new HashSet<String>();
	private FriendAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnumber);

		groupId = getIntent().getStringExtra("groupId");
		jsonString = getIntent().getStringExtra("jsonString");
		// ids may be null; the reply then filters only repeated friends.
		ids = getIntent().getStringArrayListExtra("ids");

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setTitle("添加成员", false);

		mListView = (ListView) findViewById(R.id.list);
		mAdapter = new FriendAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userid = friends.get(position).getUserid();
				// remove returns false when the id was not checked, so one call covers both cases:
				// the first tap adds the id, the second removes it.
				if (!checked.remove(userid)) {
					checked.add(userid);
				}
				// Redraws the rows so that getView resets every checkbox from checked.
				mAdapter.notifyDataSetChanged();
			}
		});

		mButton = (Button) findViewById(R.id.button_blue);
		mButton.setText("添加");
		mButton.setOnClickListener(this);

		getOtherFriends();
	}

	/**
	 * 取不在圈子里的好友。回复按圈子分组，同一好友只列一次，已在圈子里的不列。
	 */
	private void getOtherFriends() {
		AddNumbersRequest request = new AddNumbersRequest(new Response.Listener<GetFriendsResponse>() {
			@Override
			public void onResponse(GetFriendsResponse response) {
				// Closed for every reply, including failures and null.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0 && response.getData() != null) {
					// The list is refilled from scratch rather than appended to.
					friends.clear();
					// Seeded with existing members' ids, so current members are skipped the same
					// way as repeats.
					Set<String> seen = new HashSet<String>();
					if (ids != null) {
						seen.addAll(ids);
					}
					for (TeamInfo team : response.getData()) {
						if (team.getData() == null) {
							continue;
						}
						for (FriendBean friend : team.getData()) {
							// add returns false for an id already seen. A friend with userid '7'
							// in two teams is therefore listed once, from the first team.
							if (seen.add(friend.getUserid())) {
								friends.add(friend);
							}
						}
					}
					mAdapter.notifyDataSetChanged();
					// Only a toast is shown; the empty list stays on screen.
					if (friends.isEmpty()) {
						Toast.makeText(mContext, "没有可添加的好友", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setChatgroupid(groupId);
		// The current member string from the extras is passed on unchanged.
		request.setJsonString(jsonString);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_blue) {
			submit();
		}
	}

	/**
	 * 把勾选的好友加进圈子，成功后返回 200.
	 */
	private void submit() {
		// Nothing is sent when no friend is ticked.
		if (checked.isEmpty()) {
			Toast.makeText(this, "请选择要添加的好友", Toast.LENGTH_SHORT).show();
			return;
		}
		// With 7 and 9 ticked, in that list order, the result is "{data:[{id:'7'},{id:'9'}]}".
		StringBuilder sb = new StringBuilder("{data:[");
		boolean first = true;
		// 按列表顺序
		for (FriendBean friend : friends) {
			if (checked.contains(friend.getUserid())) {
				if (!first) {
					sb.append(",");
				}
				sb.append("{id:'").append(friend.getUserid()).append("'}");
				first = false;
			}
		}
		sb.append("]}");

		SubmitAddNumberRequest request = new SubmitAddNumberRequest(new Response.Listener<SubmitAddNumberResponse>() {
			@Override
			public void onResponse(SubmitAddNumberResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
					// The caller matches RESULT_ADDED (200), not RESULT_OK.
					setResult(RESULT_ADDED);
					finish();
				}
			}
		}, this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setChatgroupid(groupId);
		request.setJsonString(sb.toString());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private class FriendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public FriendBean getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, since rows have no numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when none is recycled; their views are found once and kept in
			// the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(AddNumberActivity.this).inflate(
						R.layout.activity_addnumber_child, parent, false);
				holder = new ViewHolder();
				holder.head = (ImageView) convertView.findViewById(R.id.head_pic);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.job = (TextView) convertView.findViewById(R.id.job);
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FriendBean friend = getItem(position);
			// 复用的行先换回默认头像
			holder.head.setImageResource(R.drawable.default_photo);
			// The default photo set just before stays if the URL cannot be loaded.
			showImageUsingImageLoader(friend.getHeadIconUrl(), holder.head);
			holder.name.setText(friend.getName());
			holder.job.setText(Utils.getPower(friend.getJob()));
			// Set on every bind, so a recycled row never shows a previous row's tick.
			holder.check.setChecked(checked.contains(friend.getUserid()));
			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView head;
		TextView name;
		TextView job;
		CheckBox check;
	}
}
