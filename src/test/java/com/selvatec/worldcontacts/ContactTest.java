/*
 * Checks how Contact turns a contact's numbers into a time zone and a country, formats its local
 * time and decides night, and how ContactAdapter colours a row and picks its image. Before each
 * test a new PhoneContactsProvider with an empty in-memory database is registered. Each case adds
 * a contact to it, reads that contact's row back through the ContentResolver and builds a Contact
 * from the cursor and the resolver. Tests that change the default time zone rely on the After
 * method to restore the zone captured when the test instance was made.
 */
package com.selvatec.worldcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.worldcontacts.phone.PhoneContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * Captured when the test instance is created, before any test body changes the default, so
     * restoreDeviceZone can put it back; JUnit makes a new instance for every test.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private PhoneContactsProvider phone;
    private ContentResolver resolver;

    @Before
    public void registerPhone() {
        // A new provider with its own empty database is registered before every test, so contacts
        // and ids from one test never show up in another.
        phone = PhoneContactsProvider.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void restoreDeviceZone() {
        // TimeZone.setDefault changes the whole JVM, so without this a zone set by one test would
        // leak into the tests after it.
        TimeZone.setDefault(deviceZone);
    }

    /** The contact as the loader builds it from its row of the contacts query. */
    private Contact contact(byte[] photo, String... numbers) throws Exception {
        // Selecting by _id leaves exactly the new contact's row in the cursor, and moveToFirst
        // places it there before Contact reads it. The cursor closes as soon as the constructor
        // returns, so anything the Contact keeps must already have been read by then.
        long id = phone.add("Someone", photo, numbers);
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + " = ?", new String[] {String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            return new Contact(cursor, resolver);
        }
    }

    private static String zoneAndCountry(Contact contact) {
        // A space joins the zone id and the country, so an unknown country shows as the zone
        // followed by a trailing space, as in "Asia/Tokyo ".
        return contact.tz.getID() + " " + contact.country;
    }

    @Test
    public void zoneAndCountryComeFromTheFirstNumbersDialingCode() throws Exception {
        // Only the first number counts: +34 wins over the +44 in the same contact. The cases also
        // show that "(0044)" is read like "+44" and that after +1 or +7 the next digits choose the
        // country: 809 gives the Dominican Republic, 212 the United States, 416 Canada, 495 Russia
        // and 727 Kazakhstan.
        assertEquals("Europe/Madrid Spain", zoneAndCountry(contact(null, "+34 911 234 567", "+44 20 7946 0958")));
        assertEquals("Europe/London United Kingdom", zoneAndCountry(contact(null, "(0044) 20 7946 0958")));
        assertEquals("America/Santo_Domingo Dominican Republic", zoneAndCountry(contact(null, "+1 809 555 0123")));
        assertEquals("America/New_York United States", zoneAndCountry(contact(null, "+1 212 555 0100")));
        assertEquals("America/St_Johns Canada", zoneAndCountry(contact(null, "+1 416 555 0100")));
        assertEquals("Europe/Moscow Russia", zoneAndCountry(contact(null, "+7 495 123 4567")));
        assertEquals("Asia/Almaty Kazakhstan", zoneAndCountry(contact(null, "+7 727 123 4567")));
        assertEquals("America/Port-au-Prince Haiti", zoneAndCountry(contact(null, "+509 2222 3333")));
        assertEquals("Africa/Abidjan Côte d'Ivoire", zoneAndCountry(contact(null, "+225 20 21 22 23")));
    }

    @Test
    public void numbersWithoutAKnownCodeFallBackToTheDeviceZone() throws Exception {
        // A zone other than the host's own, so a fallback can be told apart from a match.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // The first number has no "+" or "00", so no country is found even though the second
        // number is Spanish; the later number is never tried.
        assertEquals("Asia/Tokyo ", zoneAndCountry(contact(null, "612 345 678", "+34 911 234 567")));
        assertEquals("Asia/Tokyo ", zoneAndCountry(contact(null)));
        // A bare "+4" starts codes such as 44 but is not itself a code, so it falls back.
        assertEquals("Asia/Tokyo ", zoneAndCountry(contact(null, "+4")));
        assertEquals("Asia/Tokyo ", zoneAndCountry(contact(null, "+0 123 456")));
    }

    @Test
    public void timeIsZeroPaddedAndNightRunsFrom19To6() throws Exception {
        Contact contact = contact(null, "+34 911 234 567");
        // Sets the contact's own calendar directly, so the result does not depend on when the test
        // runs.
        contact.cal.set(Calendar.HOUR_OF_DAY, 7);
        contact.cal.set(Calendar.MINUTE, 5);
        // Hour and minute are each padded to two digits: 7 and 5 give "07:05".
        assertEquals("07:05", contact.time());
        List<Integer> nightHours = new ArrayList<>();
        // Walks all 24 hours; the expected list shows that 19 counts as night and 6 does not, so
        // night is an hour of 19 or more, or below 6.
        for (int hour = 0; hour < 24; hour++) {
            contact.cal.set(Calendar.HOUR_OF_DAY, hour);
            if (contact.isNight()) nightHours.add(hour);
        }
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 19, 20, 21, 22, 23), nightHours);
    }

    @Test
    public void rowsTakeTheNightOrDayPaletteAndShowThePhoto() throws Exception {
        Contact night = contact(null, "+34 911 234 567");
        night.cal.set(Calendar.HOUR_OF_DAY, 23);
        Contact day = contact(null, "+34 911 234 567");
        day.cal.set(Calendar.HOUR_OF_DAY, 12);
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs.
        Contact withPhoto = contact(Files.readAllBytes(Paths.get("stubs/photo.png")), "+34 911 234 567");
        assertNotNull(withPhoto.photo);

        ArrayList<Contact> contacts = new ArrayList<>(List.of(night, day, withPhoto));
        ContactAdapter adapter = new ContactAdapter(RuntimeEnvironment.getApplication(), contacts);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // No view is passed for reuse, so each row is built fresh for its own position.
        assertRow(adapter.getView(0, null, parent), R.color.colorDarkBackground, R.color.colorDarkText,
                R.drawable.ic_account_circle_white_24px);
        assertRow(adapter.getView(1, null, parent), R.color.colorLightBackground, R.color.colorLightText,
                R.drawable.ic_account_circle_black_24px);
        ImageView photo = adapter.getView(2, null, parent).findViewById(R.id.contact_photo);
        // assertSame requires the ImageView to hold the very Bitmap the Contact decoded, not an
        // equal one.
        assertSame(withPhoto.photo, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    private static void assertRow(View row, int background, int text, int placeholder) {
        // The cast fails the test if the adapter sets any background other than a plain colour.
        assertEquals(row.getResources().getColor(background), ((ColorDrawable) row.getBackground()).getColor());
        for (int id : new int[] {R.id.contact_name, R.id.contact_time, R.id.contact_country}) {
            assertEquals(row.getResources().getColor(text), ((TextView) row.findViewById(id)).getCurrentTextColor());
        }
        ImageView photo = row.findViewById(R.id.contact_photo);
        // Robolectric records which drawable resource an image was made from, which identifies the
        // placeholder icon.
        assertEquals(placeholder, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
