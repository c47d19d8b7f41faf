package com.it.tv.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.activity.WarningActivity;

import org.junit.Test;

import java.util.Arrays;

/** J2 home categories and J15 install check. */
public class HomeTest extends AppTest {

    @Test
    public void listsTheServersCategories() {
        installedFromStore();
        MainActivity home = start(MainActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.rvCategory);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("News", "Sports", "Music"), rows(list));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void anInstallNotFromTheStoreOpensTheWarning() {
        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals(WarningActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
