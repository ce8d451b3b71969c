/*
 * Reports the end of MediaPlayer playback to one of the two speech screens, together with the
 * position that was stored when the listener was created.
 */
package com.tornerex.diantu.ui.speech;

import android.media.MediaPlayer;

import com.ixdarex.czh.common.base.view.BaseActivity;

/**
 * 语音播放完成
 */
public final class SpeechCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int index;
    public final BaseActivity activity;
    public final int position;
    /**
     * The argument order differs from the field order: the first int is the position and the
     * second is the index, so (5, 1, act) reports position 5 to SpeechInteractiveNewActivity.
     */
    public SpeechCompletionListener(int i, int i2, BaseActivity baseActivity) {
        this.index = i2;
        this.activity = baseActivity;
        this.position = i;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The stored BaseActivity is cast to the screen that the index selects, so a listener
        // built with the wrong index or activity fails with ClassCastException on completion.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onPlaybackCompleted((SpeechInteractiveActivity) activity, position, mediaPlayer);
            break;
            default:
            SpeechInteractiveNewActivity.onPlaybackCompleted((SpeechInteractiveNewActivity) activity, position, mediaPlayer);
            break;
            }
        }
    }
