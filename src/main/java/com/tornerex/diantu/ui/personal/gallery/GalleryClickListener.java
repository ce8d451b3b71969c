/*
 * Routes view clicks to one of two static GalleryFragment handlers chosen by a fixed integer,
 * passing the fragment and the clicked view.
 */
package com.tornerex.diantu.ui.personal.gallery;

import android.view.View;

public final class GalleryClickListener implements View.OnClickListener {
    public final int type;
    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int type = this.type;
        GalleryFragment fragment = this.fragment;
        // Type 0 calls i. Any other value calls m.
        switch (type) {
            case 0:
                GalleryFragment.i(fragment, v);
                return;
            default:
                GalleryFragment.m(fragment, v);
                return;
        }
    }
}
