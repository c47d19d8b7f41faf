/*
 * When created, loads the URL passed in the "web_url" string extra into the layout's WebView. The
 * page is loaded once, and nothing else is handled.
 */
package com.it.tv.live.streaming.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;

/**
 * Shows the page named by the "web_url" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
