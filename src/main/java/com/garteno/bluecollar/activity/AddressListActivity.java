/*
 * Shows the contacts the user uploaded earlier, fetched from the server and grouped by the first
 * pinyin letter of each name. onCreate sets up the title bar and binds ContactListAdapter to the
 * contacts list, then getAddressList posts a request keyed by the logged-in user's id behind a
 * progress dialog. A successful response is sorted by sortByHeadChar and copied into contacts
 * before the adapter is notified.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ContactListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ContactBean;
import com.garteno.bluecollar.network.request.GetAddressListRequest;
import com.garteno.bluecollar.network.response.GetAddressListResponse;
import com.garteno.bluecollar.util.CnToSpell;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录：同步（上传）后的手机联系人，按拼音首字母分组；每人可加好友或请他用（ContactListAdapter）。
 * 由 FourthFragment 在上传成功后打开，没有 extras。
 */
public class AddressListActivity extends BaseActivity {

	private ListView mListView;
	/**
	 * Filled in place by getAddressList (clear, then addAll); it is never reassigned.
	 */
	private List<ContactBean> contacts = new ArrayList<ContactBean>();
	private ContactListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		titleBar.setTitle("通讯录", false);

		mListView = (ListView) findViewById(R.id.relation_lv);
		mAdapter = new ContactListAdapter(this, contacts);
		mListView.setAdapter(mAdapter);

		getAddressList();
	}

	private void getAddressList() {
		GetAddressListRequest request = new GetAddressListRequest(new Response.Listener<GetAddressListResponse>() {
			@Override
			public void onResponse(GetAddressListResponse response) {
				// The dialog is closed on every response. Only status 0 with non-null data
				// replaces the list, so a failed reply leaves the old rows showing.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0 && response.getData() != null) {
					contacts.clear();
					contacts.addAll(sortByHeadChar(response.getData()));
					mAdapter.notifyDataSetChanged();
				}
			}
		}, this);
		// Assumes someone is logged in: a null getMyUserInfo() throws here, before the dialog is
		// shown.
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * 给每人填上名字的拼音首字母（名字为空时为 "#"），并按首字母排序，
	 * 好让同一字母的人挨在一起（ContactListAdapter 只在每组第一行显示字母）。
	 */
	private List<ContactBean> sortByHeadChar(List<ContactBean> list) {
		for (ContactBean contact : list) {
			String head = CnToSpell.getPinYinHeadChar(contact.getName());
			contact.setPinYinHeadChar(head.length() == 0 ? "#" : head);
		}
		Collections.sort(list, new Comparator<ContactBean>() {
			@Override
			public int compare(ContactBean a, ContactBean b) {
				// Comparing lower-cased letters puts "a" and "A" in one group, and "#" (code 0x23)
				// sorts before every letter. Collections.sort is stable, so people sharing a
				// letter keep the server's order.
				return a.getPinYinHeadChar().toLowerCase().compareTo(b.getPinYinHeadChar().toLowerCase());
			}
		});
		return list;
	}
}
