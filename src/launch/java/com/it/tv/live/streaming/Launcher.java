package com.it.tv.live.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.it.tv.live.streaming.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;

import apiserver.ApiServer;

/**
 * Starts the app in its host, Robolectric: the replacement server from stubs/, the API pointed at
 * it, then the manifest's launcher activity and each activity that the app starts after it, with
 * each screen's visible texts printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(Launcher.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    /**
     * The host's part, shared with the tests: starts the replacement server, points the API at it
     * and lets Retrofit see a device's VM, so that it hands its callbacks to the main thread.
     */
    static ApiServer host() throws IOException {
        ApiServer server = new ApiServer(0, Paths.get("stubs/server"));
        server.start();
        System.setProperty("api.base.url", server.base() + "api/");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        return server;
    }

    @Test
    public void start() throws Exception {
        ApiServer server = host();
        Activity activity = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        while (activity != null) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                next = shadowOf(activity).getNextStartedActivity();
            }
            print(activity);
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(root);
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
