/*
 * Binds a list of CallLogRecord objects to call-detail rows. Each row is inflated once, and its
 * views are cached in a ViewHolder stored as the view's tag. A null list counts as empty. For a
 * record whose date is not -999, getView sets the formatted time, an icon tinted in the theme
 * colour chosen by callType, and a status word or the duration text chosen from callStatus,
 * callType and the duration fields. A record with date -999 skips all of that binding.
 */
package com.ads.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.application.CzApplication;
import com.quadalor.R;

import java.util.ArrayList;
import com.gl.v100.PhoneUtils;

public class CallDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CallLogRecord> records;

	public CallDetailAdapter(Context context, ArrayList<CallLogRecord> records) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to draw from it.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is not range-checked here, so the caller must stay below getCount.
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The child views are looked up once, on first inflation. Recycled rows read the same
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vs_calllog_detail_item,
					null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.calllog_detail_time);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.calllog_detail_callstate_inorout);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.calllog_detail_calltime);
			holder.divider = convertView
					.findViewById(R.id.calllog_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


            // When there is only one record, the divider under its row is hidden.
            if (records.size() == 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            }
		

		// Only records whose date differs from -999 are bound below.
		if (-999 != records.get(position).date) {
			// Both texts are set back to gray first, so a recycled row that was coloured for type
			// "3" starts neutral. Type "3" then overrides the colour a few lines down.
			holder.timeView
					.setTextColor(CzApplication.getAppContext().getResources()
							.getColor(R.color.text_gray));
			holder.durationView
					.setTextColor(CzApplication.getAppContext().getResources()
							.getColor(R.color.text_gray));
			holder.timeView.setText(CallHelper
					.formatCallTime(records.get(position).date));

			// Types "1" and "3" get the incoming icon and "2" gets the outgoing one. Any other
			// type leaves the icon unchanged.
			if ("1".equals(records.get(position).callType)) {
				holder.stateIcon.setImageDrawable(PhoneUtils.getTintedDrawable(
						context, R.drawable.vs_calllog_in, R.color.theme_color));

			}
			if ("2".equals(records.get(position).callType)) {
				holder.stateIcon
						.setImageDrawable(PhoneUtils.getTintedDrawable(context,
								R.drawable.vs_calllog_out, R.color.theme_color));
			}

			if ("3".equals(records.get(position).callType)) {
				holder.stateIcon
						.setImageDrawable(PhoneUtils.getTintedDrawable(context,
								R.drawable.vs_calllog_in, R.color.theme_color));
				holder.timeView.setTextColor(CzApplication.getAppContext()
						.getResources().getColor(R.color.vs_cs));
				holder.durationView.setTextColor(CzApplication.getAppContext()
						.getResources().getColor(R.color.vs_cs));
			}

			LogUtil.info("vsdebug", records.get(position).durationText + "---"
					+ records.get(position).duration);
			// When callStatus is not 1, durationText is shown only if it is non-empty, is not
			// "222" or "00分00秒", duration parses to a value above 0, and the type is not "3".
			// Double.valueOf is called on duration, so it must be null, empty or numeric.
			// Otherwise callStatus 2 shows "接通", for example status 2 with duration "0". Any other
			// status shows "未接通".
			if (records.get(position).callStatus != 1) {
				if (records.get(position).durationText == null
						|| "".equals(records.get(position).durationText)
						|| "222".equals(records.get(position).durationText)
						|| records.get(position).duration == null
						|| "".equals(records.get(position).duration)
						|| !(Double.valueOf(records.get(position).duration) > 0)
						|| "3".equals(records.get(position).callType)
						|| "00分00秒".equals(records.get(position).durationText)) {
					if (records.get(position).callStatus == 2
							&& !"3".equals(records.get(position).callType)) {
						holder.durationView.setText("接通");
					}else{

						holder.durationView.setText("未接通");
					}

				} else {
					holder.durationView.setText(records.get(position).durationText);
				}

			} else {
				// When callStatus is 1, an empty or placeholder durationText, or type "3", shows
				// "未接听". Any other record shows durationText as it is.
				if (records.get(position).durationText == null
						|| "".equals(records.get(position).durationText)
						|| "222".equals(records.get(position).durationText)
						|| "3".equals(records.get(position).callType)
						|| "00分00秒".equals(records.get(position).durationText)) {
					holder.durationView.setText("未接听");
				} else if ("3".equals(records.get(position).callType)) {
					holder.durationView.setText("未接听");
				} else {
					holder.durationView.setText(records.get(position).durationText);
				}
			}
			// Type "3" always ends as "未接听", whatever the branches above wrote.
			if ("3".equals(records.get(position).callType))
				holder.durationView.setText("未接听");
		}

		return convertView;
	}

	/**
	 * Caches the four child views of one row so recycled rows avoid repeated findViewById calls.
	 */
	class ViewHolder {
		private TextView timeView;
		private ImageView stateIcon;
		private TextView durationView;
		private View divider;

		private ViewHolder() {
		}
	}

}
