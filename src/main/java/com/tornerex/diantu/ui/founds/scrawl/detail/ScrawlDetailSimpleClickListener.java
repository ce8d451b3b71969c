/*
 * Handles clicks that need no owner state by calling static ScrawlDetailActivity handlers for a
 * mask or a popup background; only the kind is stored.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

public final class ScrawlDetailSimpleClickListener implements View.OnClickListener {
    public final int kind;

    public ScrawlDetailSimpleClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 takes the popup background path.
        switch (this.kind) {
            case 0:
                ScrawlDetailActivity.onMaskClick(view);
                return;
            default:
                ScrawlDetailActivity.onPopupBackgroundClick(view);
                return;
        }
    }
}
