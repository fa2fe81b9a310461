/*
 * Lists WorkerTypes as checkboxes in one of two modes, chosen on each getView call by whether the
 * stored preference "type" equals "5". In that mode the list acts as a single choice: a
 * position-keyed map in mIsSelected, filled with false by the constructor, holds the state and is
 * copied onto each entity. Otherwise each checkbox is independent, and the state lives on the
 * WorkerTypes object itself through setCheck and isCheck.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<WorkerTypes> list;
	/**
	 * Static, so each constructor replaces it. getIsSelected returns the map of the adapter
	 * built last; each adapter itself reads the map it created, kept in mIsSelected.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private HashMap<Integer, Boolean> mIsSelected;
	private List beSelectedData = new ArrayList();


	/**
	 * mIsSelected must be published to the static field before initDate runs, because initDate
	 * writes through getIsSelected.
	 */
	public TypesAdapter(Context context, List<WorkerTypes> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		mIsSelected = new HashMap<Integer, Boolean>();
		isSelected = mIsSelected;
		initDate();

	}

	// 初始化isSelected的数据
	private void initDate() {
		// Seeds one false entry for each position present now; the single-choice branch unboxes
		// mIsSelected.get(position), so every shown position needs an entry.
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
		ViewHolder holder = null;
		if (convertview == null) {
			convertview = mInflater.inflate(R.layout.types_listview_item, null);
			holder = new ViewHolder();
			holder.mCheckBox = (CheckBox) convertview
					.findViewById(R.id.types_item_check);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		holder.mCheckBox.setText(types.getName());

		if ("5".equals(SharedPreferencesUtil.getType(mContext, "type"))) {
			// Worked case: with {0:false, 1:true, 2:false}, clicking 2 gives isNew true, clears
			// all entries, then sets 2, leaving only 2 checked; clicking 1 instead gives isNew
			// false and leaves none checked.
			holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 判断当前位置的选择状态，逆反，设置变量isNew存储当前
					boolean isNew = !mIsSelected.get(position);
					// 清空所有选中状态集合
					for (Integer p : mIsSelected.keySet()) {
						mIsSelected.put(p, false);
					}
					// 设置当前位置为新的选择状态
					mIsSelected.put(position, isNew);
					//重新设置数据
					notifyDataSetChanged();
				}
			});
			// Copies the map state onto the entity so code reading isCheck sees the single-choice
			// result.
			types.setCheck(mIsSelected.get(position));
			holder.mCheckBox.setChecked(mIsSelected.get(position));
			holder.mCheckBox
					.setButtonDrawable(mIsSelected.get(position) ? R.drawable.duoxuan2
							: R.drawable.duoxuan1);
			
		} else {
			// 添加事件监听
			final ViewHolder finalHolder = holder;
			// The listener is replaced before setChecked below, so on a recycled row the previous
			// row's entity is not updated; setChecked fires this listener only when the checked
			// state actually changes.
			holder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean checked) {
							types.setCheck(checked);
							// 切换选中与未选中的图片
							finalHolder.mCheckBox
									.setButtonDrawable(checked ? R.drawable.duoxuan2
											: R.drawable.duoxuan1);
						}
					});

			holder.mCheckBox.setChecked(types.isCheck());
		}

		
		return convertview;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces only the static reference; each adapter keeps reading its own mIsSelected, so this
	 * does not change what any existing adapter shows.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		TypesAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		ImageView mHeadPic;// 工种图标
		TextView mName;// 名称
		TextView mContents;
		CheckBox mCheckBox;
		EditText num, price;// 数量 价格
		LinearLayout mLayout;
	}

}
