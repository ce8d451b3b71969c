/*
 * Seeks a MediaPlayer to a millisecond position using the closest-frame mode.
 */
package app.media;

import android.media.MediaPlayer;

/**
 * 媒体跳转
 */
public abstract class MediaSeeker {
    public static void seek(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
    }
}
