/*
 * Long-click listener for GraffitiFragment views: selector 0 calls longClickListener$lambda$0 and
 * any other value calls longClickListener$lambda$1. The handler's boolean is returned, and Android
 * treats true as a consumed long press.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

public final class GraffitiLongClickListener implements View.OnLongClickListener {

    public final int switch_field;

    public final GraffitiFragment fragment;

    public GraffitiLongClickListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.switch_field) {
            case 0:
                return GraffitiFragment.longClickListener$lambda$0(this.fragment, view);
            default:
                return GraffitiFragment.longClickListener$lambda$1(this.fragment, view);
        }
    }
}
