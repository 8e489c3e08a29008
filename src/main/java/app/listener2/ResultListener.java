/*
 * Delivers a single string result; ShareConfigLoader implements it and uses the string as a member
 * ID.
 */
package app.listener2;

public interface ResultListener {

    void onResult(String result);
}
