/*
 * Exercises the app's content provider through the application's ContentResolver under
 * Robolectric: a full insert, query, update and delete round trip on the badge count table, a
 * query on each table URI, and the error for a URI the provider does not map.
 */
package com.belronor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadicalProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Selects badge rows by name through a bound argument; callers close the cursor with
     * try-with-resources.
     */
    private Cursor badges(String name) {
        return resolver.query(BadgeCountTable.CONTENT_URI, null, BadgeCountTable.BadgeCountColumns.NAME + "=?",
                new String[]{name}, null);
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        ContentValues values = new ContentValues();
        values.put(BadgeCountTable.BadgeCountColumns.NAME, "Notices");
        values.put(BadgeCountTable.BadgeCountColumns.COUNT, "3");
        Uri row = resolver.insert(BadgeCountTable.CONTENT_URI, values);
        assertNotNull(row);
        // The first path segment of the returned row URI is the table name, TblBadgecount.
        assertEquals("TblBadgecount", row.getPathSegments().get(0));

        try (Cursor c = badges("Notices")) {
            assertTrue(c.moveToFirst());
            assertEquals("3", c.getString(c.getColumnIndex(BadgeCountTable.BadgeCountColumns.COUNT)));
        }

        values.put(BadgeCountTable.BadgeCountColumns.COUNT, "5");
        // Exactly one row must change, which also shows that the insert left no duplicate for the
        // name.
        assertEquals(1, resolver.update(BadgeCountTable.CONTENT_URI, values,
                BadgeCountTable.BadgeCountColumns.NAME + "=?", new String[]{"Notices"}));
        try (Cursor c = badges("Notices")) {
            assertTrue(c.moveToFirst());
            assertEquals("5", c.getString(c.getColumnIndex(BadgeCountTable.BadgeCountColumns.COUNT)));
        }

        assertEquals(1, resolver.delete(BadgeCountTable.CONTENT_URI,
                BadgeCountTable.BadgeCountColumns.NAME + "=?", new String[]{"Notices"}));
        try (Cursor c = badges("Notices")) {
            // After the delete the query still returns a cursor, only an empty one.
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void everyTableOfTheHelperIsServed() {
        Uri[] uris = {SchoolTable.CONTENT_URI, BadgeCountTable.CONTENT_URI, AttendanceTable.CONTENT_URI,
                HolidayTable.CONTENT_URI, UserLocationTable.CONTENT_URI};
        for (Uri uri : uris) {
            try (Cursor c = resolver.query(uri, null, null, null, null)) {
                // A null cursor fails with the URI as the message, naming the table that is not
                // served.
                assertNotNull(uri.toString(), c);
            }
        }
    }

    @Test
    public void anUnsupportedUriIsRefused() {
        try {
            resolver.query(Uri.parse("content://com.belronor.db/TblGeofence"), null, null, null, null);
            fail("unsupported URI answered");
        } catch (IllegalArgumentException expected) {
            // The refusal must be an IllegalArgumentException whose message mentions Unsupported
            // URI; any other exception type escapes the catch and fails the test.
            assertTrue(expected.getMessage().contains("Unsupported URI"));
        }
    }
}
