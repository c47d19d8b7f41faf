/*
 * Covers the splash screen's start-up paths: a first launch that registers and opens home, a known
 * id that logs the launch and opens home, server errors or failed connections that only show a
 * toast, and offline. The registration id is read and written through PrefManager, and the launch
 * outcome through the server's users and launches lists.
 */
package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.SplashActivity;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.rest.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher registers a new user, or logs the launch of a known one, then opens Home. */
public class LaunchTest extends AppTest {

    @Test
    public void registersThenOpensHome() {
        int before = server.users.size();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent home = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The stored reg id equals the previous user count plus one, so the server numbers users
        // in sequence.
        assertEquals(String.valueOf(before + 1), new PrefManager(splash).getRegId());
    }

    @Test
    public void aKnownUserLogsTheLaunchThenOpensHome() throws Exception {
        // Registering directly gives a real id; storing it makes the splash treat the device as a
        // known user.
        String id = API.user().getRegistrationResponse("", "", "", "").execute().body().getUserid();
        new PrefManager(app()).setRegId(id);
        int before = server.users.size();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent home = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The launch log ends with this id, and the user count is unchanged, so no second
        // registration happened.
        assertEquals(id, server.launches.get(server.launches.size() - 1));
        assertEquals(before, server.users.size());
    }

    @Test
    public void aServerErrorOrFailureOnlyTellsSo() {
        // Both a new user ("") and a known one ("1") are tried against a path the server does not
        // serve and a port where the connection fails. The api.base.url property redirects the
        // API, and resetting toasts first makes the wait match only this run's message.
        for (String regId : new String[]{"", "1"}) {
            for (String base : new String[]{server.base() + "missing/", "http://127.0.0.1:9/api/"}) {
                ShadowToast.reset();
                new PrefManager(app()).setRegId(regId);
                System.setProperty("api.base.url", base);
                SplashActivity splash = start(SplashActivity.class, new Intent());
                waitFor(() -> "Please try again later!!".equals(toast()));
                assertNull(next(splash));
            }
        }
    }

    @Test
    public void offlineOnlyTellsSo() {
        offline();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Offline, the toast appears straight away and no screen is opened.
        assertEquals(splash.getString(R.string.no_internet_available), toast());
        assertNull(next(splash));
    }
}
