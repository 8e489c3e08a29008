package base;

import app.callback.CountCallback;

/**
 * Base of the presenter that forwards the CountCallback calls to its API.
 */
public abstract class BaseBuyerPresenter implements CountCallback {
}
