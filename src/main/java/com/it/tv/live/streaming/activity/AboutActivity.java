/*
 * Inflates the about layout when the activity is created; the screen has no other logic, input or
 * state of its own.
 */
package com.it.tv.live.streaming.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;

/**
 * Shows the about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
