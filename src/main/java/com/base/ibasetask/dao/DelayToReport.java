/*
 * Stores delayed order reports in a database that a background HandlerThread owns, and for the
 * current user passes each due record to the business provider. The public insert and delete calls
 * move to the main thread, make sure the DB thread exists, and post coded messages that
 * handleMessage runs on that thread. An insert also starts a main-looper timer that repeats itself
 * and posts a query message every configured interval. Going to the background cancels these
 * timers. A later return to the foreground restarts them, but only after a login event has been
 * seen.
 */
package com.base.ibasetask.dao;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.base.ibasetask.BusinessProvider;
import com.base.ibasetask.Lifecycle;
import com.base.ibasetask.TaskLoader;
import com.base.ibasetask.callback.LifecycleChangeListener;
import com.base.ibasetask.utils.HandlerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives DB-thread messages through Handler.Callback and foreground or background changes
 * through LifecycleChangeListener.
 */
public class DelayToReport implements Handler.Callback, LifecycleChangeListener {

    /**
     * handleMessage switches on these codes; each posting method sets one of them as Message.what.
     */
    public static final int MSG_START_QUERY = 1;
    public static final int MSG_QUERY_DELETE_SINGLE = 2;
    public static final int MSG_QUERY_DELETE_ALL_UID = 3;
    public static final int MSG_INSERT_OR_UPDATE = 4;

    public final DelayReportDao dao;

    /**
     * These are created and replaced only from code that runs on the main looper: postToMain tasks
     * and the startQuery runnable.
     */
    public HandlerThread dbThread;
    public Handler dbHandler;

    /**
     * ensureRegisterLifecycle is called only from the constructor. If TaskLoader had no lifecycle
     * then, this stays false and no foreground or background callbacks ever arrive.
     */
    public boolean registerLifecycle = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true by the first login event and never reset here. A plain foreground return only
     * resumes queries once this is true.
     */
    public final AtomicBoolean isLogined = new AtomicBoolean(false);

    /**
     * The first onBecameForeground call is consumed without querying.
     */
    public boolean isFirstForeground = true;

    /**
     * Wall-clock milliseconds of the last accepted query, with 0 meaning none yet. It is read and
     * written only inside handleMessage, on the DB thread.
     */
    public long lastQueryTime = 0;

    public DelayToReport(Context context) {
        dao = new DelayReportDao(context);
        ensureRegisterLifecycle();
    }

    /**
     * 确保被注册声明周期监听，这样就可以在前后台切换的时候进行上传数据
     */
    private void ensureRegisterLifecycle() {
        if (registerLifecycle) {
            return;
        }

        Lifecycle lifecycle = TaskLoader.instance.getLifecycle();
        if (lifecycle == null) {
            return;
        }
        registerLifecycle = true;
        lifecycle.addLifecycleChangeListener(this);
    }

    private void ensureHandlerAlive() {
        try {
            // A thread that died or was interrupted is dropped. Its handler's pending messages are
            // discarded so that nothing is left on a stale looper.
            if (dbThread == null || dbThread.isInterrupted() || !dbThread.isAlive()) {
                dbThread = null;
                if (dbHandler != null) {
                    dbHandler.removeCallbacksAndMessages(null);
                    dbHandler = null;
                }
            }

            if (dbThread == null) {
                // getLooper below waits until the new thread has prepared its looper, so the
                // handler is bound to a live queue.
                dbThread = new HandlerThread("DelayReportDBThread");
                dbThread.start();

                dbHandler = new Handler(dbThread.getLooper(), new HandlerCallback(this));
            }
        } catch (Throwable throwable) {
            // Failures while creating the thread are only tracked here, not rethrown.
            Map<String, String> params = new HashMap<>();
            params.put("error_msg", throwable.getMessage());
            TaskLoader.instance.track("ad_track_delay_report_handler_error", params);
        }
    }

    /**
     * 插入或者更新转化数据
     *
     * @param entity 转化数据
     */
    public void insertOrUpdate(final DelayReportEntity entity) {
        // Running on the main thread serialises the handler check and the send with the other
        // callers, while the database write itself happens on the DB thread.
        postToMain(new Runnable() {
            @Override
            public void run() {
                ensureHandlerAlive();
                Message message = Message.obtain();
                message.what = MSG_INSERT_OR_UPDATE;
                message.obj = entity;
                dbHandler.sendMessage(message);
            }
        });
    }

