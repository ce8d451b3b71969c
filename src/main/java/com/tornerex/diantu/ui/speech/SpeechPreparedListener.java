/*
 * Passes a MediaPlayer prepared event, together with the player stored at construction, to the
 * static handler of one of the two speech screens.
 */
package com.tornerex.diantu.ui.speech;

import android.media.MediaPlayer;

/**
 * 语音准备
 */
public final class SpeechPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int index;
    /**
     * Kept alongside the player given to onPrepared so that the handler receives both.
     */
    public final MediaPlayer player;
    public SpeechPreparedListener(MediaPlayer player, int i) {
        this.index = i;
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Index 0 goes to SpeechInteractiveActivity and any other value to
        // SpeechInteractiveNewActivity.
        switch (index) {
            case 0:
                SpeechInteractiveActivity.onVoicePlayCompletion(this.player, mediaPlayer);
                break;
            default:
                SpeechInteractiveNewActivity.onVoicePrepared(player, mediaPlayer);
                break;
        }
    }
}
