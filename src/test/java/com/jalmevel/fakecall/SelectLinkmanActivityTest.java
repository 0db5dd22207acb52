/*
 * Checks the contact picker end to end against a fake contacts provider registered under the
 * ContactsContract authority. MainActivity's caller row starts SelectLinkmanActivity, and the test
 * polls with real sleeps, about 5 s at most, until the list holds two rows. It then checks each
 * row's name and number, taps Ann, and checks both the input fields and the stored CALL_NAME and
 * CALL_NUMBER.
 */
package com.jalmevel.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gamex.think.R;
import com.jalmevel.fakecall.data.SettingsValus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caller is chosen from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class SelectLinkmanActivityTest {

	/** The phone's contacts: Ann with a number, Bob without one. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The contacts URI gives two rows of id and name; any other URI is answered as a
			// phone-number query.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor contacts = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				contacts.addRow(new Object[] { 1, "Ann" });
				contacts.addRow(new Object[] { 2, "Bob" });
				return contacts;
			}
			MatrixCursor phones = new MatrixCursor(new String[] { Phone.NUMBER });
			// Only the exact selection CONTACT_ID=1 gets a number, so Bob's query gives an empty
			// cursor; a differently written selection from the activity would leave Ann without
			// one too.
			if ((Phone.CONTACT_ID + "=1").equals(selection)) {
				phones.addRow(new Object[] { "555-0001" });
			}
			return phones;
		}

		/**
		 * The picker only reads, so getType and the write methods do nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contactIsListedChosenAndStored() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Routes content resolver calls for the contacts authority to the fake provider.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		settings.findViewById(R.id.content_for_call).performClick();
		SelectLinkmanActivity activity = Robolectric.buildActivity(SelectLinkmanActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_linkman);
		// 500 tries of 10 ms; each idle delivers whatever was posted back to the main thread.
		for (int i = 0; i < 500 && list.getCount() != 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// getChildCount counts laid-out rows, while the loop only waited for the adapter count.
		assertEquals(2, list.getChildCount());
		assertEquals("Ann", text(list.getChildAt(0), R.id.item_name));
		assertEquals("555-0001", text(list.getChildAt(0), R.id.item_number));
		assertEquals("Bob", text(list.getChildAt(1), R.id.item_name));
		// A contact with no number shows the placeholder string, the same default the call screen
		// uses.
		assertEquals(app.getString(R.string.item_number), text(list.getChildAt(1), R.id.item_number));

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Ann", ((EditText) activity.findViewById(R.id.call_name_input)).getText().toString());
		assertEquals("555-0001", ((EditText) activity.findViewById(R.id.call_number_input)).getText().toString());
		assertEquals("Ann", SettingsValus.getValusString(app, "CALL_NAME", null));
		assertEquals("555-0001", SettingsValus.getValusString(app, "CALL_NUMBER", null));

		// The back button finishes the picker.
		activity.findViewById(R.id.linkman_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
