/*
 * Observes LiveData for SpeechInteractiveActivity and passes each emitted value to a static
 * handler selected by the index fixed at construction.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveObserver implements androidx.lifecycle.Observer {
    public final int index;
    public final SpeechInteractiveActivity activity;
    public SpeechInteractiveObserver(SpeechInteractiveActivity speechInteractiveActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // Indexes 0 and 1 expect a String and 2 or any other value an Integer; data of another
        // type makes the cast throw ClassCastException.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onInitDataReady(activity, (String) value);
            break;
            case 1:
            SpeechInteractiveActivity.onDataReceived(activity, (String) value);
            break;
            default:
            SpeechInteractiveActivity.onInitDataChanged(activity, (Integer) value);
            break;
            }
        }
    }
