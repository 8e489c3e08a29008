/*
 * Wraps a stream in a buffer and reports cumulative progress to an optional listener on every
 * array read, as a fraction of the length given at construction.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>读取时回调进度的输入流</p>
 */
public class ProgressInputStream extends BufferedInputStream {

    protected long bytesRead;
    protected long totalLength;
    protected ProgressListener listener;

    /**
     * @param in         source stream
     * @param size       buffer size of operation
     * @param fileLength total size of the stream
     */
    public ProgressInputStream(InputStream in, int size, long fileLength) {
        super(in, size);
        totalLength = fileLength;
        bytesRead = 0;
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        bytesRead += byteCount;
        if (listener != null) {
            // The count includes this request's byteCount and is reported before the read happens;
            // a totalLength of 0 makes the float fraction infinite or NaN. read(byte[]) reaches
            // this method through FilterInputStream, but the single-byte read() does not.
            listener.onProgress(bytesRead * 1.0f / totalLength, bytesRead, totalLength);
        }
        return super.read(buffer, byteOffset, byteCount);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {

        void onProgress(float progress, long current, long total);

    }
}
