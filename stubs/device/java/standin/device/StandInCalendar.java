/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric
 * does not have: one primary calendar of a Google account; calendars, events and their alarms
 * ("reminders") kept in an in-memory database and answered as the platform provider does.
 * A test registers it with Robolectric.setupContentProvider(StandInCalendar.class, CalendarContract.AUTHORITY).
 */
package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class StandInCalendar extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table calendars (_id integer primary key, account_name, calendar_displayName, name, isPrimary, account_type)");
        db.execSQL("insert into calendars values (1, 'nutzer@example.org', 'Kalender', 'Kalender', 1, 'com.google')");
        db.execSQL("create table events (_id integer primary key, calendar_id, title, dtstart, dtend, allDay, eventTimezone,"
                + " accessLevel, availability, organizer, customAppPackage, guestsCanInviteOthers, guestsCanModify)");
        db.execSQL("create table reminders (_id integer primary key, event_id, minutes, method)");
        return true;
    }

    /** content://com.android.calendar/events names the table events. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
