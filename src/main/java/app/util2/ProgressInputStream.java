package app.util2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>读取时回调进度的输入流</p>
 */
public class ProgressInputStream extends BufferedInputStream {

    /**
     * Counts the bytes actually returned from read.
     */
    protected long bytesRead;
    protected long totalLength;
    protected ProgressListener listener;

    /**
     * @param in         source stream
     * @param size       buffer size of operation
     * @param fileLength total size of the stream
     */
    public ProgressInputStream(InputStream in, int size, long fileLength) {
        // Listener callbacks report progress against fileLength, so a zero length gives an
        // infinite or NaN ratio.
        super(in, size);
        totalLength = fileLength;
        bytesRead = 0;
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        // Progress is reported after the read, counting only the bytes actually returned.
        int count = super.read(buffer, byteOffset, byteCount);
        if (count > 0) {
            bytesRead += count;
        }
        if (listener != null) {
            listener.onProgress(bytesRead * 1.0f / totalLength, bytesRead, totalLength);
        }
        return count;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {

        void onProgress(float progress, long current, long total);

    }
}
