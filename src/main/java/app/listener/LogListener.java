package app.listener;

/**
 * Two overloads each for normal and error logging, the second carrying extra detail.
 */
public interface LogListener {

    void log(String tag, String message);

    void log(String tag, String message, String detail);

    void logError(String tag, String message);

    void logError(String tag, String message, String detail);
}
