/*
 * Checks that recording a download event for a book id leaves the general config
 * shared-preferences file in the app's data directory.
 */
package com.ixneren.reader.common;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KConstantsTest {
	@Test
	public void umengRecordsTheDownloadEvent() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		KConstants.UmengRecordDownload(context, "60430839");
		final File config = new File(context.getApplicationInfo().dataDir, "shared_prefs/umeng_general_config.xml");
		// Waits up to 100 polls of 100 ms, about ten seconds, for the file to appear before
		// asserting.
		for (int i = 0; i < 100 && !config.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(config.exists());
	}
}
