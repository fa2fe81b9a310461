/*
 * Shows a list of entries for the id and user type passed in the launching intent. onCreate binds
 * the views, installs an empty adapter and then posts a LivelistRequest. On status 0 the reply
 * replaces data and a new LivelistAdapter is set, which renders each LivelistBean into a
 * list_livelist row; statuses 1 and 2 toast the server message. The adapter is an inner class and
 * reads the activity's data field directly instead of holding its own list.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.LivelistBean;
import com.garteno.bluecollar.network.request.LivelistRequest;
import com.garteno.bluecollar.network.response.LivelistResponse;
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

@ContentView(R.layout.activity_live_list)
public class LivelistActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.lv_listview)
	private ListView lv_listview;
	private LivelistAdapter mLivelistAdapter;
	private LayoutInflater inflater;
	/**
	 * Starts empty so the adapter installed before the reply reports zero rows; the reply's list
	 * replaces it wholesale.
	 */
	private List<LivelistBean> data = new ArrayList<LivelistBean>();
	@ViewInject(R.id.tv_name)
	private TextView name;
	@ViewInject(R.id.joinnum)
	private TextView joinnum;
	private TextView neednum, date, profession, outprice,
			receive_area;
	private ImageView head;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	/**
	 * Both come from the launching intent's extras and are sent unchanged in the request.
	 */
	private String id,usertype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		Intent intent=getIntent();
		// getExtras must not be null, so the activity has to be started with the id and usertype
		// extras.
		Bundle bundle = intent.getExtras();
		id=bundle.getString("id");
		usertype=bundle.getString("usertype");
		
		// Installs an empty adapter so the list is bound before the request returns.
		setViewContent();
				LivelistRequest request = new LivelistRequest(
						new Response.Listener<LivelistResponse>() {
							@Override
							public void onResponse(LivelistResponse response) {
								Utils.closeDialog();
								// Only status 0 fills the list; statuses 1 and 2 toast the
								// message, and a null response or any other status leaves the
								// empty list once the dialog closes.
								if (response != null && response.getStatus() == 0) {
									data = response.getData();
									// A new adapter is set instead of notifying the old one, so
									// the list rebuilds from the new data.
									mLivelistAdapter =new LivelistAdapter(mContext);
									lv_listview.setAdapter(mLivelistAdapter);
									
								}else if (response != null && response.getStatus() == 1) {
									Toast.makeText(LivelistActivity.this,
											response.getMessage(),
											Toast.LENGTH_SHORT).show();
								} else if (response != null
										&& response.getStatus() == 2) {
									Toast.makeText(LivelistActivity.this,
											response.getMessage(),
											Toast.LENGTH_SHORT).show();
								}

							}
						}, this);
				request.setId(id);
				request.setUsertype(usertype);
				request.setHandleCustomErr(false);
				Utils.showProgressDialog(this);
				WebUtils.doPost(request);

		
		
	}

	/**
	 * Builds display options that fall back to ic_launcher for failed loads and empty URIs, scale
	 * to the exact view size and cache in memory and on disk, and fetches the shared ImageLoader
	 * instance.
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

		mImageLoader = ImageLoader.getInstance();
	}

	private void setViewContent() {
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		lv_listview.setAdapter(new LivelistAdapter(this));

	}

	public class LivelistAdapter extends BaseAdapter {
		private Context context;

		/**
		 * Sets the activity's shared inflater, so creating an adapter also prepares the inflater
		 * that getView uses.
		 */
		public LivelistAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null data list counts as zero rows, so getView is never asked for a position in
			// that case.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int postion) {
			return data == null ? null : data.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		/**
		 * Inflates a row only when no recycled view is supplied, then looks up and fills every
		 * widget for the bean at this position.
		 */
		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			LivelistBean bean = data.get(postion);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_livelist,
						null);
			}
			// 每一行都要重新取得自己的控件，复用的行也一样
			name = (TextView) convertView.findViewById(R.id.tv_name);
			neednum = (TextView) convertView.findViewById(R.id.neednum);
			joinnum = (TextView) convertView.findViewById(R.id.joinnum);
			date = (TextView) convertView.findViewById(R.id.date);
			profession = (TextView) convertView
					.findViewById(R.id.profession);
			outprice = (TextView) convertView.findViewById(R.id.money);
			receive_area = (TextView) convertView
					.findViewById(R.id.receive_area);
			head = (ImageView) convertView.findViewById(R.id.head);
			showImageUsingImageLoader(bean.getPicurl(), head);
			name.setText(bean.getName());
			// The needed count is wrapped in brackets, e.g. 3 shows as [需3], and the date column
			// joins the start and end times with a hyphen.
			neednum.setText("[需" + bean.getNeednum() + "]");
			date.setText(bean.getStarttime() + "-" + bean.getEndtime());
			profession.setText(bean.getProfession());
			outprice.setText(bean.getOutprice());
			receive_area.setText(bean.getReceive_area());
			joinnum.setText(bean.getJoinnum());
			return convertView;
		}
	}

	/**
	 * Empty, so clicks routed to this listener have no effect.
	 */
	@Override
	public void onClick(View arg0) {
		
	}

}
