// Stand-in for Google Play services' GoogleApiClient, which is not served and only works through a
// device's Play services. It keeps the APIs it was built with and logs (tag AppIndex) when it
// connects and disconnects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<String> apis;

    private GoogleApiClient(List<String> apis) {
        this.apis = apis;
    }

    /**
     * Only logs; the library's connect starts an asynchronous connection to Play services and
     * reports back through callbacks.
     */
    public void connect() {
        Log.i("AppIndex", "connect " + apis);
    }

    public void disconnect() {
        Log.i("AppIndex", "disconnect " + apis);
    }

    public static class Builder {
        private final List<String> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
