/*
 * Shows the signed-in user's information items in a list and opens a detail screen for the tapped
 * item. onCreate posts a request with the user type and id behind a progress dialog. The response
 * callback replaces the shared data list and attaches a new adapter, and every adapter method
 * reads that same list. The item click listener is registered right after the request is sent,
 * before any reply arrives, and it also reads data by position to pass the tapped item's id on.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.MyInformationBean;
import com.garteno.bluecollar.network.request.MyInformationRequest;
import com.garteno.bluecollar.network.response.MyInformationResponse;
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

/**
 * 我的资讯列表界面
 */
@ContentView(R.layout.activity_myinformation_list)
public class MyInformationActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String tag = "MyInformationActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.lv_listview)
	private ListView lv_listview;

	/** ImageLoder配置 **/
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private LayoutInflater inflater;
	private MyInformationAdapter mMyInformationAdapter;
	/**
	 * Starts as an empty list so the adapter and the click listener have a list before the reply
	 * arrives; a successful response replaces it entirely.
	 */
	private List<MyInformationBean> data = new ArrayList<MyInformationBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initImgOptions();
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		// 网络请求数据
		MyInformationRequest mRequest = new MyInformationRequest(
				new Response.Listener<MyInformationResponse>() {

					@Override
					public void onResponse(MyInformationResponse response) {
						Utils.closeDialog();
						// Only status 0 counts as success and fills the list; any other status
						// shows the server's message as a toast.
						if (null != response
								&& response.getStatus() == 0) {
							Log.d(tag, "我的资讯获得成功");

							// The adapter keeps no list of its own and reads this field, so data
							// must be assigned before the adapter is built and set.
							data = response.getData();

							mMyInformationAdapter = new MyInformationAdapter(
									mContext);
							lv_listview.setAdapter(mMyInformationAdapter);

						} else {
							Toast.makeText(mContext, response.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, this);
		mRequest.setUsertype(LlptApplication.getInstance().getMyUserInfo()
				.getUsertype());
		mRequest.setUserid(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		mRequest.setHandleCustomErr(true);
		// The dialog shown here is closed at the top of onResponse.
		Utils.showProgressDialog(this);
		WebUtils.doPost(mRequest);

		setViewContent();

	}

	
	/** 获取网络图片配置 **/
	private void initImgOptions() {
		// Images that fail to load and empty URIs fall back to the launcher icon, and loaded
		// images are cached in memory and on disk and scaled exactly to the target view.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	private void setViewContent() {
		lv_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent();
						intent.setClass(mContext,
								MyInformationDetailsActivity.class);
						// The list position indexes straight into data, so the row order must
						// match data's order; the id goes out under the "id" key that the detail
						// screen reads.
						intent.putExtra("id", data.get(arg2).getId());
						startActivity(intent);

					}

				});

	}

	public class MyInformationAdapter extends BaseAdapter {
		private Context context;

		public MyInformationAdapter(Context context) {
			this.context = context;
			// Sets the activity-level inflater that getView uses, so an adapter must be
			// constructed before any row is drawn.
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (data == null) ? 0 : data.size();
		}

		@Override
		public Object getItem(int postion) {
			return (data == null) ? null : data.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			// The position itself serves as the row id because nothing more stable is taken from
			// the bean.
			return postion;
		}

		@Override
		public View getView(int postion, View view, ViewGroup parent) {
			// getCount returns 0 when data is null, so getView only runs for positions inside the
			// list.
			MyInformationBean bean =data.get(postion);
			if (view == null) {
				// A new row is inflated only when the list supplies no recycled view; a reused row
				// is overwritten below.
				view = inflater.inflate(R.layout.list_myinformation, null);
			}
			// 复用的行视图也要取它自己的控件
			title = (TextView) view.findViewById(R.id.listview_information);
			pubtime = (TextView) view.findViewById(R.id.title_time);
			
			title.setText(bean.getTitle());
			pubtime.setText(bean.getPubtime());
			
			return view;
		}

	}

	/**
	 * These are shared by every getView call. Each call points them at the current row's own views
	 * before writing, so they only ever hold the last row drawn.
	 */
	private TextView  title,pubtime;
	@Override
	public void onClick(View v) {
	}

}
