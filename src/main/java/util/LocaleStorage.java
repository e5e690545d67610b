/* Reads the app locales that earlier versions stored in a file of the app's files. */
package util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public final class LocaleStorage {
    private static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    // The file holds <locales application_locales="tags"/>; "" when there is none.
    public static String readLocales(Context context) {
        try (InputStream in = context.openFileInput(FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("locales")) {
                    return parser.getAttributeValue(null, "application_locales");
                }
            }
        } catch (IOException | XmlPullParserException e) {
        }
        return "";
    }
}
