/*
 * The printer settings screen: lists the paired printers, connects the chosen one (saving it as the
 * default) and prints a test receipt.
 */
package com.daharin.pos;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.JobRunnable;
import androidx.activity.ComponentActivity;

import app.tasks.ActionRunnable;
import app.webbridge.PrinterDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting and test printing each start a new thread, so their work runs off the main thread.
 */
public class PrinterSettingsActivity extends ComponentActivity {
    /** The selected row while no printer is chosen. */
    public static final int NO_SELECTION = -1;
    public BluetoothPrinterManager printerManager;
    public List<PrinterDeviceInfo> devices;
    /**
     * An index into devices that stays NO_SELECTION until a row is clicked.
     */
    public int selected = NO_SELECTION;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_settings);
        printerManager = new BluetoothPrinterManager(this);
        // Empty when the device has no Bluetooth adapter; the list is then empty, and connect can
        // only show its toast.
        devices = printerManager.getPairedDevices();
        statusText = findViewById(R.id.status_text);
        List<String> names = new ArrayList<>();
        // Each row shows the name, then the address on a second line.
        for (PrinterDeviceInfo d : devices) names.add(d.name + "\n" + d.address);
        ListView list = findViewById(R.id.printer_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // position indexes devices directly, because names was built from devices in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> selected = position);
        findViewById(R.id.connect_button).setOnClickListener(v -> {
            if (selected == NO_SELECTION) {
                Toast.makeText(this, "Pilih printer terlebih dahulu", Toast.LENGTH_SHORT).show();
                return;
            }
            statusText.setText("Menghubungkan...");
            // The chosen address is read here on the main thread and handed to the new thread,
            // with this activity and the code 5.
            new Thread(new ActionRunnable(this, 5, devices.get(selected).address)).start();
        });
        // The test print starts its own thread without checking selected.
        findViewById(R.id.test_print_button).setOnClickListener(v -> new Thread(new JobRunnable(8, this)).start());
    }

    @Override
    protected void onDestroy() {
        // Closes this screen's printer connection before the activity goes; disconnect returns at
        // once when no socket is open.
        printerManager.disconnect();
        super.onDestroy();
    }
}
