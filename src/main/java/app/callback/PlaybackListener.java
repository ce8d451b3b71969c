package app.callback;

/**
 * 播放录制声音的回调监听
 * 1.开始播放
 * 2.暂停播放
 * 3.播放到xx秒
 * 4.播放完毕
 */
public interface PlaybackListener {

    /**
     * 开始播放
     */
    void onStart();

    /**
     * 暂停播放
     */
    void onStop();

    /**
     * 播放到xx秒
     */
    void onElapsed(long playbackTime);

    /**
     * 播放完毕
     */
    void onRelease();

    /**
     * 语音调整滑块
     */
    void onSeek(long playbackTime_ms);

    /**
     * Unlike the other playback callbacks, this one carries a float level rather than a time.
     */
    void onLevel(float level);


}
