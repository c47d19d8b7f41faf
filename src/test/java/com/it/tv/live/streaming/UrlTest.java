/*
 * Covers typed URLs, their saved history, stream URL requests and the user's request list.
 * savedUrls reads the DatabaseHelper table directly, so tests can check what playing or deleting
 * stored. play and submit type a URL and click the button; play also returns whatever screen was
 * started. The request tests tie the stored reg id to the server's requests list and then read it
 * back through RequestListActivity.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.it.tv.live.streaming.activity.DirectPlayUrlActivity;
import com.it.tv.live.streaming.activity.HelpActivity;
import com.it.tv.live.streaming.activity.HistoryUrlActivity;
import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.RequestListActivity;
import com.it.tv.live.streaming.activity.URLPlayActivity;
import com.it.tv.live.streaming.activity.UploadURLActivity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.it.tv.live.streaming.common.DatabaseHelper;
import com.it.tv.live.streaming.common.PrefManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Play a typed URL, URL history, request a stream URL, my requests. */
public class UrlTest extends AppTest {

    /**
     * Each URL goes into the slot given by its cursor position, so the list keeps the query's
     * order; the cursor is closed before returning.
     */
    private static List<String> savedUrls() {
        Cursor cursor = new DatabaseHelper(app()).selectRecords();
        String[] urls = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            urls[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("channel_url"));
        }
        cursor.close();
        return Arrays.asList(urls);
    }

    private static Intent play(DirectPlayUrlActivity screen, String url) {
        ((EditText) screen.findViewById(R.id.etURl)).setText(url);
        screen.findViewById(R.id.btn_play).performClick();
        // Returns null when the URL was refused and no screen started.
        return next(screen);
    }

    @Test
    public void aTypedUrlPlaysAndIsSavedOnce() {
        DirectPlayUrlActivity screen = start(DirectPlayUrlActivity.class, new Intent());
        // A YouTube watch link opens YoutubePlayerActivity with its video id; any other http link
        // opens URLPlayActivity with the link as data.
        Intent youtube = play(screen, "https://www.youtube.com/watch?v=AbCdEfGhIjK");
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("AbCdEfGhIjK", youtube.getStringExtra("v_id"));
        String stream = server.base() + "media/clip.mp4";
        Intent player = play(screen, stream);
        assertEquals(URLPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stream, player.getDataString());
        play(screen, stream);
        // Playing the same stream twice saves it once, and the list comes back newest first: the
        // stream before the earlier YouTube link.
        assertEquals(Arrays.asList(stream, "https://www.youtube.com/watch?v=AbCdEfGhIjK"), savedUrls());
    }

    @Test
    public void emptyAndNonHttpUrlsAreRefused() {
        DirectPlayUrlActivity screen = start(DirectPlayUrlActivity.class, new Intent());
        play(screen, "");
        assertEquals("Please Enter Url! ", toast());
        play(screen, "ftp://files.example/a.mp4");
        assertEquals("Invalid Url!!", toast());
        // Refused URLs are never saved.
        assertTrue(savedUrls().isEmpty());
    }

    @Test
    public void historyListsPlaysAndDeletesSavedUrls() {
        DatabaseHelper db = new DatabaseHelper(app());
        db.addChannel(" ", "https://youtu.be/ZyXwVuTsRqP");
        db.addChannel(" ", server.base() + "media/clip.mp4");
        HistoryUrlActivity history = start(HistoryUrlActivity.class, new Intent());
        ListView list = history.findViewById(R.id.listview);
        // Each row is the name (a single space here), " | " and the URL, newest first, so the clip
        // row comes before the short YouTube link.
        assertEquals(Arrays.asList("  | " + server.base() + "media/clip.mp4", "  | https://youtu.be/ZyXwVuTsRqP"), rows(list));

        list.getChildAt(0).findViewById(R.id.txt_videoURL).performClick();
        assertEquals(URLPlayActivity.class.getName(), next(history).getComponent().getClassName());
        // A youtu.be short link also yields its video id for the YouTube player.
        list.getChildAt(1).findViewById(R.id.txt_videoURL).performClick();
        assertEquals("ZyXwVuTsRqP", next(history).getStringExtra("v_id"));

        // Delete removes the URL from the database and the list; deleting the last one shows the
        // empty message.
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertEquals(Arrays.asList("https://youtu.be/ZyXwVuTsRqP"), savedUrls());
        assertEquals(1, rows(list).size());
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertTrue(shown(history.findViewById(R.id.tv_request_res)));
    }

    private static UploadURLActivity submit(String url) {
        UploadURLActivity screen = start(UploadURLActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.etURl)).setText(url);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void aRequestIsStoredThenShownPendingInMyRequests() {
        // The stored reg id is sent as user_id with each request.
        new PrefManager(app()).setRegId("501");
        String url = "http://tv.example/new.m3u8";
        UploadURLActivity screen = submit(url);
        // A successful submit returns to MainActivity.
        assertEquals(MainActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
        submit("http://tv.example/second.m3u8");
        // The second submit is not awaited by a screen change, so the test waits until the server
        // records it with user 501.
        waitFor(() -> server.requests.size() > 1 && server.requests.get(server.requests.size() - 1).get("user_id").equals("501"));
        server.requests.get(server.requests.size() - 1).put("request_url", "http://tv.example/second.m3u8");

        RequestListActivity requests = start(RequestListActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = requests.findViewById(R.id.rv_request);
        waitFor(() -> list.getAdapter() != null);
        // Requests are listed newest first: the second one with the play icon, the first with the
        // pending icon, and tapping a pending one shows a toast.
        assertEquals(Arrays.asList("http://tv.example/second.m3u8", url), rows(list));
        assertEquals(R.drawable.ic_play, iconOf(row(list, 0)));
        assertEquals(R.drawable.ic_pending, iconOf(row(list, 1)));
        row(list, 1).itemView.performClick();
        assertEquals("Request is Pending.", toast());
    }

    private static int iconOf(androidx.recyclerview.widget.RecyclerView.ViewHolder row) {
        android.widget.ImageView icon = row.itemView.findViewById(R.id.image_status);
        // The icon is identified by the resource id its drawable was created from.
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noRequestsOrAnErrorShowsTheMessage() {
        new PrefManager(app()).setRegId("999");
        RequestListActivity requests = start(RequestListActivity.class, new Intent());
        // A user with no requests gets the message; after a server error the message shows too and
        // the progress is hidden.
        waitFor(() -> shown(requests.findViewById(R.id.tv_request_res)));

        serverErrors();
        RequestListActivity failed = start(RequestListActivity.class, new Intent());
        waitFor(() -> shown(failed.findViewById(R.id.tv_request_res)));
        assertFalse(loading());
    }

    @Test
    public void badRequestsAndFailuresAreTold() {
        submit("");
        assertEquals("Please Enter Url! ", toast());
        // A URL without an http scheme is refused before anything is sent.
        submit("tv.example/a.m3u8");
        assertEquals("Invalid Url!!", toast());
        serverErrors();
        submit("http://tv.example/a.m3u8");
        waitFor(() -> "Please try again later!!".equals(toast()));
        ShadowToast.reset();
        // Pointing the API at a port where the connection fails gives the same toast as a server
        // error; the help link still opens HelpActivity.
        System.setProperty("api.base.url", "http://127.0.0.1:9/api/");
        UploadURLActivity screen = submit("http://tv.example/a.m3u8");
        waitFor(() -> "Please try again later!!".equals(toast()));
        screen.findViewById(R.id.txt_help).performClick();
        assertEquals(HelpActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
