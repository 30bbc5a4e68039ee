/*
 * Starts and stops an accelerometer listener that feeds ScreenMonitor.onSensorEvent at most once
 * per second of sensor time. start registers the listener on ScreenMonitor's handler, so callbacks
 * arrive on the monitor thread. The started flag turns repeated starts or stops into no-ops, and
 * stop unregisters the listener that start saved. numberFormat is a shared formatter for
 * two-decimal output.
 */
package com.calvalio.base.screenmonitor;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHelper {
    public static volatile AtomicBoolean started = new AtomicBoolean(false);

    public static SensorEventListener sensorListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 13814, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (started.get()) {
            return;
        }
        started.set(true);
        SensorManager mSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        boolean result = mSensorManager.registerListener(sensorListener = new SensorEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Each new listener starts at 0, so after a restart the first event with a timestamp
            // of at least one second passes.
            public long lastSensorTime = 0;
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13816, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                long now = event.timestamp;
                // event.timestamp is in nanoseconds, so 1000*1000*1000 is one second. Example:
                // with events at 1.2 s, 1.7 s and 2.3 s, the first passes and the second comes 0.5
                // s later and is dropped. The third is 1.1 s after the last accepted one and
                // passes.
                if ((now - lastSensorTime) < 1000 * 1000 * 1000) {
                    return;
                }
                if (event == null
                        || event.values == null
                        || event.values.length != 3) {
                    return;
                }
                // Updated only for accepted events, so dropped or malformed ones do not push the
                // next window back.
                lastSensorTime = now;
                ScreenMonitor.onSensorEvent(CtSensorEvent.from(event));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        }, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL
                // 设置Handler在子线程
                , ScreenMonitor.getHandler());
        Log.e("SensorHelper", "result=" + result);

    }

    public static void stop(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 13815, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!started.get()) {
            return;
        }
        started.set(false);
        // The listener reference is cleared so the next start registers a fresh one.
        if (sensorListener != null) {
            SensorManager mSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.unregisterListener(sensorListener, mAccelerometer);
            sensorListener = null;
        }
    }

    public static NumberFormat numberFormat;

    static {
        // Uses the default locale, so the decimal separator follows it. With at most two fraction
        // digits rounded half up, 9.806 formats as 9.81.
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }
}
