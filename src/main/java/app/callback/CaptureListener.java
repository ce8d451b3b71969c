/*
 * Callbacks reporting a captured bitmap, or a recording's url with its first frame.
 */
package app.callback;

import android.graphics.Bitmap;

public interface CaptureListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
