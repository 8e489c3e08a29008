package base;

import app.callback.ItemCallback;

/**
 * Base of the presenter that forwards the ItemCallback calls to its API.
 */
public abstract class BaseMobilePresenter implements ItemCallback {
}
