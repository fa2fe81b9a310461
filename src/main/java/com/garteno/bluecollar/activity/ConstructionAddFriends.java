/*
 * Shows the user's relationship-network people and lets the user search for more. onCreate wires
 * the title bar, search box and list, then posts a request; AddPeopleResponseListener fills the
 * cache and, when no search is typed, the shown rows. The search key clears the shown rows and
 * posts a search by login name, and its reply replaces them. Emptying the box restores the shown
 * rows from the cache. The adapter draws each person and, by status code, opens an add or accept
 * screen when the status button is clicked.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.RelationBean;
import com.garteno.bluecollar.network.request.AddPeopleListRequest;
import com.garteno.bluecollar.network.request.SearchPeopleRequest;
import com.garteno.bluecollar.network.response.SearchPeopleResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/** 关系网添加好友 */
@ContentView(R.layout.activity_construction_addfriend)
public class ConstructionAddFriends extends BaseActivity {
	private static final String tag = "ConstructionAddFriends";

	@ViewInject(R.id.t4)
	private TextView t4;
	@ViewInject(R.id.search4)
	private ImageView search4;
	@ViewInject(R.id.ed4)
	EditText ed4;
	@ViewInject(R.id.list)
	private ListView list;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * Rows the adapter shows. Both reply handlers reassign this field rather than only filling it,
	 * and that works because the adapter reads the field on every call.
	 */
	List<RelationBean> data = new ArrayList<RelationBean>();
	/**
	 * Only ever appended to, from the pending-request reply. It is a separate list object from
	 * data, so refilling data from it leaves it intact.
	 */
	List<RelationBean> cacheData = new ArrayList<RelationBean>();
	ConstructionAddFriendAdapter mConstructionAddFriendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must run before titleBar, ed4, search4, t4 or list
		// is touched.
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "关系网");

		// Builds options and mImageLoader, which getView uses for every avatar.
		initImgOptions();

		ed4.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_NULL is the action id for an Enter key press, and IME_ACTION_SEARCH is the
				// soft keyboard's search key.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A soft keyboard's search key comes with no KeyEvent; of a hardware Enter only
					// the key-down searches.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						// The old rows are dropped at once, and the list is told so.
						data.clear();
						mConstructionAddFriendAdapter.notifyDataSetChanged();

						SearchPeopleRequest mReq = new SearchPeopleRequest(
								new Response.Listener<SearchPeopleResponse>() {

									@Override
									public void onResponse(
											SearchPeopleResponse response) {
										if (response != null
												&& response.getStatus() == 0) {

											// This swaps in the server's list object; a null list
											// becomes an empty one, which later searches clear.
											data = response.getData() != null ? response.getData()
													: new ArrayList<RelationBean>();

											mConstructionAddFriendAdapter
													.notifyDataSetChanged();

										}

									}
								}, ConstructionAddFriends.this);
						// The box's text is sent as typed as the login name, together with the
						// current user's id.
						mReq.setLoginname(ed4.getText().toString());
						mReq.setId(LlptApplication.getInstance().getMyUserInfo()
								.getUserid());
						WebUtils.doPost(mReq);
					}
				}
				// Returning false leaves the action unconsumed, so the editor also runs its
				// default handling.
				return false;
			}
		});

		ed4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any text hides the search icon and hint label. An empty box shows them again and
				// restores the unfiltered rows.
				if (s.length() > 0) {
					search4.setVisibility(View.INVISIBLE);
					t4.setVisibility(View.INVISIBLE);
				} else {
					search4.setVisibility(View.VISIBLE);
					t4.setVisibility(View.VISIBLE);

					// Clearing and then copying changes data in place. Because data is never the
					// cache's list object here, the cache survives.
					data.clear();
					data.addAll(cacheData);

					mConstructionAddFriendAdapter.notifyDataSetChanged();

				}

			}
		});

		mConstructionAddFriendAdapter = new ConstructionAddFriendAdapter();

		// The adapter is attached before the request is posted, so the reply's
		// notifyDataSetChanged reaches the list.
		list.setAdapter(mConstructionAddFriendAdapter);

		// 待验证的好友申请
		AddPeopleListRequest request = new AddPeopleListRequest(new AddPeopleResponseListener(this), this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		// The dialog is closed in AddPeopleResponseListener; the search request shows none.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	/** 读取头像 选项 */
	private void initImgOptions() {
		// An avatar that fails to load or has an empty URL shows the launcher icon. Images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Reads the outer data field on each call, so replacing data and then notifying is enough to
	 * redraw.
	 */
	class ConstructionAddFriendAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		private class ViewHolder {
			ImageView headPic;
			TextView name;
			TextView job;
			TextView teamClass;
			TextView goods;
			TextView status;
			TextView commonNums;
			TextView remarks;
		}

		public ConstructionAddFriendAdapter() {

		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data == null ? null : data.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			final RelationBean data2 = data.get(position);

			// Holder pattern: a new row is inflated and its child views are looked up once, then
			// stored as the row's tag for reuse when the row is recycled.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.construction_add_friend_item, null);

				holder.headPic = (ImageView) convertView
						.findViewById(R.id.head_pic);

				holder.name = (TextView) convertView.findViewById(R.id.name);

				holder.job = (TextView) convertView.findViewById(R.id.job);

				holder.teamClass = (TextView) convertView
						.findViewById(R.id.team_class);

				holder.goods = (TextView) convertView.findViewById(R.id.goods);

				holder.commonNums = (TextView) convertView
						.findViewById(R.id.common_nums);

				holder.status = (TextView) convertView
						.findViewById(R.id.mystatus);

				holder.remarks = (TextView) convertView
						.findViewById(R.id.remarks);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// The person's id, apply id and user type are stored on the status view's tags, with
			// these resource ids used only as tag keys. The click handler reads them back from the
			// clicked view.
			holder.status.setTag(R.id.name, data2.getId());
			holder.status.setTag(R.id.status, data2.getApplyid());
			holder.status.setTag(R.id.remarks, data2.getUsertype());

			mImageLoader.displayImage(data2.getPicurl(), holder.headPic,
					options);
			holder.name.setText(data2.getNickname());
			// For example, profession "Carpenter" with work time "5" gives "(Carpenter5)". With
			// only a profession it gives "(Carpenter)", and with neither the text is empty.
			if(StringUtils.isNotEmpty(data2.getWorktime())){
				holder.job.setText("("+data2.getProfession() + data2.getWorktime()+")");
			}else if(StringUtils.isNotEmpty(data2.getProfession())){
				holder.job.setText("("+data2.getProfession()+")");
			}else{
				holder.job.setText("");
			}
			holder.teamClass.setText(Utils.getPower(data2.getUsertype()));

			holder.goods.setText("好评度：" + data2.getComment() + "%");

			// The id and nickname stored here are what the click below sends to
			// ConstructionCommonFriend as friendId and friendName.
			holder.commonNums.setTag(R.id.name, data2.getId());
			holder.commonNums.setTag(R.id.status, data2.getNickname());
			holder.commonNums.setText(data2.getComfriend() + "个共同好友");

			holder.commonNums.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					String id = (String) arg0.getTag(R.id.name);

					String name = (String) arg0.getTag(R.id.status);

					Intent intent = new Intent(mContext,
							ConstructionCommonFriend.class);
					intent.putExtra("friendId", id);
					intent.putExtra("friendName", name);
					startActivity(intent);
				}
			});

			// Status codes: "2" already added, "1" an incoming request to accept (its message
			// shown in remarks), "3" not yet a friend, "4" the user. Only "2" and "4" set the
			// background and text colour. Any other value leaves the row's views as they were.
			final String  status = data2.getStatus();
			
			if ("2".equals(status)) {// 已添加
				holder.status.setBackgroundResource(R.color.WHITE);
				holder.status.setTextColor(getResources().getColor(
						R.color.ORANGE));
				holder.remarks.setVisibility(View.GONE);
				holder.status.setText("已添加");
			} else if ("1".equals(status)) {// 同意
				holder.remarks.setText(data2.getContent());
				holder.remarks.setVisibility(View.VISIBLE);
				holder.status.setText("同意");
			} else if ("3".equals(status)) {
				holder.remarks.setVisibility(View.GONE);
				holder.status.setText("加好友");
			} else if ("4".equals(status)){//自己
				holder.status.setBackgroundResource(R.color.WHITE);
				holder.status.setTextColor(getResources().getColor(
						R.color.ORANGE));
				holder.remarks.setVisibility(View.GONE);
				holder.status.setText("自己");
			}
			
			// The action depends on the status captured at bind time. "3" opens
			// ApplicantValidationActivity with the user id. "1" opens PassVerificationActivity
			// with the user id, apply id and applicant type. Other statuses only log.
			holder.status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(tag,"你单击了加好友或同意");
					String id = (String) v.getTag(R.id.name);
					String applyid = (String) v.getTag(R.id.status);
					// String.valueOf turns whatever type the tag holds into text, and a null tag
					// into the text "null".
					String applyusertype = String.valueOf(v.getTag(R.id.remarks));
					if ("3".equals(status)){
						Log.d(tag,"你单击了加好友");
						Intent intent = new Intent();
						intent.setClass(ConstructionAddFriends.this,
								ApplicantValidationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid", id);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if ("1".equals(status)){
						Log.d(tag,"你单击了同意");
						Intent intent = new Intent();
						intent.setClass(ConstructionAddFriends.this, PassVerificationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid", id);
						//自定义请求标识
						bundle.putString("applyid", applyid);
						//申请人的工种
						bundle.putString("applyusertype", applyusertype);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			return convertView;

		}

	}

}
