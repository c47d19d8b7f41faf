/*
 * Starts the player and plain screens with their intent extras and checks what each shows or
 * loads. The TV player must trim and play its URL, and the YouTube player must load its id once
 * the bridge reports ready. The stream player must reach ready for both MP4 and HLS from the local
 * server. The about, privacy, warning and web screens must show their text or URL.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.it.tv.live.streaming.activity.AboutActivity;
import com.it.tv.live.streaming.activity.PlayActivity;
import com.it.tv.live.streaming.activity.PrivacyActivity;
import com.it.tv.live.streaming.activity.TV_VideoPlayerActivity;
import com.it.tv.live.streaming.activity.WarningActivity;
import com.it.tv.live.streaming.activity.WebViewActivity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

/** TV player, YouTube player, stream player, about, privacy, warning, web. */
public class PlayerTest extends AppTest {

    @Test
    public void theTvPlayerPlaysTheUrlExtra() {
        String url = server.base() + "media/clip.mp4";
        // The trailing newline must be removed before the URI is set, and the video must be
        // started.
        TV_VideoPlayerActivity screen = start(TV_VideoPlayerActivity.class, new Intent().putExtra("URL", url + "\n"));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void theYoutubePlayerLoadsTheIdWhenReady() throws Exception {
        Intent intent = new Intent().putExtra("v_id", "AbCdEfGhIjK").putExtra("name", "Morning Show");
        YoutubePlayerActivity screen = start(YoutubePlayerActivity.class, intent);
        YouTubePlayerView view = screen.findViewById(R.id.youtube_player_view);
        WebView web = find(view, WebView.class);
        // A device delivers the sticky connectivity broadcast to the player's network listener.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The bridge is registered asynchronously, so the test waits for it, then calls sendReady
        // by reflection as the page script would. The player only loads the video id after that
        // call.
        waitFor(() -> shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null);
        Object bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.getClass().getMethod("sendReady").invoke(bridge);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("AbCdEfGhIjK"));
        screen.onBackPressed();
        // Back finishes the YouTube screen.
        assertTrue(screen.isFinishing());
    }

    private static void plays(String path) {
        // prefer_extension_decoders set to false keeps playback to the built-in decoders. The clip
        // must report about 2000 ms, within 100 ms. The test then waits until the screen finishes
        // by itself.
        Intent intent = new Intent().setData(Uri.parse(server.base() + path)).putExtra("prefer_extension_decoders", false);
        PlayActivity screen = start(PlayActivity.class, intent);
        Player player = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(2000, player.getDuration(), 100);
        waitFor(screen::isFinishing);
    }

    @Test
    public void theStreamPlayerPlaysMp4AndHls() {
        plays("media/clip.mp4");
        plays("media/hls/stream.m3u8");
    }

    @Test
    public void plainScreensShowTheirText() {
        // Each screen is checked by text found under its content root; the web screen by the last
        // URL its WebView loaded.
        assertTrue(texts(start(AboutActivity.class, new Intent()).findViewById(android.R.id.content)).startsWith("TV Live Streaming lists"));
        assertTrue(texts(start(PrivacyActivity.class, new Intent()).findViewById(android.R.id.content)).contains("not sold"));
        assertTrue(texts(start(WarningActivity.class, new Intent()).findViewById(android.R.id.content)).contains("not installed from the store"));
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("web_url", "https://tv.example/notice"));
        assertEquals("https://tv.example/notice", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
