/*
 * Exercises the home screen: the category list loaded from the local server, the message for
 * empty, failed or offline loads, and the warning for an install not from the store. It also
 * covers the plus action, the drawer entries, the community link, back handling and the service
 * notice dialog. home() marks the install as coming from the store, starts MainActivity and waits
 * until loading settles, so each test sees a finished screen. dialogWith finds the dialog a test
 * needs among all dialogs shown so far.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.it.tv.live.streaming.activity.AboutActivity;
import com.it.tv.live.streaming.activity.DirectPlayUrlActivity;
import com.it.tv.live.streaming.activity.HelpActivity;
import com.it.tv.live.streaming.activity.HistoryUrlActivity;
import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.PrivacyActivity;
import com.it.tv.live.streaming.activity.RequestListActivity;
import com.it.tv.live.streaming.activity.UploadURLActivity;
import com.it.tv.live.streaming.activity.WarningActivity;
import com.it.tv.live.streaming.activity.WebViewActivity;
import com.it.tv.live.streaming.activity.YellowIntroPlayerActivity;
import com.newadscompanion3.AdsPrefernce;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home categories, drawer and back, service notice, install check. */
public class HomeTest extends AppTest {

    private MainActivity home() {
        // Without this mark, MainActivity opens WarningActivity and finishes, as
        // anInstallNotFromTheStoreOpensTheWarning checks.
        installedFromStore();
        MainActivity home = start(MainActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.rvCategory);
        TextView empty = home.findViewById(R.id.tv_no_data);
        // Either outcome ends loading: a set adapter means categories arrived, and a visible
        // tv_no_data means an empty, failed or offline load.
        waitFor(() -> list.getAdapter() != null || shown(empty));
        return home;
    }

    /**
     * Returns the last dialog that is still showing and contains the given view, or null. The
     * isShowing check skips dialogs that were shown earlier and have since closed.
     */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    @Test
    public void listsTheServersCategories() {
        MainActivity home = home();
        assertEquals(Arrays.asList("News", "Sports", "Music"), rows(home.findViewById(R.id.rvCategory)));
        assertFalse(home.isFinishing());
    }

    @Test
    public void noCategoriesAnErrorOrOfflineShowTheMessage() {
        // categories is server state shared with the other tests, so it is copied and restored in
        // finally even if the assertion fails.
        List<java.util.Map<String, String>> kept = new ArrayList<>(server.categories);
        server.categories.clear();
        try {
            assertTrue(shown(home().findViewById(R.id.tv_no_data)));
        } finally {
            server.categories.addAll(kept);
        }
        serverErrors();
        // After serverErrors the load fails; the pause gives the failure callback time to show the
        // message and hide the progress dialog.
        MainActivity failed = home();
        pause(500);
        assertTrue(shown(failed.findViewById(R.id.tv_no_data)));
        assertFalse(loading());

        offline();
        TextView empty = home().findViewById(R.id.tv_no_data);
        // Offline, the same view shows a fixed no-connection text instead of loading anything.
        assertEquals("No Internet Connection!!", empty.getText().toString());
        assertTrue(shown(empty));
    }

    @Test
    public void anInstallNotFromTheStoreOpensTheWarning() {
        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals(WarningActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void plusOpensTheUrlRequest() {
        MainActivity home = home();
        home.findViewById(R.id.action_plus).performClick();
        assertEquals(UploadURLActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity home = home();
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        int[] items = {R.id.nav_request, R.id.nav_about, R.id.nav_play_url, R.id.nav_privacy, R.id.nav_help, R.id.nav_url_list};
        Class<?>[] screens = {RequestListActivity.class, AboutActivity.class, DirectPlayUrlActivity.class,
                PrivacyActivity.class, HelpActivity.class, HistoryUrlActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu action goes through the navigation listener as a tap would; items and
            // screens are matched by index.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a plain-text intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // With activity checking on, starting an intent that nothing resolves fails, so rate-us
        // falls back to its toast.
        shadowOf(app()).checkActivities(true);
        navigation.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals(" unable to find market app", toast());
    }

    @Test
    public void joinCommunityNeedsTelegram() {
        MainActivity home = home();
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_join_community, 0);
        assertEquals("App is not installed", toast());
        // Without Telegram no intent is started; once a package with that name is installed, the
        // same entry opens the tg resolve link.
        assertNull(next(home));

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(app().getPackageManager()).installPackage(telegram);
        navigation.getMenu().performIdentifierAction(R.id.nav_join_community, 0);
        assertEquals("tg://resolve?domain=tvlivecommunity", next(home).getData().toString());
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once and back only closes it
        // without showing the exit dialog.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertNull(dialogWith(R.id.btn_exit));

        drawer.closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        Dialog exit = dialogWith(R.id.btn_exit);
        // Cancel dismisses the dialog and keeps the activity; the next back shows a new dialog
        // whose exit button finishes it.
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialogWith(R.id.btn_exit).findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theServiceNoticeHandsItsUrlToEachButton() {
        String url = server.base() + "media/clip.mp4";
        // A SERVICE_URL in the ad preferences makes home show a notice dialog. Each button is
        // tried on a fresh home screen. ProgressDialog is an AlertDialog subclass and is excluded
        // so that only the notice is clicked.
        app().getSharedPreferences(AdsPrefernce.PREF_NAME, 0).edit().putString(AdsPrefernce.SERVICE_URL, url).commit();
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int button : buttons) {
            MainActivity home = home();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                    ((AlertDialog) dialog).getButton(button).performClick();
                }
            }
            // Idling the main looper runs work posted by the click before the started intent is
            // read.
            shadowOf(home.getMainLooper()).idle();
            Intent intent = next(home);
            // Positive opens YellowIntroPlayerActivity with a URL extra, negative opens
            // WebViewActivity with web_url, and neutral opens the URL with ACTION_VIEW.
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertEquals(YellowIntroPlayerActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(url, intent.getStringExtra("URL"));
            } else if (button == AlertDialog.BUTTON_NEGATIVE) {
                assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(url, intent.getStringExtra("web_url"));
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(url, intent.getDataString());
            }
        }
    }
}
