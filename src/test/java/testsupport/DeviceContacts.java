/*
 * Provides a contacts provider held in memory, which the app reaches through the ContactsContract
 * URIs. Inserting a raw contact makes an empty person with the next id, and data rows then set
 * that person's name or add a phone number. Every insert notifies observers of the contacts URI. A
 * query returns one row per number, sorted by name, and the static helpers add a person and list
 * the book through the app's content resolver.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the device's contacts provider, which Robolectric lacks: raw contacts with a
 * structured name and phone numbers, written through the ContactsContract URIs (as the app's
 * address-book restore does) and read back as Phone rows.
 */
public class DeviceContacts extends ContentProvider {

    /**
     * A person's name stays null until a name row is inserted for it.
     */
    private static final class Person {
        String name;
        final List<String> numbers = new ArrayList<>();
    }

    /**
     * Keyed by raw contact id; the key order keeps rows with equal names in id order, because the
     * sort below is stable.
     */
    private final Map<Long, Person> mPeople = new TreeMap<>();

    /** Puts the provider, with an empty address book, on the device (a new phone's, when called again). */
    public static void install() {
        // Each call registers a new instance, whose map starts empty.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    /** Adds a person to the address book, as the contacts app would. */
    public static void add(String name, String number) {
        Uri raw = AppRule.app().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, ContentUris.parseId(raw));
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        AppRule.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        // The same values are reused, so the raw contact id carries over; the display name left in
        // them is not read for a phone row.
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        AppRule.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri inserted;
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            // Ids follow the count: 1, 2, 3 and so on. This holds because nothing is ever removed.
            long id = mPeople.size() + 1;
            mPeople.put(id, new Person());
            inserted = ContentUris.withAppendedId(uri, id);
        } else {
            // Any other URI is taken as a data row, whose raw contact id must name a person
            // inserted earlier.
            Person person = mPeople.get(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
            // Any MIMETYPE other than the structured name is stored as a phone number.
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                person.name = values.getAsString(StructuredName.DISPLAY_NAME);
            } else {
                person.numbers.add(values.getAsString(Phone.NUMBER));
            }
            inserted = uri;
        }
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        return inserted;
    }

    /** Phone rows (raw contact id, contact id, display name, number), by name. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The URI, selection, arguments and sort order are not read; a person with two numbers
        // gives two rows.
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<Long, Person> entry : mPeople.entrySet()) {
            for (String number : entry.getValue().numbers) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Any column other than name and number gets the raw contact id, so both id
                    // columns hold the same value.
                    row[i] = column.equals(Phone.DISPLAY_NAME) ? entry.getValue().name
                            : column.equals(Phone.NUMBER) ? number : entry.getKey();
                }
                rows.add(row);
            }
        }
        // This is the name column's index; with two rows or more, the projection must contain
        // Phone.DISPLAY_NAME.
        final int name = java.util.Arrays.asList(projection).indexOf(Phone.DISPLAY_NAME);
        // String.valueOf lets a null name sort as text instead of failing.
        Collections.sort(rows, (a, b) -> String.valueOf(a[name]).compareTo(String.valueOf(b[name])));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /** The address book as "name number" lines, for checks. */
    public static List<String> entries() {
        List<String> entries = new ArrayList<>();
        // Lines come back sorted by name, as the query orders them.
        Cursor cursor = AppRule.app().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        while (cursor.moveToNext()) {
            entries.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        cursor.close();
        return entries;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported, and delete and update below change nothing and return 0.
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
