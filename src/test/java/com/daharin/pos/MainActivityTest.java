/* Tests the start and the page's calls on the bridge that MainActivity adds: toasts, vibration, downloads, scan, sign-in. */
package com.daharin.pos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.widget.Toast;

import app.webbridge.JsBridge;

import async.CompletionSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import scanclient.ScannerClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    JsBridge bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bridge is taken from the WebView's JavaScript interface named "Android", the name
        // the page uses to reach it.
        bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    /** Runs the main looper until condition holds, for work that other threads post there. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms each, about 5 seconds, idling the main looper between checks
        // so results posted from other threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition still does not hold once the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    String lastJs() {
        String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // Replaces null with "" so that await conditions can call string methods before any script
        // has run.
        return js == null ? "" : js;
    }

    @Test
    public void startsOnTheShopPageWithTheBridge() throws Exception {
        // The first page loaded must be the app_url string resource.
        assertEquals(activity.getString(R.string.app_url), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(bridge.isAndroid());
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // The bridge reports the versionName from the package manager.
        assertEquals(info.versionName, bridge.getAppVersion());
    }

    @Test
    public void toastsAndVibrates() {
        bridge.showToast("Halo");
        assertEquals("Halo", ShadowToast.getTextOfLatestToast());
        // showToast uses the short duration, and showToastLong uses the long one.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        bridge.showToastLong("Lama");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        bridge.vibrate(300);
        // The vibrator shadow records the requested duration of 300 ms.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void savesBase64ToDownloads() throws Exception {
        // The data-URL prefix is passed along with the Base64 of bytes 1, 2, 3; the toast names
        // the file.
        bridge.downloadBase64Image("data:image/png;base64," + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), "qr.png");
        assertEquals("QR Code disimpan ke Downloads: qr.png", ShadowToast.getTextOfLatestToast());
        // An empty mime type is stored as application/octet-stream, as the type list below shows.
        bridge.downloadBase64File(Base64.encodeToString("isi".getBytes(), Base64.NO_WRAP), "nota.txt", "");
        assertEquals("Berkas disimpan ke Downloads: nota.txt", ShadowToast.getTextOfLatestToast());
        ContentResolver resolver = activity.getContentResolver();
        List<String> names = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Each insert into the content resolver contributes its display name and mime type, in
        // insertion order.
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement s : shadowOf(resolver).getInsertStatements()) {
            names.add(s.getContentValues().getAsString("_display_name"));
            types.add(s.getContentValues().getAsString("mime_type"));
        }
        assertEquals(List.of("qr.png", "nota.txt"), names);
        assertEquals(List.of("image/png", "application/octet-stream"), types);
        // The row of the first insert, downloads/1, has to hold the decoded bytes 1, 2, 3.
        try (InputStream in = resolver.openInputStream(Uri.parse("content://media/external/downloads/1"))) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }

        // A single Base64 character cannot decode to whole bytes, so the save fails and the toast
        // starts with "Gagal menyimpan: ".
        bridge.downloadBase64File("A", "rusak.bin", "application/pdf");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gagal menyimpan: "));
    }

    @Test
    public void scanReachesThePage() throws Exception {
        bridge.scanBarcode();
        // Completes the pending scan with text containing a double quote; the page call must carry
        // it escaped, so 89"12 becomes "89\"12".
        ScannerClient.pending.setResult("89\"12");
        await(() -> lastJs().equals("window.__onBarcodeScan && window.__onBarcodeScan(\"89\\\"12\")"));

        bridge.scanBarcode();
        // A cancelled scan reaches the page as a native message at level "info".
        ScannerClient.pending.cancel();
        await(() -> lastJs().startsWith("window.__onNativeMessage") && lastJs().endsWith("\"info\")"));

        bridge.scanBarcode();
        // A failed scan passes its exception message to the page at level "error".
        ScannerClient.pending.setException(new RuntimeException("kamera"));
        await(() -> lastJs().contains("kamera") && lastJs().endsWith("\"error\")"));
    }

    @Test
    public void listenerAddedAfterCompletionRuns() {
        CompletionSource<String> source = new CompletionSource<>();
        source.setResult("x");
        List<String> got = new ArrayList<>();
        // Runnable::run runs the listener inline, so a listener added after completion receives
        // "x" at once.
        source.task.addSuccessListener(Runnable::run, got::add);
        assertEquals(List.of("x"), got);
    }

    @Test
    public void googleSignInGivesATokenForTheClient() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms is what lets the credential request
        // find a provider.
        shadowOf(activity.getPackageManager()).installPackage(gms);
        bridge.googleSignIn("klien-1");
        await(() -> lastJs().startsWith("window.__onGoogleSignIn && window.__onGoogleSignIn(\""));
        // The token is the first quoted argument of the page call; its middle dot-separated part
        // is URL-safe Base64 JSON whose aud must equal the client id.
        String token = lastJs().split("\"")[1];
        String claims = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE));
        assertEquals("{\"aud\":\"klien-1\"}", claims);
    }

    @Test
    public void googleSignInWithoutProviderSendsTheError() throws Exception {
        bridge.googleSignIn("klien-1");
        // With no provider package installed, the failure message goes to the page through
        // __onNativeMessage.
        await(() -> lastJs().startsWith("window.__onNativeMessage && window.__onNativeMessage(\"Login Google gagal: getCredentialAsync no provider"));
    }
}
