/*
 * Shows a ranking list by inflating a fresh row for each position and filling in the rank,
 * nickname, and work count followed by its unit name, all read from the QueryRankAddRanking list
 * passed to the constructor.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.QueryRankAddRanking;

import java.util.ArrayList;

public class WorkersRankingListFragmentAdapter extends BaseAdapter {
	
	private ArrayList<QueryRankAddRanking> QueryRankAddRanking;
	private Context context;
	private TextView ranking;
	private TextView name;
	private TextView pingmi;
	
	
	public WorkersRankingListFragmentAdapter(Context context,ArrayList<QueryRankAddRanking> QueryRankAddRanking){
		this.context=context;
		this.QueryRankAddRanking=QueryRankAddRanking;
	}

	@Override
	public int getCount() {
		// The list is used without a null check, so a null list throws here.
		return QueryRankAddRanking.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so row data can only be read through the list held here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored; the view fields only
		// hold the most recently bound row's views.
		View view = LayoutInflater.from(context).inflate(R.layout.list_workers_ranking, null);
		ranking = (TextView) view.findViewById(R.id.ranking);
		// For example, a ranking of 3 shows as "第3名".
		ranking.setText("第"+QueryRankAddRanking.get(position).getRanking()+"名");
		
		name = (TextView) view.findViewById(R.id.name);
		name.setText(QueryRankAddRanking.get(position).getNickName());
		
		pingmi = (TextView) view.findViewById(R.id.pingmi);
		
		// The leading "" makes this string concatenation, so a count of 12 with unit name u shows
		// as 12 followed directly by u.
		pingmi.setText(""+QueryRankAddRanking.get(position).getWorkCount()+QueryRankAddRanking.get(position).getUnitName());
		
		return view;
	}

	
	
}
