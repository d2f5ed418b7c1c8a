package com.ads.core;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gl.v100.PhoneUtils;

class DeleteRecordClickListener implements View.OnClickListener {

	final CallLogAdapter holder;
	DeleteRecordClickListener(CallLogAdapter holder) {
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		// Removes the call log group at selectedPosition by its number. On any exception the error is
		// logged and no toast shows, but the shared dialog is dismissed either way.
		if (!PhoneUtils.isRapidClick()) {
			MobclickAgent.onEvent(holder.context, "Rec_DeleteOneline");
			try {
				ContactCache.removeCallLog(holder.context, ContactCache.callLogGroups.get(holder.selectedPosition).getLatestRecord().callNumber);
				Toast.makeText(holder.context, "删除成功！", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CallLogAdapter.dialog.dismiss();
		}
	}
	
}
