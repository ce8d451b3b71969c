/*
 * Click listener that carries a HighlightPro instance instead of an activity, so its static
 * handlers get the highlight object along with the clicked view. The selector set at construction
 * picks one of three handleCheckDialog handlers.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import android.view.View;

import com.hyy.highlightpro.HighlightPro;

public final class GraffitiAnimationHighlightListener implements View.OnClickListener {

    public final int switch_field;

    public final HighlightPro highlight;

    public GraffitiAnimationHighlightListener(HighlightPro highlightPro, int i) {
        this.switch_field = i;
        this.highlight = highlightPro;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selectors 0 and 1 use the two nested handlers; 2 and any other value use
        // handleCheckDialog$lambda$53.
        switch (this.switch_field) {
            case 0:
                GraffitiAnimationActivity.handleCheckDialog$lambda$52$lambda$50(this.highlight, view);
                return;
            case 1:
                GraffitiAnimationActivity.handleCheckDialog$lambda$52$lambda$51(this.highlight, view);
                return;
            default:
                GraffitiAnimationActivity.handleCheckDialog$lambda$53(this.highlight, view);
                return;
        }
    }
}
