/*
 * Radio-group listener for GraffitiFragment that forwards the group and the newly checked id. It
 * calls radioListener$lambda$0 for selector 0 and radioListener$lambda$1 for any other selector.
 * Android passes -1 as the id when the selection is cleared.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.widget.RadioGroup;

public final class GraffitiRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final int switch_field;

    public final GraffitiFragment fragment;

    public GraffitiRadioListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.radioListener$lambda$0(this.fragment, radioGroup, i);
                return;
            default:
                GraffitiFragment.radioListener$lambda$1(this.fragment, radioGroup, i);
                return;
        }
    }
}
