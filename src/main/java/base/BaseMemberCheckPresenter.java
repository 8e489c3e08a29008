package base;

import app.callback.PairNotifier;

/**
 * Base of the presenter that forwards the PairNotifier calls to its API.
 */
public abstract class BaseMemberCheckPresenter implements PairNotifier {
}
