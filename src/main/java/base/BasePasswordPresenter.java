package base;

import app.callback.QueryCallback;

/**
 * Base of the presenter that forwards the QueryCallback calls to its API.
 */
public abstract class BasePasswordPresenter implements QueryCallback {
}
