/*
 * Shows a city picker: a header holding a fixed location city and a grid of hot cities sits above
 * a sorted list of every city in LlptApplication.CityList, with a SideBar that jumps the list to a
 * letter. onCreate builds the header and the adapter before any view exists, and onCreateView then
 * attaches both to the ListView through initView and setContent. Every tap, whether on the
 * location label, the grid or the list, is reported to the host activity through the
 * onGetCityNameListener cast in onAttach.
 */
package com.garteno.bluecollar.fragment.livesource;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.livesource.SortAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.AreaModel;
import com.garteno.bluecollar.interfaces.onGetCityNameListener;
import com.garteno.bluecollar.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityFargment extends Fragment {
	private View headview;
	private TextView city_dialog;
	private SideBar city_sidrbar;
	private ListView city_list;
	/**
	 * Same reference as LlptApplication.CityList, so list clicks index straight into the shared
	 * city list.
	 */
	private List<AreaModel> list = null;
	private SortAdapter adapter;
	private onGetCityNameListener onget;
	private String content;
	private GridView mGridView;
	private TextView mLocation;
	private TextView mLocationCity;
	/**
	 * Parallel to the id array below: index i pairs a name with its id, so the onCreate loop needs
	 * the id array to be at least this long.
	 */
	private String[] hotCityName = { "北京市", "上海市", "成都市", "杭州市", "郑州市","武汉市", "天津市","重庆市","西安市"};
	private String[] id = { "110000", "310000", "510100", "330100", "410100", "420100", "120000", "500000", "610100" };
	/**
	 * One map per hot city with keys "name" and "id". The grid shows only "name", and a grid click
	 * hands the whole map to the listener.
	 */
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement onGetCityNameListener.
		onget = (onGetCityNameListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated once per fragment instance and reused by setContent as the list header.
		headview = LayoutInflater.from(getActivity()).inflate(R.layout.city_headview, null);
		mGridView = (GridView) headview.findViewById(R.id.city_head_gridview);
		mLocationCity = (TextView) headview.findViewById(R.id.city_head_gridview_location_text);
		mLocationCity.setText("北京市");
		mLocationCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the label text with a fixed id, the same id as the first hot-city entry.
				onget.getCity(mLocationCity.getText().toString(), "110000");
			}
		});

		for (int i = 0; i < hotCityName.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", hotCityName[i]);
			map.put("id", id[i]);
			mList.add(map);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), mList, R.layout.city_head_gridview_item,
				new String[] { "name" }, new int[] { R.id.city_head_gridview_text });
		mGridView.setAdapter(simpleAdapter);

		list = LlptApplication.CityList;
		// The adapter wraps the shared list, so list positions and adapter positions line up.
		adapter = new SortAdapter(getActivity(), list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cityfargment, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		city_list = (ListView) view.findViewById(R.id.city_list);
		city_list.setOnItemClickListener(listener);
		// mGridView already exists here because onCreate inflated the header before onCreateView
		// runs.
		mGridView.setOnItemClickListener(listeners);
		city_sidrbar = (SideBar) view.findViewById(R.id.city_sidrbar);
		city_dialog = (TextView) view.findViewById(R.id.city_dialog);
		setContent();
	}

	private void setContent() {
		// The header is added before setAdapter, which older ListView versions require.
		city_list.addHeaderView(headview);
		city_list.setAdapter(adapter);

		city_sidrbar.setTextView(city_dialog);
		city_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The letter is lower-cased before the section lookup, and -1 means no city starts
				// with it. The header count is added because list positions include the header: a
				// section at adapter index 5 becomes list position 6 with one header.
				int position = adapter.getPositionForSection(s.toLowerCase().charAt(0));
				if (position != -1) {
					city_list.setSelection(position + city_list.getHeaderViewsCount());
				}
			}
		});
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the header, so a tap there is ignored. Other positions shift down by
			// one, for example position 3 maps to list.get(2); this relies on exactly one header.
			if (position != 0) {
				onget.getCity(list.get(position - 1));
			}
		}
	};

	AdapterView.OnItemClickListener listeners = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Grid positions map one to one onto mList, and the map overload of getCity is called.
			onget.getCity(mList.get(position));
		}
	};
}
