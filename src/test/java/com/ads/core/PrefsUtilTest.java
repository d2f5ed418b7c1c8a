package com.ads.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.internal.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {

	@Test
	public void valuesSurviveARestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtil.putString(context, "jkey_user_id", "13800138000");
		PrefsUtil.putBoolean(context, PrefsUtil.KEY_SPEAKER_ON, false);
		PrefsUtil.putInt(context, "ContactLocalNum", 12);
		PrefsUtil.putLong(context, "JKEY_HOME_TIMERECORD", 28333333L);

		// A restarted app reads its preferences back from the file written on disk.
		File file = new File(context.getDataDir(), "shared_prefs/CzPrefs.xml");
		FileInputStream in = new FileInputStream(file);
		Map<?, ?> stored = XmlUtils.readMapXml(in);
		in.close();
		assertEquals("13800138000", stored.get("jkey_user_id"));
		assertEquals(false, stored.get(PrefsUtil.KEY_SPEAKER_ON));
		assertEquals(12, stored.get("ContactLocalNum"));
		assertEquals(28333333L, stored.get("JKEY_HOME_TIMERECORD"));
	}
}
