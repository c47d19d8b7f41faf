package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.SplashActivity;
import com.it.tv.live.streaming.common.PrefManager;

import org.junit.Test;

/** J1: the launcher registers a new user, or logs the launch of a known one, then opens Home. */
public class LaunchTest extends AppTest {

    @Test
    public void registersThenOpensHome() {
        int before = server.users.size();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent home = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(before + 1), new PrefManager(splash).getRegId());
    }
}
