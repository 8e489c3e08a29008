package base;

import app.callback.SubmitCallbackPair;

/**
 * Base of the presenter that forwards the SubmitCallbackPair calls to its API.
 */
public abstract class BaseTransferPresenter implements SubmitCallbackPair {
}
