package com.vellatix.hyitong.teamleader.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream that reports how much of a download of known length has been read.
 */
public class InputStreamWrapper extends BufferedInputStream {

    public interface InputStreamProgressListener {
        void onProgress(float progress, long loaded, long total);
    }

    private final long total;
    private long loaded;
    private InputStreamProgressListener progressListener;

    public InputStreamWrapper(InputStream in, int bufferSize, long total) {
        super(in, bufferSize);
        this.total = total;
    }

    public void setProgressListener(InputStreamProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        if (value >= 0) {
            report(1);
        }
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count > 0) {
            report(count);
        }
        return count;
    }

    private void report(int count) {
        loaded += count;
        if (progressListener != null && total > 0) {
            progressListener.onProgress((float) loaded / total, loaded, total);
        }
    }
}
