package app.util2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 打开网络地址的输入流
 */
public class UrlStreamUtils {

    /**
     * The body of the url as a stream, or null when it cannot be opened.
     */
    public static InputStream openStream(String url) {
        try {
            return new URL(url).openConnection().getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
