package app.presenter;

import request.RequestManager;

/**
 * Base presenter on RequestManager that loads the share configuration.
 */
abstract public class BaseSinglePresenter extends RequestManager
{
    abstract public void loadShareConfig(String memberId);
}
