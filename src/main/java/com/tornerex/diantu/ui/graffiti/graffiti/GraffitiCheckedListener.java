/*
 * Checked-change listener for compound buttons in GraffitiFragment. Each change passes the
 * fragment, the button and its new checked state to one of four static checkedListener handlers,
 * chosen by the selector fixed at construction.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.widget.CompoundButton;

public final class GraffitiCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int switch_field;

    public final GraffitiFragment fragment;

    public GraffitiCheckedListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Selectors 0 to 2 match the handler suffix, and 3 and every other value run
        // checkedListener$lambda$3. The boolean is the state after the change, true when the
        // button is now checked.
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.checkedListener$lambda$0(this.fragment, compoundButton, z);
                return;
            case 1:
                GraffitiFragment.checkedListener$lambda$1(this.fragment, compoundButton, z);
                return;
            case 2:
                GraffitiFragment.checkedListener$lambda$2(this.fragment, compoundButton, z);
                return;
            default:
                GraffitiFragment.checkedListener$lambda$3(this.fragment, compoundButton, z);
                return;
        }
    }
}
