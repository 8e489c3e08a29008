/*
 * Typed callback taking either a Throwable on error or a result of type T.
 */
package request;

public interface ResultCallback<T> {
    void onError(Throwable ex);
    void onSuccess(T result);

}
