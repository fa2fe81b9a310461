/*
 * Feeds a ViewPager with image pages built from PagerImageBean entries. The constructor pads the
 * list with a copy of the last entry in front and of the first entry at the end, so n entries
 * become n + 2 pages. instantiateItem inflates a page and tags its ImageView with the image
 * address. Depending on connectivity, it fills the view from the file cache, from
 * AsyncImageLoader, or with a default bitmap. Tapping the image opens RaffleActivity with the
 * entry's uri and title, or shows a toast when the uri is empty. checkConnection and isWifi query
 * ConnectivityManager to choose the path and the sizing.
 */
package com.garteno.bluecollar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.RaffleActivity;
import com.garteno.bluecollar.entity.PagerImageBean;
import com.garteno.bluecollar.network.pagerload.AsyncImageLoader;
import com.garteno.bluecollar.network.pagerload.FileCache;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ViewPagerAdapter extends PagerAdapter {
	private AsyncImageLoader asyncImageLoader;
	private Bitmap defaultbmp;
	private List<PagerImageBean> mImageViewList;
	private LayoutInflater mInflater;
	private  Context context;

	public ViewPagerAdapter(List<PagerImageBean> imageViewList, Context context) {
		// The list must hold at least one entry, or get(0) throws. Example: [A, B, C] becomes [C,
		// A, B, C, A], which is five pages.
		PagerImageBean first = imageViewList.get(0);
		PagerImageBean last = imageViewList.get(imageViewList.size() - 1);
		this.mImageViewList = new ArrayList<PagerImageBean>();
		this.mImageViewList.add(last);
		this.mImageViewList.addAll(imageViewList);
		this.mImageViewList.add(first);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.asyncImageLoader = new AsyncImageLoader();
		// Decoded once and shared by every page that has no image loaded or cached.
		this.defaultbmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}

	/**
	 * object is the page layout returned by instantiateItem, which isViewFromObject matches by
	 * equality.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return mImageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(View view, final int position) {
		final PagerImageBean item = mImageViewList.get(position);
		View imageLayout = mInflater.inflate(R.layout.item_pager_image, null);
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pager_item_image);
		ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.pager_item_load);
		// The fixed address prefix plus the entry's img value; this one string is the view tag,
		// the file cache key and the load address.
		final String imgUrl = "http://api.example/"+item.getImg();


		// The tag lets the load callback find this view again through findViewWithTag, which
		// checks the view itself first.
		imageView.setTag(imgUrl);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(item.getUri())) {
					Log.e("urls", item.getUri());
					Intent intent =new Intent();
					intent.setClass(context, RaffleActivity.class);
					intent.putExtra("url", mImageViewList.get(position).getUri());
					intent.putExtra("title",  mImageViewList.get(position).getTitle());
					context.startActivity(intent);
				}else {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "暂无此链接信息" , 0).show();
				}
				
				
				
			}
		});
		final ProgressBar progressBar =  (ProgressBar) imageLayout.findViewById(R.id.pager_item_load);
			// With a network, the file cache is tried first and only a miss starts a load; without
			// one, only the cache or the default bitmap is used.
			if(checkConnection()){
				Bitmap bmpFromSD = FileCache.getInstance().getBmp(imgUrl);
				if(bmpFromSD!=null){	
					imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
					imageView.setImageBitmap(bmpFromSD);
					progressBar.setVisibility(View.INVISIBLE);
				}else{
					@SuppressWarnings("deprecation")
					Drawable cachedImage = asyncImageLoader.loaDrawable(imgUrl, new AsyncImageLoader.ImageCallBack() {

						@Override
						public void imageLoaded(Drawable imageDrawable) {
							Bitmap bitmap = drawToBmp(imageDrawable);
							// Saving the result means a later instantiateItem for this address
							// hits the cache at the first check.
							FileCache.getInstance().savaBmpData(imgUrl, bitmap);
							ImageView imageViewByTag = null;
							// imageViewByTag stays null when the drawable gave no bitmap, which
							// skips every update below.
							if(bitmap!=null){
								imageViewByTag = (ImageView) imageView.findViewWithTag(imgUrl);
								imageViewByTag.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,bitmap.getHeight()));
							}
							if(imageViewByTag!=null){
								// On Wi-Fi the view keeps a wrapped width and the bitmap's pixel
								// height; otherwise it is reset to full width and wrapped height
								// with MATRIX scaling.
								if(isWifi(context)){
									imageViewByTag.setImageBitmap(bitmap);
									progressBar.setVisibility(View.INVISIBLE);
								}else{
									if(bitmap!=null){
										imageViewByTag.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
										imageViewByTag.setImageBitmap(bitmap);
										imageViewByTag.setScaleType(ImageView.ScaleType.MATRIX);
										progressBar.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					});
					 
					 if (cachedImage == null) {								
						 imageView.setImageBitmap(defaultbmp);	
						 } else {
							 // Same sizing split as the callback: Wi-Fi uses the bitmap's pixel
							 // height, other networks use full width and wrapped height.
							 if (isWifi(context)) {
									Bitmap bitmap = drawToBmp(cachedImage);
									imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,bitmap.getHeight()));
									imageView.setImageBitmap(bitmap);
								}else{
									imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
									Bitmap bitmap = drawToBmp(cachedImage);
									imageView.setImageBitmap(bitmap);
								}
								progressBar.setVisibility(View.INVISIBLE);

						} 
				}
			}else{
				
				// Offline, a cache miss hides the progress bar with GONE, removing its space,
				// since no load follows in this branch.
				Bitmap bmpFromSD = FileCache.getInstance().getBmp(imgUrl);
				if(bmpFromSD!=null){
					ImageView imageViewByTag =  (ImageView) imageView.findViewWithTag(imgUrl);
					imageViewByTag.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,bmpFromSD.getHeight()));
					imageViewByTag.setImageBitmap(bmpFromSD);
					progressBar.setVisibility(View.INVISIBLE);
				}else{
					imageView.setImageBitmap(defaultbmp);
					progressBar.setVisibility(View.GONE);
				}
			} 

		 

		((ViewPager) view).addView(imageLayout, 0);
		// The layout is added at index 0 of the pager and returned as the page key used by
		// isViewFromObject and destroyItem.
		return imageLayout;
	}

	/**
	 * Only a BitmapDrawable can be converted; a null drawable yields null, which the load callback
	 * checks before using the bitmap.
	 */
	public Bitmap drawToBmp(Drawable drawable){
		Bitmap bitmap =null;
		if(drawable!=null){
			BitmapDrawable bm=(BitmapDrawable) drawable;
			bitmap = bm.getBitmap();
		}
		return bitmap;
	}

	/**
	 * True only when there is an active network and it reports itself available.
	 */
	public boolean checkConnection(){
		ConnectivityManager connMgr = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null) {
		return info.isAvailable();
		}
		return false;

	}

	//判断wifi是否可用  
	public boolean isWifi(Context mContext) {  
		// Matches the network type name exactly against "WIFI"; any other type, or no active
		// network, gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
		if (activeNetInfo != null && activeNetInfo.getTypeName().equals("WIFI")) {  
			return true;  
		}
		return false;  
	}
}
