/*
 * Exposes native features to the page in a WebView: @JavascriptInterface methods are callable from
 * JavaScript, and the others are for native callers. Interface calls arrive off the UI thread, so
 * view, toast and activity work is wrapped in a Runnable (WebViewTask, PrinterCallbackTask,
 * ActionRunnable) and posted with runOnUiThread. All printer methods share one
 * BluetoothPrinterManager and keep the default printer in the "printer_prefs" preferences.
 * Printing results return as JSON strings, and file saves report through toasts. The context must
 * be an Activity, since the constructor and several methods cast it.
 */
package app.webbridge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.JobRunnable;

import com.daharin.pos.BluetoothPrinterManager;

import app.tasks.ActionRunnable;
import app.tasks.VibrationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    public final Context context;
    /**
     * Two dispatchers over the same activity and WebView that differ only in the kind passed: 0
     * for scanning, 1 for sign-in.
     */
    public final ActivityDispatcher scanHandler;
    public final ActivityDispatcher signInHandler;
    public final BluetoothPrinterManager printer;
    public final WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // One manager serves every printer call, so a connection made by one call is seen by the
        // next.
        this.printer = new BluetoothPrinterManager(context);
        // The cast throws ClassCastException if the context is not an Activity.
        this.signInHandler = new ActivityDispatcher((Activity) context, webView, 1);
        this.scanHandler = new ActivityDispatcher((Activity) context, webView, 0);
    }

    @JavascriptInterface
    public boolean isAndroid() { return true; }

    @JavascriptInterface
    public void showToast(String msg) {
        ((Activity) context).runOnUiThread(
                new WebViewTask(this, msg, 1));
    }

    @JavascriptInterface
    public void showToastLong(String msg) {
        ((Activity) context).runOnUiThread(
                new WebViewTask(this, msg, 2));
    }

    @JavascriptInterface
    public void vibrate(long ms) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service, the call returns without doing anything.
        if (v == null) return;
        // From Android O the duration goes through VibrationHelper.createEffect; earlier releases
        // use the plain millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            v.vibrate(VibrationHelper.createEffect(ms));
        else v.vibrate(ms);
    }

    @JavascriptInterface
    public int getAndroidVersion() { return Build.VERSION.SDK_INT; }

    @JavascriptInterface
    public String getAppVersion() { return "1.4"; }

    @JavascriptInterface
    public void googleSignIn(String clientId) {
        ActivityDispatcher handler = signInHandler;
        // clientId travels inside an ActionRunnable of kind 3, run on the sign-in dispatcher's
        // activity thread.
        handler.activity.runOnUiThread(new ActionRunnable(handler, 3, clientId));
    }

    @JavascriptInterface
    public void scanBarcode() {
        ActivityDispatcher handler = scanHandler;
        handler.activity.runOnUiThread(new JobRunnable(7, handler));
    }

    @JavascriptInterface public boolean isPrinterConnected() { return printer.isConnected(); }

    @JavascriptInterface
    public String getPairedPrinters() {
        // Any exception while listing devices or building JSON yields "[]", so the page always
        // receives a JSON array.
        try {
            List<PrinterDeviceInfo> devices = printer.getPairedDevices();
            JSONArray arr = new JSONArray();
            for (PrinterDeviceInfo d : devices) {
                JSONObject obj = new JSONObject();
                obj.put("name", d.name);
                obj.put("address", d.address);
                arr.put(obj);
            }
            return arr.toString();
        } catch (Exception e) { return "[]"; }
    }

    @JavascriptInterface
    public boolean connectPrinter(String address) { return printer.connect(address); }

    @JavascriptInterface public void disconnectPrinter() { printer.disconnect(); }

    @JavascriptInterface public boolean saveDefaultPrinter(String address, String name) {
        // apply() writes in the background and does not report failure, so true is returned
        // regardless; reads in the same process see the new values at once.
        context.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
                .edit().putString("saved_printer_address", address).putString("saved_printer_name", name).apply();
        return true;
    }

    @JavascriptInterface
    public String getSavedPrinterAddress() {
        // An empty string means no printer has been saved; the connect methods test for it.
        return context.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
                .getString("saved_printer_address", "");
    }

    @JavascriptInterface
    public String getSavedPrinterName() {
        return context.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE)
                .getString("saved_printer_name", "");
    }

    @JavascriptInterface
    public boolean connectSavedPrinter() {
        String address = getSavedPrinterAddress();
        // With nothing saved, false is returned without touching the printer.
        if (address.isEmpty()) return false;
        return printer.connect(address);
    }

    /**
     * A native entry point: it does nothing if a printer is already connected or none is saved.
     * Otherwise it connects on a new thread, and the page learns the result through
     * window.__onPrinterAutoConnect, when that function exists.
     */
    public void autoConnectSavedPrinter() {
        if (printer.isConnected()) { return; }
        String address = getSavedPrinterAddress(); String name = getSavedPrinterName();
        if (address.isEmpty()) return;
        new Thread(new PrinterCallbackTask(this, address, name, 0)).start();
    }

    @JavascriptInterface
    public void openPrinterSettings() { ((Activity) context).runOnUiThread(new JobRunnable(9, this)); }

    /**
     * Used by PrinterCallbackTask; evaluateJavascript must run on the UI thread, hence the
     * WebViewTask of kind 0.
     */
    public void callJavaScript(String jsCode) { ((Activity) context).runOnUiThread(new WebViewTask(this, jsCode, 0)); }

    @JavascriptInterface public String printEscPos(String base64Data) {
        try {
            // Invalid base64 throws IllegalArgumentException, which the catch turns into an error
            // JSON.
            byte[] dataBytes = Base64.decode(base64Data, Base64.DEFAULT);
            return printer.print(dataBytes) ? "{\"success\":true}" :
                    "{\"success\":false,\"error\":\"Gagal mengirim data ke printer\"}";
        } catch (Exception e) {
            // Double quotes in the message become single quotes, so they do not end the JSON
            // string early.
            return "{\"success\":false,\"error\":\"" + e.getMessage().replace("\"", "'") + "\"}";
        }
    }

    @JavascriptInterface public String printText(String text) {
        try {
            // Text is encoded as UTF-8 bytes before being framed by the printer commands.
            byte[] b = text.getBytes("UTF-8");
            byte[] feed = "\n\n\n".getBytes();
            // ESC @ resets the printer, GS V cuts the paper
            byte[] init = new byte[]{0x1B, 0x40};
            byte[] cut = new byte[]{0x1D, 0x56, 0x41, 0x00};
            // The buffer is init, text, three line feeds, cut; for "AB" that is 2 + 2 + 3 + 4 = 11
            // bytes.
            byte[] data = new byte[init.length + b.length + feed.length + cut.length];
            // pos advances after each copy, so the cut command fills the final four bytes.
            int pos = 0;
            System.arraycopy(init, 0, data, pos, init.length); pos += init.length;
            System.arraycopy(b, 0, data, pos, b.length);      pos += b.length;
            System.arraycopy(feed, 0, data, pos, feed.length); pos += feed.length;
            System.arraycopy(cut, 0, data, pos, cut.length);
            return printer.print(data) ? "{\"success\":true}" : "{\"success\":false,\"error\":\"Gagal mencetak\"}";
        } catch (Exception e) {
            return "{\"success\":false,\"error\":\"" + e.getMessage().replace("\"", "'") + "\"}";
        }
    }

    @JavascriptInterface
    public void downloadBase64Image(String base64Data, String fileName) {
        // Images are always saved as image/png; the prefix becomes the success toast text.
        saveBase64ToDownloads(base64Data, fileName, "image/png", "QR Code disimpan ke Downloads: ");
    }

    @JavascriptInterface
    public void downloadBase64File(String base64Data, String fileName, String mimeType) {
        // A null or empty MIME type falls back to application/octet-stream.
        String mime = (mimeType == null || mimeType.isEmpty()) ? "application/octet-stream" : mimeType;
        saveBase64ToDownloads(base64Data, fileName, mime, "Berkas disimpan ke Downloads: ");
    }

    /** Decode base64 (boleh data URL) → biner → simpan ke folder Downloads. */
    public final void saveBase64ToDownloads(String base64Data, String fileName, String mimeType, String successPrefix) {
        Context ctx = context;
        try {
            // A data URL keeps only the part after the comma: "data:image/png;base64,AAAA" becomes
            // "AAAA".
            if (base64Data.contains(",")) base64Data = base64Data.split(",")[1];
            byte[] decodedData = Base64.decode(base64Data, Base64.DEFAULT);
            // From Android Q the file goes through MediaStore; older releases write straight into
            // the public Downloads folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // IS_PENDING 1 hides the entry until the bytes are written; it is reset to 0
                // afterwards so the file becomes visible.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri imageUri = ctx.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (imageUri != null) {
                    // Try-with-resources — OutputStream auto-closed; a failed write removes the
                    // pending entry
                    try (OutputStream fos = ctx.getContentResolver().openOutputStream(imageUri)) {
                        if (fos != null) fos.write(decodedData);
                    } catch (Exception e) {
                        ctx.getContentResolver().delete(imageUri, null, null);
                        throw e;
                    }
                    values.clear(); values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    ctx.getContentResolver().update(imageUri, values, null, null);
                } else {
                    throw new IOException("Berkas tidak dapat dibuat: " + fileName);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                String basePath = dir.getCanonicalPath() + File.separator;
                // Canonical paths resolve ".." segments, so a name like "../x.png" lands outside
                // Downloads and is rejected before anything is written.
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    throw new IllegalArgumentException("Nama berkas tidak valid: " + fileName);
                }
                try (FileOutputStream fos = new FileOutputStream(file)) { fos.write(decodedData); }
                // Asks the media scanner to index the new file so other apps can list it.
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            ((Activity) ctx).runOnUiThread(
                    new PrinterCallbackTask(this, successPrefix, fileName, 1));
        } catch (Exception e) {
            ((Activity) ctx).runOnUiThread(new ActionRunnable(this, 6, e));
        }
    }
}
