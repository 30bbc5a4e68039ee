/*
 * Sets up a shared logging pipeline once, when the class is first loaded, and offers a debug entry
 * point gated by a flag. The static block fills the shared LogSettings data with a tag, a
 * timestamp format and a start date. If no sink is set yet, it also adds a file sink fed through a
 * background HandlerThread. It then wraps the settings in a LogDispatcher registered with
 * LogRegistry. debug sends each message to that registry and to logcat, but only while enabled is
 * true.
 */
package com.cg.sdk;

import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidLogger {

    /**
     * False by default; while false, debug returns before reaching either the registry or logcat.
     */
    public static boolean enabled = false;

    static {
        // Runs once, on first use of the class such as reading enabled or calling debug, so the
        // sink and dispatcher exist before any message is logged.
        LogSettings.LogSettingsData settings = LogSettings.get();
        settings.tag = "lpMessage";
        settings.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault());
        if (settings.startDate == null) {
            settings.startDate = new Date();
        }
        if (settings.dateFormat == null) {
            settings.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
        }
        if (settings.sink == null) {
            String logDir = "/storage/emulated/0" + File.separatorChar + "logger";
            // The thread is started before getLooper is called because the handler must be built
            // on a live looper; 512000 means a log file of 512000 bytes or more is no longer
            // appended to.
            HandlerThread handlerThread = new HandlerThread("AndroidFileLogger." + logDir);
            handlerThread.start();
            FileLogSink.FileLogHandler handler =
                    new FileLogSink.FileLogHandler(handlerThread.getLooper(), logDir, 512000);
            settings.sink = new FileLogSink(handler);
        }
        LogSettings logSettings = new LogSettings(settings);
        LogDispatcher handler = new LogDispatcher(logSettings);
        // The dispatcher added here is among the handlers reached by the registry log call in
        // debug.
        LogRegistry.registry.handlers.add(handler);
    }

    public static void debug(String label, String message) {
        if (!enabled) {
            return;
        }
        // The pid-prefixed text goes only to logcat; the registry gets the raw label and message.
        String formatted = formatMessage(label, message);

        LogRegistry.registry.log(Log.DEBUG, label, message, null);

        Log.d("lpMessage", formatted);
    }

    public static String formatMessage(String label, String message) {
        // Example: pid 1234, label "net", message "ok" gives "[Pid:1234][net] ok".
        return "[Pid:" + android.os.Process.myPid() + "][" + label + "] " + message;
    }

    public static class LogHelpers {

        /**
         * Returns the same reference for non-null input so it can be used inline in assignments;
         * null throws a NullPointerException with no message.
         */
        public static <T> T requireNonNull(T obj) {
            if (obj == null)
                throw new NullPointerException();
            return obj;
        }

        /**
         * Converts stack trace from the exception to string.
         *
         * @param t exception containing the stack trace
         * @return the stack trace (if exist) or empty string
         */
        public static String stackTraceToString(Throwable t) {
            if (t == null)
                return "";
            // Walks t and its whole cause chain; one UnknownHostException anywhere drops the
            // entire trace, e.g. an IOException caused by UnknownHostException yields "".
            Throwable tb = t;
            boolean unknownHost = false;
            do {
                if (tb instanceof UnknownHostException) {
                    unknownHost = true;
                    break;
                }
                tb = tb.getCause();
            }
            while (tb != null);
            if (unknownHost) {
                return "";
            } else {
                // Otherwise the full trace, causes included, is printed and flushed before the
                // buffer is read.
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                t.printStackTrace(printWriter);
                printWriter.flush();
                return stringWriter.toString();
            }
        }
    }

}
