/*
 * Carries a loader fragment and an integer mode for a FragmentCallback and adds no behaviour of
 * its own.
 */
package app.picker.ui;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;

import tasks.FragmentCallback;

public final class FragmentHolder implements FragmentCallback {
    public final int mode;
    public final PBaseLoaderFragment fragment;

    public FragmentHolder(PBaseLoaderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
