/*
 * Entry point of a touch and accelerometer monitor. init starts one HandlerThread whose looper
 * runs the motion buffer, the sensor callbacks and the task runnables, measures the screen and
 * keeps the size in step with rotation. triggerEvent registers a MonitorTask under a triggerId
 * and, on that thread, starts the accelerometer and the task. onMotionEvents and onSensorEvent
 * then fan each record out to every registered task. removeTask unregisters a task and stops the
 * sensor when none remain, and reportEvents turns collected records into JSON for Track. init must
 * run first, since triggerEvent refuses to work before it.
 */
package com.calvalio.base.screenmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.reflection.Reflection;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the limits and the interval. When no config is set, the getters below fall back to
     * 10 motion events, 10 sensor events and 1000 ms.
     */
    public interface ScreenMonitorConfig {

        /**
         * 上报周期时长（毫秒）
         *
         * @return
         */
        int getReportIntervalMs();

        /**
         * 上报限制：传感器部分，本周期内最多上报多少条数据
         *
         * @return
         */
        int getSensorEventLimit();

        /**
         * 上报限制：屏幕点击部分，本周期内最多上报多少条数据
         *
         * @return
         */
        int getMotionEventLimit();
    }

    /**
     * Display size in pixels, set by initScreenSize and swapped on rotation. Volatile
     * so a write on one thread is seen by readers on others.
     */
    public static volatile int screenWidth;
    public static volatile int screenHeight;

    /**
     * The limits are read when triggerEvent creates a task, so a later setConfig changes them only
     * for tasks triggered afterwards.
     */
    public static ScreenMonitorConfig config;
    public static Application application;

    /**
     * Keyed by triggerId. It is a ConcurrentHashMap because triggerEvent adds to it on the
     * caller's thread while onMotionEvents and onSensorEvent iterate it on the handler thread.
     */
    public static Map<String, MonitorTask> tasks = new ConcurrentHashMap<>();
    public static Gson gson;

    /**
     * Started in init; its looper is shared by handler and MotionEventManager.
     */
    public static HandlerThread handlerThread = new HandlerThread("GscDeviceEventManager");
    public static Handler handler = null;
    public static boolean initialized = false;

    /**
     * 【内部使用】初始化：做一次而已，不业务方调用
     *
     * @param app
     */
    public static void initScreenSize(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 13792, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        Point size = new Point();
        // getRealSize gives the full display size, including areas covered by system bars.
        WindowManager mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // 三星A系列机型：通过windowConfiguration的bounds读取宽高
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            String model = Build.MODEL;
            // For the listed model prefixes, the size is replaced by the bounds of the hidden
            // windowConfiguration field, read through reflection. On any failure the stack trace
            // is printed and the getRealSize values stay.
            if (!TextUtils.isEmpty(model)
                    && (model.startsWith("SM-A10") || model.startsWith("SM-A20")
                    || model.startsWith("SM-A30") || model.startsWith("SM-A40")
                    || model.startsWith("SM-A50") || model.startsWith("SM-A60")
                    || model.startsWith("SM-A70") || model.startsWith("SM-A80")
                    || model.startsWith("SM-A90"))) {
                try {
                    Reflection.unseal(app);
                    Configuration configuration = app.getResources().getConfiguration();
                    Field windowConfiguration = Configuration.class.getField("windowConfiguration");
                    windowConfiguration.setAccessible(true);
                    Object windowConfig = windowConfiguration.get(configuration);
                    Method getBounds = windowConfig.getClass().getMethod("getBounds");
                    getBounds.setAccessible(true);
                    Rect rect = (Rect) getBounds.invoke(windowConfig);
                    screenWidth = rect.width();
                    screenHeight = rect.height();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化：做一次而已
     *
     * @param app
     */
    public static void init(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 13791, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later calls return here, so the thread, handlers and callbacks are set up on the first
        // call.
        if (initialized) {
            return;
        }
        initialized = true;
        application = app;
        gson = new GsonBuilder().create();
        // The thread must be started before getLooper, which waits for its looper to exist.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        MotionEventManager.init(handlerThread.getLooper());
        initScreenSize(app);
        // 监听窗口改变
        application.registerComponentCallbacks(new ComponentCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Only a rotation swaps them: other changes (theme, locale, font scale) keep the
                // stored size, which then already matches the orientation.
                if (!(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth < screenHeight)
                        && !(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && screenWidth > screenHeight)) {
                    return;
                }
                // 交换screenWidth和screenHeight的值
                screenWidth ^= screenHeight;
                screenHeight ^= screenWidth;
                screenWidth ^= screenHeight;
            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * 【内部使用】获取handler
     *
     * @return
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取屏幕点击事件缓存个数
     *
     * @return
     */
    public static int getMotionEventLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13795, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (config != null) {
            return config.getMotionEventLimit();
        }
        // Default used when no config is set; triggerEvent passes this value to each new
        // MonitorTask as its motion limit.
        return 10;
    }

    /**
     * 获取传感器事件缓存个数
     *
     * @return
     */
    public static int getSensorEventLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13796, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (config != null) {
            return config.getSensorEventLimit();
        }
        // Passed to each new MonitorTask as its sensor limit.
        return 10;
    }

    /**
     * 获取任务列表
     *
     * @return
     */
    public static Map<String, MonitorTask> getTasks() {
        return tasks;
    }

    /**
     * 设置配置
     *
     * @param config_
     */
    public static void setConfig(ScreenMonitorConfig config_) {
        config = config_;
    }

    public static void wrapWindowCallback(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 13793, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The instanceof check keeps a window from being wrapped twice when this is called
            // again for the same activity. Any exception is swallowed.
            if (activity != null
                    && activity.getWindow() != null
                    && activity.getWindow().getCallback() != null
                    && !(activity.getWindow().getCallback() instanceof WindowCallbackWrapper)) {
                activity.getWindow().setCallback(new WindowCallbackWrapper(activity, activity.getWindow().getCallback()));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 手动触发事件
     *
     * @param triggerId
     * @param type
     * @param data
     */
    public synchronized static void triggerEvent(final String triggerId, final int type, final Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{triggerId, new Integer(type), data}, null, changeQuickRedirect, true, 13794, new Class[]{String.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // synchronized makes the duplicate check and the put below atomic against other
        // triggerEvent calls. An uninitialized monitor, an empty id or an id already in use is
        // logged and ignored.
        if (!initialized) {
            Log.d("GscDeviceEventManager", "please call init method first!");
            return;
        }
        if (TextUtils.isEmpty(triggerId)) {
            Log.d("GscDeviceEventManager", "triggerId is empty!");
            return;
        }
        if (tasks.containsKey(triggerId)) {
            Log.d("GscDeviceEventManager", "task has already exist! " + triggerId);
            return;
        }
        // The limits are read from the current config at this point and passed to the task.
        final MonitorTask task = new MonitorTask(handler, getMotionEventLimit(), getSensorEventLimit());
        // The task is stored before its runnable runs, so a second call with the same id is
        // rejected even while this one is still queued.
        tasks.put(triggerId, task);
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13802, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (task != null) {
                    // After the first task this call does nothing, because SensorHelper.start
                    // returns while already started.
                    SensorHelper.start(application);
                    task.triggerEvent(triggerId, type, data);
                }
            }
        });
    }

    /**
     * 获取：上报周期时长（毫秒）
     *
     * @return
     */
    public static int getReportIntervalMs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13797, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (config != null) {
            return config.getReportIntervalMs();
        }
        // Default interval of 1000 ms when no config is set.
        return 1000;
    }

    /**
     * 【内部使用】移除task
     *
     * @param task
     */
    public static void removeTask(MonitorTask task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 13798, new Class[]{MonitorTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || TextUtils.isEmpty(task.triggerId)) {
            return;
        }
        // Removal uses the task's own triggerId. When it was the last task, the accelerometer
        // listener is unregistered.
        tasks.remove(task.triggerId);
        if (tasks.isEmpty()) {
            SensorHelper.stop(application);
        }
    }

    /**
     * 【内部使用】传感器事件通知
     *
     * @param e
     */
    public static void onSensorEvent(CtSensorEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 13799, new Class[]{CtSensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception from any task is swallowed, which also ends delivery to the tasks after it
        // for this event.
        try {
            if (tasks.isEmpty()) {
                return;
            }
            if (e == null) {
                return;
            }
            for (MonitorTask task : tasks.values()) {
                task.onSensorEvent(e);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 【内部使用】motion事件通知
     *
     * @param pointers
     */
    public static void onMotionEvents(CtMotionEvent[] pointers) {
        if (PatchProxy.proxy(new Object[]{pointers}, null, changeQuickRedirect, true, 13800, new Class[]{CtMotionEvent[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (tasks.isEmpty()) {
                return;
            }
            // The pointers come from MotionEventManager's handler, so each task receives them on
            // the monitor thread.
            for (MonitorTask task : tasks.values()) {
                task.onMotionEvents(pointers);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * 上报事件：【内部使用】
     *
     * @param motion 如果为空，则不上报
     * @param sensor 如果为空，则不上报
     * @param other  上报其他额外数据,可为空
     */
    public static void reportEvents(List<CtMotionEvent> motion
            , List<CtSensorEvent> sensor
            , Map<String, String> other) {
        if (PatchProxy.proxy(new Object[]{motion, sensor, other}, null, changeQuickRedirect, true, 13801, new Class[]{List.class, List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building or sending the report is swallowed, so a failed report is
        // silent.
        try {
            // A caller-supplied map is filled in place with the keys below; a null one is replaced
            // by a fresh HashMap.
            if (other == null) {
                other = new HashMap<>();
            }
            // Null or empty lists add no key, so a report may carry only the battery reading.
            if (motion != null && !motion.isEmpty()) {
                other.put("screen_touch", gson.toJson(motion));
            }
            if (sensor != null && !sensor.isEmpty()) {
                other.put("accelerometerSensor", gson.toJson(sensor));
            }
            other.put("battery_power", BatteryUtils.getBatteryPower());
            Track.getInstance().reportCustomEvent(true
                    , "screen_monitor"
                    , "screen_monitor"
                    , "screen_monitor", LogLevel.normal.getLevel(), other);
        } catch (Exception e) {
        }
    }
}
