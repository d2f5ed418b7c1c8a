package com.dorlevel.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quadalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CzKeyboardTest {

	@Test
	public void typesPressedDigitsIntoEditText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CzKeyboard keyboard = new CzKeyboard(activity, null);
		EditText input = new EditText(activity);
		// the dial screen's InputBack (DialKeyboardInputBack) feeds each key code to the EditText
		keyboard.setInputKeyBoard(keyCode -> {
			input.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			return 0;
		}, input);

		keyboard.findViewById(R.id.cz_key_1).performClick();
		keyboard.findViewById(R.id.cz_key_3).performClick();
		keyboard.findViewById(R.id.cz_key_8).performClick();
		keyboard.findViewById(R.id.cz_key_pound).performClick();
		assertEquals("138#", input.getText().toString());
	}
}
