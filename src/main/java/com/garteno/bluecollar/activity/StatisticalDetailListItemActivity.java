/*
 * Displays one bill record next to its group's details. Both come from two serialized objects in
 * the launching intent. initView fills every field once: the group name, picture, unit price and
 * unit, work count, date, the day's total and three further money amounts. onClick reacts only to
 * the date field's id, handing that field to showDailsDate.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.TallyInfo;
import com.garteno.bluecollar.entity.billList;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_statistical_detail_list_item)
public class StatisticalDetailListItemActivity extends AbstractBaseActivity
		implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.unitname)
	private EditText unitname;
	@ViewInject(R.id.workcount)
	private EditText workcount;
	@ViewInject(R.id.date_text)
	private EditText date_text;
	@ViewInject(R.id.money_0)
	private TextView money_0;
	@ViewInject(R.id.money_1)
	private EditText money_1;
	@ViewInject(R.id.money_2)
	private EditText money_2;
	@ViewInject(R.id.money_3)
	private EditText money_3;

	@ViewInject(R.id.head_square)
	private ImageView head_square;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.price)
	private TextView price;

	/**
	 * These empty instances are replaced in initView by the objects from the intent.
	 */
	private billList billList = new billList();
	private TallyInfo tallyinfo = new TallyInfo();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "统计");

		Intent intent = getIntent();
		// A null Bundle, or a missing "billList" or "tallyinfo" entry, makes the calls below
		// throw, so the caller must supply both keys.
		Bundle bundle = intent.getExtras(); // 获取Bundle;
		billList = (billList) bundle.getSerializable("billList");
		tallyinfo = (TallyInfo) bundle.getSerializable("tallyinfo");

		name.setText(tallyinfo.getGroupname());
		showImageUsingImageLoader(tallyinfo.getPicurl(), head_square);
		// The price shows as amount, "元/", then unit; a price of 150 with unit "m" reads "150元/m".
		price.setText(tallyinfo.getPrice() + "元/" + tallyinfo.getUnitname());
		unitname.setText(tallyinfo.getUnitname());
		workcount.setText(billList.getWorkcount());
		date_text.setText(billList.getCreatetime());
		// Only the total is wrapped in a label sentence; the other three amounts are shown as raw
		// text.
		money_0.setText("我今天挣了多少钱："+billList.getAllmoney()+"元");
		money_1.setText(billList.getSendmoney());
		money_2.setText(billList.getBorrowmoney());
		money_3.setText(billList.getSubtractmoney());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改日期
		case R.id.date_text:
			showDailsDate(date_text);
			break;
		}
	}

}
