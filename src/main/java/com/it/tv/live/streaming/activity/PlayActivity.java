/*
 * Builds one ExoPlayer per screen from the VideoDownloadManager singleton's renderers factory and
 * data source factory. It binds the player to the layout's player view and starts the intent's
 * data URI at once. A listener closes the screen when playback reaches its end, and onDestroy
 * releases the player, so the player lives as long as the activity.
 */
package com.it.tv.live.streaming.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.it.tv.live.streaming.R;

/**
 * Stream player: ExoPlayer plays the intent's data URI (mp4 or m3u8) with the renderers and data
 * sources of VideoDownloadManager, and the screen closes when the stream ends.
 */
public class PlayActivity extends AppCompatActivity {

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        getSupportActionBar().hide();

        VideoDownloadManager manager = VideoDownloadManager.getInstance(this);
        // A missing extra gives false, which the renderers factory receives as the decoder
        // preference.
        boolean preferExtensionDecoders = getIntent().getBooleanExtra("prefer_extension_decoders", false);
        player = new SimpleExoPlayer.Builder(this, manager.buildRenderersFactory(preferExtensionDecoders))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(manager.buildDataSourceFactory()))
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ended state closes the screen; buffering, ready and idle states leave
                // it open.
                if (state == Player.STATE_ENDED) {
                    vidFinish();
                }
            }
        });
        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        // The media item is set before play-when-ready and prepare, so playback begins as soon as
        // preparation succeeds; getData() is the stream address that the caller put on the intent.
        player.setMediaItem(MediaItem.fromUri(getIntent().getData()));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public void vidFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
