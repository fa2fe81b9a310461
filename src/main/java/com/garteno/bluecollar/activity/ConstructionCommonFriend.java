/*
 * Shows the friends that the signed-in user shares with another user. onCreate reads that user's
 * id and name from the intent extras, sets the heading and prepares image options. It then posts a
 * GetCommonFriendRequest, showing a progress dialog while it waits. On a status 0 reply, the
 * returned list replaces the data field and a new inner adapter is attached to the ListView. The
 * adapter reads that field directly by position, so the rows always mirror the last successful
 * reply; any other status leaves the ListView without an adapter.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.FriendBean;
import com.garteno.bluecollar.network.request.GetCommonFriendRequest;
import com.garteno.bluecollar.network.response.GetCommonFriendResponse;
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

@ContentView(R.layout.activity_construction_common_friend)
public class ConstructionCommonFriend extends BaseActivity {

	
	
	 @ViewInject(R.id.titlebar)
	 private TitleBarView titleBar;
	 
	 @ViewInject(R.id.list)
	 private ListView list;
	
	 private ConstructionCommonFriendAdapter mConstructionCommonFriendAdapter;
	 
	 
	 
	 /**
	  * Shared by the activity and its inner adapter. It is replaced wholesale by the reply's list,
	  * never filled in place, so the adapter is recreated after each replacement.
	  */
	 private List<FriendBean> data =new ArrayList<FriendBean>();
	 
	 /**
	  * Built in initImgOptions together with mImageLoader; both must exist before getView first
	  * binds a row.
	  */
	 private DisplayImageOptions options;
	 
	 private ImageLoader mImageLoader;
	 
	 private String friendId;
	 private String friendName;
	 
	 @ViewInject(R.id.title)
	 private TextView tv;   
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ViewUtils.inject(this); 
		 titleBar.setListener(this);
	     
		 // friendId becomes the request's userid and friendName only feeds the heading, so both
		 // extras are expected on the launching intent.
		 friendId = this.getIntent().getExtras().getString("friendId");
		
		 friendName = this.getIntent().getExtras().getString("friendName"); 
		 
		 tv.setText("你和"+friendName+"的共同好友是：");
		 
		    // Runs before the request is posted, so options and the loader are ready by the time a
		    // reply can create the adapter.
		    initImgOptions();
			
			GetCommonFriendRequest request = new GetCommonFriendRequest(new Response.Listener<GetCommonFriendResponse>() {

				@Override
				public void onResponse(GetCommonFriendResponse response) {
                    // Closes the dialog opened just before doPost, whatever status the reply
                    // carries.
                    Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {

				   // Assigning data before building the adapter matters, because getCount and
				   // getView read the field rather than a copy passed in.
				   data = response.getData();
				   mConstructionCommonFriendAdapter = new ConstructionCommonFriendAdapter();
				   list.setAdapter(mConstructionCommonFriendAdapter);
				}
			  }

			}, this);
			// id carries the signed-in user's id and userid carries the other user's id; the pair
			// identifies whose friends are intersected.
			request.setId(LlptApplication.getInstance().getMyUserInfo()
					.getUserid());
			request.setUserid(friendId);

			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
			
	}
	 
	 private void initImgOptions() {
			options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(true)
					.build();
			mImageLoader = ImageLoader.getInstance();
		}
	 
	 
	 
	 
	
	 
	 /**
	  * Binds each FriendBean in data to a row, reusing recycled row views through a HolderView
	  * kept in the view tag.
	  */
	 class ConstructionCommonFriendAdapter extends BaseAdapter {
	    	
			LayoutInflater inflater;
	    	public  ConstructionCommonFriendAdapter() {
	    		inflater = LayoutInflater.from(mContext);
			}
			@Override
			public int getCount() {
				// Tolerates a null list by reporting zero rows, so the ListView shows nothing
				// instead of failing.
				return data  == null ? 0 : data.size();
			}

			@Override
			public Object getItem(int position) {
				return  data == null ?  null : (FriendBean)data.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Row ids are just positions, so they change whenever the list is replaced.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FriendBean  b = data.get(position);
				HolderView holderView = null;
				// A fresh row is inflated and its child views are looked up once and cached in the
				// tag; recycled rows skip the lookups by reading the tag back.
				if (convertView == null)
				
				{
					holderView = new HolderView();
					convertView = inflater.inflate(R.layout.activity_construction_common_friend_item, null);
					holderView.pic = (ImageView) convertView.findViewById(R.id.head_pic);
					holderView.name = (TextView) convertView.findViewById(R.id.name);
					holderView.job = (TextView) convertView.findViewById(R.id.job);
					holderView.good = (TextView) convertView.findViewById(R.id.good);
					holderView.work = (TextView) convertView.findViewById(R.id.work);
					holderView.fuyu = (TextView) convertView.findViewById(R.id.fuyu);
					holderView.friends = (TextView) convertView.findViewById(R.id.friends);
					convertView.setTag(holderView);
				} else {
					holderView = (HolderView) convertView.getTag();
				}
			    holderView.name.setText(b.getName());
			    // For example, a good-opinion value of 95 renders as 好评度：95%.
			    holderView.good.setText("好评度："+b.getGoodOpinion()+"%");			
			    holderView.work.setText(b.getWorkName());
			    holderView.fuyu.setText("富余："+b.getWorkNums()+"人");
			    holderView.friends.setText(b.getCommonFriendNums()+"个共同好友");
			    
			    
			    // An empty URL or a failed load falls back to the launcher icon configured in
			    // initImgOptions.
			    mImageLoader.displayImage(b.getHeadIconUrl(), holderView.pic,options);
		
				holderView.job.setText("("+Utils.getPower(b.getJob())+")");

				// When job is "1" or "2", work and fuyu are hidden but keep their space. The else
				// branch must reset them to visible, or a recycled row that was hidden earlier
				// would stay hidden for other jobs.
				if("1".equals(b.getJob())||"2".equals(b.getJob()))
					{
					    holderView.work.setVisibility(View.INVISIBLE);
						holderView.fuyu.setVisibility(View.INVISIBLE);
						
					}
				else {
					holderView.work.setVisibility(View.VISIBLE);
					holderView.fuyu.setVisibility(View.VISIBLE);
				}
	
				
				return convertView;
			}

			
			
			class HolderView {
				ImageView pic;
				TextView name;
				TextView job;
				TextView good;
				TextView work;
				TextView fuyu;
				TextView friends;
				
				
			}
			
		}

}
