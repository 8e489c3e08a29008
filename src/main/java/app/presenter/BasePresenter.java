/*
 * Adds abstract load, refresh and error hooks, each taking one string, on top of RequestManager.
 */
package app.presenter;

import request.RequestManager;

abstract public class BasePresenter extends RequestManager
{
    abstract public void onLoad(String value);
    abstract public void onRefresh(String callback);
    abstract public void onError(String value);
}
