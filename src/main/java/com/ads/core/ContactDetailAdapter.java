/*
 * Shows one row per phone number of a contact. Each row has the number, the area read from
 * phoneAreas at the same index, the carrier when the number is a valid mobile number, a tinted
 * dial icon and an SMS button. The dial icon ignores rapid clicks, logs an analytics event and
 * calls CallHelper.startCall with the contact's name. The SMS button goes through
 * SmsClickListener. sendHandlerMessage posts the number to the supplied Handler.
 * CheckClickListener uses it to report toggles of the per-position checkedStates map.
 */
package com.ads.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.item.CzContactItem;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;
import com.gl.v100.PhoneUtils;

public class ContactDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private CzContactItem contactItem;
	private Handler handler;
	/**
	 * Keyed by the position as a string, such as "0" or "1", and holding whether that number is
	 * checked.
	 */
	private Hashtable<String, Boolean> checkedStates = new Hashtable<String, Boolean>();
	public boolean multiSelect = false;

	public int selectedPosition = -1;

	public ContactDetailAdapter(Context c, CzContactItem contactItem,
			Handler h) {
		inflater = LayoutInflater.from(c);
		this.context = c;
		this.handler = h;
		this.contactItem = contactItem;
	}

	@Override
	public int getCount() {
		// A null number list gives zero rows. getItem does no null or range check of its own.
		return contactItem.phoneNumbers == null ? 0 : contactItem.phoneNumbers
				.size();
	}

	@Override
	public Object getItem(int position) {
		return contactItem.phoneNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vs_contact_detail_item,
					null);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.vs_contact_detail_itm_call);

			holder.numberView = (TextView) convertView
					.findViewById(R.id.vs_contact_detail_number);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.vs_contact_detail_area);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.vs_contact_detail_type);
			holder.nearView = (TextView) convertView
					.findViewById(R.id.vs_contact_detail_near);
			holder.divider = convertView
					.findViewById(R.id.cz_contact_detail_line);
			holder.smsButton = (Button) convertView
					.findViewById(R.id.cz_send_sms);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			// When the contact has a single number, its row hides the divider line.
			if (this.contactItem.phoneNumbers.size() == 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			}
		

		holder.callIcon.setImageDrawable(PhoneUtils.getTintedDrawable(context,
				R.drawable.im_chat_call, R.color.theme_color));

		// These defaults stay in place when the lookup below throws.
		String phoneNumber = "";
		String area = "";
		// phoneAreas is read at the same position as phoneNumbers, and a missing area reads as "".
		// If the number lookup throws, the exception is printed, number and area stay "", and no
		// new dial listener is set.
		try {
			phoneNumber = contactItem.phoneNumbers.get(position);
			area = position < this.contactItem.phoneAreas.size() ? this.contactItem.phoneAreas
					.get(position) : "";

			holder.callIcon.setOnClickListener(new DialClickListener(position,
					phoneNumber, area));
		} catch (Exception e) {
			e.printStackTrace();
		}

		

		// The SMS button is rebound on every call, even when the number stayed "" after a failed
		// lookup.
		holder.smsButton.setOnClickListener(new SmsClickListener(this,
				phoneNumber));

		holder.numberView.setText(phoneNumber);
		holder.areaView.setText(area);

		// Carrier text is shown only for numbers that PhoneUtils accepts as mobile numbers. A null
		// carrier shows as "".
		if (PhoneUtils.isValidMobileNumber(phoneNumber)) {
			String carrier = PhoneUtils.getPhoneCarrier(phoneNumber);
			if (carrier != null) {
				holder.typeView.setText(carrier);
			} else {
				holder.typeView.setText("");
			}
		} else {
			holder.typeView.setText("");
			holder.nearView.setText("");
		}

		return convertView;
	}

	/**
	 * Uses a Message from the handler when obtainMessage returns one, otherwise a new Message. The
	 * phone goes into a Bundle under "ContactPhoneNumber", and what carries the caller's code.
	 */
	private void sendHandlerMessage(String phone, int what) {
		Message msg;
		if (handler.obtainMessage() != null)
			msg = handler.obtainMessage();
		else
			msg = new Message();
		Bundle data = new Bundle();
		data.putString("ContactPhoneNumber", phone);
		msg.setData(data);
		msg.what = what;
		handler.sendMessage(msg);
	}

	class ViewHolder {
		private ImageView callIcon;
		private TextView numberView;
		private TextView areaView;
		private TextView typeView;
		private TextView nearView;
		private Button smsButton;
		private View divider;

		private ViewHolder() {
		}

	}

	/**
	 * Toggles the checked state of one position, sending code 12 when it is unchecked and 22 when
	 * it is checked. It then redraws the list.
	 */
	class CheckClickListener implements View.OnClickListener {
		private int position = 0;
		String phone = "";

		public CheckClickListener(String phone, int position) {
			this.position = position;
			this.phone = phone;
		}

		@Override
		public void onClick(View v) {
			// The stored Boolean is unboxed, so the position must already have an entry in
			// checkedStates before the first click.
			if (checkedStates.get("" + position)) {
				checkedStates.put("" + position, false);
				sendHandlerMessage(phone, 12);
				System.out.println("取消选中" + phone);
			} else {
				checkedStates.put("" + position, true);
				sendHandlerMessage(phone, 22);
			}
			notifyDataSetChanged();
		}

	}

	class DialClickListener implements View.OnClickListener {

		String phoneNumber = "";
		String area = "";

		public DialClickListener(int position, String phoneNumber, String area) {
			this.phoneNumber = phoneNumber;
			this.area = area;
		}

		@Override
		public void onClick(View v) {
			if (PhoneUtils.isRapidClick())
				return;
			// Only a click on the call icon's id starts a call. For any other view id, onClick
			// does nothing after the rapid-click check.
			switch (v.getId()) {
			case R.id.vs_contact_detail_itm_call:

				MobclickAgent.onEvent(context, "ConDetails_Quickcall");
				CallHelper
						.startCall(contactItem.name, phoneNumber, area, context, "");
				break;
			}

		}

	}

}
