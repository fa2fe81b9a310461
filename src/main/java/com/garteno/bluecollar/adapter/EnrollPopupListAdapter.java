/*
 * Shows a checkable list of work types, each with its required head count and an input for how
 * many to take. The user's choices are written straight back into the WorkType objects of the
 * given list. The check box listener and a per-row TextWatcher both update needNum and
 * professionid for their row, so the selections are read from that same list.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.model.WorkType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹出框工种列表
 *
 *
 */
public class EnrollPopupListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    List<WorkType> list;
    Map<Integer, String> map;

    public EnrollPopupListAdapter(Context xcontext, List<WorkType> list) {
        mContext = xcontext;
        this.mInflater = LayoutInflater.from(xcontext);
        this.list = list;
        map = new HashMap<Integer, String>();
    }

    public int getCount() {
        // The list must be non-null; unlike the other adapters, there is no empty fallback here.
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final WorkType type = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.enroll_popup_list_item, null);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.enroll_pop_item_check);
            holder.mType = (TextView) convertView.findViewById(R.id.enroll_pop_item_type);
            holder.mEditText = (EditText) convertView.findViewById(R.id.enroll_pop_item_edt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag is updated before the setText below because the previous bind's watcher is still
        // attached at that point. That watcher's position check then fails, so the new row's text
        // is not written into the old row.
        holder.mEditText.setTag(position);
        holder.mType.setText("需" + type.getNum() + "人");
        holder.mCheckBox.setText(type.getProfessionname());
        // A needNum of 0 shows as an empty field; a needNum of 3 shows as "3".
        holder.mEditText.setText(type.getNeedNum() == 0 ? "" : type.getNeedNum() + "");
        // setOnCheckedChangeListener replaces any earlier listener, so recycled check boxes need
        // no removal step, unlike the text watcher.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check change also stores the field's current count; ticking a row with 4 typed
                // in saves needNum 4.
                type.setCheck(isChecked);
                holder.mCheckBox.setButtonDrawable(isChecked ? R.drawable.duoxuan2 : R.drawable.duoxuan1);
                list.get(position).setProfessionid(type.getProfessionid());
                String n = holder.mEditText.getText().toString();
                if ("".equals(n)) {
                    n = "0";
                }
                // An empty field counts as 0. Non-digit text or values above 2147483647, which
                // Integer.parseInt rejects, leave the count unchanged.
                try {
                    list.get(position).setNeedNum(Integer.parseInt(n));
                } catch (NumberFormatException e) {
                }
            }

        });
        // addTextChangedListener adds to a recycled EditText's watchers rather than replacing
        // them, so the watcher from the previous bind is removed before the new one is added.
        if (holder.mWatcher != null) {
            holder.mEditText.removeTextChangedListener(holder.mWatcher);
        }
        holder.mWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field sets needNum to 0.
                // 复用的输入框只更新当前位置的数据
                int positionss = (Integer) holder.mEditText.getTag();
                // A mismatch means the EditText now belongs to another row, so the change is
                // ignored.
                if (positionss == position) {
                    String num = editable.toString();
                    if ("".equals(num)) {
                        num = "0";
                    }
                    try {
                        list.get(position).setNeedNum(Integer.parseInt(num));
                    } catch (NumberFormatException e) {
                    }
                    list.get(position).setProfessionid(type.getProfessionid());
                }
            }
        };
        holder.mEditText.addTextChangedListener(holder.mWatcher);
        // Runs after the new listener is set. When the recycled box's state differs, it fires
        // onCheckedChanged for this row, re-saving its flag and the count just shown.
        holder.mCheckBox.setChecked(type.isCheck());
        return convertView;
    }

    class ViewHolder {
        CheckBox mCheckBox;
        TextView mType;
        EditText mEditText;
        TextWatcher mWatcher;
    }
}
