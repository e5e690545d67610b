/*
 * Loads the emoji font's metadata from a font provider: load() runs job 3 of androidx.activity.JobRunnable on
 * a background thread, which looks the font up with d() and reports to h, then clears h with b().
 */
package androidx.emoji2.text;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.FontsContract.Columns;

import androidx.activity.JobRunnable;

import callbacks.LoadCallback;

import fonts.FontInfo;

public final class q_2 {
    public final Context a;
    // Guards h.
    public final Object d = new Object();
    public LoadCallback h;
    private final String authority;
    private final String query;

    public q_2(Context context, String authority, String query) {
        this.a = context;
        this.authority = authority;
        this.query = query;
    }

    public void load(LoadCallback callback) {
        synchronized (d) {
            h = callback;
        }
        new Thread(new JobRunnable(3, this)).start();
    }

    // Asks the provider for the font; result code 1 (not found) when there is no provider or row.
    public FontInfo d() {
        Uri uri = Uri.parse("content://" + authority);
        try (Cursor cursor = a.getContentResolver().query(uri, new String[]{Columns._ID, Columns.RESULT_CODE}, "query = ?", new String[]{query}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new FontInfo(ContentUris.withAppendedId(Uri.withAppendedPath(uri, "file"), cursor.getLong(0)), cursor.getInt(1));
            }
        }
        return new FontInfo(null, 1);
    }

    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
