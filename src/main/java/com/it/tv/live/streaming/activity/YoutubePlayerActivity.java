/*
 * Plays one YouTube video full screen, taking its id from the "v_id" intent extra that the channel
 * adapters fill in. The player view comes from the layout, follows the activity lifecycle, and
 * loads the video once the embedded player is ready. The on-screen back icon and the system back
 * key both close the screen with the same slide-out animation.
 */
package com.it.tv.live.streaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends AppCompatActivity {

    private ImageView iv_back;
    String v_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
         v_id = intent.getStringExtra("v_id");

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
            }
        });

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it receive this activity's lifecycle
        // events, so it is not driven by hand.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // A video can only be loaded after onReady; 0 is the start time in seconds, so
                // playback begins at the start.
                youTubePlayer.loadVideo(v_id, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }
}
