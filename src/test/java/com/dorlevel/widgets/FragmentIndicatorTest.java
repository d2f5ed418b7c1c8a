package com.dorlevel.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quadalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentIndicatorTest {

	private int pressed = -1;

	@Test
	public void tellsListenerWhichTabWasPressed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FragmentIndicator indicator = new FragmentIndicator(activity, null);
		indicator.setOnIndicateListener((v, which) -> pressed = which);

		indicator.findViewById(R.id.cz_indicator_found).performClick();
		assertEquals(2, pressed);
		indicator.findViewById(R.id.cz_indicator_me).performClick();
		assertEquals(3, pressed);
	}
}
