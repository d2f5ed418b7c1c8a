/*
 * Tests CzBaseActivity through a bare subclass. The title bar's back button must finish the
 * screen, and CzApplication.finishActivities must finish every screen built on the base class.
 */
package com.dorlevel.base.activity;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dorlevel.application.CzApplication;
import com.quadalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CzBaseActivityTest {

	/** A screen built on the base class only, registered nowhere. */
	public static class PlainScreen extends CzBaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Any layout works here. The base class supplies the title bar, which is where
			// title_back is found.
			setContentLayout(android.R.layout.simple_list_item_1);
		}
	}

	@Test
	public void backButtonFinishesScreen() throws InterruptedException {
		PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
		Thread.sleep(510); // PhoneUtils.isRapidClick ignores a click within 500 ms of the last one
		screen.findViewById(R.id.title_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void finishActivitiesClosesEveryOpenScreen() {
		PlainScreen first = Robolectric.buildActivity(PlainScreen.class).setup().get();
		PlainScreen second = Robolectric.buildActivity(PlainScreen.class).setup().get();
		// Neither screen is finished directly, so the application must already know both of them
		// from when they were built.
		CzApplication.getInstance().finishActivities();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
