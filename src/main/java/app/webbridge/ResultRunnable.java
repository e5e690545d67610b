/*
 * Shows a printer result on the settings screen, on its UI thread: kind 0 the connection result in
 * the status text (saving a connected printer as the default), any other kind the test print's
 * result as a toast.
 */
package app.webbridge;

import android.content.Context;
import android.widget.Toast;

import com.daharin.pos.PrinterSettingsActivity;

public final class ResultRunnable implements Runnable {
    public final PrinterSettingsActivity activity;
    public final boolean success;
    public final int kind;

    public ResultRunnable(PrinterSettingsActivity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            Toast.makeText(activity, success ? "Tes cetak berhasil" : "Tes cetak gagal", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!success) {
            activity.statusText.setText("Gagal terhubung ke printer");
            return;
        }
        PrinterDeviceInfo device = activity.devices.get(activity.selected);
        // The same keys that JsBridge reads, so the page and the start find this printer.
        activity.getSharedPreferences("printer_prefs", Context.MODE_PRIVATE).edit()
                .putString("saved_printer_address", device.address).putString("saved_printer_name", device.name).apply();
        activity.statusText.setText("Terhubung: " + device.name);
    }
}
