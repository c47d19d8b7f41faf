/*
 * Robolectric tests that drive the channel list screen against the stub server's fixed data. They
 * open ListActivity with a category id and name, wait for the rows or the empty message, then tap
 * rows and row menus. They check the intents started, the toasts shown and the files written.
 * Expected names, ids and uploaders come from the server's channels, and AppTest resets shared
 * singletons before each test. Downloads act only once the shadow application has granted the
 * storage permission.
 */
package com.it.tv.live.streaming;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.activity.ListActivity;
import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.PlayActivity;
import com.it.tv.live.streaming.activity.ReportActvity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.it.tv.live.streaming.common.RingProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

/** Channel list, play a channel, report from the list, downloads. */
public class ChannelListTest extends AppTest {

    /**
     * Starts the list for a category and returns once either the adapter is attached or the
     * no-data message shows, so callers get a settled screen whether the category has rows, has
     * none or is offline.
     */
    private ListActivity open(String id, String name) {
        Intent intent = new Intent(app(), ListActivity.class).putExtra("Id", id).putExtra("Name", name);
        ListActivity list = start(ListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rvCetegory);
        TextView empty = list.findViewById(R.id.tv_no_data);
        waitFor(() -> rows.getAdapter() != null || shown(empty));
        return list;
    }

    @Test
    public void aCategoryTapListsThatCategorysChannels() {
        installedFromStore();
        MainActivity home = start(MainActivity.class, new Intent());
        RecyclerView categories = home.findViewById(R.id.rvCategory);
        waitFor(() -> categories.getAdapter() != null);
        // Position 1 of the home categories must open the list titled Sports. Robolectric does not
        // launch started activities, so the test replays the captured intent into a new
        // ListActivity.
        row(categories, 1).itemView.performClick();
        Intent intent = next(home);
        ListActivity list = start(ListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rvCetegory);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Sports", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        // texts() joins each row's text views with " | ", so every row reads as the channel name
        // followed by its uploader line.
        assertEquals(Arrays.asList("Football Live | Uploaded By:DeeFox", "Tennis Highlights | Uploaded By:EveGil",
                "Racing Replay | Uploaded By:EveGil"), rows(rows));
    }

    @Test
    public void emptyOrOfflineShowsTheMessage() {
        // Category 9 has no channels on the stub server, so the empty message must show and the
        // list must be hidden.
        ListActivity list = open("9", "Nothing");
        assertTrue(shown(list.findViewById(R.id.tv_no_data)));
        assertFalse(shown(list.findViewById(R.id.rvCetegory)));

        // With no active network, the same empty view must show the no_internet string.
        offline();
        list = open("1", "News");
        TextView empty = list.findViewById(R.id.tv_no_data);
        assertTrue(shown(empty));
        assertEquals(list.getString(R.string.no_internet), empty.getText().toString());
    }

