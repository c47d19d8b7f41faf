/*
 * Tests search and channel reports. search() starts SearchActivity, submits a query through the
 * SearchView and waits until the result list has an adapter or the no-result message shows. The
 * report tests read extras into the form, post to the local server and check its reports list, the
 * toast and the return to home.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.activity.ListActivity;
import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.PlayActivity;
import com.it.tv.live.streaming.activity.ReportActvity;
import com.it.tv.live.streaming.activity.SearchActivity;
import com.it.tv.live.streaming.adapter.SearchChannelAdapter;
import com.it.tv.live.streaming.common.PrefManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

/** Search, and reporting a channel. */
public class SearchAndReportTest extends AppTest {

    private SearchActivity search(String query) {
        SearchActivity search = start(SearchActivity.class, new Intent());
        RecyclerView rows = search.findViewById(R.id.rv_search);
        TextView none = search.findViewById(R.id.tv_search_res);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(query, true);
        waitFor(() -> rows.getAdapter() != null || shown(none));
        return search;
    }

    @Test
    public void theListsSearchIconOpensSearch() {
        ListActivity list = start(ListActivity.class, new Intent().putExtra("Id", "1").putExtra("Name", "News"));
        list.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void aQueryListsMatchingChannelsThatPlayAndFilter() {
        SearchActivity search = search("LIVE");
        RecyclerView rows = search.findViewById(R.id.rv_search);
        // Rows read as the channel name, " | Uploaded By:" and the uploader's names joined.
        assertEquals(Arrays.asList("World News Live | Uploaded By:AnnLee", "Football Live | Uploaded By:DeeFox",
                "Radio Live | Uploaded By:FayHal"), rows(rows));
        // The first row plays its HLS stream in PlayActivity, passed as the intent data.
        row(rows, 0).itemView.performClick();
        Intent play = next(search);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.base() + "media/hls/stream.m3u8", play.getDataString());

        ((SearchChannelAdapter) rows.getAdapter()).getFilter().filter("foot");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Football Live | Uploaded By:DeeFox"), rows(rows));
    }

    @Test
    public void noResultAnErrorOrOfflineShowsTheMessage() {
        SearchActivity search = search("weather");
        assertTrue(shown(search.findViewById(R.id.tv_search_res)));
        // With no match, the message is shown and the list is hidden.
        assertFalse(shown(search.findViewById(R.id.rv_search)));

        serverErrors();
        assertTrue(shown(search("news").findViewById(R.id.tv_search_res)));
        // After a server error the message shows and the progress dialog is gone.
        assertFalse(loading());

        offline();
        search = search("news");
        assertEquals(search.getString(R.string.no_internet), ((TextView) search.findViewById(R.id.tv_search_res)).getText().toString());
    }

    @Test
    public void aSearchRowReportsItsChannel() {
        SearchActivity search = search("city");
        // The row's overflow button opens a popup menu whose first item reports that row's
        // channel, id 12.
        clickMenuItem(row(search.findViewById(R.id.rv_search), 0).itemView.findViewById(R.id.imageButton), 0);
        Intent report = next(search);
        assertEquals(ReportActvity.class.getName(), report.getComponent().getClassName());
        assertEquals("12", report.getStringExtra("chId"));
    }

    @Test
    public void aReportIsSentWithTheUsersIdThenHome() {
        PrefManager prefs = new PrefManager(app());
        // The fourth value is the user id sent with the report as "id"; the reporter field shows
        // the first name.
        prefs.setUserData("Zoe", "", "", "42");
        Intent intent = new Intent(app(), ReportActvity.class).putExtra("channelName", "City News")
                .putExtra("uploadUser", "Bob").putExtra("chId", "12");
        ReportActvity report = start(ReportActvity.class, intent);
        assertEquals("Bob", ((EditText) report.findViewById(R.id.et_uploaded)).getText().toString());
        assertEquals("Zoe", ((EditText) report.findViewById(R.id.et_reported)).getText().toString());
        int before = server.reports.size();
        report.findViewById(R.id.btn_report).performClick();
        Intent home = waitForNext(report);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Map<String, String> stored = server.reports.get(before);
        // The server keeps the report under channel_name, id and channel_id.
        assertEquals(Arrays.asList("City News", "42", "12"), Arrays.asList(stored.get("channel_name"), stored.get("id"), stored.get("channel_id")));
        assertEquals("Thank you, your report has been sent.", toast());
    }

    @Test
    public void anEmptyChannelNameIsRefusedAndAServerErrorStaysOnTheForm() {
        ReportActvity report = start(ReportActvity.class, new Intent());
        report.findViewById(R.id.btn_report).performClick();
        // Without extras the channel name is empty and the form refuses to send.
        assertEquals("Please Enter Channel Name", toast());

        serverErrors();
        report = start(ReportActvity.class, new Intent().putExtra("channelName", "City News"));
        report.findViewById(R.id.btn_report).performClick();
        pause(500);
        assertFalse(loading());
        // After a server error the progress is hidden and the form stays, starting no screen.
        assertNull(next(report));
    }
}
