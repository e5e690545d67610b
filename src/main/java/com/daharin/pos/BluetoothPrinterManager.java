/*
 * One RFCOMM connection to a Bluetooth ESC/POS receipt printer over the serial port profile, and
 * the ESC/POS commands that receipts are built from.
 */
package com.daharin.pos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import app.webbridge.PrinterDeviceInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothPrinterManager {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final Context context;
    public BluetoothSocket socket;
    public OutputStream outputStream;

    public BluetoothPrinterManager(Context context) {
        this.context = context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** The adapter's bonded devices; empty without an adapter. */
    public List<PrinterDeviceInfo> getPairedDevices() {
        List<PrinterDeviceInfo> devices = new ArrayList<>();
        BluetoothAdapter adapter = adapter();
        if (adapter == null) return devices;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            devices.add(new PrinterDeviceInfo(device.getName(), device.getAddress()));
        }
        return devices;
    }

    /** Closes any open connection, then connects to the printer at address; false on any failure. */
    public synchronized boolean connect(String address) {
        disconnect();
        try {
            BluetoothSocket s = adapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            outputStream = s.getOutputStream();
            socket = s;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public synchronized void disconnect() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        outputStream = null;
    }

    /** Writes data to the printer; false when not connected or the write fails. */
    public synchronized boolean print(byte[] data) {
        if (!isConnected()) return false;
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** ESC @: resets the printer. */
    public static byte[] cmdInit() { return new byte[]{0x1B, 0x40}; }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] cmdAlign(int n) { return new byte[]{0x1B, 0x61, (byte) n}; }

    /** ESC E n: bold on or off. */
    public static byte[] cmdBold(boolean on) { return new byte[]{0x1B, 0x45, (byte) (on ? 1 : 0)}; }

    /** GS ! n: double width and height, or normal. */
    public static byte[] cmdDoubleSize(boolean on) { return new byte[]{0x1D, 0x21, (byte) (on ? 0x11 : 0x00)}; }

    /** ESC d n: feeds n lines. */
    public static byte[] cmdFeed(int n) { return new byte[]{0x1B, 0x64, (byte) n}; }

    /** GS V A 0: cuts the paper. */
    public static byte[] cmdCut() { return new byte[]{0x1D, 0x56, 0x41, 0x00}; }
}
