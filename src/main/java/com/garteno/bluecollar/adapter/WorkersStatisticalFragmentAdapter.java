/*
 * Shows a statistics list where each row holds a creation time and three money values from one
 * billList entry. getView inflates a new row on every call and copies the four getter results into
 * the text views, with no formatting or arithmetic done here.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.billList;

import java.util.ArrayList;
import java.util.List;

public class WorkersStatisticalFragmentAdapter extends BaseAdapter {
	
	/**
	 * The empty list is replaced by the constructor argument, so passing null makes getCount
	 * throw.
	 */
	private List<billList> billList = new ArrayList<billList>();
	private Context context;
	private TextView date;
	private TextView money_1;
	private TextView money_2;
	private TextView money_3;
	public WorkersStatisticalFragmentAdapter(Context context , List<billList> billList){
		this.context=context;
		this.billList=billList;
	}

	@Override
	public int getCount() {
		return billList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers have to read entries from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a fresh row; the TextView fields only
		// reference the last row bound.
		View view = LayoutInflater.from(context).inflate(R.layout.list_workers_statistical, null);
		date = (TextView) view.findViewById(R.id.date);
		date.setText(billList.get(position).getCreatetime());
		
		money_1 = (TextView) view.findViewById(R.id.money_1);
		// Each amount is shown exactly as its getter returns it; the third value is not computed
		// from the first two here.
		money_1.setText(billList.get(position).getAllmoney());
		
		money_2 = (TextView) view.findViewById(R.id.money_2);
		money_2.setText(billList.get(position).getSubtractmoney());
		
		money_3 = (TextView) view.findViewById(R.id.money_3);
		money_3.setText(billList.get(position).getResultmoney());
		
		
		
		return view;
	}

	
	
}
