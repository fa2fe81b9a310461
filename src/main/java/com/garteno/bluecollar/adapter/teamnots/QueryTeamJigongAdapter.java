/*
 * Lists each worker's tallied work for a team. A row shows the name, avatar, work count with unit
 * and unit price, plus optional loan, deduction and salary amounts. Rows reuse convertView through
 * a ViewHolder kept in the view's tag, so each bind resets the visibility of every field it may
 * change. A worker with a non-empty work id shows its figures, while one without hides them but
 * keeps their space and shows weijigong instead. The list comes from the constructor, which also
 * sets up image options and the shared ImageLoader.
 */
package com.garteno.bluecollar.adapter.teamnots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.model.TeamJigongWorkerInfo;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 类描述:团队记工
 */
public class QueryTeamJigongAdapter extends BaseAdapter{

	private Context context;

	private LayoutInflater inflater;

	/**
	 * The caller's list as passed in. There is no update method, so changes appear only after the
	 * caller calls notifyDataSetChanged.
	 */
	private List<TeamJigongWorkerInfo> datas;

	private DisplayImageOptions options;

	private ImageLoader mImageLoader;

	/**
	 * initImgOptions must run here, since getView uses both options and mImageLoader.
	 */
	public QueryTeamJigongAdapter(Context context,List<TeamJigongWorkerInfo> data){
		this.context = context;
		inflater = LayoutInflater.from(context);
		initImgOptions();
		this.datas = data;
	}
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the null check so the same bean serves both fresh and recycled rows.
		TeamJigongWorkerInfo bean = datas.get(position);
		ViewHolder viewHolder = null;
		// A null convertView means no row to recycle. The row is inflated once and its views are
		// looked up once, then cached in the tag.
		if (convertView == null ) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.team_jigong_worker_item, null);

			viewHolder.headPic = (ImageView)convertView.findViewById(R.id.pic);

			viewHolder.name = (TextView)convertView.findViewById(R.id.name);

			viewHolder.jigong = (TextView)convertView.findViewById(R.id.jigong);

			viewHolder.price = (TextView)convertView.findViewById(R.id.price);

			viewHolder.jiekuan = (TextView)convertView.findViewById(R.id.jiekuan);

			viewHolder.koukuan = (TextView)convertView.findViewById(R.id.koukuan);

			viewHolder.fagongzi = (TextView)convertView.findViewById(R.id.fagongzi);

			viewHolder.update = (TextView)convertView.findViewById(R.id.update);

			viewHolder.weijigong = (TextView)convertView.findViewById(R.id.weijigong);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.name.setText(bean.getNickName());
		// For example, workCount 5 with unit 天 gives "记工：5天".
		viewHolder.jigong.setText("记工："+bean.getWorkCount()+bean.getUnitName());
		// For example, price 150 with unit 天 gives "单价：¥150/天".
		viewHolder.price.setText("单价：¥"+bean.getPrice()+"/"+bean.getUnitName());
		// These three amount checks set a first visibility. The work-id branch below decides the
		// final one.
		if(StringUtils.isNotEmpty(bean.getBorrowCount())){
			viewHolder.jiekuan.setText("借款：¥"+bean.getBorrowCount());
			viewHolder.jiekuan.setVisibility(View.VISIBLE);
		}else {
			viewHolder.jiekuan.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(bean.getCutCount())){
			viewHolder.koukuan.setText("扣款：¥"+bean.getCutCount());
			viewHolder.koukuan.setVisibility(View.VISIBLE);
		}else {
			viewHolder.koukuan.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(bean.getSalary())){
			viewHolder.fagongzi.setVisibility(View.VISIBLE);
			viewHolder.fagongzi.setText("发工资：¥"+bean.getSalary()+"元");
		}else{
			viewHolder.fagongzi.setVisibility(View.GONE);
		}
		mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);
		// Always hidden, whatever the data.
		viewHolder.update.setVisibility(View.GONE);
		// The work id alone decides whether the row shows figures or the weijigong text.
		if(StringUtils.isNotEmpty(bean.getWorkId())){
			viewHolder.weijigong.setVisibility(View.GONE);
			viewHolder.name.setVisibility(View.VISIBLE);
			viewHolder.jigong.setVisibility(View.VISIBLE);
			viewHolder.price.setVisibility(View.VISIBLE);
			// 只显示有数据的金额项，避免复用行残留旧内容
			viewHolder.jiekuan.setVisibility(StringUtils.isNotEmpty(bean.getBorrowCount()) ? View.VISIBLE : View.GONE);
			viewHolder.koukuan.setVisibility(StringUtils.isNotEmpty(bean.getCutCount()) ? View.VISIBLE : View.GONE);
			viewHolder.fagongzi.setVisibility(StringUtils.isNotEmpty(bean.getSalary()) ? View.VISIBLE : View.GONE);
		}else{
			// INVISIBLE keeps the hidden fields' space, so rows without records keep the same
			// height and layout as the others.
			viewHolder.jigong.setVisibility(View.INVISIBLE);
			viewHolder.price.setVisibility(View.INVISIBLE);
			viewHolder.jiekuan.setVisibility(View.INVISIBLE);
			viewHolder.koukuan.setVisibility(View.INVISIBLE);
			viewHolder.fagongzi.setVisibility(View.INVISIBLE);
			viewHolder.weijigong.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches each row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		ImageView headPic;
		TextView name;
		TextView jigong;
		TextView price;
		TextView jiekuan;
		TextView koukuan;
		TextView fagongzi;
		TextView update;
		TextView weijigong;
	}
	
	/**
	 * Description : 初始化图片加载
	 */
	private void initImgOptions(){
		// Shows the launcher icon when loading fails or the URI is empty. Images are scaled
		// exactly, cached in memory and on disk, and rotated by their EXIF data.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
		// Shared singleton. Universal Image Loader requires it to be initialised with a
		// configuration before displayImage is called.
		mImageLoader = ImageLoader.getInstance();
	}

}
