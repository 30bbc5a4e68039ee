/*
 * Buffers recent touch events on a single looper thread and forwards them to ScreenMonitor.
 * dispatch copies each MotionEvent and posts it to the handler built in init. handleMessage splits
 * it into CtMotionEvent records, updates the lastDownEvent and multiTouch gesture state, appends
 * the records to the shared events deque and passes them to ScreenMonitor.onMotionEvents.
 * cleanupTask, first posted by init on the same looper, drops records older than intervalMs from
 * the head of the deque every intervalMs. init must run before dispatch, since dispatch drops
 * events while handler is null.
 */
package com.calvalio.base.screenmonitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MotionEventManager {
    public static Handler handler;
    public static int eventCount;
    public static int maxEventCount;
    /**
     * Kept in arrival order with the oldest at the head. cleanupTask trims the head, and the
     * gesture helpers read or pop the tail.
     */
    public static Deque<CtMotionEvent> events = new LinkedList();
    public static int intervalMs = 1500;
    public static Runnable cleanupTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13813, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // clean up
            if (getEvents().size() > 0) {
                Iterator<CtMotionEvent> iterator = getEvents().iterator();
                // Cutoff example: at now 10000 with intervalMs 1500 the cutoff is 8500, so records
                // at 8000 and 8400 are removed and the scan stops at one stamped 9000. Stopping at
                // the first newer record relies on timestamps rising from head to tail.
                long time = ClockUtils.getNowMs() - getIntervalMs();
                while (iterator.hasNext()) {
                    CtMotionEvent event = iterator.next();
                    if (event == null) {
                        // Null entries are skipped but left in place.
                        continue;
                    }
                    if (event.ts > time) {
                        // 大于，说明不满足条件
                        break;
                    } else {
                        iterator.remove();
                    }
                }
            }
            // Reschedules itself, so the trim repeats every intervalMs for as long as the looper
            // runs.
            getHandler().postDelayed(getCleanupTask(),
                    getIntervalMs());

        }
    };

    public static Deque<CtMotionEvent> getEvents() {
        return events;
    }

    public static int getIntervalMs() {
        return intervalMs;
    }

    public static Runnable getCleanupTask() {
        return cleanupTask;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int lastEventDelayMs = 400;
    public static boolean enabled;

    // 返回最近一条事件的时间戳
    public static long getLastEventTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13805, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // An empty buffer yields 0 plus an error log, so a caller sees the same value as a real
        // timestamp of 0.
        if (events.size() == 0) {
            Log.e("MotionEventManager", "event list is empty, may error, please check!");
            return 0;
        }
        return events.getLast().ts;
    }

    public static void clearEvents() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 首先把最后一次事件清理掉
        removeLastGestureEvents(events);
        // 把监听器中的最后一次事件清理掉
        for (MonitorTask task : ScreenMonitor.getTasks().values()) {
            // lastDownEvent is not reset here, so the same gesture seq is stripped from the global
            // deque and from every task's deque.
            removeLastGestureEvents(task.getEvents());
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void init(Looper looper) {
        if (PatchProxy.proxy(new Object[]{looper}, null, changeQuickRedirect, true, 13803, new Class[]{Looper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages are handled on the looper passed in, which ScreenMonitor.init supplies from its
        // own HandlerThread. cleanupTask runs on the same looper, so appending and trimming happen
        // on one thread.
        handler = new Handler(looper) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13812, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                MotionEvent motionEvent = (MotionEvent) msg.obj;
                // msg.what carries the action read by dispatch. The copy is recycled right after
                // conversion, so no record may keep a reference to the MotionEvent itself.
                CtMotionEvent[] pointers = CtMotionEvent.from(motionEvent, msg.what);
                motionEvent.recycle();
                if (pointers == null || pointers.length == 0) {
                    return;
                }
                // A down opens a new gesture and clears multiTouch. Any later event with more than
                // one pointer sets it, and it stays set until the next down.
                if (pointers[0].action == MotionEvent.ACTION_DOWN) {
                    lastDownEvent = pointers[0];
                    multiTouch = false;
                } else if (pointers.length > 1) {
                    multiTouch = true;
                }
                // 同一时刻会有多个指针事件
                for (CtMotionEvent pointer : pointers) {
                    getEvents().add(pointer);
                }
                ScreenMonitor.onMotionEvents(pointers);
            }
        };
        handler.postDelayed(cleanupTask,
                intervalMs);
    }

    public static boolean multiTouch = false;

    /**
     * 判断当前事件是否需要忽略
     *
     * @param e
     * @return
     */
    public static boolean shouldSuppress(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 13806, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Suppression applies only while the current gesture has stayed single-finger.
        if (multiTouch) {
            return false;
        }
        // 最后一条事件是按下时忽略
        if (isLastActionDown(events)) {
            return true;
        }
        // 距离上次按下不超过150ms时忽略
        if (lastDownEvent != null && (ClockUtils.getNowMs() - lastDownEvent.ts) <= 150) {
            return true;
        }
        // 与上次按下的位置距离过近时忽略
        if (lastDownEvent != null
                && MotionEventManager.distanceTo(lastDownEvent, e.getX(), e.getY()) < 4.5) {
            return true;
        }
        return false;
    }

    /**单指时，只要是down，就认为是一组手势事件*/
    public static CtMotionEvent lastDownEvent;

    public static void removeLastGestureEvents(Deque<CtMotionEvent> events) {
        if (PatchProxy.proxy(new Object[]{events}, null, changeQuickRedirect, true, 13810, new Class[]{Deque.class}, Void.TYPE).isSupported) {
            return;
        }
        CtMotionEvent last;
        // Pops from the tail while seq matches, and stops at an older gesture or an empty deque.
        // Before any down is recorded there is no gesture to drop.
        while (lastDownEvent != null && (last = events.peekLast()) != null && last.seq == lastDownEvent.seq) {
            events.pollLast();
        }
    }

    public static void dispatch(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 13804, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null || motionEvent == null) {
            return;
        }
        // The framework may reuse the caller's event after dispatch returns, while the handler
        // reads it later on its own thread. A private copy is therefore queued, and handleMessage
        // recycles it.
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        if (copy == null) {
            return;
        }
        Message msg = Message.obtain(handler);
        msg.obj = copy;
        // getAction keeps the pointer index bits along with the action code.
        msg.what = copy.getAction();
        handler.sendMessage(msg);
    }

    public static float distanceTo(CtMotionEvent lastEvent, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastEvent, new Float(x), new Float(y)}, null, changeQuickRedirect, true, 13807, new Class[]{CtMotionEvent.class, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Euclidean distance in pixels; from (0, 0) to (3, 4) it is 5.
        return (float) Math.sqrt(Math.pow(lastEvent.x - x, 2)
                + Math.pow(lastEvent.y - y, 2));
    }

    public static boolean isLastActionDown(Deque<CtMotionEvent> events) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{events}, null, changeQuickRedirect, true, 13808, new Class[]{Deque.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (events.size() == 0) {
            return false;
        }
        return events.getLast().action == MotionEvent.ACTION_DOWN;
    }

    public static List<CtMotionEvent> getEventsSince(long timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 13811, new Class[]{Long.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<CtMotionEvent> result = new ArrayList<>();
        for (CtMotionEvent e : events) {
            if (e == null) {
                continue;
            }
            // The bound is inclusive, so a record stamped exactly at timestamp is returned. The
            // list is new, but it holds the same CtMotionEvent objects as the buffer.
            if (e.ts >= timestamp) {
                result.add(e);
            }
        }
        return result;
    }
}
