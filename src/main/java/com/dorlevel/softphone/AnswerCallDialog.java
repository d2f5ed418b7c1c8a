/*
 * Shows a one-button prompt in a shared dialog layout with the answer-call title, message and
 * button text; the negative button is hidden and the remaining button closes the activity.
 */
package com.dorlevel.softphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.R;

/**
 * 回拨来电提示框: 回拨来电时由 CzCoreService 的 IncomingCallReceiver 打开, 提示用户接听, 按钮关闭它
 */
public class AnswerCallDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_myself_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(R.string.answer_call_title);
		((TextView) findViewById(R.id.message)).setText(R.string.answer_call_message);
		Button confirmButton = (Button) findViewById(R.id.positiveButton);
		confirmButton.setText(R.string.answer_call_ok);
		confirmButton.setOnClickListener(this);
		// The layout has two buttons, and hiding the second leaves only the confirm button.
		findViewById(R.id.negativeButton).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Any click closes the prompt, since only the positive button has this listener.
		finish();
	}
}
