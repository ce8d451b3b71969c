/*
 * Observes LiveData for SpeechInteractiveNewActivity and passes each emitted value to a static
 * handler selected by the index fixed at construction.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveNewObserver implements androidx.lifecycle.Observer {
    public final int index;
    public final SpeechInteractiveNewActivity activity;
    public SpeechInteractiveNewObserver(SpeechInteractiveNewActivity speechInteractiveNewActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveNewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Indexes 0 and 1 cast the value to String, while 2 and every other value cast it to
        // Integer, so an observer must be attached to data of the matching type or
        // ClassCastException follows.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onInitDataReady(activity, (String) obj);
            break;
            case 1:
            SpeechInteractiveNewActivity.onDataReceived(activity, (String) obj);
            break;
            default:
            SpeechInteractiveNewActivity.onInitDataChanged(activity, (Integer) obj);
            break;
            }
        }
    }
