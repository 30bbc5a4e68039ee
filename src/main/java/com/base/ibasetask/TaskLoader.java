/*
 * Loads an ad task provider whose class name comes from manifest meta-data, then forwards login,
 * pay, custom and unique-id events to it, sending outcomes to a TaskCallbackWrapper and tracking
 * events through a TrackProvider. Events posted before init are held in taskQueue and drained
 * under the instance lock inside init; after that, postAndCheck runs them at once, but only while
 * isValidAdPackage holds. Pay events are handed as JSON text to c_2.c(MODULE_NAME).a, and the b_2
 * callback registered during init sends each string it receives through onPayEventInner on a
 * one-thread pool. DelayToReport storage is created in init and used by the delete, insert and
 * query methods.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.base.ibasetask.dao.DelayReportEntity;
import com.base.ibasetask.dao.DelayToReport;
import com.base.ibasetask.utils.Utils;
import com.calvalio.base.tsm.b_2;
import com.calvalio.base.tsm.c_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 类描述：广告任务管理
 */
public class TaskLoader implements ITaskProviderV2 {
    /**
     * Meta-data key read by tryParseAdPackages; its value is passed to Class.forName, so it must
     * be a fully qualified class name.
     */
    public static final String MANIFEST_PLACE_HOLDER = "sdk_ad_task_impl";
    public static final String MODULE_NAME = "AD_TASKS";
    /**
     * Shared instance; attachTaskProvider always stores the provider on this object, whichever
     * instance calls it.
     */
    public static final TaskLoader instance = new TaskLoader();
    /**
     * One worker thread, so report callables from onReport run one at a time in submit order, and
     * each holds the thread until its pay callback arrives.
     */
    public static ScheduledExecutorService scheduledExecutorService = Executors
            .newScheduledThreadPool(1, new ThreadFactory() {
                // Used only inside newThread, giving threads the names AD_1, AD_2 and so on as the
                // pool creates them.
                public int count = 1;

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "AD_" + (count++));
                }
            });
    public ITaskProvider taskProvider;
    public Lifecycle lifecycle;
    public TrackProvider trackProvider;
    /**
     * Runnables posted before init finishes; init drains them in FIFO order.
     */
    public Queue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Stays false until init has drained taskQueue; postAndCheck reads it under the same lock.
     */
    public AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Starts as the default and is replaced by init only when a non-null provider is passed.
     */
    public ConfigProvider configProvider = new DefaultConfigProvider();
    /**
     * Null until init's first pass; until then, the delete, insert and query methods do nothing.
     */
    public DelayToReport delayToReport;
    // 业务类
    public BusinessProvider businessProvider;
    // -1 默认情况
    // 0 不是广告包
    // 1 广告包
    public final AtomicInteger isAdPackage = new AtomicInteger(-1);

    /**
     * Must be called before getLifecycle, which otherwise returns null.
     */
    @Override
    public void applicationAttach(Context context) {
        lifecycle = new Lifecycle(context);
    }

    /**
     * With no loadable provider, init only attempts the class lookup. A config that reports an
     * invalid ad package clears queued events without running them. Any throwable, including one
     * from a queued runnable, is reported as an INIT failure and leaves isInit false, so later
     * posts keep queuing and a later init repeats the whole sequence.
     */
    @Override
    public void
    init(Context context, Activity activity, JSONObject parameters, ConfigProvider configProvider, TrackProvider trackProvider, TaskCallback currentTaskCallback) {
        tryParseAdPackages(context);
        if (this.taskProvider == null) {
            return;
        }

        final TaskCallbackWrapper taskCallback = new TaskCallbackWrapper(currentTaskCallback);
        if (configProvider != null) {
            this.configProvider = configProvider;
        }
        // Tests the argument, not the field, so a null argument skips this check and keeps the
        // current config.
        if (configProvider != null && !configProvider.isValidAdPackage()) {
            taskQueue.clear();
            return;
        }
        try {
            this.trackProvider = trackProvider;
            if (this.trackProvider == null) {
                // 兜底
                this.trackProvider = new DefaultTrackProvider();
            }
            if (!isInit.get()) {
                delayToReport = new DelayToReport(context);
                this.taskProvider.init(context, activity, parameters, configProvider, trackProvider, taskCallback);
                initTaskManager(context);
                // Queued runnables run on the thread calling init while it holds the lock, so
                // postAndCheck on other threads waits until the drain has finished.
                synchronized (this) {
                    while (!taskQueue.isEmpty()) {
                        Runnable poll = taskQueue.poll();
                        if (poll != null) {
                            poll.run();
                        }
                    }
                    // This is set only after the drain, so events posted before init keep queuing
                    // rather than running ahead of the queued ones; it is set under the lock, so
                    // no post from another thread can queue after the last drain.
                    isInit.set(true);
                }
            }
        } catch (Throwable throwable) {
            taskCallback.onTaskFailed(TaskType.INIT.name(), parameters, throwable);
        }
    }

    /**
     * The start event is always tracked along with the v2 flag. The query runs only when the flag
     * is true and init has created delayToReport. It reads the configProvider field, which is the
     * default provider until init replaces it.
     */
    @Override
    public void startDelayReportTask() {
        final boolean enableV2Task = configProvider.enableV2Task();
        track("ad_delay_report_task_start", new HashMap<String, String>() {
            {
                put("enable_v2_task", String.valueOf(enableV2Task));
            }
        });
        if (!enableV2Task) {
            return;
        }
        if (delayToReport != null) {
            delayToReport.queryForCurrentUid(true);
        }
    }

    /**
     * True only when the config, an attached provider and the provider's own check all agree; a
     * null config gives false.
     */
    @Override
    public boolean isValidAdPackage() {
        if (configProvider == null) {
            return false;
        }
        return configProvider.isValidAdPackage() && taskProvider != null && taskProvider.isValidAdPackage();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Failures are tracked instead of thrown; track drops them if no trackProvider is set yet.
     */
    @Override
    public void deleteOrderNo(String orderNo) {
        try {
            if (delayToReport != null) {
                delayToReport.delete(orderNo);
            }
        } catch (Throwable throwable) {
            Map<String, String> values = new HashMap<>();
            values.put("order_no", orderNo);
            values.put("error_msg", throwable.getMessage());
            track("ad_delay_report_delete_order_no_failed", values);
        }
    }

    @Override
    public void deleteByUid(String uid) {
        try {
            if (delayToReport != null) {
                delayToReport.deleteByUid(uid);
            }
        } catch (Throwable throwable) {
            Map<String, String> values = new HashMap<>();
            values.put("uid", uid);
            values.put("error_msg", throwable.getMessage());
            track("ad_delay_report_delete_by_uid_failed", values);
        }
    }

    /**
     * On failure, the tracked values are the entity's own map plus error_msg.
     */
    @Override
    public void insertOrUpdateDelayReport(DelayReportEntity delayReportEntity) {
        try {
            if (delayToReport != null) {
                delayToReport.insertOrUpdate(delayReportEntity);
            }
        } catch (Throwable throwable) {
            final Map<String, String> map = new HashMap<>(delayReportEntity.toMap());
            map.put("error_msg", throwable.getMessage());
            track("ad_delay_report_insert_update_failed", map);
        }
    }

    /**
     * The login is tracked only after the provider call returns normally; a throw from either call
     * is reported as a CONVERSION_LOGIN failure.
     */
    @Override
    public void onFirstLoginEvent(final JSONObject parameters, final TaskCallback currentTaskCallback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallback = new TaskCallbackWrapper(currentTaskCallback);
                try {
                    taskProvider.onFirstLoginEvent(parameters, taskCallback);
                    trackProvider.trackWithCallback(TaskType.CONVERSION_LOGIN.name(), parameters, null);
                } catch (Throwable throwable) {
                    taskCallback.onTaskFailed(TaskType.CONVERSION_LOGIN.name(), parameters, throwable);
                }
            }
        });
    }

    /**
     * The callback is not used here: null input returns silently, and otherwise the JSON text goes
     * to the c_2 module under MODULE_NAME.
     */
    @Override
    public void onPayEvent(JSONObject parameters, TaskCallback taskCallback) {
        if (parameters == null) {
            return;
        }

        c_2.c(MODULE_NAME).a(parameters.toString());
    }

    /**
     * Parses the string twice. originJSON is tracked unchanged, while the copy jsonObject gets
     * key_goods_name "Gold" and a random key_goods_id before going to the provider. The provider's
     * pay handler runs whether the track succeeds or fails, and its outcome decides the wrapper's
     * callback. A parse error is reported as a CONVERSION_PAY failure with an empty object.
     */
    public void onPayEventInner(String jsonString, final TaskCallback currentTaskCallback) {
        boolean posted = postAndCheck(new Runnable() {
            @Override
            public void run() {
                final TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(currentTaskCallback);
                try {
                    final JSONObject originJSON = new JSONObject(jsonString);
                    // Copied through toString, so the keys added below do not change the
                    // originJSON that is tracked.
                    final JSONObject jsonObject = new JSONObject(
                            originJSON.toString()
                    );
                    try {
                        jsonObject.put("key_goods_name", "Gold");
                        try {
                            // A new UUID on every call, so replaying the same string yields a
                            // different goods id each time.
                            jsonObject.put("key_goods_id", UUID.randomUUID().toString());
                        } catch (Throwable ignore) {
                        }
                    } catch (Throwable ignore) {
                    }

                    // 先上报原始支付事件，无论结果如何再交给具体的任务实现处理
                    trackProvider.trackWithCallback(
                            TaskType.CONVERSION_PAY.name(),
                            originJSON,
                            new TaskCallback() {
                                @Override
                                public void onTaskSuccess(String event, final JSONObject parameters) {
                                    taskProvider.onPayEvent(
                                            jsonObject,
                                            new TaskCallback() {
                                                @Override
                                                public void onTaskSuccess(String event, JSONObject result) {
                                                    // Passes on the parameters from the track success
                                                    // callback, not the provider's result.
                                                    taskCallbackWrapper.onTaskSuccess(event, parameters);
                                                }

                                                @Override
                                                public void onTaskFailed(String event, JSONObject result,
                                                        Throwable throwable) {
                                                    taskCallbackWrapper
                                                            .onTaskFailed(event, parameters, throwable);
                                                }
                                            }
                                    );
                                }

                                @Override
                                public void onTaskFailed(String event, JSONObject parameters, Throwable throwable) {
                                    taskProvider.onPayEvent(
                                            jsonObject,
                                            new TaskCallback() {
                                                @Override
                                                public void onTaskSuccess(String event, JSONObject parameters) {
                                                    taskCallbackWrapper.onTaskSuccess(event, parameters);
                                                }

                                                @Override
                                                public void onTaskFailed(String event, JSONObject parameters,
                                                        Throwable throwable) {
                                                    taskCallbackWrapper
                                                            .onTaskFailed(event, parameters, throwable);
                                                }
                                            }
                                    );
                                }
                            }
                    );
                } catch (Throwable throwable) {
                    taskCallbackWrapper.onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), throwable);
                }
            }
        });
        if (!posted) {
            // A dropped event is reported as failed, so a caller waiting for the callback goes on.
            new TaskCallbackWrapper(currentTaskCallback).onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), null);
        }
    }

    /**
     * Invalid JSON is reported as a failure with null parameters, and only when a callback was
     * given; valid JSON goes through the JSONObject overload.
     */
    @Override
    public void onPayEvent(String parameters, final TaskCallback currentTaskCallback) {
        try {
            onPayEvent(new JSONObject(parameters), currentTaskCallback);
        } catch (Throwable throwable) {
            if (currentTaskCallback != null) {
                currentTaskCallback.onTaskFailed(TaskType.CONVERSION_PAY.name(), null, throwable);
            }
        }
    }

    /**
     * Provider throws are reported under the caller's own event name and object.
     */
    @Override
    public void onCustomEvent(final String event, final JSONObject jsonObject,
            final TaskCallback currentTaskCallback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                final TaskCallbackWrapper taskCallback = new TaskCallbackWrapper(currentTaskCallback);
                try {
                    taskProvider.onCustomEvent(event, jsonObject, taskCallback);
                } catch (Throwable throwable) {
                    taskCallback.onTaskFailed(event, jsonObject, throwable);
                }
            }
        });
    }

    /**
     * Failures are reported under the literal event name "setUniqueID" with null parameters.
     */
    @Override
    public void setUniqueID(final String uniqueID, final TaskCallback callback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallback = new TaskCallbackWrapper(callback);
                try {
                    taskProvider.setUniqueID(uniqueID, taskCallback);
                } catch (Throwable throwable) {
                    taskCallback.onTaskFailed("setUniqueID", null, throwable);
                }
            }
        });
    }

    /**
     * Does anything only while no provider is attached. A missing or empty meta-data value leaves
     * isAdPackage at -1, a failed load or construction sets it to 0, and success sets it to 1. A
     * class that loads but is not an ITaskProvider still sets 1, yet attaches nothing, so the next
     * call tries again.
     */
    private void tryParseAdPackages(Context context) {
        try {
            if (this.taskProvider == null) {
                String adTaskPkg = Utils.readMetaAsString(context, MANIFEST_PLACE_HOLDER);
                if (!TextUtils.isEmpty(adTaskPkg)) {
                    final Class<?> taskProviderClazz = Class.forName(adTaskPkg);
                    attachTaskProvider(taskProviderClazz);
                    isAdPackage.set(1);
                }
            }
        } catch (Throwable throwable) {
            isAdPackage.set(0);
        }
    }

    /**
     * May attach the provider as a side effect; returns null when none loads or when the provider
     * throws.
     */
    @Override
    public String getSecondaryChannel(Context context) {
        try {
            tryParseAdPackages(context);
            if (taskProvider != null) {
                return taskProvider.getSecondaryChannel(context);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Registers the configured delay and retention values with the c_2 module, along with a b_2
     * callback. Each onReport submits a callable that replays the string through onPayEventInner
     * and waits for its result. Example: the provider calls success, so success becomes true,
     * "ad_event_result" is tracked with result true, and the Future yields true.
     */
    private void initTaskManager(Context context) {
        // 定时延迟上报模块
        c_2.c(MODULE_NAME).a(
                context,
                configProvider.delayToUploadSeconds(),
                configProvider.maxSaveDays(),
                new b_2() {
                    @Override
                    public Future<Boolean> onReport(final String event) {
                        return scheduledExecutorService.submit(
                                new Callable<Boolean>() {
                                    @Override
                                    public Boolean call() throws Exception {
                                        // Atomic because the callback may run on another thread;
                                        // the latch also orders this write before the read after
                                        // await.
                                        final AtomicBoolean success = new AtomicBoolean(false);
                                        // 等待支付事件处理完成后再返回结果
                                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                                        onPayEventInner(event, new TaskCallback() {
                                            @Override
                                            public void onTaskSuccess(String event, JSONObject parameters) {
                                                success.set(true);
                                                countDownLatch.countDown();
                                            }

                                            @Override
                                            public void onTaskFailed(String event, JSONObject parameters,
                                                    Throwable throwable) {
                                                success.set(false);
                                                countDownLatch.countDown();
                                            }
                                        });

                                        // Blocks the pool thread with no timeout until one of the
                                        // two callbacks runs; a dropped post counts down too,
                                        // through the failure call in onPayEventInner.
                                        countDownLatch.await();
                                        if (trackProvider != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("result", success.get());
                                                trackProvider.track("ad_event_result", jsonObject);
                                            } catch (Throwable ignore) {
                                            }
                                        }
                                        return success.get();
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * Tracks a missing provider on every read that finds null, then returns null anyway.
     */
    @Override
    public BusinessProvider getBusinessProvider() {
        if (businessProvider == null) {
            track("ad_track_not_set_business_provider", null);
        }
        return businessProvider;
    }

    /**
     * Ignored unless tryParseAdPackages has set isAdPackage to 1, so this call must follow a
     * successful load through init or getSecondaryChannel.
     */
    @Override
    public void setBusinessProvider(BusinessProvider businessProvider) {
        if (isAdPackage.get() < 1) {
            return;
        }
        this.businessProvider = businessProvider;
    }

    /**
     * Before init, runnables are queued and later run in the order they were posted. After init,
     * they run at once on the caller's thread, and only if isValidAdPackage(); otherwise they are
     * dropped and false is returned.
     */
    private boolean postAndCheck(Runnable runnable) {
        synchronized (this) {
            if (!isInit.get()) {
                taskQueue.add(runnable);
            } else {
                // Runs while the lock is held, so a slow runnable delays every other post and any
                // init drain.
                if (isValidAdPackage()) {
                    runnable.run();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Events are dropped silently until a trackProvider has been set.
     */
    public void track(String event, Map<String, String> values) {
        if (trackProvider != null) {
            trackProvider.track(event, values);
        }
    }

    /**
     * Needs an accessible no-arg constructor. Exceptions from newInstance propagate, and
     * tryParseAdPackages turns them into isAdPackage 0. Instances that are not an ITaskProvider
     * are discarded.
     */
    public void attachTaskProvider(Class<?> taskProviderClazz) throws Throwable {
        Object object = taskProviderClazz.newInstance();
        if (object instanceof ITaskProvider) {
            TaskLoader.instance.setTaskProvider((ITaskProvider) object);
        }
    }

    public void setTaskProvider(ITaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }
}
