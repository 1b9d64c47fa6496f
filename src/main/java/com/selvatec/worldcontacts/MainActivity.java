/*
 * Lists the device contacts that have a phone number, loading them on a background AsyncTask once
 * READ_CONTACTS is granted. onCreate creates the shared contacts list and the adapter bound to it,
 * then calls loadContacts. That call either starts Loader right away, or shows an explanation
 * dialog whose dismissal requests the permission. The permission callback re-enters loadContacts
 * on a grant, or explains and closes the activity on a denial. Loader builds its own list off the
 * UI thread and copies it into the shared list before notifying the adapter, and tapping a row
 * opens that contact in the system viewer.
 */
package com.selvatec.worldcontacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so that
     * callback only acts on this request.
     */
    private static final int READ_CONTACT_PERMISSION_REQUEST = 1;
    /**
     * Same list instance the adapter displays; Loader refills its contents rather than replacing
     * it, so the adapter keeps seeing the current data.
     */
    private ArrayList<Contact> contacts;
    private ContactAdapter adapter;

    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns true after opening the about screen; any other item is left to the superclass, whose
     * result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem menu){
        boolean result = true;
        switch (menu.getItemId()){
            case R.id.action_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
              break;
            default:
                result =  super.onOptionsItemSelected(menu);
        }
        return result;
    }

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it is only used
     * between those two calls.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Create the contact array
        ListView list = findViewById(R.id.contacts_list);
        contacts = new ArrayList<>();
        try {
            // The adapter is only assigned after this returns. That is enough because Loader's
            // onPostExecute, which uses the adapter, runs on the UI thread and so cannot run
            // before onCreate finishes.
            loadContacts();
        }
        catch (JSONException j){
            j.printStackTrace();
        }
        adapter = new ContactAdapter(this, contacts);
        Log.d("LOG",TimeZone.getDefault().getDisplayName());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void loadContacts() throws JSONException{
        Log.d("LOG--------------------","loading");
        // 1) Check if the permission has already been granted
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED){
            // Contacts permission has already been granted by the user so do it
            new Loader().execute(false);

        } else {
            // Inform user why the permissions is needed
            (new AlertDialog.Builder(this))
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_request)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // onDismiss fires however the dialog is closed, whether by OK or back, so
                        // the system permission prompt always follows the explanation.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 2) Since permission is not granted then request it
                            ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.READ_CONTACTS}, READ_CONTACT_PERMISSION_REQUEST);
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // Empty handler: the button only closes the dialog, and the dismiss
                        // listener does the work.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setIcon(R.drawable.ic_warning_black_24dp)
                .show();
        }

    }

    // 3) Once the user answers the permission request Android will invoke this method
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the request code sent from loadContacts is handled; any other code falls through
        // with no effect.
        switch (requestCode) {
            case READ_CONTACT_PERMISSION_REQUEST: {
                // 4) Check first entry in grantResults to see if it contains the user's response
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling loadContacts again now finds the permission granted and starts
                    // Loader, so the grant path reuses the normal start-up path.
                    try {
                        // Permission was granted so do it
                        loadContacts();
                    }
                    catch (JSONException j){
                        j.printStackTrace();
                    }
                } else {
                        (new AlertDialog.Builder(this))
                            .setTitle(R.string.permission_title)
                            .setMessage(R.string.permission_explain)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Closing the denial dialog ends the activity, since the list
                                    // can't be filled without contact access.
                                    finish();
                                }
                            })
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id){
                            }
                        })
                        .setIcon(R.drawable.ic_error_black_24dp)
                        .show();
                    }
            }
        }
    }


    /**
     * Background contact loader. work and mycontacts are written in doInBackground and read in
     * onPostExecute, which runs afterwards. total is the cursor row count, and current counts the
     * contacts with phone numbers found so far; the two drive the progress bar.
     */
    private class Loader extends AsyncTask<Boolean, Integer, Void> {
        boolean work;
        int total;
        int current;
        ArrayList<Contact> mycontacts;
        @Override
        protected Void doInBackground(Boolean... params) {
            // The permission is checked again here; if it has been revoked meanwhile, work stays
            // false and onPostExecute shows a message instead of touching the list.
            work = (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            if (work){
                Log.d("LOG--------------------","started loading 1");
                ContentResolver cr = getContentResolver();
                // Get contacts ordered by name
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                        null,
                        null,
                        null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
                // A separate list is filled here so the shared list read by the adapter is only
                // changed on the UI thread.
                mycontacts = new ArrayList<Contact>();
                mycontacts.clear();
                current = 0;
                // total is set inside the condition. With zero rows the loop is skipped and no
                // progress is published, so onProgressUpdate never divides by a zero total.
                if ((total = cur.getCount()) > 0) {
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        // Rows whose HAS_PHONE_NUMBER is 0 are skipped and not counted in current.
                        if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            // current is raised before the Contact is built, so a contact whose
                            // construction throws JSONException is counted in the progress but
                            // left out of the list.
                            try {
                                current++;
                                publishProgress(current);
                                mycontacts.add(new Contact(cur, cr));
                            }
                            catch (JSONException j){
                                j.printStackTrace();
                            }
                        }
                        cur.moveToNext();
                    }
                }
                // The cursor is closed once every row has been read.
                cur.close();
                Log.i("LOG--------------------","done loading 1");
            }
            return null;
        }

        /**
         * Runs on the UI thread. It hides the progress bar in both outcomes and replaces the
         * shared list's contents before notifying the adapter.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.loading).setVisibility(View.GONE);
            if (work){
                contacts.clear();
                contacts.addAll(mycontacts);
                adapter.notifyDataSetChanged();
            }
            else {
                // Reached when doInBackground found the permission missing, so nothing was loaded.
                Toast.makeText(MainActivity.this, "NO PERMISSION", Toast.LENGTH_SHORT).show();
            }
            Log.i("LOG--------------------","done loading");
        }

        /**
         * The bar starts indeterminate and only switches to a percentage on the first progress
         * update.
         */
        protected void onPreExecute (){
            super.onPreExecute ();
            ProgressBar progressbar = findViewById(R.id.loading);
            progressbar.setIndeterminate(true);
            progressbar.setVisibility(View.VISIBLE);

        }

        /**
         * Converts the running count to a percentage of all cursor rows using integer division;
         * for example, 5 of 20 gives 5*100/20 = 25, and 1 of 3 gives 33.
         */
        protected void onProgressUpdate(Integer... values){
            super.onProgressUpdate(values);
            ProgressBar progressbar = findViewById(R.id.loading);
            progressbar.setIndeterminate(false);
            progressbar.setProgress(values[0]*100/total);
            Log.i("PROGRESS",""+values[0]+"/"+String.valueOf(total));
        }
    }

    private void loadContacts(boolean f) throws JSONException{
        ContentResolver cr = getContentResolver();
        // Create cursor with all available contact data ordered by name
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        contacts.clear();
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    contacts.add(new Contact(cur, cr));
                }
                cur.moveToNext();
            }
        }
        String[] tzIds = TimeZone.getAvailableIDs();
        String al="";
        for (String id : tzIds) {
           al+=id+"\n";
        }
        ((EditText)findViewById(R.id.debug)).setText(al);


    }

    /**
     * Opens the tapped contact by appending its sid to the contacts content URI. resolveActivity
     * guards against there being no app to handle ACTION_VIEW, in which case the tap does nothing.
     */
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id){
        Contact contact = (Contact)adapter.getItemAtPosition(position);
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.sid));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

    }


    /**
     * Builds a completed view action for the main page; a new one is built for each start and end
     * call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Main Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing action starts, so the start call goes
        // through a client on which connect has already been called.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The action is ended before the client is disconnected, the reverse of the order used in
        // onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
