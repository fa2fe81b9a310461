/*
 * Lets the user choose a city, either from a full list or from results filtered by typed text, and
 * returns it to the caller. Text changes switch between two fragments in one container, and
 * lastFragment records the visible one so it can be hidden before the other is shown. After a
 * restart, the fragments are found again by their tags "city" and "cityResult". Any of the three
 * getCity callbacks puts the name and id into a result intent with code 100 and finishes.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.entity.AreaModel;
import com.garteno.bluecollar.fragment.livesource.CityFargment;
import com.garteno.bluecollar.fragment.livesource.CityResultFargment;
import com.garteno.bluecollar.interfaces.onGetCityNameListener;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.selectworkactitiy)
public class SelectWorkActitiy extends AbstractBaseActivity implements TextWatcher,onGetCityNameListener{

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.ed_input)
	private EditText ed_input;
	
	@ViewInject(R.id.tv_hint)
	private TextView tv_hint;
	
	private CityFargment cityFargment;
	private CityResultFargment cityResultFargment;
	/**
	 * Fragment currently shown in city_farmelayout, or null before the first one is added.
	 */
	private Fragment lastFragment=null;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, getString(R.string.selectwork_title));
		titleBar.addLeftComponent(R.drawable.common_left_back, getIntent().getStringExtra("name"));
		ed_input.addTextChangedListener(this);
		// On restore the fragment manager has already re-added both fragments, so they are looked
		// up by tag rather than recreated; if the result list was visible it becomes lastFragment
		// so initCityList hides it.
		if(savedInstanceState!=null){
			cityFargment=(CityFargment)getSupportFragmentManager().findFragmentByTag("city");
			cityResultFargment=(CityResultFargment)getSupportFragmentManager().findFragmentByTag("cityResult");
			if(cityResultFargment!=null&&!cityResultFargment.isHidden()){
				lastFragment=cityResultFargment;
			}
		}
		initCityList();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Runs on every edit, so each keystroke commits a hide and a show transaction; clearing
		// the box brings back the full list and the hint.
		if(s.length()>0){
			tv_hint.setVisibility(View.GONE);
			initCityReslutList(s+"");
		}else{
			tv_hint.setVisibility(View.VISIBLE);
			initCityList();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	
	private void initCityList() {
		// Each transaction is committed on its own, so the hide and the following add or show are
		// separate commits.
		if(lastFragment!=null){
			getFragmentTransaction().hide(lastFragment).commit();
		}
		if(cityFargment==null){
			cityFargment=new CityFargment();
			getFragmentTransaction().add(R.id.city_farmelayout, cityFargment, "city").commit();
		}else{
			getFragmentTransaction().show(cityFargment).commit();
		}
		lastFragment = cityFargment;		
	}

	
	private void initCityReslutList(String ss) {
		if(lastFragment!=null){
			getFragmentTransaction().hide(lastFragment).commit();
		}
		// On first creation the trimmed text is handed over through arguments instead of upDate
		// and is not lowercased; later calls pass the untrimmed text through upDate.
		if(cityResultFargment==null){
			cityResultFargment=new CityResultFargment();
			Bundle bundle = new Bundle();
			bundle.putString("content", ed_input.getText().toString().trim());
			cityResultFargment.setArguments(bundle);
			getFragmentTransaction().add(R.id.city_farmelayout, cityResultFargment, "cityResult").commit();
		}else{
			getFragmentTransaction().show(cityResultFargment).commit();
			// Input that is not a single CJK character is lowercased, e.g. "BJ" becomes "bj" while
			// "北" stays as is.
			if(!isChaines(ss)){
				ss=ss.toLowerCase();
			}
			System.out.println(ss+"---");
			cityResultFargment.upDate(ss);
		}
		lastFragment = cityResultFargment;		
	}
	private FragmentTransaction getFragmentTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	/**
	 * matches() tests the whole string against one character class, so it returns true only for
	 * exactly one character in the range U+4E00 to U+9FA5; "北京" returns false.
	 */
	private boolean isChaines(String txt){
		Pattern p=Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m=p.matcher(txt);  
		return m.matches();  
	}

	@Override
	public void getCity(AreaModel city) {
		// A null city is ignored, leaving the activity open with no result set.
		if(city!=null){
			Intent intent=new Intent();
			intent.putExtra("city", city.getDivisionName()+"");
			intent.putExtra("id", city.getId()+"");
			setResult(100, intent);
			finish();
		}
	}

	@Override
	public void getCity(Map<String, String> map) {
		if(map!=null){
			Intent intent=new Intent();
			intent.putExtra("city", map.get("name")+"");
			intent.putExtra("id", map.get("id")+"");
			setResult(100, intent);
			finish();
		}
	}

	@Override
	public void getCity(String city, String id) {
		Intent intent=new Intent();
		intent.putExtra("city", city);
		intent.putExtra("id", id);
		setResult(100, intent);
		finish();
	}
}
