/*
 * Turns three inbound presenter calls into calls on a RelativeProductRequest, and relays that
 * request's six success and failure results to the RelativeProductCallback passed to the
 * constructor. The bridge adds no parsing or checks, and the two fields are the only state shared
 * by the inbound and outbound paths.
 */
package app.bridge.goods;

import app.presenter.BasePresenter;
import app.presenter.callback.RelativeProductCallback;
import app.product.related.RelativeProductRequest;

public class AddressBridge extends BasePresenter implements RelativeProductRequest.RelativeProductListener {


    /**
     * Built in the field initializer with this bridge as its listener, so it exists before the
     * constructor body assigns listener; no result may reach the relays below before construction
     * finishes.
     */
    private RelativeProductRequest delegate = new RelativeProductRequest(this);
    private RelativeProductCallback listener; //获取相关产品监听器
    public AddressBridge(RelativeProductCallback relativeProductCallback) {
        listener = relativeProductCallback;

    }


    @Override
    public void onLoad(String msg) {
        // onLoad maps to queryAllProducts and passes msg on unchanged.
        delegate.queryAllProducts(msg);
    }

    @Override
    public void onRefresh(String msg) {
        // onRefresh maps to addRelativeProduct rather than to a refresh call.
        delegate.addRelativeProduct(msg);
    }

    @Override
    public void onError(String msg) {
        // onError queries the client info.
        delegate.queryClientInfo(msg);
    }

    @Override
    public void onAllProductsSucceeded(String msg) {
        // The relays are the only route from the request back to the caller; a null callback makes
        // them throw NullPointerException.
        listener.onAllProductsSucceeded(msg);
    }

    @Override
    public void onAllProductsFailed(String msg) {
        listener.onAllProductsFailed(msg);
    }

    @Override
    public void onClientInfoSucceeded(String msg) {
        listener.onClientInfoSucceeded(msg);
    }

    @Override
    public void onClientInfoFailed(String msg) {
        listener.onClientInfoFailed(msg);
    }

    @Override
    public void onAddRelativeSucceeded(String msg) {
        listener.onAddRelativeSucceeded(msg);
    }

    @Override
    public void onAddRelativeFailed(String msg) {
        listener.onAddRelativeFailed(msg);
    }


}
