/*
 * Forwards every click straight to the static GraffitiAnimationActivity.clickListener$lambda$0,
 * passing only the view and holding no state.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import android.view.View;

public final class GraffitiAnimationClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        GraffitiAnimationActivity.clickListener$lambda$0(v);
    }
}
