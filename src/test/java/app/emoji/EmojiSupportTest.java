/* Tests EmojiSupport: emoji-aware delete, the scheduler config and package signatures. */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.emoji2.text.EmojiSpan;

import input.BatchEditInputConnection;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;

import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class EmojiSupportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A BaseInputConnection over a plain View, wrapped for the delete calls; the Editable under
     * test is passed in separately.
     */
    private final BatchEditInputConnection connection =
            new BatchEditInputConnection(new BaseInputConnection(new View(app), true));

    /** Text with an EmojiSpan over [spanStart, spanEnd) and, when caret >= 0, the caret there. */
    private static Editable text(String s, int spanStart, int spanEnd, int caret) {
        Editable e = new SpannableStringBuilder(s);
        e.setSpan(new EmojiSpan(), spanStart, spanEnd, 0);
        // A caret of -1 leaves the text with no selection, which is the case the no-caret test
        // checks.
        if (caret >= 0) {
            Selection.setSelection(e, caret);
        }
        return e;
    }

    @Test
    public void deletesWholeSpanTouchingCaret() {
        // "ab", then a surrogate pair at indexes 2 and 3, then "c". The span covers [2, 4) and the
        // caret sits at 4, so deleting one char before the caret touches the span and removes all
        // of it, leaving "abc".
        Editable e = text("ab\uD83D\uDE00c", 2, 4, 4);
        assertTrue(EmojiSupport.deleteEmojiAroundSelection(connection, e, 1, 0, false));
        assertEquals("abc", e.toString());
    }

    @Test
    public void codePointModeCountsSurrogatePairAsOne() {
        // The caret is at 3, after the pair. In code point mode, 2 means the pair (two chars) plus
        // "x", so everything from 0 to 3 goes and the text ends up empty.
        Editable e = text("x\uD83D\uDE00", 0, 1, 3);
        assertTrue(EmojiSupport.deleteEmojiAroundSelection(connection, e, 2, 0, true));
        assertEquals("", e.toString());
    }

    @Test
    public void brokenPairOrNoCaretLeavesTextAlone() {
        // A lone low surrogate after "a" is not a whole code point, so code point mode refuses the
        // delete and leaves the text as it was.
        Editable broken = text("a\uDE00", 0, 2, 2);
        assertFalse(EmojiSupport.deleteEmojiAroundSelection(connection, broken, 1, 0, true));
        assertEquals("a\uDE00", broken.toString());
        Editable noCaret = text("ab", 0, 2, -1);
        // Without a selection there is no caret to measure from, so nothing is deleted.
        assertFalse(EmojiSupport.deleteEmojiAroundSelection(connection, noCaret, 1, 1, false));
        assertEquals("ab", noCaret.toString());
    }

    @Test
    public void getConfiguresAllThreePriorities() {
        SchedulerConfig config = (SchedulerConfig) new EmojiSupport().get();
        // The key set must be every Priority, checked against EnumSet.allOf.
        assertEquals(EnumSet.allOf(Priority.class), config.values.keySet());
        // VERY_LOW is the priority that waits for both an unmetered network and an idle device.
        assertEquals(EnumSet.of(SchedulerFlag.NETWORK_UNMETERED, SchedulerFlag.DEVICE_IDLE),
                config.values.get(Priority.VERY_LOW).flags);
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void packageSignaturesOfOwnAppAndUnknownThrows() throws Exception {
        PackageManager pm = app.getPackageManager();
        Signature[] signatures = {new Signature("abcd")};
        // The shadow package manager lets the test plant signatures on the app's own package info.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        assertArrayEquals(signatures, new EmojiSupport().getPackageSignatures(pm, app.getPackageName()));
        // This last call has to throw NameNotFoundException for the expected-exception test to
        // pass; the own-package check above runs first.
        new EmojiSupport().getPackageSignatures(pm, "no.such.package");
    }
}
