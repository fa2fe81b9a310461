/*
 * Shows one Info as labelled rows. The constructor builds the six display strings up front, and
 * initView pairs each label from the myworkactivity_detail string array with the value at the same
 * index. setPrice and getFloat override base-class formatting hooks for money amounts.
 */
package com.garteno.bluecollar.fragment.mywork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;

import java.text.DecimalFormat;
import java.util.List;

public class DetailFragment extends AbstractBaseFragment {

	private LinearLayout ll_lLayout;
	private Info info;
	/**
	 * Fixed order: company, city, area with unit, professions, time range, price with unit. The
	 * label array must have no more than six entries or initView reads past the end.
	 */
	private String[] datas;
	
	public DetailFragment(Info info) {
		super();
		this.info = info;
		List<ProfessionInfo> plist=info.getProfessionList();
		String profession="";
		if(plist!=null&&plist.size()>0){
			for(ProfessionInfo p:plist){
				// Each profession is appended as name[num] with no separator between entries, and
				// a null or empty list leaves the text empty.
				profession+=p.getName()+"["+p.getNum()+"]";
			}	
		}
		// Start and end times are joined with "至".
		String time=info.getStarttime()+"至"+info.getEndtime();
		datas=new String[]{new StringBuilder().append(info.getCompany()).toString(),
		new StringBuilder().append(info.getCityname()).toString(),
		info.getArea_format()+"平米",profession,time,info.getPrice_format()+"元"};
	}

	@Override
	public String setPrice(String bailprice){
		// A null or empty amount is treated as "0". Other non-numeric text makes parseFloat throw
		// NumberFormatException.
		if(bailprice == null || bailprice.equals("")){
			bailprice = "0";
		}
		float b;
		b=Float.parseFloat(bailprice);
		// Amounts of 10000 or more are divided by 10000 and get two decimals plus "万元": 25000
		// becomes 2.5 and then "2.50万元". Smaller amounts keep their original text plus "元", so
		// "850" becomes "850元".
		if (b >= 10000) {
			b = b / 10000;
			String s =String.valueOf(getFloat(b));
			bailprice = s + "万元";
		} else {
			
			String s =String.valueOf(bailprice);
			bailprice = s + "元";
		}
		return bailprice;
	}
	/**
	 * 格式化数值
	 * 
	 * @param b
	 *            数值
	 * @return 格式化后的字符串
	 */
	@Override
	public String getFloat(float b) {
		// "#.00" always prints two decimals and drops a leading zero, so 0.5 would print ".50".
		// Rounding follows DecimalFormat's default half-even mode.
		DecimalFormat df = new DecimalFormat("#.00");
		String s = df.format(b);
		return s;
	}
	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater){
		View view=inflater.inflate(R.layout.detailfragment, null);
		ll_lLayout=(LinearLayout) view.findViewById(R.id.ll_layout);	
		String[] slist=getActivity().getResources().getStringArray(R.array.myworkactivity_detail);	
		// The loop runs once per label, with datas supplying the matching value.
		for(int i=0;i<slist.length;i++){
			ll_lLayout.addView(getItemView(slist[i],datas[i]));
		}
		return view;
	}
	
	public View getItemView(String name,String content){
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.detailfragment_item, null);
		TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(name);
		TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(content);
		return view;
	}

}
