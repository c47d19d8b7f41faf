/*
 * Shows a static help layout for playing a URL. Its back handler closes the screen with a
 * slide-out, and the network callbacks do nothing.
 */
package com.it.tv.live.streaming.activity;

import android.os.Bundle;
import android.view.View;

import com.it.tv.live.streaming.R;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

public class TvHelpPlayUrlActivity extends BaseActivity implements OnNetworkChangeListner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpplayurl);
    }

    /**
     * The public method taking a View fits an android:onClick handler named in the layout.
     */
    public void iv_back(View view) {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onInternetConnected() {

    }

    @Override
    public void onAdDataDownloaded() {

    }
}
