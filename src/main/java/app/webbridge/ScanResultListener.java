/*
 * Hands a barcode scan's outcome to the page: a value to window.__onBarcodeScan, a cancel or a
 * failure as a message.
 */
package app.webbridge;

import app.tasks.ActionRunnable;

import async.CancelListener;
import async.FailureListener;
import async.SuccessListener;

import org.json.JSONObject;

public final class ScanResultListener implements SuccessListener<String>, CancelListener, FailureListener {
    public final ActivityDispatcher dispatcher;

    public ScanResultListener(ActivityDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess(String value) {
        // Quoted, the value is a JavaScript string literal that ActionRunnable puts in the call.
        new ActionRunnable(dispatcher, 2, JSONObject.quote(value)).run();
    }

    @Override
    public void onCanceled() {
        dispatcher.sendMessage("Pemindaian dibatalkan.", "info");
    }

    @Override
    public void onFailure(Exception exception) {
        dispatcher.sendMessage("Gagal memindai: " + exception.getMessage(), "error");
    }
}
