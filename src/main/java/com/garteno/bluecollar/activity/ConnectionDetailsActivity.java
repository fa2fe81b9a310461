/*
 * Shows the second-degree relationships reached through one friend, with an alphabet side bar for
 * jumping through the list, and also reads the phone's contacts in the background. onCreate takes
 * the friend id and a serialized connection list from the intent, starts an asynchronous query of
 * phone contacts sorted by sort_key, wires up the views, then posts a SecondRelationRequest. The
 * response installs a RelationListAdapter, which the side bar listener then uses to scroll. The
 * contact query writes a JSON-like text into the shared StringBuffer sb, keeping only contacts
 * whose cleaned number passes Utils.checkPhoneNum.
 */
package com.garteno.bluecollar.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.RelationListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.RelationBean;
import com.garteno.bluecollar.entity.friend.Connections;
import com.garteno.bluecollar.entity.friend.FriendEntity;
import com.garteno.bluecollar.entity.friend.SecondRelationshipDto;
import com.garteno.bluecollar.network.request.SecondRelationRequest;
import com.garteno.bluecollar.network.response.SecondRelationResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ConnectionDetailsActivity extends AbstractBaseActivity {

	private RelationListAdapter mAdapter;
	private ListView mListView;
	private TitleBarView barView;

	private List<FriendEntity> relationBeans = new ArrayList<FriendEntity>();
	private List<RelationBean> cacheRelationDatas = new ArrayList<RelationBean>();

	private ListView relationListView;
	private RelationListAdapter relationAdapter;
	private SideBar sideBarRelation;
	private TextView city_dialog;
	private AsyncQueryHandler asyncQuery;
	/**
	 * Receives the contact text built in onQueryComplete; each completed query appends to it.
	 */
	StringBuffer sb = new StringBuffer();
	List<Connections> connections;
	private String firendId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connection_detail);
		connections = (List<Connections>) getIntent().getSerializableExtra("list");
		firendId = getIntent().getStringExtra("id");
		// Uses the application context's resolver, so the query handler does not keep the
		// activity's own context.
		asyncQuery = new MyAsyncQueryHandler(getApplicationContext().getContentResolver());
		init();
		initView();
		request();
	}

	public void initView() {
		relationListView = (ListView) findViewById(R.id.connection_detail_listview);
		barView = (TitleBarView) findViewById(R.id.title);
		barView.setListener(this);
		sideBarRelation = (SideBar) findViewById(R.id.sideBar_relation);
		city_dialog = (TextView) findViewById(R.id.city_dialog);
		sideBarRelation.setTextView(city_dialog);
		sideBarRelation.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor leaves sb unchanged; otherwise the kept entries are wrapped
			// in "{data:[" and "]}".
			if (cursor != null && cursor.getCount() > 0) {
				sb.append("{data:[");
				cursor.moveToFirst(); // 移动到开头位置
				// Column indices follow the projection built in init: 1 is display_name, 2 is
				// data1 (the number) and 3 is sort_key.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);// 获取通讯录里的联系人姓名
					String number = cursor.getString(2);// 获取联系人电话
					String sortKey = cursor.getString(3);// 获取联系人索引
					cursor.getInt(4);
					cursor.getLong(5);
					cursor.getString(6);
					// Strips spaces, dashes and the "+86" prefix before validation, e.g. " +86
					// 123-4567" becomes "1234567".
					String phoneNumber = number.trim().replace(" ", "").replace("-", "").replace("+86", "");
					if (Utils.checkPhoneNum(phoneNumber)) {
						sb.append("{cellphone:'" + phoneNumber + "',name:'" + name + "',isHead:'1',sortKey:'" + sortKey
								+ "'}");
					}

				}
				sb.append("]}");
			}
			// The cursor is closed once read, and also when it held no rows.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 右侧字母表的触摸监听，将列表滚动到所选字母对应的位置。
	 */
	private static class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
		/**
		 * Reads the activity's adapter and list view directly to scroll the list.
		 */
		final ConnectionDetailsActivity activity;

		SideBarLetterListener(ConnectionDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchingLetterChanged(String s) {
			// The adapter exists only after the relation response arrives; touches on the side bar
			// before then are ignored.
			if (activity.relationAdapter == null) {
				return;
			}
			// The first character of the touched letter, lowercased, is used as the section; -1
			// means no row for that letter, and the list stays where it is.
			int position = activity.relationAdapter.getPositionForSection(s.toLowerCase().charAt(0));
			if (position != -1) {
				activity.relationListView.setSelection(position);
			}
		}
	}

	public void initRelationDatas() {
	}

	private void showRelation() {
	}

	private void init() {
		// The order of this projection fixes the cursor indices read in onQueryComplete; rows come
		// back ascending by sort_key with localized collation.
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { "_id", "display_name", "data1", "sort_key", "contact_id", "photo_id", "lookup" };
		// Token 0, no cookie and no selection, so every phone-number row is returned.
		asyncQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}

	public void request() {
		SecondRelationRequest request = new SecondRelationRequest(new Response.Listener<SecondRelationResponse>() {
			@Override
			public void onResponse(SecondRelationResponse response) {
				Utils.closeDialog();
				// On status 0 a new adapter is built from the returned list and replaces any
				// earlier one.
				if (response != null && response.getStatus() == 0) {
					List<SecondRelationshipDto> dto = response.getData();
					relationAdapter = new RelationListAdapter(getApplicationContext(), dto);
					relationListView.setAdapter(relationAdapter);

				} else {
					Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		request.setHandleCustomErr(false);
		request.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		// The friend id comes from the launching intent's "id" extra.
		request.setFriendid(firendId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

}
