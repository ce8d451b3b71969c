/*
 * LiveData observer bound to a GraffitiAnimationActivity. It casts each new value and passes it,
 * with the activity, to one of five static initObserver handlers chosen by the selector fixed at
 * construction. An instance must observe data of the type its selector expects.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GraffitiAnimationObserver implements Observer {

    public final int switch_field;

    public final GraffitiAnimationActivity activity;

    public GraffitiAnimationObserver(GraffitiAnimationActivity graffitiAnimationActivity, int i) {
        this.switch_field = i;
        this.activity = graffitiAnimationActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Selectors 0 and 1 expect an ArrayList, while 2, 3 and any other value expect a String. A
        // value of another type throws ClassCastException here, but null passes the cast.
        switch (this.switch_field) {
            case 0:
                GraffitiAnimationActivity.initObserver$lambda$45(this.activity, (ArrayList) obj);
                return;
            case 1:
                GraffitiAnimationActivity.initObserver$lambda$47(this.activity, (ArrayList) obj);
                return;
            case 2:
                GraffitiAnimationActivity.initObserver$lambda$48(this.activity, (String) obj);
                return;
            case 3:
                GraffitiAnimationActivity.initObserver$lambda$55(this.activity, (String) obj);
                return;
            default:
                GraffitiAnimationActivity.initObserver$lambda$59(this.activity, (String) obj);
                return;
        }
    }
}
