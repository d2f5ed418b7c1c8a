/*
 * Confirms three things: Robolectric builds the manifest's CzApplication, the static getAppContext
 * returns that same instance, and the image loader is initialised by the time a test runs.
 */
package com.dorlevel.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CzApplicationTest {

	@Test
	public void manifestApplicationStartsThroughItsSdks() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CzApplication);
		assertSame(RuntimeEnvironment.getApplication(), CzApplication.getAppContext());
		assertTrue(ImageLoader.getInstance().isInited());
	}
}
