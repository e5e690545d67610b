/* Maps a content uri's file into memory, read-only. */
package util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileMapping {
    // Null when the file can't be opened.
    public static MappedByteBuffer map(Context context, Uri uri) {
        // try-with-resources closes both the stream and the descriptor, and a mapping made by
        // FileChannel.map stays valid after its channel closes.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            // Maps the whole file, from offset 0 up to the channel's current size.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            // A missing file arrives here as well, because FileNotFoundException is an
            // IOException.
            return null;
        }
    }
}
