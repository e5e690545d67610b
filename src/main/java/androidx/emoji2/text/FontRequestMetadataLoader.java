/*
 * Loads the emoji font's metadata from a font provider: load() runs code 3 of
 * androidx.activity.JobRunnable on a background thread, which looks the font up with
 * retrieveFontInfo() and reports to callback, then clears callback with cleanUp().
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

public final class FontRequestMetadataLoader {
    public final Context context;
    // Guards callback.
    public final Object lock = new Object();
    public LoadCallback callback;
    private final String authority;
    private final String query;

    public FontRequestMetadataLoader(Context context, String authority, String query) {
        this.context = context;
        this.authority = authority;
        this.query = query;
    }

    public void load(LoadCallback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
        new Thread(new JobRunnable(3, this)).start();
    }

    // Asks the provider for the font; result code 1 (not found) when there is no provider or row.
    public FontInfo retrieveFontInfo() {
        Uri uri = Uri.parse("content://" + authority);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{Columns._ID, Columns.RESULT_CODE}, "query = ?", new String[]{query}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new FontInfo(ContentUris.withAppendedId(Uri.withAppendedPath(uri, "file"), cursor.getLong(0)), cursor.getInt(1));
            }
        }
        return new FontInfo(null, 1);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
