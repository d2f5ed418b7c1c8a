/*
 * Builds a title-less dialog with one row per item string, and tags each row with its position.
 * When a row is clicked, onClick reads the tag back and looks up the listener at that same
 * position, so items and listeners are matched by index. A listener list that is shorter than the
 * item list, or a null entry, makes that row just dismiss the dialog.
 */
package com.dorlevel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;

import java.util.ArrayList;

/**
 * 选项对话框：标题和每项一行。A row runs the listener at its index; a row without one (such as
 * 取消) closes the dialog.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	/**
	 * Indexed in step with the item list, and may be shorter than it.
	 */
	private ArrayList<View.OnClickListener> listeners;

	public CustomAlertDialog(Context context, ArrayList<String> items, ArrayList<View.OnClickListener> listeners) {
		super(context);
		this.listeners = listeners;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_alert_dialog);
		titleView = (TextView) findViewById(R.id.cz_alert_title);
		LinearLayout itemLayout = (LinearLayout) findViewById(R.id.cz_alert_items);
		for (int i = 0; i < items.size(); i++) {
			TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.cz_alert_item, itemLayout, false);
			itemView.setText(items.get(i));
			// onClick uses this Integer tag to find the row's listener.
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			itemLayout.addView(itemView);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// Example: with three items and listeners [a, b], clicking the third row (index 2) fails
		// the size check and closes the dialog. When a listener does run, the dialog stays open
		// unless that listener closes it.
		if (index < listeners.size() && listeners.get(index) != null) {
			listeners.get(index).onClick(v);
		} else {
			dismiss();
		}
	}
}
