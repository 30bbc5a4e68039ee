/*
 * Appends text messages to numbered CSV-named files in one directory, doing the disk work on
 * whatever looper its handler is given. FileLogSink only holds that handler. FileLogHandler picks
 * the target file anew for each message. It scans logs_0.csv, logs_1.csv and so on for the first
 * missing name. It then appends to the last existing file if it is under maxFileSize bytes, and
 * otherwise starts the missing one.
 */
package com.cg.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** A {@link LogWriter} that writes to a file. */
public class FileLogSink implements LogWriter {
    /**
     * Must not be null; the shown handler expects each message's obj to be a String.
     */
    public final Handler handler;

    public FileLogSink(Handler handler) {
        this.handler = AndroidLogger.LogHelpers.requireNonNull(handler);
    }

    public static class FileLogHandler extends Handler {
        public final String logDir;
        private final String logFileName = "logs";
        public final int maxFileSize;

        @Override
        public void handleMessage(Message msg) {
            // A non-String obj makes this cast throw ClassCastException.
            String message = (String) msg.obj;

            FileWriter fileWriter = null;
            if (null == logDir)
                throw new NullPointerException();
            File parent = new File(logDir);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File logFile = new File(parent, String.format("%s_%s.csv", logFileName, 0));
            File previousFile = null;
            // Example with maxFileSize 512000: if logs_0 and logs_1 exist and logs_1 is 300000
            // bytes, the text goes to logs_1; at 600000 bytes it goes to a new logs_2; with no
            // files, logs_0 is created.
            int i = 0;
            // Find the first unused file name; reuse the last existing file while it is small enough
            while (logFile.exists()) {
                previousFile = logFile;
                logFile = new File(parent, String.format("%s_%s.csv", logFileName, ++i));
            }
            if (previousFile != null && previousFile.length() < maxFileSize) {
                logFile = previousFile;
            }

            try {
                // Append mode keeps earlier content, and the message is written exactly as given,
                // with no line break added.
                fileWriter = new FileWriter(logFile, true);
                if (null == message)
                    throw new NullPointerException();
                fileWriter.append(message);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ignored) {
                        // Do nothing here
                    }
                }
            }
        }

        /**
         * looper and dir must be non-null; maxFileSize is stored without a range check.
         */
        public FileLogHandler(Looper looper, String dir, int maxFileSize) {
            super(AndroidLogger.LogHelpers.requireNonNull(looper));
            this.logDir = AndroidLogger.LogHelpers.requireNonNull(dir);
            this.maxFileSize = maxFileSize;
        }
    }
}
