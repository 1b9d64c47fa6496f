// Stand-in for the phone's own contacts provider (authority com.android.contacts, a system app that
// Robolectric does not have). An in-memory SQLite database serves the three reads the app makes:
// the contacts, a contact's photo and a contact's phone numbers.
package com.selvatec.worldcontacts.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PhoneContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int PHOTO = 2;
    private static final int PHONES = 3;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
        URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    /** Registers a new provider for com.android.contacts. */
    public static PhoneContactsProvider register() {
        return Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection or selection naming any other column of the
        // phone's contacts tables throws here.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE photos (contact_id INTEGER, data15 BLOB)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
        return true;
    }

    /**
     * Adds the contacts of a text file, one a line: the name; its numbers, separated by commas
     * (empty for none); optionally a photo image, its path relative to the file. Lines starting
     * with '#' are comments.
     */
    public void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split(";", -1);
            String numbers = fields.length > 1 ? fields[1].trim() : "";
            byte[] photo = fields.length > 2 && !fields[2].trim().isEmpty()
                    ? Files.readAllBytes(file.toPath().resolveSibling(fields[2].trim())) : null;
            add(fields[0].trim(), photo, numbers.isEmpty() ? new String[0] : numbers.split("\\s*,\\s*"));
        }
    }

    /** Adds one contact with its photo (or null) and its numbers in order; returns its id. */
    public long add(String name, byte[] photo, String... numbers) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        contact.put("has_phone_number", numbers.length > 0 ? 1 : 0);
        long id = db.insert("contacts", null, contact);
        if (photo != null) {
            ContentValues values = new ContentValues();
            values.put("contact_id", id);
            values.put("data15", photo);
            db.insert("photos", null, values);
        }
        for (String number : numbers) {
            ContentValues values = new ContentValues();
            values.put("contact_id", id);
            values.put("data1", number);
            db.insert("phones", null, values);
        }
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URIS.match(uri)) {
            case CONTACTS:
                return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case PHOTO:
                return db.query("photos", projection, DatabaseUtils.concatenateWhere(selection, "contact_id = ?"),
                        DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getPathSegments().get(1)}),
                        null, null, sortOrder);
            case PHONES:
                return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                // Any other contacts URI throws here, while the phone's provider serves many more.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // This is always null, unlike the phone's provider, which gives a MIME type for each of
        // its URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes through the resolver always throw here, while the phone's provider accepts them
        // from apps that hold WRITE_CONTACTS.
        throw new UnsupportedOperationException("The app only reads contacts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app only reads contacts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app only reads contacts");
    }
}
