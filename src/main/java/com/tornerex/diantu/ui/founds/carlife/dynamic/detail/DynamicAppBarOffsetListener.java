/*
 * One offset listener class serves three screens: the stored target is cast to
 * DynamicDetailActivity, DynamicTopicActivity or MeFragment according to the type, and the
 * AppBarLayout and its current vertical offset go to that class's static handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import com.tornerex.diantu.ui.founds.carlife.dynamic.topic.DynamicTopicActivity;
import com.tornerex.diantu.ui.personal.me.MeFragment;
import com.google.android.material.appbar.AppBarLayout;

/** AppBar offset listener shared by several screens; the type selects the target class. */
public final class DynamicAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int type;
    /**
     * Held as Object so any of the three owners fits; type and target must agree, since a mismatch
     * only fails with ClassCastException when the offset first changes, not at construction.
     */
    public final Object target;

    public DynamicAppBarOffsetListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        switch (type) {
            case 0:
                DynamicDetailActivity.onAppBarOffsetChanged((DynamicDetailActivity) target, appBarLayout, i);
                return;
            case 1:
                DynamicTopicActivity.onAppBarOffsetChanged((DynamicTopicActivity) target, appBarLayout, i);
                return;
            // Every type besides 0 and 1 treats the target as a MeFragment.
            default:
                MeFragment.onAppBarOffsetChanged((MeFragment) target, appBarLayout, i);
                return;
        }
    }
}
