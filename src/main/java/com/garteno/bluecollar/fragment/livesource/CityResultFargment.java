/*
 * Filters LlptApplication.CityList by a search string and lists the matches. The "content"
 * argument is read in onCreateView and passed to upDate. If the input holds any CJK ideograph,
 * upDate matches it against division names; otherwise it converts the input with CnToSpell,
 * lower-cases it and matches it against getDivisionJp. Both filters store their result in list and
 * push it into the adapter so that click positions match. upDate is public, but it needs the
 * adapter that onCreateView creates.
 */
package com.garteno.bluecollar.fragment.livesource;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.livesource.ResultSortAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.AreaModel;
import com.garteno.bluecollar.interfaces.onGetCityNameListener;
import com.garteno.bluecollar.util.CnToSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityResultFargment extends Fragment {
	private ListView cityresult_listview;
	/**
	 * Holds the latest filter result, which list clicks index into.
	 */
	private List<AreaModel> list = null;
	private ResultSortAdapter adapter = null;
	private onGetCityNameListener onget;
	private String content;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);	
		onget=(onGetCityNameListener) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	
    	// Requires arguments containing "content". getArguments() returning null would throw here.
    	content=getArguments().getString("content");
    	View view =inflater.inflate(R.layout.cityresultfargment, null);
    	cityresult_listview = (ListView) view.findViewById(R.id.cityresult_listview);
    	    	
    	// Starts empty; upDate fills it before the view is returned.
    	adapter = new ResultSortAdapter(getActivity(), null);
    	
    	cityresult_listview.setAdapter(adapter);
    	cityresult_listview.setOnItemClickListener(listener);
    	upDate(content);
    	return view;
    }

	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// There is no header, so the position indexes the current filter result directly.
			onget.getCity(list.get(position));
			
		}
	};
	
	
	// 根据输入框输入值的改变来过滤搜索
	private void upDateChineseChar(String filterStr) {
		List<AreaModel> filterDateList = new ArrayList<AreaModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// With empty input the whole shared city list is shown, by reference rather than as a
			// copy.
			filterDateList = LlptApplication.CityList;
		} else {
			filterDateList.clear();
			for (AreaModel c : LlptApplication.CityList) {
				String name = c.getDivisionName();
				// The input may match anywhere in the name, not only at its start.
				if (name.contains(filterStr)) {
					filterDateList.add(c);
				}
			}
		}
		list = filterDateList;
		adapter.updateListView(filterDateList);
	}

	public static boolean isChineseChar(String str) {
		boolean temp = false;
		// A single character in the range is enough for find(), so mixed input such as "b"
		// followed by one ideograph takes the name-matching path.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			temp = true;
		}
		return temp;
	}
	
	// 更新输入修改
	public void upDate(String content) {
		System.out.println(content + "----------------------------");
		if (isChineseChar(content)) {
			upDateChineseChar(content);
		} else {
			// The converted string is lower-cased, so it only matches getDivisionJp values written
			// in lower case.
			String newcontent = CnToSpell.getPinYinHeadChar(content);
			newcontent = newcontent.toLowerCase();
			System.out.println(newcontent);
			filterData(newcontent);
		}
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<AreaModel> filterDateList = new ArrayList<AreaModel>();		
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = LlptApplication.CityList;
		}else{
			filterDateList.clear();
			for(AreaModel c : LlptApplication.CityList){
				String name = c.getDivisionJp();
				
				// Any startsWith match is also an indexOf match, so in effect this is a substring
				// test.
				if(name.indexOf(filterStr.toString()) != -1 || name.startsWith(filterStr.toString())){
					filterDateList.add(c);
				}
			}
		}
		list = filterDateList;
		adapter.updateListView(filterDateList);
	}

}
