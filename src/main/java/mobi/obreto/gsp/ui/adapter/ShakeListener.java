package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone from the accelerometer: between two samples at least
 * UPDATE_INTERVAL_MS apart, the change of acceleration per time must reach SPEED_THRESHOLD.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * Speed of the acceleration change, in (m/s^2) per 10 s, from which a move counts as a shake.
     */
    private static final int SPEED_THRESHOLD = 3000;
    private static final int UPDATE_INTERVAL_MS = 70;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;

    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    /**
     * Listens until stop(). A device without an accelerometer never reports a shake.
     */
    public void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // A new run compares against no earlier sample.
            mLastUpdateTime = 0;
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long time = event.timestamp / 1000000L;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (mLastUpdateTime == 0) {
            remember(time, x, y, z);
            return;
        }
        long interval = time - mLastUpdateTime;
        if (interval < UPDATE_INTERVAL_MS) {
            return;
        }
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        remember(time, x, y, z);
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && mOnShakeListener != null) {
            mOnShakeListener.onShake();
        }
    }

    private void remember(long time, float x, float y, float z) {
        mLastUpdateTime = time;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
