/*
 * Shows two TeamMyEnlistFragmengt pages, enlisted and signed, in a ViewPager with header buttons
 * kept in step with it. A button click selects its page and restyles the buttons; a swipe clicks
 * the matching button and sends the page index and receive_area to that page through SendType. The
 * static TYPE records the tab chosen last, and Update re-sends a new area to the page selected
 * last.
 */
package com.garteno.bluecollar.fragment.teammywork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.teammywork.MyWorkViewPagerAdapter;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>Description:</b><br>
 * 组队已接工作
 * <br>
 */
public class AcceptWorkFragment extends AbstractBaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Being static, TYPE is one value shared by every instance, and onClick changes it.
	 */
	public static int TYPEENLIST = 0;
	public static int TYPEESIGN = 1;
	public static int TYPESND = 2;
	public static int TYPE = TYPEENLIST;
	private ViewPager vp_viewpager;
	private List<AbstractBaseFragment> list;
	private TextView iv_details_btn, iv_enlist_btn, iv_sign_btn;
	/**
	 * The button highlighted last, which setLastColor un-highlights before the next one is styled.
	 */
	private View listbtn;
	private String receive_area = "";
	/**
	 * The page index selected last, reused by Update; 0 until a page is selected.
	 */
	private int option = 0;

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.acceptworkfragment, null);
		setContent(view);
		return view;
	}

	@SuppressLint("CutPasteId")
	private void setContent(View view) {
		vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
		// A limit of 3 covers both pages, so neither is destroyed when off screen.
		vp_viewpager.setOffscreenPageLimit(3);
		// list is filled here because the pager adapter below is given it.
		setDate();
		iv_details_btn = (TextView) view.findViewById(R.id.iv_details_btn);
		iv_enlist_btn = (TextView) view.findViewById(R.id.iv_enlist_btn);
		iv_sign_btn = (TextView) view.findViewById(R.id.iv_sign_btn);
		// The details button counts as the highlighted one at start.
		listbtn = iv_details_btn;
		iv_enlist_btn.setOnClickListener(this);
		iv_details_btn.setOnClickListener(this);
		vp_viewpager.setOnPageChangeListener(this);
		vp_viewpager.setAdapter(new MyWorkViewPagerAdapter(
				getFragmentManager(), list));

	}

	private void setDate() {
		list = new ArrayList<AbstractBaseFragment>();
		// The list order matches the constants: index 0 is enlisted and index 1 is signed.
		list.add(new TeamMyEnlistFragmengt(TYPEENLIST));
		list.add(new TeamMyEnlistFragmengt(TYPEESIGN));
	}

	@Override
	public void onClick(View v) {
		// In each case setLastColor resets the previous button, then the clicked one is styled and
		// becomes listbtn.
		switch (v.getId()) {
		case R.id.iv_details_btn:
			TYPE = TYPEENLIST;
			// Changing the page triggers onPageSelected, which clicks this button again; that
			// second setCurrentItem targets the page already shown.
			vp_viewpager.setCurrentItem(TYPEENLIST);
			setLastColor();
			v.setBackgroundResource(R.drawable.details_shape);
			setStarColor(v);

			break;
		case R.id.iv_enlist_btn:
			TYPE = TYPEESIGN;
			vp_viewpager.setCurrentItem(TYPEESIGN);
			setLastColor();
			v.setBackgroundResource(R.drawable.sign);
			setStarColor(v);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Kept so that Update can re-send to this page.
		option = arg0;
		setSelect(arg0);
	}

	private void setSelect(int arg0) {
		// Index 0 and index 1 each click their button and then notify that page.
		TeamMyEnlistFragmengt mMyEnlistFragmengt = null;
		if (arg0 == 0) {
			mMyEnlistFragmengt = ((TeamMyEnlistFragmengt) list.get(arg0));
			iv_details_btn.performClick();
		} else if (arg0 == 1) {
			mMyEnlistFragmengt = ((TeamMyEnlistFragmengt) list.get(arg0));
			iv_enlist_btn.performClick();
		}
		mMyEnlistFragmengt.SendType(arg0, receive_area);
	}

	private void setStarColor(View v) {
		((TextView) v).setTextColor(getResources().getColor(R.color.white));
		listbtn = v;
	}

	private void setLastColor() {
		// Gives the previous button a transparent background and title-coloured text.
		listbtn.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
		((TextView) listbtn).setTextColor(getResources().getColor(
				R.color.title_background));
	}

	/**
	 * Stores the area and sends it to the page in option, without changing the selected page.
	 */
	public void Update(String receive_area) {
		this.receive_area = receive_area;
		setSelect(option);

	}
}
