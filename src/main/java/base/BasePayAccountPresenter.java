package base;

import app.callback.AccountCallback;

/**
 * Base of the presenter that forwards the AccountCallback calls to its API.
 */
public abstract class BasePayAccountPresenter implements AccountCallback {
}
