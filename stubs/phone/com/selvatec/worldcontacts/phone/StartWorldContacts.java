// Starts World Contacts under Robolectric as a phone and its user would (the host's part, not a
// test): mvn -B test -Dtest=StartWorldContacts [-Dcontacts=FILE] [-Dpermission=deny]
package com.selvatec.worldcontacts.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.worldcontacts.MainActivity;
import com.selvatec.worldcontacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartWorldContacts {

    @Test
    public void start() throws Exception {
        PhoneContactsProvider.register().load(new File(System.getProperty("contacts", "stubs/contacts.txt")));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        closeDialog();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Any value of the permission property other than deny allows. Only READ_CONTACTS is
            // granted, whatever else the request lists.
            boolean allow = !"deny".equals(System.getProperty("permission"));
            System.out.println("Permission request " + String.join(", ", request.requestedPermissions)
                    + ": " + (allow ? "allow" : "deny"));
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            closeDialog();
        }
        if (activity.isFinishing()) {
            System.out.println("The app closed.");
            return;
        }

        waitForList(activity);
        ListView list = activity.findViewById(R.id.contacts_list);
        int dark = activity.getResources().getColor(R.color.colorDarkBackground);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView photo = row.findViewById(R.id.contact_photo);
            System.out.println(((TextView) row.findViewById(R.id.contact_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.contact_time)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.contact_country)).getText()
                    + " | " + (((ColorDrawable) row.getBackground()).getColor() == dark ? "night" : "day")
                    + " | " + (shadowOf(photo.getDrawable()).getCreatedFromResId() == -1 ? "photo" : "placeholder"));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) System.out.println("AppIndex: " + item.msg);
    }

    /** Prints the showing dialog's title and message, if one shows, and closes it with its button. */
    private static void closeDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return;
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        System.out.println("Dialog: " + title.getText() + ": " + message.getText());
        // Always presses the positive button, where a user could also cancel or go back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the list's loader has finished and hidden the loading bar. */
    public static void waitForList(Activity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.loading);
        // Gives up after 30 seconds without any error and returns with the loading bar still
        // showing; the caller then prints whatever the list holds.
        long deadline = System.currentTimeMillis() + 30_000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading.getVisibility() != View.GONE && System.currentTimeMillis() < deadline);
    }
}
