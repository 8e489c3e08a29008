/*
 * Downloads a bitmap off the main thread and hands it to a BitmapCallback. doInBackground opens
 * the stream through UrlStreamUtils and decodes it, and onPostExecute passes the result on. run()
 * starts the task with the constructor's URL, so the task can be given to anything that accepts a
 * Runnable.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> implements Runnable {
    private String url;
    private BitmapCallback callback = null;

    /**
     * Callback interface for bitmap loading.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Async image load task for loading bitmap from URL.
     */
    public ImageLoadTask(String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bmp = loadBitmap(params);
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverBitmap(result);
    }

    protected Bitmap loadBitmap(String... url) {
        Bitmap bmp = null;
        // Only the first URL is used; a null stream skips decoding and yields a null bitmap.
        InputStream inputStream = UrlStreamUtils.openStream(url[0]);
        if (inputStream != null) {
            BufferedInputStream buInputStream = new BufferedInputStream(inputStream);
            try {
                bmp = BitmapFactory.decodeStream(buInputStream);
            } finally {
                try {
                    // Closing the buffered wrapper also closes the underlying stream, even when
                    // decoding throws.
                    buInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bmp;
    }

    protected void deliverBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A failed download or decode leaves the bitmap null, and then the callback is not called.
        if (callback != null && bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public void run() {
        // AsyncTask allows one execute per instance, so a second run() on the same task throws
        // IllegalStateException.
        this.execute(url);
    }
}
