/*
 * Shows a dialog with a title, a message and one row for each "name-value" entry of the list,
 * closed by its button. The constructor shows the dialog at once, then replaces its content with
 * the custom layout, sets the width and fills the rows.
 */
package com.garteno.bluecollar.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;

import java.util.List;

/** 显示标题、内容及键值列表的dialog */
public class MyCountDialog extends AlertDialog implements View.OnClickListener {

	private Context context;

	public MyCountDialog(Context context, String text, String cotnent,
			List<String> list) {
		super(context);
		this.context = context;
		// show() comes first so that the layout set next replaces the content AlertDialog builds
		// on first show.
		show();

		Window window = getWindow();
		window.setContentView(R.layout.mycountdialog);

		LinearLayout ll_layout = (LinearLayout) window
				.findViewById(R.id.ll_layout);
		ViewGroup.LayoutParams layoutParams = ll_layout
				.getLayoutParams();
		// The width is four fifths of LlptApplication.SW. text must not be null, and an empty
		// title shows "提示".
		layoutParams.width = LlptApplication.SW * 4 / 5;

		((TextView) (window.findViewById(R.id.tv_title)))
				.setText((text.equals("")) ? "提示" : text);
		((TextView) (window.findViewById(R.id.tv_content))).setText(cotnent);

		LinearLayout ll_add_layout = (LinearLayout) window
				.findViewById(R.id.ll_add_layout);

		ll_add_layout.removeAllViews();

		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			// Only entries that split into exactly two parts become rows: "a-1" gives a row, while
			// "a-1-2" is skipped, and so is "a-", because split drops the trailing empty part.
			String[] split = str.split("-");

			if (split != null && split.length == 2) {
				String name = split[0];
				String values = split[1];

				ll_add_layout.addView(getItemView(name, values));

			}

		}

		window.findViewById(R.id.btn).setOnClickListener(this);

	}

	public View getItemView(String name, String values) {

		// Inflated with no parent; the caller adds the view to the row container.
		View view = LayoutInflater.from(context).inflate(
				R.layout.mycountdialog_item, null);
		((TextView) view.findViewById(R.id.tv_name)).setText(name + "");
		((TextView) view.findViewById(R.id.tv_values)).setText(values + "");

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn:
			cancel();
			break;
		}

	}

}
