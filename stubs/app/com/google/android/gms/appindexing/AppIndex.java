// Stand-in for Google Play services' app indexing, which is not served. Starting and ending an
// action logs (tag AppIndex) its type and its object's name and url.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final String API = "AppIndex.API";

    public static class AppIndexApi {
        /**
         * Ignores the client and only logs; the library's start reports through the client and
         * returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + describe(action));
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + describe(action));
        }

        private static String describe(Action action) {
            return action.type + " " + action.status + " " + action.object.name + " " + action.object.url;
        }
    }
}
