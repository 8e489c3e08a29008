/*
 * Extends RequestManager with one abstract hook that takes a single string.
 */
package app.presenter;

import request.RequestManager;

abstract public class BaseSinglePresenter extends RequestManager
{
    abstract public void onSingle(String value);
}
