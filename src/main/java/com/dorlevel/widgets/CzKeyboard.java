/*
 * Inflates a dial pad into this vertical layout and passes each key press to the registered
 * InputBack as an Android key code. KEY_IDS and KEY_CODES are parallel arrays: a click on the view
 * at position i of one sends the code at position i of the other. A long press on the delete key
 * empties the attached EditText and then still sends one delete code. Nothing is passed on until
 * setInputKeyBoard has been called.
 */
package com.dorlevel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadalor.R;

/**
 * 拨号键盘：0-9、*、# 和删除。Each pressed key goes to the InputBack as its key code; a long press
 * on 删除 clears the whole number.
 */
public class CzKeyboard extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	public interface InputBack {
		int getInput(int keyCode);
	}

	/**
	 * Must keep the same order and length as KEY_CODES. Index 12 is the delete key in both.
	 */
	private static final int[] KEY_IDS = { R.id.cz_key_0, R.id.cz_key_1, R.id.cz_key_2, R.id.cz_key_3,
			R.id.cz_key_4, R.id.cz_key_5, R.id.cz_key_6, R.id.cz_key_7, R.id.cz_key_8, R.id.cz_key_9,
			R.id.cz_key_star, R.id.cz_key_pound, R.id.cz_key_del };
	private static final int[] KEY_CODES = { KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
			KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
			KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND,
			KeyEvent.KEYCODE_DEL };

	private InputBack inputBack;
	private EditText editText;

	public CzKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.cz_keyboard_layout, this, true);
		for (int id : KEY_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.cz_key_del).setOnLongClickListener(this);
	}

	public void setInputKeyBoard(InputBack inputBack, EditText editText) {
		this.inputBack = inputBack;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < KEY_IDS.length; i++) {
			// With no InputBack the press is dropped. The int that getInput returns is ignored.
			if (KEY_IDS[i] == v.getId() && inputBack != null) {
				inputBack.getInput(KEY_CODES[i]);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (editText != null) {
			editText.setText("");
		}
		if (inputBack != null) {
			inputBack.getInput(KeyEvent.KEYCODE_DEL);
		}
		// Returning true consumes the long press, so releasing the delete key does not also fire
		// an ordinary click.
		return true;
	}
}
