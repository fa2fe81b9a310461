/*
 * Turns a successful banner reply into one map per picture, holding the image path as given, the
 * link and the title, stores the list in the fragment's urlList and map fields, and passes it to
 * initViewPagerData. A null reply or a non-zero status leaves the banner as it was, and
 * response.getData() must be non-null for the loop to run.
 */
package com.garteno.bluecollar.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.garteno.bluecollar.entity.PagerImageBean;
import com.garteno.bluecollar.network.response.PagerImageResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PagerImageResponseListener implements Response.Listener<PagerImageResponse>{
	final FirstFragment fragment;

	PagerImageResponseListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(PagerImageResponse response) {
		// Status 0 is success, as the request layer delivers it. urlList is rebuilt on each
		// response, and each entry holds the keys "img", "url" and "title".
		if(response!=null && response.getStatus() ==0){
			fragment.urlList=new ArrayList<Map<String,String>>();
			List<PagerImageBean> mList=response.getData();
			for(int i=0;i<mList.size();i++){
				 fragment.map=new HashMap<String, String>();
				String url=mList.get(i).getUrl();
				String img=mList.get(i).getImg();
				String BASE_URL="http://192.168.14.123:8080/BlueCollar";
				String img1 = BASE_URL +img;
				 fragment.map.put("img",img);
				 fragment.map.put("url",url);
			 fragment.map.put("title",mList.get(i).getTitle());
				 fragment.urlList.add(fragment.map);
			}
			Log.e("sssss", ""+fragment.urlList);
			//初始化集合数据
	    	 fragment.initViewPagerData(fragment.urlList);
		}
	}
	
}
