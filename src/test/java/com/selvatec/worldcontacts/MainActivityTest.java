/*
 * Drives MainActivity under Robolectric through its READ_CONTACTS permission flow, the contact
 * list, row taps, the about menu and the app-indexing calls made on start and stop. Before each
 * test four contacts go into a newly registered PhoneContactsProvider: two with a known dialing
 * code, one with no numbers and one whose number has no code. Each test either grants the
 * permission before setup or answers the explaining dialog and the permission request by hand. It
 * then waits for the loader with StartWorldContacts.waitForList before reading the rows.
 */
package com.selvatec.worldcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.worldcontacts.phone.PhoneContactsProvider;
import com.selvatec.worldcontacts.phone.StartWorldContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Bob's id, needed for the contact URI that a tap on his row should open.
     */
    private long bob;

    @Before
    public void fillContacts() {
        PhoneContactsProvider phone = PhoneContactsProvider.register();
        bob = phone.add("bob", null, "+34 911 234 567");
        phone.add("Alice", null, "(0044) 20 7946 0958");
        // Carol has no numbers, and her absence from EXPECTED shows that such contacts are left
        // out of the list.
        phone.add("carol", null);
        // This number has no dialing code, so Dave's row keeps an empty country.
        phone.add("Dave", null, "612 345 678");
    }

    /** Each row the list shows: name, time and country. */
    private static List<String> rows(MainActivity activity) throws InterruptedException {
        StartWorldContacts.waitForList(activity);
        // waitForList also returns when its deadline passes, so this check is what fails if the
        // loader never finished.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        ListView list = activity.findViewById(R.id.contacts_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Digits of the time are masked to 9 because the real local time depends on when the
            // test runs.
            rows.add(((TextView) row.findViewById(R.id.contact_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.contact_time)).getText().toString().replaceAll("\\d", "9") + "|"
                    + ((TextView) row.findViewById(R.id.contact_country)).getText());
        }
        return rows;
    }

    /**
     * The rows are ordered by name without regard to case: in plain character order "Dave" would
     * come before "bob", but here Alice, bob and Dave follow one another.
     */
    private static final List<String> EXPECTED = List.of("Alice|99:99|United Kingdom", "bob|99:99|Spain", "Dave|99:99|");

    @Test
    public void withPermissionListsContactsWithANumberByName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the permission already held, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(EXPECTED, rows(activity));
    }

    @Test
    public void allowingThePermissionLoadsTheContacts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission, the explaining dialog shows first, and its positive button leads
        // to the system request.
        closeDialog(R.string.permission_request);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(EXPECTED, rows(activity));
    }

    @Test
    public void tappingARowViewsThatContactWhenAnAppCanShowIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(activity);
        ListView list = activity.findViewById(R.id.contacts_list);
        // Position 1 is bob in the sorted list; no app can view a contact yet, so the tap starts
        // nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers an app for exactly this VIEW intent on bob's contact URI, so the same tap now
        // starts it; the app checks for a handler before it starts anything.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts/" + bob));
        ResolveInfo contactsApp = new ResolveInfo();
        contactsApp.activityInfo = new ActivityInfo();
        contactsApp.activityInfo.packageName = "com.example.contacts";
        contactsApp.activityInfo.name = "ViewContact";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, contactsApp);
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    private static void closeDialog(int expectedMessage) {
        // Takes the most recent dialog, checks its message against the expected string and presses
        // its positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(dialog.getContext().getString(expectedMessage), message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued on the main thread, so the dialog is dismissed before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutPermissionExplainsThenAsksAndClosesWhenDenied() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        closeDialog(R.string.permission_request);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);

        assertFalse(activity.isFinishing());
        // Denying brings up the second dialog, and the activity is finishing only after its button
        // is pressed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        closeDialog(R.string.permission_explain);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutMenuOpensAboutScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The about item must be handled, which returns true, and it must start AboutActivity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        // Builds AboutActivity from the recorded intent and searches every text in its window for
        // the about string.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(about.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(about.getString(R.string.about_text)));
    }

    /**
     * Depth-first walk over the view tree; a TextView adds its own text, and a ViewGroup passes
     * the walk on to each of its children in order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    @Test
    public void startAndStopReportTheMainPageView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Only setup and stop run, so the four logs must be exactly connect, start, end and
        // disconnect, in that order.
        controller.stop();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) logs.add(item.msg);
        String action = "View Completed Main Page http://[ENTER-YOUR-URL-HERE]";
        assertEquals(List.of("connect [AppIndex.API]", "start " + action, "end " + action,
                "disconnect [AppIndex.API]"), logs);
    }
}
