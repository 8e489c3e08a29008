package base;

import app.callback.PairCallback;

/**
 * Base of the presenter that forwards the PairCallback calls to its API.
 */
public abstract class BaseFeedbackPresenter implements PairCallback {
}