    @Test
    public void eachYoutubeRowPlaysItsOwnVideo() {
        ListActivity list = open("2", "Sports");
        RecyclerView rows = list.findViewById(R.id.rvCetegory);
        // Rows 1 and 2 of category 2 are YouTube channels. Each must send its own id in v_id, so a
        // row that passes another row's id fails here.
        String[] ids = {"ZyXwVuTsRqP", "Mn0pQr1StU2"};
        for (int i = 0; i < 2; i++) {
            // next(list) takes the started intent off the shadow's queue, so each loop pass sees
            // only the intent from its own click.
            row(rows, i + 1).itemView.performClick();
            Intent intent = next(list);
            assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getStringExtra("v_id"));
        }
    }

    @Test
    public void aStreamRowOpensTheStreamPlayer() {
        ListActivity list = open("1", "News");
        RecyclerView rows = list.findViewById(R.id.rvCetegory);
        row(rows, 1).itemView.performClick();
        Intent intent = next(list);
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // The stream row passes its URL as the intent data, which PlayActivity plays, and the
        // channel name as the "name" extra.
        assertEquals(server.base() + "media/clip.mp4", intent.getData().toString());
        assertEquals("City News", intent.getStringExtra("name"));
    }

    @Test
    public void theRowMenuOpensTheReport() {
        ListActivity list = open("1", "News");
        // Item 0 of row 0's overflow menu is the report entry. Its intent must carry the channel
        // name, the uploader and the channel id.
        clickMenuItem(row(list.findViewById(R.id.rvCetegory), 0).itemView.findViewById(R.id.imageButton), 0);
        Intent intent = next(list);
        assertEquals(ReportActvity.class.getName(), intent.getComponent().getClassName());
        assertEquals("World News Live", intent.getStringExtra("channelName"));
        assertEquals("Ann", intent.getStringExtra("uploadUser"));
        assertEquals("11", intent.getStringExtra("chId"));
    }

    @Test
    public void downloadAsksForStorageThenCopiesTheMp4() throws Exception {
        ListActivity list = open("3", "Music");
        RecyclerView rows = list.findViewById(R.id.rvCetegory);
        // Without the permission, menu item 1 (download) only requests WRITE_EXTERNAL_STORAGE. The
        // same tap after the grant runs the download.
        clickMenuItem(row(rows, 0).itemView.findViewById(R.id.imageButton), 1);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        clickMenuItem(row(rows, 0).itemView.findViewById(R.id.imageButton), 1);
        waitFor(() -> "Download completed successfully.".equals(toast()));
        // The file goes into a folder named after the app on external storage. Exactly one file
        // must exist there, its name ending in the channel name plus .mp4, with bytes equal to the
        // server's clip.
        File[] files = new File(Environment.getExternalStorageDirectory(), list.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("Music Hits.mp4"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/clip.mp4")), Files.readAllBytes(files[0].toPath()));

        // Row 1 of category 3 is refused for download, so the tap only shows the refusal toast.
        clickMenuItem(row(rows, 1).itemView.findViewById(R.id.imageButton), 1);
        assertEquals("You can't download this video.", toast());
    }

    @Test
    public void anMp4DownloadThatIsCancelledOrFailsIsNotToldDone() {
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Index 6 of the server's channels is the Music row that the menu acts on. Its URL is
        // swapped here and restored in finally, so later tests see the original data.
        Map<String, String> channel = server.channels.get(6);
        String url = channel.get("channel_url");
        try {
            // a segment, which the server sends after a pause, under an mp4 address
            channel.put("channel_url", server.base() + "media/hls/seg0.ts?clip.mp4");
            ListActivity list = open("3", "Music");
            clickMenuItem(row(list.findViewById(R.id.rvCetegory), 0).itemView.findViewById(R.id.imageButton), 1);
            // The download is cancelled before the delayed segment arrives; after a second, no
            // toast may have appeared.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            pause(1000);
            assertNull(toast());

            // A missing mp4 gets an error status from the server, which must show as the failure
            // toast.
            channel.put("channel_url", server.base() + "media/missing.mp4");
            list = open("3", "Music");
            clickMenuItem(row(list.findViewById(R.id.rvCetegory), 0).itemView.findViewById(R.id.imageButton), 1);
            waitFor(() -> "Download failed.".equals(toast()));
        } finally {
            channel.put("channel_url", url);
        }
    }

    @Test
    public void anHlsDownloadIsCopiedByFfmpeg() throws Exception {
        // Each media source that the shadow player opens reports a 2000 ms duration and no
        // preparation delay, which gives the HLS copy a length to track progress against.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ListActivity list = open("1", "News");
        clickMenuItem(row(list.findViewById(R.id.rvCetegory), 0).itemView.findViewById(R.id.imageButton), 1);
        waitFor(() -> "Download completed successfully.".equals(toast()));
        File file = new File(Environment.getExternalStorageDirectory(), list.getString(R.string.download_folder) + "/World News Live.mp4");
        // In an MP4 file, bytes 4 to 7 hold the ftyp box type, so this checks that the output is
        // an MP4 container and not raw segments.
        byte[] head = Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 4, 8);
        assertEquals("ftyp", new String(head));
        RingProgressBar ring = ShadowDialog.getLatestDialog().findViewById(R.id.progress_bar_2);
        // After a completed copy, the dialog's ring must read full progress.
        assertEquals(100, ring.getProgress());

        // a stream whose length can't be read is still copied
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // Clears the earlier toast, so the wait below matches only the second download's result.
        ShadowToast.reset();
        clickMenuItem(row(list.findViewById(R.id.rvCetegory), 0).itemView.findViewById(R.id.imageButton), 1);
        waitFor(() -> "Download completed successfully.".equals(toast()));
    }
}
