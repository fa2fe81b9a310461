/*
 * Binds a list of Professions to rows showing the profession name, the worker count and the price,
 * reusing recycled rows through a ViewHolder that keeps the three TextViews found at inflate time.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.Professions;

import java.util.List;

public class WorkDetailsAdapter extends BaseAdapter {
	private Context mContext;
	private List<Professions> list;
	private LayoutInflater mInflater;
 

	public WorkDetailsAdapter(Context context,List<Professions> list){
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		Professions professions = list.get(position);
		ViewHolder holder = null;

		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertview == null) {
			convertview = mInflater.inflate(R.layout.work_detail_list_item, null);
			holder = new ViewHolder();
			holder.mType =(TextView) convertview.findViewById(R.id.ws_worker_type_1);
			holder.mNum =(TextView) convertview.findViewById(R.id.ws_worker_num_1);
			holder.mPrice =(TextView) convertview.findViewById(R.id.ws_worker_price_1);
			convertview.setTag(holder);
		}else {
			holder = (ViewHolder) convertview.getTag();
		}
		holder.mType.setText(professions.getName());
		// Converting to a String keeps setText from treating a numeric count as a resource id.
		holder.mNum.setText(String.valueOf(professions.getWorkerNum()));
		//判断价格模式是面议，还是元/工
		if("0.0".equals(professions.getPrice())){
			holder.mPrice.setText("面议");
		} else {
			// Only a price equal to the string "0.0" shows the negotiable label; any other value
			// is shown through String.valueOf.
			holder.mPrice.setText(String.valueOf(professions.getPrice()));
		}
		return convertview;
	}
	class ViewHolder{
		TextView mType;//工种
		TextView mNum;//工种数量
		TextView mPrice;//工种标准
	}

}
