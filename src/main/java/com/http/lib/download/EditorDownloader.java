/*
 * Keeps pending downloads in two maps keyed by taskId. addTask files the request and its observer,
 * and startTask takes both out, then does the blocking download and copies the body to
 * filePath/fileName. Both maps are concurrent, so tasks may be added and started from different
 * threads.
 */
package com.http.lib.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files: a task is added with its observer, then started by its id. A started task runs
 * on the calling thread, which must not be the main thread; a failed download is logged and its
 * observer is not told.
 */
public class EditorDownloader {
    private static final String TAG = "EditorDownloader";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, DownloadRequest> requests = new ConcurrentHashMap<>();
    private static final Map<String, DefaultDownloadObserver> observers = new ConcurrentHashMap<>();

    public static void addTask(DownloadRequest request, DefaultDownloadObserver observer) {
        requests.put(request.taskId, request);
        observers.put(request.taskId, observer);
    }

    public static void startTask(String taskId) {
        // Both entries are removed first, so a task runs at most once and a second start of the
        // same id does nothing.
        DownloadRequest request = requests.remove(taskId);
        DefaultDownloadObserver observer = observers.remove(taskId);
        if (request == null) {
            return;
        }
        File file = new File(request.filePath, request.fileName);
        try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
            // A non-2xx status is turned into an IOException so it takes the same logged path as a
            // network failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream()) {
                // REPLACE_EXISTING overwrites a file already at that path.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Download of " + request.url + " failed: " + e);
            return;
        }
        if (observer != null) {
            // The size passed is the file's length on disk after the copy.
            observer.onFinish(file.length(), request.filePath, request.fileName);
        }
    }
}
