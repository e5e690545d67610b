/* The emoji font's typeface together with the metadata read from its 'meta' table. */
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class t_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public t_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
