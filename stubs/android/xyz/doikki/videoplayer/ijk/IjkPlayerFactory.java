/*
 * Stand-in for xyz.doikki.android.dkplayer:player-ijk (IjkPlayerFactory), which no registry
 * serves and whose ijkplayer native libraries cannot load here. It hands out dkplayer's own
 * Android MediaPlayer-backed player instead.
 */
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
