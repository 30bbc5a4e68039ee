/*
 * Reads the current process's name and judges from it whether this is the app's main process. The
 * name comes from the platform call on Android 9 and later, and from /proc/self/cmdline on earlier
 * versions.
 */
package com.bilibili.gsdroid;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessUtils {

    /**
     * The name of this process, or "" when it cannot be read.
     */
    public static String myProcName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            return name == null ? "" : name;
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // Reads at most 256 bytes in one call, so a longer name is cut at 256 bytes. At end of
            // stream read returns -1, which Math.max turns into an empty string.
            String name = new String(buffer, 0, Math.max(in.read(buffer), 0), StandardCharsets.UTF_8);
            int end = name.indexOf('\0');
            // cmdline ends the name with a NUL byte, so the text is cut there. With no NUL, the
            // whole read is kept.
            return end < 0 ? name : name.substring(0, end);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The app's main process is the one named after its package; the others carry a ":suffix".
     */
    public static boolean isMainProcess() {
        String name = myProcName();
        // An empty name counts as not main, so a failed read never reports the main process.
        return !name.isEmpty() && !name.contains(":");
    }
}
