package base;

import app.callback.SubmitNotifier;

/**
 * Base of the presenter that forwards the SubmitNotifier calls to its API.
 */
public abstract class BaseRemittancePresenter implements SubmitNotifier {
}
