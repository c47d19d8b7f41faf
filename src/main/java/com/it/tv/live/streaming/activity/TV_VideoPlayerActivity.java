/*
 * Plays one stream URL full screen in a VideoView. onCreate reads the URL from the intent's "URL"
 * extra, strips line breaks and starts playback. It then attaches a MediaController anchored to
 * the view, and onPause pauses the video.
 */
package com.it.tv.live.streaming.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.it.tv.live.streaming.R;

public class TV_VideoPlayerActivity extends FragmentActivity {

    Context mContext;
    VideoView playerView;
    int position;
    MediaController mediaController;
    private static final String PLAYBACK_TIME = "play_time";
    private int mCurrentPosition = 0;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        mContext = this;
        playerView = findViewById(R.id.video_view);
        Intent intent = getIntent();
        readUrl(intent);
        setupVideoView(url);
        // The second argument, true, gives the controller fast-forward and rewind buttons.
        mediaController = new MediaController(this, true);
        mediaController.setAnchorView(playerView);
        mediaController.requestFocus();
        if (mediaController.isShowing())
            mediaController.setFocusable(true);
        playerView.setMediaController(mediaController);
    }

    void readUrl(Intent intent) {
        // Callers must supply a non-null "URL" extra, because setupVideoView calls replace on this
        // value.
        url = intent.getStringExtra("URL");
        Log.e("url", "readUrl: " + url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.pause();
    }


    private void setupVideoView(String url) {
        // Line breaks are removed before parsing; for example, text ending in \r\n loses both
        // characters before Uri.parse sees it.
        String sanitizedUrl = url.replace("\n", "").replace("\r", "");

        playerView.setVideoURI(Uri.parse(sanitizedUrl));
        // start is called right after the URI is set; VideoView begins playing once the stream is
        // prepared.
        playerView.start();
    }

    /**
     * Positions are in milliseconds and are passed straight to the VideoView.
     */
    public void seekTo(int pos) {
        playerView.seekTo(pos);
    }
    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }
    public boolean canSeekBackward() {
        return true;
    }
    public boolean canSeekForward() {
        return true;
    }
}
