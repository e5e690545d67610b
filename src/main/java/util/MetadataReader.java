/* Reads the emoji metadata, the 'Emji' entry of an OpenType font's 'meta' table. */
package util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class MetadataReader {
    private static final int META = 0x6D657461;
    private static final int EMJI = 0x456D6A69;

    /*
     * The table directory follows the 12-byte header, 16 bytes a table: tag, checksum, offset,
     * length. The 'meta' table has a 16-byte header ending in the count of its data maps, 12 bytes
     * a map: tag, offset from the table's start, length.
     */
    public static ByteBuffer read(MappedByteBuffer buffer) throws IOException {
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            int table = 12 + 16 * i;
            if (buffer.getInt(table) != META) {
                continue;
            }
            int meta = buffer.getInt(table + 8);
            for (int j = 0; j < buffer.getInt(meta + 12); j++) {
                int map = meta + 16 + 12 * j;
                if (buffer.getInt(map) == EMJI) {
                    int start = meta + buffer.getInt(map + 4);
                    return buffer.position(start).limit(start + buffer.getInt(map + 8)).slice();
                }
            }
            break;
        }
        throw new IOException("Cannot read metadata.");
    }
}
