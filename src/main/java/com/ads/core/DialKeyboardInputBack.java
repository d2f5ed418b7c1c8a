/*
 * Feeds keypad presses into the dial input by synthesizing key-down events, then updates the dial
 * list and title bar from the resulting number; getInput always returns 0.
 */
package com.ads.core;

import android.view.KeyEvent;
import android.view.View;

import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.widgets.CzKeyboard;
import com.quadalor.R;

public class DialKeyboardInputBack implements CzKeyboard.InputBack {

	CzDialFragment dialFragment;
	public DialKeyboardInputBack(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public int getInput(int keyCode) {
		// A field still holding the title text is emptied first so the key starts a fresh number.
		if (dialFragment.dialInput.getText().toString().contains(CzDialFragment.getFragmentResources(dialFragment).getString(R.string.title_dial))) {
			dialFragment.dialInput.setText("");
		}
		
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		dialFragment.dialInput.onKeyDown(keyCode, event);

		// The title bar stays unclickable while a number is typed and is re-enabled only when the
		// input becomes empty.
		CzDialFragment.getTitleBar(dialFragment).setClickable(false);
		int len = CzDialFragment.getCurrentDialNumber(dialFragment).length();
		if (len == 0 && ContactCache.searchResults.size() == 0) {
			CzDialFragment.onDialInputCleared(dialFragment);
			CzDialFragment.getTitleBar(dialFragment).setClickable(true);
		}

		// Deleting the last digit, e.g. "5" then DEL, clears and hides the dial list; any other
		// key, or DEL with digits left, shows it.
		if (keyCode == KeyEvent.KEYCODE_DEL && CzDialFragment.getCurrentDialNumber(dialFragment).length() <= 0) {
			ContactCache.dialList.clear();
			CzDialFragment.dialAdapter.notifyDataSetChanged();
			CzDialFragment.getDialList(dialFragment).setVisibility(View.GONE);
			CzDialFragment.onDialInputCleared(dialFragment);
			CzDialFragment.getTitleBar(dialFragment).setClickable(true);
		} else {
			CzDialFragment.getDialList(dialFragment).setVisibility(View.VISIBLE);
		}
		return 0;
	}

}
