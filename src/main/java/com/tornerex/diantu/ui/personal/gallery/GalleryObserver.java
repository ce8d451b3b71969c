/*
 * Receives observed values for GalleryFragment and passes each to one of nine static handlers
 * chosen by a fixed integer. The expected payload depends on the branch. Types 0, 2 and 7 expect a
 * ScrawlResponse, and the rest expect a String. Each instance must therefore observe a source that
 * emits the matching type.
 */
package com.tornerex.diantu.ui.personal.gallery;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ScrawlResponse;

public final class GalleryObserver implements Observer {
    public final int type;
    public final GalleryFragment fragment;

    public GalleryObserver(GalleryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        GalleryFragment fragment = this.fragment;
        // A value of the wrong type throws ClassCastException at the cast. For example, a String
        // delivered to a type 0 observer fails before q runs. Any type above 7 falls to o with a
        // String.
        switch (type) {
            case 0:
                GalleryFragment.q(fragment, (ScrawlResponse) obj);
                return;
            case 1:
                GalleryFragment.p(fragment, (String) obj);
                return;
            case 2:
                GalleryFragment.h(fragment, (ScrawlResponse) obj);
                return;
            case 3:
                GalleryFragment.s(fragment, (String) obj);
                return;
            case 4:
                GalleryFragment.t(fragment, (String) obj);
                return;
            case 5:
                GalleryFragment.l(fragment, (String) obj);
                return;
            case 6:
                GalleryFragment.r(fragment, (String) obj);
                return;
            case 7:
                GalleryFragment.k(fragment, (ScrawlResponse) obj);
                return;
            default:
                GalleryFragment.o(fragment, (String) obj);
                return;
        }
    }
}
