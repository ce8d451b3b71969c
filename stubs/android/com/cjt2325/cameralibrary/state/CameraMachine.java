// Stand-in for: CJT2325 CameraView library (com.cjt2325.cameralibrary.state.CameraMachine) - no registry serves it.
// No camera is opened: start() only remembers that the preview was asked for.
package com.cjt2325.cameralibrary.state;

import android.view.SurfaceHolder;

public class CameraMachine {
    private boolean previewing;

    /** Starts the camera preview on the holder, at the given screen ratio. */
    public void start(SurfaceHolder holder, float screenProp) {
        previewing = true;
    }
}
