package app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vellatix.hyitong.teamleader.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Provides utility methods to determine the mime type of a filename.
 */
public class MimeUtils
{
    // Set after a failed load attempt; later calls then skip loading.
    private static boolean loaded;

    /**
     * Tries to determine the mime type of the file name. If the mime type
     * cannot be determined, it will return <code>null</code>.
     *
     * @param fileName The file to determine the mime type of.
     * @return The mime type of the file name.
     */
    public static String getMimeType(final Context context, final String fileName) {
        // A null or empty name returns null without loading the mapping resource.
        String mimeType = null;
        if (!TextUtils.isEmpty(fileName)) {
            // Lower-casing first means "Photo.JPG" and "photo.jpg" reach the extension lookup as
            // the same string.
            final String temp = fileName.toLowerCase();
            final MimeTypeMapping mapping = getMapping(context);

            final String extension = ExtensionLookup.getExtension(temp);
            mimeType = mapping.getMimeType(extension);
        }
        return mimeType;
    }

    private static MimeTypeMapping getMapping(final Context context) {
        return loadMapping(context);
    }

    /**
     * Tries to load the mime type mapping.
     */
    private static MimeTypeMapping loadMapping(final Context context) {
        // loaded turns true only after a failed parse. A successful call parses the XML again on
        // the next call, and after a failure every call returns null.
        if (!loaded) {
            try {
                return new MimeTypeParser(context, context.getPackageName()).parse(context.getResources().getXml(R.xml.mimetypes));
            } catch (final XmlPullParserException e) {
                e.printStackTrace();
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }

            loaded = true;
        }
        return null;
    }


}
