/*
 * Tests the ad SDK's show and click uploaders against the stub ReportSender, which never answers.
 * Records live in the SHOWDATA and CLKDATA preferences keyed by id; each record sent is logged
 * under the melriro tag, and sentAny looks for messages starting with key.
 */
package com.melriro.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad SDK's uploaders send stored records and keep them until an answer comes. */
@RunWith(RobolectricTestRunner.class)
public class DataUploaderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private boolean sentAny() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("melriro")) {
			if (item.msg.startsWith("key")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void nothingStoredSendsNothing() {
		// run is called directly on the test thread, so its logs exist when the assert runs.
		new ShowDataUploader(app).run();
		new ClickDataUploader(app).run();
		assertFalse(sentAny());
	}

	@Test
	public void recordsStayWhenNoAnswerComes() {
		SharedPreferences shows = app.getSharedPreferences("SHOWDATA", 0);
		SharedPreferences clicks = app.getSharedPreferences("CLKDATA", 0);
		// commit writes at once, so the uploaders see the records.
		shows.edit().putString("1", "show-1").putString("2", "show-2").commit();
		clicks.edit().putString("1", "click-1").commit();
		new ShowDataUploader(app).run();
		new ClickDataUploader(app).run();
		// One log per stored record: two shows and one click.
		assertEquals(3, ShadowLog.getLogsForTag("melriro").size());
		// With no answer, no record is removed.
		assertEquals(2, shows.getAll().size());
		assertEquals(1, clicks.getAll().size());
	}
}
