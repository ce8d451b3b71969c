/*
 * Routes a long press to one of five handlers chosen by a fixed integer. The target is stored as
 * Object because four branches cast it to ConnectSettingsActivity and the last casts it to
 * BaseDraggableModule. The handler's boolean is returned to the view system as the long-click
 * result.
 */
package com.tornerex.diantu.ui.personal.connect.settings;

import android.view.View;

import com.tornerex.diantu.utils.brvah.BaseDraggableModule;

public final class ConnectSettingsLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final Object target;

    public ConnectSettingsLongClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        Object target = this.target;
        // The target must match the type. Types 0 to 3 need a ConnectSettingsActivity, and any
        // other value needs a BaseDraggableModule. A mismatch throws ClassCastException at the
        // cast.
        switch (type) {
            case 0:
                return ConnectSettingsActivity.E((ConnectSettingsActivity) target, view);
            case 1:
                return ConnectSettingsActivity.m((ConnectSettingsActivity) target, view);
            case 2:
                return ConnectSettingsActivity.z((ConnectSettingsActivity) target, view);
            case 3:
                return ConnectSettingsActivity.F((ConnectSettingsActivity) target, view);
            default:
                return BaseDraggableModule.a((BaseDraggableModule) target, view);
        }
    }
}