    /**
     * 删除指定订单
     *
     * @param orderNo 订单编号
     */
    public void delete(final String orderNo) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                ensureHandlerAlive();
                Message message = Message.obtain();
                message.what = MSG_QUERY_DELETE_SINGLE;
                message.obj = orderNo;
                dbHandler.sendMessage(message);
            }
        });
    }

    /**
     * 删除用户的缓存订单
     *
     * @param uid 用户编号
     */
    public void deleteByUid(final String uid) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                ensureHandlerAlive();
                Message message = Message.obtain();
                message.what = MSG_QUERY_DELETE_ALL_UID;
                message.obj = uid;
                dbHandler.sendMessage(message);
            }
        });
    }


    /**
     * 确保在主线程执行
     *
     * @param run 需要执行的任务
     */
    private void postToMain(Runnable run) {
        // A null task is ignored. On the main thread the task runs at once, and from any other
        // thread it is queued.
        if (run != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                run.run();
            } else {
                mainHandler.post(run);
            }
        }
    }

    /**
     * 发送查询指定uid下可以上传的活动定义给子线程
     */
    private void sendQueryAllMessage() {
        // Called only from the startQuery runnable, which runs on the main looper.
        ensureHandlerAlive();

        Message message = Message.obtain();
        message.what = MSG_START_QUERY;
        dbHandler.sendMessage(message);

        TaskLoader.instance.track("ad_track_start_query", new HashMap<String, String>());
    }

    /**
     * Returns true to mean "skip". This happens when there is no provider, the user id is empty or
     * the channel id is empty, and each case is tracked under its own event.
     */
    private boolean checkBusinessNotValid(BusinessProvider businessProvider) {
        if (businessProvider == null || TextUtils.isEmpty(businessProvider.getCurrentUserId())) {
            TaskLoader.instance.track("ad_track_no_uid", new HashMap<String, String>());
            return true;
        }

        if (TextUtils.isEmpty(businessProvider.getCurrentAdChannelId())) {
            TaskLoader.instance.track("ad_track_no_channel_id", new HashMap<String, String>());
            return true;
        }
        return false;
    }

    /**
     * True means the caller skips the entity. A channel mismatch also deletes the row, for example
     * stored channel "A" with current "B". A user mismatch keeps the row for when that user
     * returns. A game mismatch is only tracked and the entity is still processed.
     */
    private boolean checkEntityNotValid(DelayReportEntity reportEntity) {
        BusinessProvider businessProvider = TaskLoader.instance.getBusinessProvider();
        if (businessProvider == null) {
            return true;
        }

        // The channel is compared only when the current channel is non-null. On the query path
        // checkBusinessNotValid has already rejected an empty channel.
        if (businessProvider.getCurrentAdChannelId() != null && !businessProvider.getCurrentAdChannelId().equals(reportEntity.getAdChannelId())) {
            Map<String, String> params = new HashMap<>(reportEntity.toMap());
            params.put("current_channel_id", businessProvider.getCurrentAdChannelId());
            TaskLoader.instance.track("ad_track_adChannel_changed", params);

            dao.delete(reportEntity.getOrderNo());
            return true;
        } else if (!businessProvider.getCurrentUserId().equals(reportEntity.getUid())) {
            Map<String, String> params = new HashMap<>(reportEntity.toMap());
            params.put("current_uid", businessProvider.getCurrentUserId());
            TaskLoader.instance.track("ad_track_user_changed", params);

            return true;
        } else if (!businessProvider.getGameId().equals(reportEntity.getGameId())) {

            //当前用户游戏编号与记录的游戏编号不一致，仅仅记录原因
            Map<String, String> params = new HashMap<>(reportEntity.toMap());
            params.put("current_game_id", businessProvider.getGameId());
            TaskLoader.instance.track("ad_track_gameId_changed", params);

            return false;
        } else {
            return false;
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;

        // Every message is tracked with its numeric code before it is dispatched.
        Map<String, String> params = new HashMap<>();
        params.put("what", String.valueOf(what));
        TaskLoader.instance.track("ad_track_handle_message", params);

        if (what == MSG_START_QUERY) {
            BusinessProvider businessProvider = TaskLoader.instance.getBusinessProvider();

            if (checkBusinessNotValid(businessProvider)) {
                return true;
            }

            // Throttle: with an interval of 60 the window is 60000 ms, so a query 30 s after the
            // last accepted one is dropped. lastQueryTime moves only when a query passes.
            if (lastQueryTime > 0 && System.currentTimeMillis() - lastQueryTime < TaskLoader.instance.configProvider.queryIntervalInSeconds() * 1000L) {
                return true;
            }

            lastQueryTime = System.currentTimeMillis();

            String currentUid = businessProvider.getCurrentUserId();

            List<DelayReportEntity> entityList = null;
            try {
                // A database failure is tracked and then treated like an empty result.
                entityList = dao.queryByUid(currentUid);
            } catch (Throwable throwable) {
                Map<String, String> error = new HashMap<>();
                error.put("error_msg", throwable.getMessage());
                TaskLoader.instance.track("ad_track_query_db_error", error);
            }
            if (entityList == null || entityList.isEmpty()) {
                TaskLoader.instance.track("ad_track_uid_data_empty", null);
                return true;
            }

            // Each remaining entity is passed to updateOrderInfo once its next-query timestamp is
            // not in the future, for example a timestamp of 0 is always due. Nothing here changes
            // or removes the row.
            for (DelayReportEntity entity : entityList) {
                if (entity == null) {
                    TaskLoader.instance.track("ad_track_entity_null", null);
                    continue;
                }

                if (checkEntityNotValid(entity)) {
                    continue;
                }

                long nextQueryTime = entity.getNextQueryTimestamp();
                long currentTime = System.currentTimeMillis();
                if (currentTime >= nextQueryTime) {
                    Map<String, String> map = new HashMap<>(entity.toMap());
                    map.put("current_time", String.valueOf(currentTime));
                    TaskLoader.instance.track("ad_track_entity_upload", map);

                    TaskLoader.instance.getBusinessProvider().updateOrderInfo(entity);
                }
            }

        } else if (what == MSG_QUERY_DELETE_SINGLE) {
            String orderNo = (String) message.obj;
            DelayReportEntity reportEntity = dao.queryByOrderNo(orderNo);
            //删除前重新查询一遍，如果订单不存在，就不观察删除了不存在的订单了
            if (reportEntity != null) {
                // The entity's fields are tracked before the row is removed, so the event records
                // what was deleted.
                TaskLoader.instance.track("ad_delay_report_delete_order_no", reportEntity.toMap());
                dao.delete(orderNo);
            }
        } else if (what == MSG_QUERY_DELETE_ALL_UID) {
            String uid = (String) message.obj;
            List<DelayReportEntity> entityList = dao.queryByUid(uid);

            // Order numbers are joined with a trailing comma, for example "A,B,".
            StringBuilder orderNoList = new StringBuilder();
            for (DelayReportEntity reportEntity : entityList) {
                orderNoList.append(reportEntity.getOrderNo()).append(",");
            }
            Map<String, String> track = new HashMap<>();
            track.put("target_uid", uid);
            track.put("order_nos", orderNoList.toString());
            TaskLoader.instance.track("ad_delay_report_delete_uid", track);
            dao.deleteByUid(uid);

        } else if (what == MSG_INSERT_OR_UPDATE) {
            DelayReportEntity entity = (DelayReportEntity) message.obj;
            TaskLoader.instance.track("ad_delay_report_insert_or_update", entity.toMap());

            // handleMessage runs on the DB thread, but startQuery only posts to mainHandler, so
            // the timer still runs on the main looper.
            dao.insertOrUpdate(entity);

            //启动查询
            startQuery();

        }
        return true;
    }

    /**
     * Schedules a runnable one interval ahead. It checks the provider again, posts a query message
     * and reschedules itself. If the provider check fails, the chain stops until startQuery is
     * called again.
     */
    private void startQuery() {
        TaskLoader.instance.track("ad_track_call_query", new HashMap<String, String>());

        // The interval is read each time a round is scheduled, so a config change takes effect on
        // the next round.
        int queryInterval = TaskLoader.instance.configProvider.queryIntervalInSeconds();
        // This runnable runs on the main looper, not the DB thread, so sendQueryAllMessage may
        // safely touch dbThread and dbHandler. The multiply is done in long, so a large interval
        // in seconds cannot overflow int. It is posted with this object as its token, so that
        // onBecameBackground removes only the query loop.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                BusinessProvider businessProvider = TaskLoader.instance.getBusinessProvider();

                if (checkBusinessNotValid(businessProvider)) {
                    return;
                }

                TaskLoader.instance.track("ad_track_start_query", new HashMap<String, String>());

                sendQueryAllMessage();

                //启动下一轮的循环,保持无尽的查询
                startQuery();
            }
        }, this, SystemClock.uptimeMillis() + queryInterval * 1000L);

    }

    @Override
    public void onBecameBackground() {
        // Clears only the query loop. An insert or delete that postToMain queued from another
        // thread and that has not run yet still runs.
        mainHandler.removeCallbacksAndMessages(this);
    }

    @Override
    public void onBecameForeground() {
        // The first foreground call is skipped. Later ones restart the query timer through
        // queryForCurrentUid, which only acts once a login has been seen.
        if (isFirstForeground) {
            isFirstForeground = false;
        } else {
            queryForCurrentUid(false);
        }
    }

    /**
     * When loginEvent is true the user is marked as logged in for good. When it is false, queries
     * resume only if a login was already recorded. Either way a valid user id and channel are
     * required before startQuery runs.
     */
    public void queryForCurrentUid(boolean loginEvent) {
        if (loginEvent || isLogined.get()) {
            if (loginEvent && !isLogined.get()) {
                isLogined.set(true);
            }

            if (checkBusinessNotValid(TaskLoader.instance.getBusinessProvider())) {
                return;
            }

            startQuery();
        }
    }

}
