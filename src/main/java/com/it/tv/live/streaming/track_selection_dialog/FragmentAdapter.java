/*
 * Pager adapter that shows one track-selection fragment per tab and titles each tab by its
 * ExoPlayer track type. The caller builds the SparseArray of fragments and the list of track
 * types. Position N must mean the same tab in both, because getItem reads the SparseArray by index
 * and getPageTitle reads the list.
 */
package com.it.tv.live.streaming.track_selection_dialog;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.C;
import com.it.tv.live.streaming.R;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    private final SparseArray<TrackSelectionViewFragment> tabFragments;
    private final ArrayList<Integer> tabTrackTypes;

    public FragmentAdapter(FragmentManager fm, Context context, SparseArray<TrackSelectionViewFragment> tabFragments,
                           ArrayList<Integer> tabTrackTypes) {
        super(fm);
        // Only the application context is kept, so the adapter does not hold on to an Activity,
        // and it is used only for string lookups.
        this.context = context.getApplicationContext();
        this.tabFragments = tabFragments;
        this.tabTrackTypes = tabTrackTypes;

    }

    @Override
    public Fragment getItem(int position) {
        // valueAt walks the keys in ascending order, not in insertion order. With keys 3 and 1,
        // position 0 is the fragment for key 1.
        return tabFragments.valueAt(position);
    }

    @Override
    public int getCount() {
        // The tab count comes from the fragments alone, so tabTrackTypes needs at least this many
        // entries, or getPageTitle throws IndexOutOfBoundsException.
        return tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (tabTrackTypes.get(position)) {
            case C.TRACK_TYPE_VIDEO:
                return context.getResources().getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return context.getResources().getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return context.getResources().getString(R.string.exo_track_selection_title_text);
            default:
                // Any other track type throws, so only audio, video and text tabs can be shown.
                throw new IllegalArgumentException();
        }
    }

}
