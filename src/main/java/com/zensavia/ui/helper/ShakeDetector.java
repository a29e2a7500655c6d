/*
 * Detects a shake from accelerometer readings at UI rate. Each event that arrives at least 50 ms
 * after the last accepted one is compared with the stored x, y and z. The length of that change,
 * scaled by the elapsed time, is tested against a threshold. After a shake the sensor, manager and
 * listener fields are cleared, so setOnShakeListener and start must both be called again to detect
 * another shake.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * Fires OnShakeListener once and then unregisters itself. start() registers it for the default
 * accelerometer.
 */
public final class ShakeDetector implements SensorEventListener {
    /**
     * A scaled speed at or above this value fires the listener; the scaling is done in
     * onSensorChanged.
     */
    private final int shakeThreshold = 100;
    /**
     * Minimum milliseconds between accepted samples. Faster events are dropped without updating
     * the stored values or the time.
     */
    private final int minInterval = 50;
    public Sensor accelerometer;
    public Context context;
    private OnShakeListener shakeListener;
    public SensorManager sensorManager;
    /**
     * Holds the previous accepted reading and starts at zero. The first event is measured from
     * lastUpdateTime 0, so its elapsed time is huge and its scaled speed stays near zero.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeDetector(Context context) {
        this.context = context;
    }

    /**
     * Registers for the default accelerometer; without one nothing is detected.
     */
    public final void start() {
        // Fetched again on each start, because a shake sets sensorManager and accelerometer to
        // null.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long elapsed = now - this.lastUpdateTime;
        if (elapsed < minInterval) return;
        this.lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        float deltaZ = z - this.lastZ;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // Gives the change per millisecond times 10000. For example, a change of length 0.5 over
        // 50 ms gives 0.5 / 50 * 10000 = 100, exactly the threshold.
        speed = speed / elapsed * 10000.0D;
        // With no listener set, a shake is ignored and the detector stays registered.
        if ((speed >= shakeThreshold) && (this.shakeListener != null)) {
            this.shakeListener.onShake();
            // Unregistered only after onShake returns. The fields are nulled so that a later
            // start() builds them again.
            this.sensorManager.unregisterListener(this);
            this.accelerometer = null;
            this.sensorManager = null;
            this.shakeListener = null;
            SdkLogUtils.i("ShakeSensorManagerHelper", "deltaX：" + deltaX + "---deltaY：" + deltaY + "---deltaZ：" + deltaZ);
            SdkLogUtils.i("ShakeSensorManagerHelper", "speed：" + speed);
            SdkLogUtils.i("ShakeSensorManagerHelper", "isDeviceShake");
        }
    }

    public final void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    public interface OnShakeListener {
        void onShake();
    }
}
