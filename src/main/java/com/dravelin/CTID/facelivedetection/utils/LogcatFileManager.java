/*
 * Runs one logcat child process that writes time-stamped log lines to the given file; start
 * replaces any process already running, and stop kills it.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.util.Log;

import java.io.IOException;

/**
 * Copies the logcat output into a file while a detection runs.
 */
public class LogcatFileManager {
    private Process process;

    public void start(String filePath) {
        // Stopping first keeps at most one logcat process alive per manager.
        stop();
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", filePath});
        } catch (IOException e) {
            // On failure process stays null, so a later stop does nothing.
            Log.e("LogcatFileManager", "logcat failed", e);
        }
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
