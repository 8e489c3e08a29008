package base;

import app.callback.ActionCallback;

/**
 * Base of the presenter that forwards the ActionCallback calls to its API.
 */
public abstract class BaseSmsPresenter implements ActionCallback {
}
