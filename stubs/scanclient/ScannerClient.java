/*
 * Stand-in for Google Play services' code scanner, which needs Play services and the camera.
 * startScan hands back the task of a new CompletionSource and keeps that source in pending, where
 * whoever plays the camera completes it with a scanned value, an error or a cancel.
 */
package scanclient;

import android.app.Activity;

import async.CompletionSource;
import async.PendingTask;

import scanner.ScannerOptions;

public final class ScannerClient {
    /** The source of the latest scan, for the camera's part to complete. */
    public static volatile CompletionSource<String> pending;
    public final Activity activity;
    public final ScannerOptions options;

    public ScannerClient(Activity activity, ScannerOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public PendingTask<String> startScan() {
        CompletionSource<String> source = new CompletionSource<>();
        pending = source;
        return source.task;
    }
}
