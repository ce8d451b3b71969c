// Stand-in for: the CJT2325 CameraView library's shared camera/orientation state (package "camera" as the
// app's code names it; the library serves no artifact). Holds the accelerometer listener that turns the
// switch/flash icons and the preview orientation; it drives no camera.
package camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

public class OrientationSensor {
    private static final OrientationSensor INSTANCE = new OrientationSensor();

    public static OrientationSensor getInstance() { return INSTANCE; }

    public SensorManager sensorManager;
    public ImageView switchView;
    public ImageView flashView;
    public int cameraId = 0;
    public int displayOrientation = 0;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) { }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }
    };
}
