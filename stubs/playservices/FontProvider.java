/*
 * Stand-in for Google Play services' font provider, which this environment lacks: a query names a
 * font file in the "fonts" folder of the app's files (result code 0, or 1 when there is none), and
 * openFile opens the file by the id the query gave.
 */
package playservices;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FontProvider extends ContentProvider {
    // The files the queries found; a file's id is its index.
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(new File(getContext().getFilesDir(), "fonts"), selectionArgs[0]);
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.RESULT_CODE});
        if (file.isFile()) {
            files.add(file);
            cursor.addRow(new Object[]{files.size() - 1, 0});
        } else {
            cursor.addRow(new Object[]{0, 1});
        }
        return cursor;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
