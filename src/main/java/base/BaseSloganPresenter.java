package base;

import app.callback.ValueCallback2;

/**
 * Base of the presenter that forwards the ValueCallback2 calls to its API.
 */
public abstract class BaseSloganPresenter implements ValueCallback2 {
}
