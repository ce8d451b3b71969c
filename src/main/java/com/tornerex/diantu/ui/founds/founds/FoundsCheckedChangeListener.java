/*
 * Relays a radio group's checked-change event to one of two static FoundsFragment handlers. The
 * kind fixed at construction chooses the handler, so one class can serve two different groups.
 */
package com.tornerex.diantu.ui.founds.founds;

import android.widget.RadioGroup;

public final class FoundsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final FoundsFragment fragment;

    public FoundsCheckedChangeListener(FoundsFragment foundsFragment, int i) {
        this.kind = i;
        this.fragment = foundsFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Kind 0 goes to the dual handler; every other value, such as 1 or -1, goes to the single
        // handler.
        switch (this.kind) {
            case 0:
                FoundsFragment.onTabCheckedDual(this.fragment, radioGroup, checkedId);
                return;
            default:
                FoundsFragment.onTabCheckedSingle(this.fragment, radioGroup, checkedId);
                return;
        }
    }
}
