/*
 * Drives the help screens under Robolectric. One test clicks each help entry and checks which
 * screen or message follows. The other checks that the back arrow on each help-related screen
 * finishes it. The local server, start and next come from the shared AppTest base.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.it.tv.live.streaming.activity.HelpActivity;
import com.it.tv.live.streaming.activity.TvHelpPlayUrlActivity;
import com.it.tv.live.streaming.activity.TvHelpRequestUrlActivity;
import com.it.tv.live.streaming.activity.URLPlayActivity;
import com.newadscompanion3.AdsPrefernce;

import org.junit.Test;

/** The help screens. */
public class HelpTest extends AppTest {

    @Test
    public void helpEntriesOpenTheirScreens() {
        String video = server.base() + "media/clip.mp4";
        // The help video link is read from the ad library's preferences under EXTRA_PARA_1, so it
        // has to be committed before HelpActivity starts. commit writes it synchronously, and the
        // play intent then carries it as its data.
        app().getSharedPreferences(AdsPrefernce.PREF_NAME, 0).edit().putString(AdsPrefernce.EXTRA_PARA_1, video).commit();
        HelpActivity help = start(HelpActivity.class, new Intent());
        help.findViewById(R.id.tv_help_video).performClick();
        Intent play = next(help);
        assertEquals(URLPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getDataString());
        help.findViewById(R.id.tv_help_playurl).performClick();
        assertEquals(TvHelpPlayUrlActivity.class.getName(), next(help).getComponent().getClassName());
        help.findViewById(R.id.tv_help_requestedurl).performClick();
        assertEquals(TvHelpRequestUrlActivity.class.getName(), next(help).getComponent().getClassName());
        help.findViewById(R.id.tv_help_joincommunity).performClick();
        // No community app is installed in the test device, so this entry only shows a toast and
        // opens nothing.
        assertEquals("not installed", toast());
    }

    @Test
    public void eachBackArrowClosesItsScreen() {
        Class<?>[] screens = {HelpActivity.class, TvHelpPlayUrlActivity.class, TvHelpRequestUrlActivity.class};
        for (Class<?> type : screens) {
            Activity screen = start(type.asSubclass(Activity.class), new Intent());
            // find must locate the back arrow as the ImageView under the content root; if another
            // ImageView is located instead, the click misses the arrow and the screen stays open.
            find(screen.findViewById(android.R.id.content), ImageView.class).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
