/*
 * Shows each WorkerTypes entry as a checkbox row with quantity and price fields, and writes the
 * user's edits straight back into the list's entries. Checking sets the entry's check flag and
 * shows or hides the input area, and typing updates its num or price. Each bind replaces the row's
 * text watchers and checked listener, so a recycled view only writes to the entry it currently
 * shows. A static position-to-boolean map, reset by each constructor, is exposed through static
 * accessors.
 */
package com.garteno.bluecollar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.util.Utils;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "ResourceAsColor" })
public class NeedWorkListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<WorkerTypes> list;
	// The map is static, so it is shared by every instance, and building a new adapter replaces it
	// for all of them.
	private static HashMap<Integer, Boolean> isSelected;

	public NeedWorkListAdapter(Context mContext, List<WorkerTypes> list) {
		this.mContext = mContext;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		isSelected = new HashMap<Integer, Boolean>();
		// Fills the new map with one false entry per position. A list of 4 entries gives keys 0 to
		// 3, each false. Items added to the list later get no entry.
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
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
	public View getView(final int position, View convertview, ViewGroup parent) {
		final WorkerTypes types = list.get(position);
		final ViewHolder holder;
		if (convertview == null) {
			convertview = mInflater
					.inflate(R.layout.needwork_type_list_item, null);
			holder = new ViewHolder();
			holder.mCheckBox = (CheckBox) convertview
					.findViewById(R.id.nwtype_item_check);
			holder.mLayout = (LinearLayout) convertview
					.findViewById(R.id.nwtype_item_linear);
			holder.mRelativeLayout = (RelativeLayout) convertview.findViewById(R.id.needworker_type_layout);
			holder.num = (EditText) convertview.findViewById(R.id.num);
			holder.price = (EditText) convertview.findViewById(R.id.price);
			Utils.setPricePoint(holder.price);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// 记录输入框当前对应的位置，防止复用视图时写错数据
		holder.num.setTag(position);
		holder.price.setTag(position);
		holder.mCheckBox.setText(types.getName());
		holder.mCheckBox
				.setButtonDrawable(types.isCheck() == true ? R.drawable.duoxuan2
						: R.drawable.duoxuan1);
		// A num of 0 is shown as an empty field. Because the watcher stores an empty field as 0,
		// the two forms map onto each other.
		holder.num.setText(types.getNum()==0?"":types.getNum()+"");
		// A null price is shown as an empty field. The watcher stores an emptied field as "", not
		// null.
		holder.price.setText(types.getPrice()==null?"":types.getPrice()+"");
		holder.price.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.num.setTextColor(mContext.getResources().getColor(R.color.black));
		
		// The watcher from an earlier bind of a recycled field is removed before the new one is added.
		if (holder.numWatcher != null) {
			holder.num.removeTextChangedListener(holder.numWatcher);
		}
		holder.numWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable view) {
				holder.num.setTextColor(mContext.getResources().getColor(R.color.black));
				// Clearing the field sets num to 0. Text parseInt rejects (non-digit input or values
				// above Integer.MAX_VALUE) is skipped.
				int positionss = (Integer) holder.num.getTag() ;
				if (positionss == position) {
					String num = view.toString();
					try {
						// For example, "12" stores 12 and an empty field stores 0.
						int p = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
						list.get(position).setNum(p);
					} catch (NumberFormatException e) {
					}
				}
			}
		};
		holder.num.addTextChangedListener(holder.numWatcher);
		if (holder.priceWatcher != null) {
			holder.price.removeTextChangedListener(holder.priceWatcher);
		}
		holder.priceWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable view) {
				holder.price.setTextColor(mContext.getResources().getColor(R.color.black));
				int positionss = (Integer) holder.price.getTag();
				if (positionss == position) {
					String price = view.toString();
					// The price is stored as the raw string without parsing; clearing stores "".
					list.get(position).setPrice(price);
				}
			}
		};
		holder.price.addTextChangedListener(holder.priceWatcher);
		// The listener is replaced before setChecked below, so a state change caused by that call
		// is handled by the listener for this row's entry, not a previous one's.
		holder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						types.setCheck(isChecked);
						holder.mLayout.setVisibility(isChecked == true ? View.VISIBLE: View.GONE);
						holder.mCheckBox.setButtonDrawable(isChecked == true ? R.drawable.duoxuan2
								: R.drawable.duoxuan1);
					}
				});

		// setChecked notifies the listener only when the state actually changes. When a recycled
		// checkbox already has this entry's state, the input area's visibility is not updated by
		// this call.
		holder.mCheckBox.setChecked(types.isCheck());
		return convertview;
	}

	class ViewHolder {
		ImageView mHeadPic;
		TextView mName;
		TextView mContents;
		CheckBox mCheckBox;
		LinearLayout mLayout;
		RelativeLayout mRelativeLayout;
		EditText num;
		EditText price;
		TextWatcher numWatcher;
		TextWatcher priceWatcher;
	}

	// This returns the live static map, so changes made through it affect every adapter instance.
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	// This replaces the shared map for all instances until the next constructor call creates a new
	// one.
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		NeedWorkListAdapter.isSelected = isSelected;
	}

}
