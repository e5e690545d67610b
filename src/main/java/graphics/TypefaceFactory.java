/* Makes a typeface from a font provider's font by copying its file to the cache. */
package graphics;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TypefaceFactory {
    public static final TypefaceFactory IMPL = new TypefaceFactory();

    // Uses the first font; null when its file can't be read.
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        File file = new File(context.getCacheDir(), ".font" + Thread.currentThread().getId());
        try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.createFromFile(file.getPath());
        } catch (IOException e) {
            return null;
        } finally {
            file.delete();
        }
    }
}
