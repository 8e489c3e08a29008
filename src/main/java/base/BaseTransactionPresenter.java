package base;

import app.callback.SubmitCallback;

/**
 * Base of the presenter that forwards the SubmitCallback calls to its API.
 */
public abstract class BaseTransactionPresenter implements SubmitCallback {
}
