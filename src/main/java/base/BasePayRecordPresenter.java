package base;

import app.callback.TripleCallback;

/**
 * Base of the presenter that forwards the TripleCallback calls to its API.
 */
public abstract class BasePayRecordPresenter implements TripleCallback {
}
