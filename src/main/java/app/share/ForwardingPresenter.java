/*
 * Passes a three-string request to ForwardingModel.load and shows its value and text results on a
 * ForwardingView.
 */
package app.share;

import app.presenter.BaseTriplePresenter;
import app.sharing.ForwardingModel;
import app.shareview.ForwardingView;

public class ForwardingPresenter extends BaseTriplePresenter implements ForwardingModel.Callback
{
    /**
     * Public and built with this instance, so ForwardingModel reports back through onValue and
     * onText, which can only come from ForwardingModel.Callback since the base class declares just
     * onTriple.
     */
    public ForwardingModel presenter = new ForwardingModel(this);
    public ForwardingView view;

    public ForwardingPresenter(ForwardingView view)
    {
        this.view = view;
    }

    @Override
    public void onTriple(String a, String b, String c)
    {
        presenter.load(a, b, c);
    }

    @Override
    public void onValue(String value)
    {
        view.showValue(value);
    }

    @Override
    public void onText(String value)
    {
        view.showText(value);
    }
}
