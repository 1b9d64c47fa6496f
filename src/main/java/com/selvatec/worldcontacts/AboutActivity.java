/*
 * Inflates the activity_about layout when created; the activity keeps no state and adds no
 * handlers of its own.
 */
package com.selvatec.worldcontacts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the main menu: shows the app's name and what it does.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
