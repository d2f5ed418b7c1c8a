/*
 * Builds one list row per CallLogGroup in ContactCache.callLogGroups. getView takes the group's
 * latest record and uses its call type to pick the tinted icon and the text colour. It shows the
 * title, number, date, location (or "未知") and a "(n)" count when the group holds more than one
 * record. A short label from the name is drawn over a round avatar background chosen from the row
 * position. Click, touch and long-click handling go to listener objects built with this adapter
 * and the row's data. startCallLogDetails opens CzCallLogDetailsActivity for the group at a given
 * position.
 */
package com.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.calllog.CzCallLogDetailsActivity;
import com.dorlevel.widgets.CustomAlertDialog;
import com.quadalor.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import com.gl.v100.PhoneUtils;

/**
 * Rows are read straight from ContactCache.callLogGroups, so every position here indexes that shared
 * list. The NewApi lint is suppressed because setBackground is only reached on API 16 and later.
 */
@SuppressLint("NewApi")
public class CallLogAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	Context context = null;
	int selectedPosition = -1;

	int titleColorIndex = -1;
	int countColorIndex = -1;
	int stateColorIndex = -1;

	ArrayList<View.OnClickListener> clickListeners;
	public ArrayList<Integer> selectedIds;
	public boolean expanded = false;

	/**
	 * Static, so one dialog reference is shared by every CallLogAdapter instance.
	 */
	static CustomAlertDialog dialog;

	/**
	 * Sends the whole group at this position as the CALLLOGDETAILSDATA extra, which compiles only
	 * because CallLogGroup can be put into an Intent. CONTACTDETAILS is false, and imageId passes
	 * on the avatar drawable the caller chose.
	 */
	public void startCallLogDetails(int position, int imgId) {
		Intent i = new Intent(context, CzCallLogDetailsActivity.class);
		i.putExtra("CONTACTDETAILS", false);
		i.putExtra("CALLLOGDETAILSDATA", ContactCache.callLogGroups.get(position));
		i.putExtra("imageId", imgId);
		context.startActivity(i);
	}

	class ViewHolder {
		ImageView avatar;
		TextView titleView;
		TextView countView;
		TextView contentView;
		LinearLayout buttonLayout;
		ImageView iconView;
		TextView timeView;
		TextView nameView;
		TextView phoneView;
		RelativeLayout textLayout;
		ImageView rightIcon;

		private ViewHolder() {
		}
	}

	@Override
	public int getCount() {
		// The count follows the shared list, so the list view sees changes to it only after
		// notifyDataSetChanged.
		return ContactCache.callLogGroups.size();
	}

	/**
	 * selectedIds starts empty and lives as long as the adapter.
	 */
	public CallLogAdapter(Context c) {
		inflater = LayoutInflater.from(c);
		this.context = c;
		selectedIds = new ArrayList<Integer>();
	}

	@Override
	public Object getItem(int position) {
		return ContactCache.callLogGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CallLogGroup group = (CallLogGroup) getItem(position);
		CallLogRecord record = group.getLatestRecord();
		// A group with no latest record is drawn as type "1", with null title and time and an empty
		// number.
		String type = "1";
		String title = null;
		String number = "";
		String content = group.getLocation();
		String time = null;
		int count = group.getRecords().size();
		if (record != null) {
			type = record.callType;
			number = record.callNumber;
			title = record.callName;
			// callName must be non-null because isEmpty is called on it; an empty name falls back
			// to the number.
			if (title.isEmpty())
				title = number;
			time = CallHelper.formatDate((record.date));
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_calllog_list_item, null);
			// Inflating with a null parent drops the layout root's own params, so width
			// MATCH_PARENT and height WRAP_CONTENT are set explicitly.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.textLayout = (RelativeLayout) convertView
					.findViewById(R.id.prog_list_text);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.prog_list_title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.calllog_times);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.prog_list_content_local);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.prog_list_icon);
			holder.buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.prog_list_button);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.prog_list_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.call_user_name);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.call_user_img);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.call_log_phonenum);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.calllog_right_icon);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rightIcon.setImageDrawable(PhoneUtils.getTintedDrawable(context,
				R.drawable.vs_item_right_i, R.color.theme_color));
		holder.iconView.setVisibility(View.VISIBLE);
		// Types "1" and "2" draw black text and type "3" draws vs_cs. Any other value, including a
		// null callType, takes the theme colour, for example type "5".
		if ("1".equals(type)) {
			holder.iconView.setImageDrawable(PhoneUtils.getTintedDrawable(
					context, R.drawable.vs_calllog_in, R.color.theme_color));
			holder.countView.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.black));

		} else if ("2".equals(type)) {
			holder.iconView.setImageDrawable(PhoneUtils.getTintedDrawable(
					context, R.drawable.vs_calllog_out, R.color.theme_color));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.countView.setTextColor(context.getResources().getColor(
					R.color.black));
		} else if ("3".equals(type)) {
			holder.iconView.setImageDrawable(PhoneUtils.getTintedDrawable(
					context, R.drawable.vs_calllog_in, R.color.theme_color));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.vs_cs));
			holder.countView.setTextColor(context.getResources().getColor(
					R.color.vs_cs));

		} else {
			holder.iconView.setImageDrawable(PhoneUtils.getTintedDrawable(
					context, R.drawable.vs_calllog_in, R.color.theme_color));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			holder.countView.setTextColor(context.getResources().getColor(
					R.color.theme_color));

		}
		holder.titleView.setText(title);
		holder.titleView.setVisibility(View.VISIBLE);

		holder.timeView.setText(time);
		// A group of three records shows "(3)". Single-record groups clear the text so a recycled
		// row loses its old count.
		if (count > 1) {
			holder.countView.setText("(" + count + ")");
		} else {
			holder.countView.setText("");
		}
		if (TextUtils.isEmpty(content)) {
			holder.contentView.setText("未知");
		} else {
			holder.contentView.setText(content);
		}
		holder.buttonLayout.setVisibility(View.VISIBLE);
		// The label falls back to the number when the title is empty or null, as it is for a group
		// with no latest record.
		String name = TextUtils.isEmpty(title) ? number : title;
		String formatContent = group.getLocation();

		// A digits-only name shows its first two characters, for example "13800" gives "13", and a
		// single digit shows itself. Other names show their first character, for example "Alice"
		// gives "A".
		if (CallHelper.isDigitsOnly(name)) {
			if (name.length() > 1) {
				holder.nameView.setText(name.substring(0, 2));
			}
			if (name.length() == 1) {
				holder.nameView.setText(name.subSequence(0, 1));
			}
		} else {
			if (name.length() > 0) {
				holder.nameView.setText(name.substring(0, 1));
			}
		}

		holder.phoneView.setText(number);
		// call_log_g is the default, and position % 7 == 5 keeps it. For example, position 12
		// gives 5 and keeps call_log_g, while position 13 gives 6 and picks call_log_f.
		int id = R.drawable.call_log_g;

		// Avatar background cycles through seven drawables by list position
		switch (position % 7) {
		case 0:
			id = R.drawable.call_log_a;
			break;
		case 1:
			id = R.drawable.call_log_b;
			break;
		case 2:
			id = R.drawable.call_log_c;
			break;
		case 3:
			id = R.drawable.call_log_d;
			break;
		case 4:
			id = R.drawable.call_log_e;
			break;
		case 5:
			break;
		case 6:
			id = R.drawable.call_log_f;
			break;
		default:
			break;
		}


        // The bitmap is decoded again on every bind. It is wrapped in a RoundedDrawable with a
        // corner radius of 360 and a margin of 0.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			holder.avatar.setBackgroundDrawable(
					new RoundedBitmapDisplayer.RoundedDrawable(bitmap, 360, 0));
		} else {
			holder.avatar.setBackground(
					new RoundedBitmapDisplayer.RoundedDrawable(bitmap, 360, 0));
		}
		
		// New listener objects are made on every bind, so each one captures this row's position
		// and avatar id rather than a recycled row's.
		holder.buttonLayout.setOnClickListener(new ButtonClickListener(this,
				position, id));
		holder.buttonLayout.setOnTouchListener(new ButtonTouchListener(this));

		// The list is replaced on each getView call, so it only holds the three listeners built
		// for the row bound most recently.
		clickListeners = new ArrayList<View.OnClickListener>();
		clickListeners.add(new DeleteRecordClickListener(this));

		// A tap on the text area goes to CallClickListener with the title, number and location. A
		// long press goes to OptionLongClickListener with the display name and position.
		holder.textLayout.setOnClickListener(new CallClickListener(this, title,
				number, formatContent));

		clickListeners.add(new ShowDialogClickListener(this, id));
		clickListeners.add(new DialogCancelClickListener(this));
		holder.textLayout.setOnLongClickListener(new OptionLongClickListener(
				this, name, position));
		return convertView;
	}
}
