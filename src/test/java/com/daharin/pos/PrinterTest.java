/* Tests the printer jobs through the bridge that MainActivity adds and the printer settings screen. */
package com.daharin.pos;

import static com.daharin.pos.MainActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import app.webbridge.JsBridge;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    /**
     * The address of the paired test device; every printer call uses it.
     */
    static final String ADDRESS = "00:11:22:33:44:55";
    MainActivity activity;
    JsBridge bridge;

    @Before
    public void pairPrinter() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.bridge;
        BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("P1");
        // Makes the device with name P1 the only bonded device, which is the list that
        // getPairedPrinters reports.
        shadowOf(adapter).setBondedDevices(Set.of(device));
    }

    static byte[] written(BluetoothPrinterManager manager) throws Exception {
        // Reads everything written to the shadow socket so far, so each call returns only the
        // bytes written since the previous read.
        InputStream sink = shadowOf(manager.socket).getOutputStreamSink();
        return sink.readNBytes(sink.available());
    }

    @Test
    public void listsConnectsAndPrints() throws Exception {
        assertEquals("[{\"name\":\"P1\",\"address\":\"" + ADDRESS + "\"}]", bridge.getPairedPrinters());
        assertTrue(bridge.connectPrinter(ADDRESS));
        assertTrue(bridge.isPrinterConnected());
        assertEquals("{\"success\":true}", bridge.printText("AB"));
        // printText wraps the text: ESC @ (0x1B 0x40) to initialise, then "AB", three line feeds,
        // and GS V 0x41 0x00 to cut.
        assertArrayEquals(new byte[]{0x1B, 0x40, 'A', 'B', '\n', '\n', '\n', 0x1D, 0x56, 0x41, 0x00}, written(bridge.printer));
        assertEquals("{\"success\":true}", bridge.printEscPos(Base64.encodeToString(new byte[]{0x1B, 0x64, 2}, Base64.NO_WRAP)));
        // printEscPos sends the decoded bytes as they are, with no init or cut added.
        assertArrayEquals(new byte[]{0x1B, 0x64, 2}, written(bridge.printer));
        // "A" does not decode, so the result reports an error and not a success.
        assertTrue(bridge.printEscPos("A").startsWith("{\"success\":false,\"error\":"));

        bridge.disconnectPrinter();
        assertFalse(bridge.isPrinterConnected());
        // After disconnecting, even valid Base64 ("AA==", one zero byte) fails with the send
        // error.
        assertEquals("{\"success\":false,\"error\":\"Gagal mengirim data ke printer\"}", bridge.printEscPos("AA=="));
    }

    @Test
    public void savedPrinterConnectsFromThePageAndAtStart() throws Exception {
        // No printer has been saved yet, so there is nothing to connect to.
        assertFalse(bridge.connectSavedPrinter());
        bridge.saveDefaultPrinter(ADDRESS, "P1");
        assertTrue(bridge.connectSavedPrinter());

        // Robolectric hands out one socket for every device, closed for good once closed.
        bridge.disconnectPrinter();
        ShadowBluetoothDevice.reset();
        // The name contains an apostrophe so the test can check that it reaches the page escaped
        // as 'P\'2'.
        bridge.saveDefaultPrinter(ADDRESS, "P'2");
        assertEquals("P'2", bridge.getSavedPrinterName());
        // Finishing a page load makes the activity connect to the saved printer and report the
        // outcome to __onPrinterAutoConnect.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://localhost:8080/");
        await(() -> ("if(typeof window.__onPrinterAutoConnect==='function')window.__onPrinterAutoConnect(true,'P\\'2');")
                .equals(shadowOf(activity.webView).getLastEvaluatedJavascript()));
    }

    @Test
    public void settingsScreenConnectsSavesAndTestPrints() throws Exception {
        bridge.openPrinterSettings();
        // openPrinterSettings starts PrinterSettingsActivity, and the test builds that activity
        // from the very intent that was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PrinterSettingsActivity settings = Robolectric.buildActivity(PrinterSettingsActivity.class, intent).setup().get();

        settings.findViewById(R.id.connect_button).performClick();
        // Connecting before any list item has been chosen only shows a toast and leaves the
        // printer disconnected.
        assertEquals("Pilih printer terlebih dahulu", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.printerManager.isConnected());

        ListView list = settings.findViewById(R.id.printer_list);
        // Chooses the first, and only, bonded device in the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settings.findViewById(R.id.connect_button).performClick();
        TextView status = settings.findViewById(R.id.status_text);
        // The connection result comes back through the main looper, so the status text is awaited
        // and not read at once.
        await(() -> status.getText().toString().equals("Terhubung: P1"));
        // Connecting from the settings screen saves the address, and the bridge then reads that
        // saved address back.
        assertEquals(ADDRESS, bridge.getSavedPrinterAddress());

        settings.findViewById(R.id.test_print_button).performClick();
        await(() -> "Tes cetak berhasil".equals(ShadowToast.getTextOfLatestToast()));
        byte[] receipt = written(settings.printerManager);
        // The test receipt must start with the 2-byte init command and end with the 4-byte cut
        // command.
        assertArrayEquals(BluetoothPrinterManager.cmdInit(), Arrays.copyOf(receipt, 2));
        assertTrue(new String(receipt, "UTF-8").contains("TEST PRINT OK\n"));
        assertArrayEquals(BluetoothPrinterManager.cmdCut(), Arrays.copyOfRange(receipt, receipt.length - 4, receipt.length));
    }
}
