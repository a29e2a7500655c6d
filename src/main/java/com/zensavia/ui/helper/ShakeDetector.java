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
    private final int shakeThreshold = 100;
    private final int minInterval = 50;
    public Sensor accelerometer;
    public Context context;
    private OnShakeListener shakeListener;
    public SensorManager sensorManager;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeDetector(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Registers for the default accelerometer; without one nothing is detected.
     */
    public final void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public final void onAccuracyChanged(Sensor paramSensor, int paramInt) {
    }

    /**
     * Samples are throttled to one every 50 ms or more. A skipped sample doesn't move
     * lastUpdateTime.
     */
    public final void onSensorChanged(SensorEvent paramSensorEvent) {
        long l1 = System.currentTimeMillis();
        long l2 = l1 - this.lastUpdateTime;
        if (l2 < minInterval) return;
        this.lastUpdateTime = l1;
        float f1 = paramSensorEvent.values[0];
        float f2 = paramSensorEvent.values[1];
        float f3 = paramSensorEvent.values[2];
        float f4 = f1 - this.lastX;
        float f5 = f2 - this.lastY;
        float f6 = f3 - this.lastZ;
        this.lastX = f1;
        this.lastY = f2;
        this.lastZ = f3;
        // Speed is the vector distance between samples divided by the elapsed ms, times 10000. For
        // example, a change of 0.5 over 50 ms gives 100, which reaches the threshold.
        double d1 = Math.sqrt(f4 * f4 + f5 * f5 + f6 * f6);
        double d2 = l2;
        Double.isNaN(d2);
        d1 = d1 / d2 * 10000.0D;
        // The first sample measures against zeros and an elapsed time taken from zero, so a large
        // gap makes the speed tiny.
        if ((d1 >= shakeThreshold) && (this.shakeListener != null)) {
            this.shakeListener.onShake();
            // After firing it detaches and clears its fields, so a new shake needs both a new
            // sensorManager and a new listener.
            this.sensorManager.unregisterListener(this);
            this.accelerometer = null;
            this.sensorManager = null;
            this.shakeListener = null;
            SdkLogUtils.i("ShakeSensorManagerHelper", "deltaX：" + f4 + "---deltaY：" + f5 + "---deltaZ：" + f6);
            SdkLogUtils.i("ShakeSensorManagerHelper", "speed：" + d1);
            SdkLogUtils.i("ShakeSensorManagerHelper", "isDeviceShake");
        }
    }

    public final void setOnShakeListener(OnShakeListener paramOnShakeListener) {
        this.shakeListener = paramOnShakeListener;
    }

    public interface OnShakeListener {
        void onShake();
    }
}
