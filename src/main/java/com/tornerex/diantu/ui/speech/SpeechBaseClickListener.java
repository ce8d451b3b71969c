/*
 * Handles a click on a speech guide item for either speech screen, passing the item position fixed
 * at construction to that screen's static handler.
 */
package com.tornerex.diantu.ui.speech;

import com.ixdarex.czh.common.base.view.BaseActivity;

public final class SpeechBaseClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final int position;
    public final BaseActivity activity;
    /**
     * The first int becomes position and the second becomes index, so the arguments (3, 0, act)
     * mean item 3 handled by SpeechInteractiveActivity.
     */
    public SpeechBaseClickListener(int i, int i2, BaseActivity baseActivity) {
        this.index = i2;
        this.position = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 0 needs activity to be a SpeechInteractiveActivity and any other value a
        // SpeechInteractiveNewActivity; a mismatch throws ClassCastException when the view is
        // clicked.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onSpeechGuideItemClick(position, (SpeechInteractiveActivity) activity, view);
            break;
            default:
            SpeechInteractiveNewActivity.onSpeechGuideItemClick(position, (SpeechInteractiveNewActivity) activity, view);
            break;
            }
        }
    }
