/*
 * Callbacks for a general error and for an audio-permission error.
 */
package app.callback;

public interface ErrorListener {
    void onError();
    void AudioPermissionError();
}
