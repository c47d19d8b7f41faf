/*
 * Checks standalone helpers: the Common validators and device checks, track tab titles,
 * RequestDetail parcelling, PrefManager storage and logout, the download manager singleton, and
 * login against the local server's user list. Each test builds its own objects, apart from the app
 * context and the server inherited from AppTest.
 */
package com.it.tv.live.streaming;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.util.SparseArray;
import android.widget.EditText;

import com.google.gson.Gson;
import com.it.tv.live.streaming.activity.AboutActivity;
import com.it.tv.live.streaming.activity.VideoDownloadManager;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.request.RequestDetail;
import com.it.tv.live.streaming.model.user.LoginResponse;
import com.it.tv.live.streaming.model.user.UserDetail;
import com.it.tv.live.streaming.rest.API;
import com.it.tv.live.streaming.track_selection_dialog.FragmentAdapter;
import com.it.tv.live.streaming.track_selection_dialog.TrackSelectionViewFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Public helpers. */
public class HelpersTest extends AppTest {

    @Test
    public void commonValidatorsAndChecks() {
        // An address padded with spaces still passes, while one whose domain has no dot fails.
        assertTrue(Common.validateEmail(" ann.lee@mail.com "));
        assertFalse(Common.validateEmail("ann@mail"));
        // Ten digits pass; eleven digits with a leading 1 fail.
        assertTrue(Common.isValidMobile("9876543210"));
        assertFalse(Common.isValidMobile("19876543210"));
        // Three letters is accepted; two letters, or a name with a digit, is rejected.
        assertTrue(Common.isValidName("Ann"));
        assertFalse(Common.isValidName("An"));
        assertFalse(Common.isValidName("Ann1"));
        EditText field = new EditText(app());
        // A null box counts as empty instead of throwing, and whitespace-only text also counts as
        // empty.
        assertFalse(Common.isNotNullEditTextBox(null));
        field.setText("   ");
        assertFalse(Common.isNotNullEditTextBox(field));
        field.setText("x");
        assertTrue(Common.isNotNullEditTextBox(field));
        String[] storage = {WRITE_EXTERNAL_STORAGE};
        // The permission counts only after the shadow application grants it; before that the check
        // reports false.
        assertFalse(Common.checkPermissions(app(), storage));
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertTrue(Common.checkPermissions(app(), storage));
        // The test device starts connected; offline() switches connectivity off for the rest of
        // the test.
        assertTrue(Common.isConnectingToInternet(app()));
        offline();
        assertFalse(Common.isConnectingToInternet(app()));
    }

    @Test
    public void trackTabsAreTitledByType() {
        AboutActivity host = start(AboutActivity.class, new Intent());
        SparseArray<TrackSelectionViewFragment> tabs = new SparseArray<>();
        tabs.put(1, new TrackSelectionViewFragment());
        tabs.put(2, new TrackSelectionViewFragment());
        // Two fragments but four type ids (2, 3, 1, 4): getCount follows the two fragments. Titles
        // follow the type list by position: 2 gives Video, 3 gives Text, 1 gives Audio. The fourth
        // id, 4, has no title and throws IllegalArgumentException.
        FragmentAdapter adapter = new FragmentAdapter(host.getSupportFragmentManager(), host, tabs, new ArrayList<>(Arrays.asList(2, 3, 1, 4)));
        assertEquals(2, adapter.getCount());
        assertEquals(Arrays.asList("Video", "Text", "Audio"),
                Arrays.asList(adapter.getPageTitle(0).toString(), adapter.getPageTitle(1).toString(), adapter.getPageTitle(2).toString()));
        assertThrows(IllegalArgumentException.class, () -> adapter.getPageTitle(3));
    }

    @Test
    public void requestDetailParcelsInOrder() {
        Parcel parcel = Parcel.obtain();
        new RequestDetail("1", "name", "url", "7").writeToParcel(parcel, 0);
        // The read has to start from the beginning of the parcel, and CREATOR must read the fields
        // in the order writeToParcel wrote them.
        parcel.setDataPosition(0);
        RequestDetail copy = RequestDetail.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("1", "name", "url", "7"),
                Arrays.asList(copy.getRequestId(), copy.getRequestName(), copy.getRequestUrl(), copy.getUserId()));
    }

    @Test
    public void prefManagerKeepsEarlierValuesAndLogsOut() {
        PrefManager prefs = new PrefManager(app());
        assertNull(prefs.getUserProfileData());
        prefs.setUserData("Ann", "Lee", "ann@mail.example", "7");
        // Empty or null values and an empty reg id leave the earlier values in place, so a partial
        // update never blanks stored data.
        prefs.setUserData("", null, "", "");
        prefs.setRegId("");
        assertEquals(Arrays.asList("Ann", "Lee", "ann@mail.example", "7"),
                Arrays.asList(prefs.getfName(), prefs.getlName(), prefs.getUserEmail(), prefs.getRegId()));
        prefs.setUserProfileData(new Gson().fromJson("{\"user_id\":\"7\",\"fname\":\"Ann\"}", UserDetail.class));
        // Logout resets names, reg id and token to empty strings but keeps the stored profile
        // object.
        prefs.userLogout();
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(prefs.getfName(), prefs.getRegId(), prefs.getToken()));
        assertEquals("Ann", prefs.getUserProfileData().getFname());
    }

    @Test
    public void downloadManagerAndTrackerAreBuilt() {
        // The singleton has both its download manager and its tracker built once getInstance
        // returns.
        VideoDownloadManager manager = VideoDownloadManager.getInstance(app());
        assertNotNull(manager.getDownloadManager());
        assertNotNull(manager.getDownloadTracker());
    }

    @Test
    public void loginMatchesARegisteredUser() throws Exception {
        // Registration has to come first so the server knows the user. A matching password gives
        // success 1 with the user's details; a wrong one gives success 0.
        API.user().getRegistrationResponse("Ann", "Lee", "ann@mail.example", "secret").execute();
        LoginResponse ok = API.user().getLoginResponse("ann@mail.example", "secret").execute().body();
        assertEquals(1, (int) ok.getSuccess());
        assertEquals("Lee", ok.getUserDetail().getLname());
        assertEquals(0, (int) API.user().getLoginResponse("ann@mail.example", "wrong").execute().body().getSuccess());
    }
}
