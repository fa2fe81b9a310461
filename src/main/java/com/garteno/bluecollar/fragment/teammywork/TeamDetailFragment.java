/*
 * Shows a read-only detail list for the Info passed to the constructor. Labels come from a string
 * array and are paired by index with five values formatted from info. Each pair becomes a row
 * inflated from the item layout and appended to a LinearLayout.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;

import java.util.List;

/**
 * 详情Fragment
 */
public class TeamDetailFragment extends AbstractBaseFragment {
	private Info info;
	private LinearLayout ll_lLayout;

	public TeamDetailFragment(Info info) {
		this.info = info;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.detailfragment, null);
		ll_lLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
		String[] slist = getActivity().getResources().getStringArray(R.array.myworkactivity_list1);
		String start = info.getStarttime();
		String end = info.getEndtime();
		List<ProfessionInfo> plist = info.getProfessionList();
		String professionInfo = "";
		// Professions are joined with no separator. For example, entries (A, 3) and (B, 5) give
		// "A[3]B[5]", and a null or empty list gives an empty string.
		if (plist != null && plist.size() > 0) {
			for (ProfessionInfo p : plist) {
				String name = p.getName();
				int num = p.getNum();
				professionInfo = professionInfo + name + "[" + num + "]";
			}
		}
		// The order must match the label array, since both are read by the same index. The loop
		// runs over slist.length, so the array can have at most five labels.
		String[] datas = {

				info.getCityname(), info.getNeedcount() + "", start + "至" + end, professionInfo,
				info.getPrice_format() + "元" };
		for (int i = 0; i < slist.length; i++) {
			ll_lLayout.addView(getItemView(slist[i], datas[i]));
		}
		return view;
	}

	/**
	 * Inflates one label/value row; initView calls it once per label.
	 */
	public View getItemView(String name, String content) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.detailfragment_item, null);
		((TextView) view.findViewById(R.id.tv_name)).setText(name);
		((TextView) view.findViewById(R.id.tv_content)).setText(content);
		return view;
	}

}
