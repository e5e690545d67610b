/*
 * Removes whole EmojiSpans that touch a caret when text is deleted around it, and also provides a
 * CharSequence converter, a package-signature lookup and a provider that builds a SchedulerConfig.
 * deleteEmojiAroundSelection first widens the caret by the requested before and after lengths,
 * counted either in chars or in whole code points. It then stretches that range to cover every
 * EmojiSpan overlapping it and deletes the result as one batch edit on the given input connection.
 * get() fills a map from Priority to SchedulerConfigValue and refuses to return unless every
 * Priority has an entry.
 */
package app.emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;

import androidx.emoji2.text.EmojiSpan;

import inject.InstanceProvider;

import input.BatchEditInputConnection;

import scheduling.SchedulerConfig;
import scheduling.SchedulerConfigValue;
import scheduling.SchedulerFlag;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import support.DefaultHelper;

import transport.Priority;

public class EmojiSupport implements InstanceProvider {
    public boolean containsEmoji(CharSequence charSequence) {
        return false;
    }

    /**
     * Returns true only when it deleted text. It returns false without touching the editable when
     * the editable is null, a length is negative, there is no caret or the selection is not
     * collapsed, a code-point walk meets a broken surrogate pair, or no EmojiSpan overlaps the
     * range.
     */
    public static boolean deleteEmojiAroundSelection(BatchEditInputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int end;
        // Example: text "ab", a surrogate pair at 2..3, "c" at 4, caret at 5 and beforeLength 2.
        // The walk passes "c" (1 left), sets pendingSurrogate at the low half at 3, and completes
        // the pair at 2 (0 left), so selectionStart becomes 2.
        if (inCodePoints) {
            // Walk back over whole code points; a broken surrogate pair yields -1.
            int remainingBefore = Math.max(beforeLength, 0);
            int length = editable.length();
            if (selectionStart < 0 || length < selectionStart || remainingBefore < 0) {
                selectionStart = -1;
            } else {
                boolean pendingSurrogate = false;
                while (true) {
                    if (remainingBefore == 0) {
                        break;
                    }
                    selectionStart--;
                    if (selectionStart < 0) {
                        // Running off the start clamps to 0 when fewer code points exist than
                        // requested, unless a low surrogate is still waiting for its high half.
                        selectionStart = pendingSurrogate ? -1 : 0;
                        break;
                    } else {
                        char charAt = editable.charAt(selectionStart);
                        if (pendingSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                selectionStart = -1;
                                break;
                            }
                            remainingBefore--;
                            pendingSurrogate = false;
                        } else {
                            if (!Character.isSurrogate(charAt)) {
                                remainingBefore--;
                                pendingSurrogate = false;
                            } else if (Character.isHighSurrogate(charAt)) {
                                // A high surrogate met while no low half is pending is unpaired,
                                // so the whole call is rejected.
                                selectionStart = -1;
                                break;
                            } else {
                                pendingSurrogate = true;
                            }
                        }
                    }
                }
            }
            // Walk forward over whole code points; a broken surrogate pair yields -1.
            int remainingAfter = Math.max(afterLength, 0);
            // end holds the text length as a bound until the walk finishes, then is overwritten
            // with the new selectionEnd or -1. Example: caret 0, a pair at 0..1, "x" at 2 and
            // afterLength 1. The high half advances to 1 and sets pendingLowSurrogate, the low
            // half advances to 2 and counts, so end becomes 2.
            end = editable.length();
            if (selectionEnd < 0 || end < selectionEnd || remainingAfter < 0) {
                end = -1;
            } else {
                boolean pendingLowSurrogate = false;
                while (true) {
                    if (remainingAfter == 0) {
                        end = selectionEnd;
                        break;
                    } else if (selectionEnd >= end) {
                        // Hitting the end of text leaves end at the text length when fewer code
                        // points follow, or sets -1 when a pair is cut off.
                        if (pendingLowSurrogate) {
                            end = -1;
                        }
                        break;
                    } else {
                        char nextChar = editable.charAt(selectionEnd);
                        if (!pendingLowSurrogate) {
                            if (!Character.isSurrogate(nextChar)) {
                                remainingAfter--;
                                selectionEnd++;
                                pendingLowSurrogate = false;
                            } else if (Character.isLowSurrogate(nextChar)) {
                                end = -1;
                                break;
                            } else {
                                selectionEnd++;
                                pendingLowSurrogate = true;
                            }
                        } else if (!Character.isLowSurrogate(nextChar)) {
                            end = -1;
                            break;
                        } else {
                            remainingAfter--;
                            selectionEnd++;
                            pendingLowSurrogate = false;
                        }
                    }
                }
            }
            if (selectionStart == -1 || end == -1) {
                return false;
            }
        } else {
            // Char mode only clamps to the text: caret 3 with beforeLength 5 gives start 0.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] replacementEmojiSpanArr = editable.getSpans(selectionStart, end, EmojiSpan.class);
        if (replacementEmojiSpanArr == null || replacementEmojiSpanArr.length <= 0) {
            return false;
        }
        // Each overlapping span widens the range to its full extent, so spans are deleted whole
        // rather than cut. For example, range 4..5 with a span at 2..6 becomes 2..6.
        for (EmojiSpan replacementEmojiSpan : replacementEmojiSpanArr) {
            int spanStart = editable.getSpanStart(replacementEmojiSpan);
            int spanEnd = editable.getSpanEnd(replacementEmojiSpan);
            selectionStart = Math.min(spanStart, selectionStart);
            end = Math.max(spanEnd, end);
        }
        // Clamping again keeps the deletion inside the editable's bounds.
        int deleteStart = Math.max(selectionStart, 0);
        int deleteEnd = Math.min(end, editable.length());
        // Wrapping the delete in beginBatchEdit/endBatchEdit presents it to the input connection
        // as a single edit.
        inputConnection.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        inputConnection.endBatchEdit();
        return true;
    }

    /**
     * Returns CharSequence inputs unchanged and the toString() of anything else. A null argument
     * throws NullPointerException.
     */
    public static final CharSequence toCharSequence(Object o) {
        Objects.requireNonNull(o);
        if (o instanceof CharSequence) {
            return (CharSequence) o;
        }
        return o.toString();
    }

    /**
     * Propagates NameNotFoundException from getPackageInfo when no package has the given name.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Builds a new SchedulerConfig on each call. DEFAULT and HIGHEST get an empty flag set, while
     * VERY_LOW requires NETWORK_UNMETERED and DEVICE_IDLE through an unmodifiable set.
     */
    @Override
    public Object get() {
        DefaultHelper helper = new DefaultHelper();
        HashMap hashMap = new HashMap();
        Set emptySet = Collections.emptySet();
        hashMap.put(Priority.DEFAULT, new SchedulerConfigValue(30000L, 86400000L, emptySet));
        hashMap.put(Priority.HIGHEST, new SchedulerConfigValue(1000L, 86400000L, emptySet));
        SchedulerFlag[] flags = {SchedulerFlag.NETWORK_UNMETERED, SchedulerFlag.DEVICE_IDLE};
        HashSet hashSet = new HashSet();
        Collections.addAll(hashSet, flags);
        Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
        hashMap.put(Priority.VERY_LOW, new SchedulerConfigValue(86400000L, 86400000L, unmodifiableSet));
        // Only three priorities are put, so this throws whenever Priority declares more values. A
        // new Priority constant therefore needs its own entry above.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerConfig(helper, hashMap);
    }
}
