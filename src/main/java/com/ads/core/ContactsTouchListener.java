/*
 * Lets a touch slide across the letter index: on down or move it finds the child under the finger,
 * hides the soft keyboard if an input manager exists, and selects that child in the contacts
 * fragment.
 */
package com.ads.core;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlevel.fragment.CzContactsFrament;

public class ContactsTouchListener implements View.OnTouchListener {

	CzContactsFrament contactsFragment;
	public ContactsTouchListener(CzContactsFrament contactsFragment,int childCount) {
		this.contactsFragment = contactsFragment;
		this.childCount = childCount;
	}
	/**
	 * Fixed at construction, so children added to the letter layout later are never hit-tested.
	 */
	private final int childCount;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x =(int)event.getX();
		int y =(int)event.getY();
		Rect frame = new Rect();
		// This rect is overwritten by each child's rect in the loop, so only child bounds are
		// compared with the touch point.
		view.getHitRect(frame);
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < childCount; i++) {
				final View v = CzContactsFrament.getLetterLayout(contactsFragment).getChildAt(i);
				v.getHitRect(frame);
				if (frame.contains(x, y)) {
					if(CzContactsFrament.getInputMethodManager(contactsFragment) != null){
						CzContactsFrament.getInputMethodManager(contactsFragment).hideSoftInputFromWindow(contactsFragment.activity.getWindow().getDecorView().getWindowToken(), 0);
					}
					CzContactsFrament.selectView(contactsFragment, v);
					// Consuming stops the scan at the first hit; up and cancel events, or touches
					// between children, fall through to false.
					return true;
				}
			}
		}
		return false;
	}
	
}
