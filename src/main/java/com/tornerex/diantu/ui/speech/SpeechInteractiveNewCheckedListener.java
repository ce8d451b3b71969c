/*
 * Forwards check changes on a CompoundButton in SpeechInteractiveNewActivity to one of two static
 * handlers, chosen by the stored index and given the button and its new state.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveNewCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final SpeechInteractiveNewActivity activity;
    public SpeechInteractiveNewCheckedListener(SpeechInteractiveNewActivity speechInteractiveNewActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveNewActivity;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        // Index 0 goes to the general view handler; every other value, such as 1, goes to the font
        // size handler.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onViewCheckedChanged(activity, compoundButton, z);
            break;
            default:
            SpeechInteractiveNewActivity.onFontSizeCheckedChange(activity, compoundButton, z);
            break;
            }
        }
    }
