/*
 * Bundles several unrelated small jobs into one Runnable. The constructor stores an action code and
 * a target, and run() switches on that code, casts the target to the type the action expects and
 * performs it. Code 3 loads font metadata for a FontRequestMetadataLoader and reports it to its
 * callback. Code 4 pushes stored locales to the locale service. Code 5 recreates an activity,
 * code 7 starts a barcode scan, code 8 prints a test receipt, and any other code opens
 * PrinterSettingsActivity. Nothing checks that code and target match, so a mismatched target fails
 * with ClassCastException inside run().
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;

import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;

import app.tasks.ActionRunnable;
import app.tasks.AppDelegate;
import app.tasks.AppDelegateImpl;
import app.tasks.LocaleLists;
import app.tasks.LocaleServiceAccess;

import app.webbridge.ActivityDispatcher;
import app.webbridge.JsBridge;
import app.webbridge.ResultRunnable;
import app.webbridge.ScanResultListener;

import async.CancelListenerEntry;
import async.PendingTask;
import async.TaskExecutor;
import async.TaskExecutors;

import callbacks.LoadCallback;

import collection.SetIterator;

import com.daharin.pos.BluetoothPrinterManager;
import com.daharin.pos.PrinterSettingsActivity;

import compat.LocaleListHolder;
import compat.PlatformLocaleList;
import compat.TraceSection;
import compat.VersionCheck;

import fonts.FontInfo;

import graphics.TypefaceFactory;

import recreator.ActivityRecreator;
import recreator.RecreationCallbacks;

import runners.SwitchRunnable;

import scanclient.ScannerClient;

import scanner.ScannerOptions;

import util.FileMapping;
import util.LocaleStorage;
import util.MetadataReader;

import widget.TaskTarget;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;

public final class JobRunnable implements Runnable {
    // Selects which action run() performs on target.
    public final int code;
    /**
     * Target of the selected action; its required type depends on code and it is cast without a
     * check.
     */
    public final Object target;

    public JobRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                ComponentDialog.pressBack((ComponentDialog) this.target);
                return;
            case 2:
                ((FullyDrawnReporter) this.target).reportFullyDrawn();
                return;
            case 3:
                // Returns early if loader.callback is null, checked under loader.lock. The same
                // lock guards every later read of callback, so a callback runs only if it is still
                // set at that moment.
                FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.retrieveFontInfo();
                    int resultCode = fontInfo.resultCode;
                    // Any nonzero resultCode throws into the catch below, which reports it through
                    // onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        // The trace sections are nested and each finally ends the section begun
                        // just before it, so begin/end stay balanced even when typeface or buffer
                        // creation throws.
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceFactory.IMPL.createFromFontInfo(loader.context, new FontInfo[]{fontInfo}, 0);
                        MappedByteBuffer buffer = FileMapping.map(loader.context, fontInfo.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(typeface, MetadataReader.read(buffer));
                        } finally {
                            TraceSection.end();
                        }
                    } finally {
                        TraceSection.end();
                    }
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // loader.cleanUp() runs on both the success and failure paths, in each case
                    // after the callback has been notified.
                    loader.cleanUp();
                } catch (Throwable th) {
                    synchronized (loader.lock) {
                        LoadCallback failureCallback = loader.callback;
                        if (failureCallback != null) {
                            failureCallback.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            case 4:
                Context context = (Context) this.target;
                // Works only on API 33 and above, and only while the component is not in state 1.
                // The block ends by setting the component to that same state 1, so later runs skip
                // it. localesSynced is set on every path.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListHolder locales;
                        // With the locale manager available, the current locales come from the
                        // locale service. Otherwise they come from AppDelegate.requestedLocales. A
                        // missing value becomes LocaleListHolder.EMPTY.
                        if (VersionCheck.hasLocaleManager()) {
                            // Use the locale service of the first live delegate that has a context.
                            Iterator iterator = AppDelegate.activeDelegates.iterator();
                            SetIterator setIterator = (SetIterator) iterator;
                            Object localeService = null;
                            while (setIterator.hasNext()) {
                                // Entries are weak references, so cleared ones and delegates
                                // without a context are skipped.
                                AppDelegate delegate = (AppDelegate) ((WeakReference) setIterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((AppDelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeService = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeService != null) {
                                LocaleList localeList = LocaleServiceAccess.getApplicationLocales(localeService);
                                locales = new LocaleListHolder(new PlatformLocaleList(localeList));
                            } else {
                                locales = LocaleListHolder.EMPTY;
                            }
                        } else {
                            locales = AppDelegate.requestedLocales;
                            if (locales == null) {
                                locales = LocaleListHolder.EMPTY;
                            }
                        }
                        // Stored language tags are applied only when no locales are set yet, so an
                        // existing choice is not overwritten.
                        if (locales.impl.isEmpty()) {
                            String languageTags = LocaleStorage.readLocales(context);
                            Object localeService = context.getSystemService("locale");
                            if (localeService != null) {
                                LocaleServiceAccess.setApplicationLocales(localeService, LocaleLists.forLanguageTags(languageTags));
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                AppDelegate.localesSynced = true;
                return;
            case 5:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone, and API 28 and above calls recreate()
                // directly. Below 28, the reflective path is tried only when a stop method exists
                // and, on API 26 and 27, the relaunch method too.
                if (!activity.isFinishing()) {
                    Handler mainHandler = ActivityRecreator.mainHandler;
                    Method relaunchMethod = ActivityRecreator.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (ActivityRecreator.stopMethod != null || ActivityRecreator.legacyStopMethod != null)) {
                            try {
                                Object token = ActivityRecreator.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRecreator.threadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered before the relaunch. The
                                        // SwitchRunnable with code 4 is posted on both the success
                                        // and the throw path, after the relaunch or recreate call.
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new SwitchRunnable(callbacks, 3, token));
                                        try {
                                            // Only API 26 and 27 invoke relaunchMethod with the
                                            // token and fixed arguments. Other versions below 28
                                            // call recreate() once the callbacks are registered.
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                relaunchMethod.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                            mainHandler.post(new SwitchRunnable(application, 4, callbacks));
                                            return;
                                        } catch (Throwable th2) {
                                            mainHandler.post(new SwitchRunnable(application, 4, callbacks));
                                            throw th2;
                                        }
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                        }
                        // Reached when the reflective path is unavailable, the token or thread is
                        // null, or a reflective step threw (swallowed by the empty catch), so the
                        // activity is still recreated.
                        activity.recreate();
                    }
                }
                return;
            case 6:
                ((TaskTarget) this.target).getClass();
                return;
            case 7:
                ActivityDispatcher activityDispatcher = (ActivityDispatcher) this.target;
                try {
                    // The seven flag values are ORed onto the starting value to form the single
                    // mask passed to ScannerOptions.
                    int[] formatFlags = {0x40, 0x200, 0x400, 0x0001, 0x0002, 0x0080, 0x0100};
                    int formats = 0x20;
                    for (int i = 0; i < formatFlags.length; i++) {
                        formats |= formatFlags[i];
                    }
                    ScannerOptions options = new ScannerOptions(formats);
                    Activity activity2 = activityDispatcher.activity;
                    // Success, cancel and failure listeners are separate ScanResultListener
                    // instances for the same dispatcher, all run on the main-thread executor.
                    // Unlike the other two, the cancel listener is appended to listenerQueue
                    // directly and is followed by flushIfComplete().
                    PendingTask task = new ScannerClient(activity2, options).startScan();
                    ScanResultListener successListener = new ScanResultListener(activityDispatcher);
                    TaskExecutor mainExecutor = TaskExecutors.MAIN_THREAD;
                    task.addSuccessListener(mainExecutor, successListener);
                    ScanResultListener cancelListener = new ScanResultListener(activityDispatcher);
                    CancelListenerEntry cancelEntry = new CancelListenerEntry(mainExecutor, cancelListener);
                    task.listenerQueue.add(cancelEntry);
                    task.flushIfComplete();
                    task.addFailureListener(mainExecutor, new ScanResultListener(activityDispatcher));
                    return;
                } catch (Exception e) {
                    Log.e("BarcodeScanner", "Gagal membuka pemindai", e);
                    activityDispatcher.sendMessage("Pemindai tidak tersedia di perangkat ini.", "error");
                    return;
                }
            case 8:
                PrinterSettingsActivity printerSettingsActivity = (PrinterSettingsActivity) this.target;
                try {
                    // The test receipt is byte arrays, printer commands and UTF-8 text,
                    // concatenated in this order.
                    byte[][] parts = {BluetoothPrinterManager.cmdInit(), BluetoothPrinterManager.cmdAlign(1), BluetoothPrinterManager.cmdDoubleSize(true), "Toko Contoh\n".getBytes("UTF-8"), BluetoothPrinterManager.cmdDoubleSize(false), BluetoothPrinterManager.cmdAlign(0), "------------------------\n".getBytes("UTF-8"), BluetoothPrinterManager.cmdBold(true), "TEST PRINT OK\n".getBytes("UTF-8"), BluetoothPrinterManager.cmdBold(false), "Printer siap digunakan.\n".getBytes("UTF-8"), "------------------------\n".getBytes("UTF-8"), BluetoothPrinterManager.cmdFeed(3), BluetoothPrinterManager.cmdCut()};
                    // Two passes: lengths are summed first so data is allocated once, then each
                    // part is copied at a running offset. For example, parts of 2, 3 and 13 bytes
                    // land at offsets 0, 2 and 5.
                    int totalLength = 0;
                    for (int index = 0; index < parts.length; index++) {
                        totalLength += parts[index].length;
                    }
                    byte[] data = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < parts.length; index++) {
                        byte[] part = parts[index];
                        System.arraycopy(part, 0, data, offset, part.length);
                        offset += part.length;
                    }
                    // Both the print result and any exception are handed to runOnUiThread, so the
                    // activity is updated on its UI thread.
                    boolean print = printerSettingsActivity.printerManager.print(data);
                    printerSettingsActivity.runOnUiThread(new ResultRunnable(printerSettingsActivity, print, 1));
                    return;
                } catch (Exception e2) {
                    printerSettingsActivity.runOnUiThread(new ActionRunnable(printerSettingsActivity, 4, e2));
                    return;
                }
            // Every unlisted code lands here, not just one. The bridge's context must be an
            // Activity, since it is cast before startActivity.
            default:
                JsBridge jsBridge = (JsBridge) this.target;
                Context bridgeContext = jsBridge.context;
                ((Activity) bridgeContext).startActivity(new Intent(bridgeContext, PrinterSettingsActivity.class));
                return;
        }
    }
}
