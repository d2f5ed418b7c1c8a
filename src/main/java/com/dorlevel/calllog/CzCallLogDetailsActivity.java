package com.dorlevel.calllog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.CallDetailAdapter;
import com.ads.core.CallHelper;
import com.ads.core.CallLogGroup;
import com.ads.core.CallLogRecord;
import com.ads.core.ContactDetailAdapter;
import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.item.CzContactItem;
import com.quadalor.R;

/**
 * 通话详情. 通话记录组 (CallLogAdapter: CONTACTDETAILS 为 false, 组在 CALLLOGDETAILSDATA, 头像在 imageId)
 * 列出组里的通话, 带拨打和发短信按钮; 联系人 (CONTACTDETAILS 为 true, 联系人在 CALLLOGDETAILSDATA)
 * 列出联系人的各号码, 每行有自己的拨打和短信按钮.
 */
public class CzCallLogDetailsActivity extends CzBaseActivity implements View.OnClickListener {
	private String name = "";
	private String number = "";
	private String localName = "";
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_calllog_details);
		titleView.setText(resources.getString(R.string.calllog_details_title));
		setBackIcon(R.drawable.cz_back_selecter);
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.calllog_details_list);
		ImageView avatar = (ImageView) findViewById(R.id.calllog_details_img);
		avatar.setImageResource(getIntent().getIntExtra("imageId", 0));
		if (getIntent().getBooleanExtra("CONTACTDETAILS", false)) {
			CzContactItem contactItem = (CzContactItem) getIntent().getSerializableExtra("CALLLOGDETAILSDATA");
			name = contactItem.name;
			findViewById(R.id.calllog_details_btn_ll).setVisibility(View.GONE);
			listView.setAdapter(new ContactDetailAdapter(activity, contactItem, handler));
		} else {
			CallLogGroup callLogGroup = (CallLogGroup) getIntent().getSerializableExtra("CALLLOGDETAILSDATA");
			CallLogRecord record = callLogGroup.getLatestRecord();
			number = record.callNumber;
			name = TextUtils.isEmpty(record.callName) ? number : record.callName;
			localName = callLogGroup.getLocation();
			findViewById(R.id.calllog_details_call).setOnClickListener(this);
			findViewById(R.id.calllog_details_sms).setOnClickListener(this);
			listView.setAdapter(new CallDetailAdapter(activity, callLogGroup.getRecords()));
		}
		((TextView) findViewById(R.id.calllog_details_name)).setText(name);
		((TextView) findViewById(R.id.calllog_details_number)).setText(number);
		((TextView) findViewById(R.id.calllog_details_local)).setText(localName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calllog_details_call:
			CallHelper.startCall(name, number, localName, activity, null);
			break;
		case R.id.calllog_details_sms:
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
			break;
		}
	}
}
