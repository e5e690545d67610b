/* Tests the library jobs of JobRunnable (codes 0-6) and ActionRunnable (kinds 0 and 1). */
package androidx.activity;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.LocaleList;
import android.os.Looper;
import android.view.Menu;

import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;

import app.tasks.ActionRunnable;
import app.tasks.AppDelegate;
import app.tasks.AppDelegateImpl;
import app.tasks.SerialExecutor;

import callbacks.LoadCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import playservices.FontProvider;

import widget.TaskTarget;
import widget.TypefaceReceiver;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {
    /**
     * Robolectric's application serves as the context for the file, locale and content provider
     * setups below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void code0InvalidatesOptionsMenu() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int before = activity.menus;
        // MenuActivity counts its calls to onCreateOptionsMenu, so code 0 is expected to cause
        // exactly one more call.
        new JobRunnable(0, activity).run();
        // Idles the main looper so that anything the invalidation posted there runs before the
        // count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, activity.menus);
    }

    @Test
    public void code1CancelsDialog() {
        // The dialog is built on a set-up activity so that show() has a window to attach to.
        ComponentDialog dialog = new ComponentDialog(Robolectric.buildActivity(ComponentActivity.class).setup().get());
        dialog.show();
        new JobRunnable(1, dialog).run();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void code2ReportsFullyDrawn() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        new JobRunnable(2, new FullyDrawnReporter(activity)).run();
        // The Robolectric shadow records that reportFullyDrawn was called on the activity.
        assertTrue(shadowOf(activity).getReportFullyDrawn());
    }

    @Test
    public void code3LoadsEmojiMetadata() throws Exception {
        // Registers FontProvider under the authority "fonts", which is the authority the loader is
        // given in load().
        Robolectric.setupContentProvider(FontProvider.class, "fonts");
        File dir = new File(app.getFilesDir(), "fonts");
        dir.mkdirs();
        // emoji.ttf carries an 'Emji' data map holding 1, 2, 3. The font() helper keeps only the
        // first four bytes of "Other", so plain.ttf gets the tag 'Othe' and no 'Emji' entry.
        Files.write(new File(dir, "emoji.ttf").toPath(), font("Emji", new byte[]{1, 2, 3}));
        Files.write(new File(dir, "plain.ttf").toPath(), font("Other", new byte[]{1}));
        Result loaded = load("emoji.ttf");
        assertNotNull(loaded.repo.typeface);
        // The metadata must be exactly the slice that the 'Emji' map's offset and length point to.
        assertEquals(ByteBuffer.wrap(new byte[]{1, 2, 3}), loaded.repo.metadata);
        // With no 'Emji' entry, MetadataReader throws and the loader reports a failure.
        assertNotNull(load("plain.ttf").error);
        // A file that does not exist must also end in onFailed and not in onLoaded.
        assertNotNull(load("missing.ttf").error);
    }

    @Test
    public void code4AppliesStoredLocalesOnlyWhenNoneSet() throws Exception {
        AppDelegateImpl delegate = new AppDelegateImpl(app);
        LocaleManager locales = app.getSystemService(LocaleManager.class);
        storeLocales("id-ID");
        // Code 4 reads the stored tags through the record file and applies them while the app has
        // no locales of its own.
        new JobRunnable(4, app).run();
        assertEquals(LocaleList.forLanguageTags("id-ID"), locales.getApplicationLocales());
        assertTrue(AppDelegate.localesSynced);
        storeLocales("en");
        ComponentName holder = new ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        // Sets the holder service's enabled state to 0 with flags 0 before the second run.
        app.getPackageManager().setComponentEnabledSetting(holder, 0, 0);
        new JobRunnable(4, delegate.context).run();
        // The newly stored "en" is not applied: the locales already set, id-ID, are kept.
        assertEquals(LocaleList.forLanguageTags("id-ID"), locales.getApplicationLocales());
    }

    @Test
    public void code5RecreatesActivity() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity old = controller.get();
        new JobRunnable(5, old).run();
        // The recreation goes through the main looper, so it is idled before checking that a new
        // instance replaced the old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(old.isDestroyed());
        assertNotSame(old, controller.get());
    }

    @Test
    public void code6NeedsTarget() {
        new JobRunnable(6, new TaskTarget()).run();
        // A null target has to throw NullPointerException, while any non-null object is accepted.
        assertThrows(NullPointerException.class, () -> new JobRunnable(6, null).run());
    }

    @Test
    public void kind0RunsSeriallyPastFailures() {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // Tasks are handed to queue::add, so none of them runs until the test polls the queue.
        SerialExecutor executor = new SerialExecutor(queue::add);
        List<Integer> ran = new ArrayList<>();
        executor.execute(() -> ran.add(1));
        executor.execute(() -> {
            throw new IllegalStateException();
        });
        executor.execute(() -> ran.add(3));
        // Only one task reaches the queue after three execute calls; the executor passes on the
        // next task only as the previous one finishes.
        assertEquals(1, queue.size());
        while (!queue.isEmpty()) {
            try {
                // The second task's exception is caught here, and the third task must still run
                // afterwards.
                queue.poll().run();
            } catch (IllegalStateException expected) {
            }
        }
        assertEquals(List.of(1, 3), ran);
    }

    @Test
    public void kind1DeliversTypeface() {
        Typeface[] got = new Typeface[1];
        // Kind 1 passes its third argument to the receiver's onTypefaceLoaded.
        new ActionRunnable((TypefaceReceiver) t -> got[0] = t, 1, Typeface.DEFAULT).run();
        assertSame(Typeface.DEFAULT, got[0]);
    }

    // An OpenType table directory with one 'meta' table whose one data map has the given tag.
    private static byte[] font(String tag, byte[] data) {
        // 56 bytes come before the data: the 12-byte header, one 16-byte table record, the 16-byte
        // 'meta' header and one 12-byte data map.
        ByteBuffer font = ByteBuffer.allocate(56 + data.length);
        // Writes version 0x10000 and, at offset 4, a table count of 1; moving to position 12 skips
        // the rest of the header.
        font.putInt(0x10000).putShort((short) 1).position(12);
        // Table record: tag, checksum 0, then the table offset 28 (just past the directory at 12 +
        // 16), then its length of 28 header-and-map bytes plus the data.
        font.put("meta".getBytes()).putInt(0).putInt(28).putInt(28 + data.length);
        // 'meta' header of four ints; the last one, at meta + 12, is the data map count of 1 that
        // MetadataReader loops over.
        font.putInt(1).putInt(0).putInt(0).putInt(1);
        // Data map: tag, then offset 28 from the table start, so the data sits at 28 + 28 = 56,
        // then the data length; the data itself follows directly.
        font.put(tag.getBytes(), 0, 4).putInt(28).putInt(data.length).put(data);
        return font.array();
    }

    private Result load(String name) throws InterruptedException {
        Result result = new Result();
        new FontRequestMetadataLoader(app, "fonts", name).load(result);
        // Loading finishes on another thread, and the latch is counted down by either callback, so
        // a wait of up to 10 seconds covers both success and failure.
        assertTrue(result.done.await(10, SECONDS));
        return result;
    }

    private void storeLocales(String tags) throws Exception {
        File file = new File(app.getFilesDir(), "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        // Writes the single-tag XML form that LocaleStorage.readLocales parses.
        Files.write(file.toPath(), ("<locales application_locales=\"" + tags + "\"/>").getBytes());
    }

    private static class Result implements LoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        MetadataRepo repo;
        Throwable error;

        @Override
        public void onLoaded(MetadataRepo metadata) {
            repo = metadata;
            done.countDown();
        }

        @Override
        public void onFailed(Throwable throwable) {
            error = throwable;
            done.countDown();
        }
    }

    public static class MenuActivity extends ComponentActivity {
        /**
         * Incremented on every onCreateOptionsMenu call.
         */
        int menus;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menus++;
            return true;
        }
    }
}
