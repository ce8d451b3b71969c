/*
 * Forwards check changes on a CompoundButton in SpeechInteractiveActivity to a static handler
 * chosen by the index stored at construction, passing along the activity, the button and its new
 * state.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final SpeechInteractiveActivity activity;
    /**
     * The same activity instance is passed to every call, and the listener keeps a strong
     * reference to it for as long as the listener exists.
     */
    public SpeechInteractiveCheckedListener(SpeechInteractiveActivity speechInteractiveActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveActivity;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        // Index 0 handles sound, and any other index handles font size. Both receive the new
        // checked state as isChecked.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onSoundCheckedChange(activity, compoundButton, isChecked);
            break;
            default:
            SpeechInteractiveActivity.onFontSizeCheckedChange(activity, compoundButton, isChecked);
            break;
            }
        }
    }
