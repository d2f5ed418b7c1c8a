/*
 * Keeps the system soft keyboard from appearing when the dial input is touched, by input type on
 * old APIs and by window mode plus reflection on newer ones.
 */
package com.ads.core;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorlevel.fragment.CzDialFragment;

import java.lang.reflect.Method;

public class DialInputTouchListener implements View.OnTouchListener {

	CzDialFragment dialFragment;
	public DialInputTouchListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (Build.VERSION.SDK_INT <= 10) {
			// On API 10 and below, a null input type alone keeps the keyboard away.
			dialFragment.dialInput.setInputType(InputType.TYPE_NULL);
		} else {
			// With no attached activity nothing is changed on newer APIs.
			if(dialFragment.getActivity()!= null){
				dialFragment.getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				// keep the system soft keyboard from showing on focus, via reflection
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				// The two method names are tried in separate try blocks, so a missing one does not
				// skip the other; failures are only logged.
				try {
					setSoftInputShownOnFocus = cls.getMethod(
							"setSoftInputShownOnFocus", boolean.class);
					setSoftInputShownOnFocus.setAccessible(true);
					setSoftInputShownOnFocus.invoke(dialFragment.dialInput, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Method setShowSoftInputOnFocus = cls.getMethod(
							"setShowSoftInputOnFocus", boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(dialFragment.dialInput, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		// Not consuming the event lets the EditText's normal touch handling still run.
		return false;
	}

}
