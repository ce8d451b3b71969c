/*
 * Sends values from LiveData streams to four static AddAnimationsFragment handlers, chosen by a
 * selector fixed at construction. Selectors 0 and 3 take an Integer and 1 and 2 a String. Any
 * value above 2 or below 0 falls to the second Integer handler.
 */
package com.tornerex.diantu.ui.device.animations;

import androidx.lifecycle.Observer;

public final class AddAnimationsFragmentObserver implements Observer {
    public final int selector;

    public AddAnimationsFragmentObserver(AddAnimationsFragment addAnimationsFragment, int i) {
        this.selector = i;
        this.fragment = addAnimationsFragment;
    }

    public final AddAnimationsFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Because 0 and 3 share a type, as do 1 and 2, a swapped selector within a pair runs the
        // wrong handler with no exception.
        switch (this.selector) {
            case 0:
                AddAnimationsFragment.onFirstIntegerEvent(this.fragment, (Integer) obj);
                return;
            case 1:
                AddAnimationsFragment.onFirstStringEvent(this.fragment, (String) obj);
                return;
            case 2:
                AddAnimationsFragment.onSecondStringEvent(this.fragment, (String) obj);
                return;
            default:
                AddAnimationsFragment.onSecondIntegerEvent(this.fragment, (Integer) obj);
                return;
        }
    }
}
