package com.it.tv.live.streaming.track_selection_dialog;

import androidx.fragment.app.Fragment;

/**
 * One page of FragmentAdapter, for one track type.
 */
public class TrackSelectionViewFragment extends Fragment {
}
