/*
 * Callback with a start notice and an untyped Object result.
 */
package request;

public interface ActionCallback {
    void onStart();
    void onResult(Object data);
}
